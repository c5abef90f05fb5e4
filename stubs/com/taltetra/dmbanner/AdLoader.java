// Stand-in for the dmbanner ad server client: no network; every request is answered with no ad.
package com.taltetra.dmbanner;

import android.content.Context;
import android.os.Handler;

import com.taltetra.dmbanner.model.AdData;

final class AdLoader {
	private static AdLoader instance = null;

	static AdLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AdLoader();
		}
		return instance;
	}

	/** 请求广告：没有广告，经Handler交给AdBanner.displayNextAd(null) */
	void requestAd(final AdBanner banner, Handler handler) {
		handler.post(new Runnable() {
			public void run() {
				banner.displayNextAd(null);
			}
		});
	}

	/** 点击响应：没有服务器可报告 */
	void sendClickResponse(AdBanner banner, int type, AdData ad, String action) {
	}
}

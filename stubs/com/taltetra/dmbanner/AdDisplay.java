// Stand-in for the dmbanner ad view: a plain view holding the ad it is bound to.
package com.taltetra.dmbanner;

import android.content.Context;
import android.view.View;

import com.taltetra.dmbanner.model.AdData;

final class AdDisplay extends View {
	private AdData ad;

	private AdDisplay(Context context) {
		super(context);
	}

	static AdDisplay create(Context context) {
		return new AdDisplay(context);
	}

	void bind(AdBanner banner, AdData ad) {
		this.ad = ad;
	}

	void showAd(AdBanner banner, AdData ad) {
		this.ad = ad;
	}

	void release() {
		ad = null;
	}

	void destroy() {
		ad = null;
	}
}

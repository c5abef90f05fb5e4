/*
 * Push ads from the PushBusiness singleton: InitAd initializes it and keeps the activity, which
 * ShowAd needs later, so InitAd must run first.
 */
package com.TalteTra.DreamAd.PushAd;

import android.app.Activity;
import android.os.Handler;

import com.SOLROLOR.core.PushBusiness;
import com.TalteTra.DreamAd.AbsPushAd;

//八益 推送广告
public class bayiPush extends AbsPushAd {
	private Activity activity;

	@Override
	public void InitAd(Activity act) {
		activity = act;
		PushBusiness.getInstance().init(act, "YOUR_UQGO_APP_KEY");
	}

	@Override
	public void ShowAd() {
		PushBusiness.getInstance().loadPush(activity, new Handler());
	}
}

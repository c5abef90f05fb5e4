// Stand-in for the XManager (monday) interstitial SDK: no network; it finds no ad to show.
package com.monday;

import android.content.Context;
import android.util.Log;

public class XManagerday {
	private static XManagerday instance = null;

	public static XManagerday getInstanceday(Context context, String appId, String channel) {
		if (instance == null) {
			instance = new XManagerday();
		}
		return instance;
	}

	public void enableBackgroundday() {
		Log.d("XManagerday", "no ad");
	}
}

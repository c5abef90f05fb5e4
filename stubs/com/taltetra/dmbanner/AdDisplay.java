// Stand-in for the dmbanner ad view: a plain view; with no ad from the server it has nothing to show.
package com.taltetra.dmbanner;

import android.content.Context;
import android.view.View;

import com.taltetra.dmbanner.model.AdData;

final class AdDisplay extends View {
	private AdDisplay(Context context) {
		super(context);
	}

	static AdDisplay create(Context context) {
		return new AdDisplay(context);
	}

	void bind(AdBanner banner, AdData ad) {
	}

	void showAd(AdBanner banner, AdData ad) {
	}

	void release() {
	}

	void destroy() {
	}
}

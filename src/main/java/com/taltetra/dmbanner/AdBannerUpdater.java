/*
 * Keeps the banner's display view in step with its live state, then counts down toward the next ad
 * request. While live it creates the display if needed and attaches it with the current ad. It
 * then decrements either the ad's own countdown or the banner's refreshTime. Finally it posts
 * banner.adRefreshCount one second later.
 */
package com.taltetra.dmbanner;

final class AdBannerUpdater implements Runnable {
	private AdBanner banner;

	AdBannerUpdater(AdBanner banner) {
		this.banner = banner;
	}

	@Override
	public final void run() {
		// A banner that is not live drops its display, so a later live run builds a fresh one.
		if (!banner.isLive && banner.display != null) {
			banner.removeAllViews();
			banner.display.destroy();
			banner.display = null;
		} else if (banner.isLive) {
			if (banner.display == null)
				banner.display = AdDisplay.create(banner.context);
			if (banner.display != null
					&& banner.indexOfChild(banner.display) == -1
					&& banner.currentAd != null)
				try {
					banner.display.showAd(banner, banner.currentAd);
					banner.addView(banner.display);
				} catch (IllegalStateException e) {
					// On failure the early return skips both the countdown and the repost below.
					banner.removeAllViews();
					banner.adRefreshHandler.removeCallbacks(this);
					return;
				}
		}
		// Count down the ad's own refresh interval if it has one, else the banner's default interval
		if (banner.isAutoRefreshAd && banner.isLive && !banner.isPause
				&& banner.currentAd != null && banner.currentAd.getRefreshCountdown() > 0) {
			int countdown = banner.currentAd.getRefreshCountdown() - 1;
			banner.currentAd.setRefreshCountdown(countdown);
			// Once the ad's countdown reaches 0, later runs fall through to the refreshTime
			// branch.
			if (countdown == 0)
				AdLoader.getInstance(banner.context).requestAd(banner, banner.connectHandler);
		} else if (banner.isAutoRefreshAd && banner.isLive && !banner.isPause) {
			banner.refreshTime--;
			// Starting from 60, a request fires after 60 runs, about 60 seconds apart.
			if (banner.refreshTime == 0) {
				AdLoader.getInstance(banner.context).requestAd(banner, banner.connectHandler);
				banner.refreshTime = 60;
			}
		}
		if (banner.adRefreshHandler != null) {
			banner.adRefreshHandler.postDelayed(banner.adRefreshCount, 1000);
		}
	}
}

/*
 * Drives an AdBanner in a bare activity with no ad network, so each request ends in
 * onFailedToRecevieAd. The failure count shows when the refresh loop asks again on the main
 * looper's fake clock.
 */
package com.taltetra.dmbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AdBannerTest {

	@Test
	public void refreshLoopAsksAgainEveryMinuteUntilPausedAndStopsOnDestroy() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdBanner banner = new AdBanner(activity);
		final int[] failed = {0};
		banner.setRecevieAdListener(new RecevieAdListener() {
			public void onFailedToRecevieAd(AdBanner adBanner) {
				failed[0]++;
			}

			public void onSucessedRecevieAd(AdBanner adBanner) {
				fail("no ad network here");
			}
		});
		activity.setContentView(banner);
		// the window manager shows the app's window (Robolectric leaves it hidden)
		banner.getViewRootImpl().dispatchAppVisibility(true);
		banner.setAppKey("YOUR_DOUMOB_APP_KEY");
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		main.idle();
		// With the window visible, setting the app key makes the first request as soon as the
		// looper idles.
		assertEquals(1, failed[0]);
		main.idleFor(Duration.ofSeconds(60));
		assertEquals(2, failed[0]);

		banner.pauseAdAutoRefresh();
		// 150 paused seconds, more than two minutes, bring no request.
		main.idleFor(Duration.ofSeconds(150));
		assertEquals(2, failed[0]);
		banner.restartAdAutoRefresh();
		main.idleFor(Duration.ofSeconds(60));
		assertEquals(3, failed[0]);
		banner.refreshAd(); // one more now, and the minute goes on
		main.idle();
		assertEquals(4, failed[0]);
		main.idleFor(Duration.ofSeconds(60));
		assertEquals(5, failed[0]);

		// After destroy no task is left on the main looper, so the loop has ended.
		banner.destroy();
		main.idleFor(Duration.ofSeconds(5));
		assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
	}
}

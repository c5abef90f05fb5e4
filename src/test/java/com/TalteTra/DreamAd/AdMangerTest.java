/*
 * Starts HomeActivity with a stored ad config of a chosen AdType and banner percentages, opens the
 * game screen and checks which ad path runs. The result shows as the banner placed in adLayout, or
 * as a log line from the path chosen. logged polls the log because results may arrive from a
 * worker thread. The @After reset keeps the static AdType from carrying into the next test.
 */
package com.TalteTra.DreamAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.TalteTra.ChineseChess.HomeActivity;
import com.TalteTra.ChineseChess.R;
import com.taltetra.dmbanner.AdBanner;

import java.security.Permission;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AdMangerTest {

	@After
	public void resetAdType() {
		AdConfig.AdType = 0;
	}

	/** Starts the app with the given ad config and taps home row 3 (two players): the game screen. */
	private static HomeActivity game(int adType, String banner) {
		RuntimeEnvironment.getApplication().getSharedPreferences("AdConfig", 0).edit().putString("JsonConfig",
				"{\"Refresh\":7,\"AdType\":" + adType + ",\"Banner\":{" + banner + "}}").commit();
		// As in AdConfigTest, the stored day is cleared before the activity start reads the
		// preferences.
		AdConfig.LstUpDt = 0;
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View home = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// Both events carry the current uptime; the tap at y 500 opens the game screen.
		home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 500, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, 500, 0));
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Runs the main looper until a log line of the tag appears (work may pass a worker thread first). */
	private static boolean logged(String tag, String msg) throws InterruptedException {
		// 250 rounds of idling plus a 20 ms sleep give the work about five seconds; a null msg
		// accepts any line of the tag.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				if (msg == null || msg.equals(item.msg)) {
					return true;
				}
			}
			Thread.sleep(20);
		}
		return false;
	}

	@Test
	@Config(qualifiers = "w480dp-h720dp-mdpi")
	public void onAShortScreenTheDoumobBannerShowsAndExitYesDisposesIt() throws Exception {
		HomeActivity activity = game(0, "\"doumob\":100,\"bayi\":0");
		// The config's type 0 becomes 1 on this 720-high screen, while on 480x800 it becomes 4, as
		// the last test shows.
		assertEquals(1, AdConfig.AdType);
		ViewGroup adLayout = activity.findViewById(R.id.adLayout);
		// doumob holds all 100 percent, so the banner is an AdBanner, and with no network it logs
		// a failure.
		assertTrue(adLayout.getChildAt(0) instanceof AdBanner);
		assertTrue(logged("AAA", "doumob failed to receive ad"));

		ShadowLooper main = shadowOf(Looper.getMainLooper());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// After the two back presses, five idle seconds show that the banner's refresh loop still
		// has a task queued.
		main.idleFor(Duration.ofSeconds(5));
		assertNotEquals("refresh loop ticks", Duration.ZERO, main.getNextScheduledTaskTime());
		SecurityManager saved = System.getSecurityManager();
		// checkPermission allows everything, including putting the old manager back. checkExit
		// throws, so System.exit from the dialog's yes button ends in the catch below instead of
		// stopping the JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			main.idle();
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit", e.getMessage());
		} finally {
			System.setSecurityManager(saved);
		}
		main.idleFor(Duration.ofSeconds(5));
		// No task is left queued, so yes disposed the banner's refresh loop before exiting.
		assertEquals("refresh loop stopped", Duration.ZERO, main.getNextScheduledTaskTime());
	}

	@Test
	public void typeOneWithAllPercentOnBayiShowsTheSolrolorBannerThatFindsNoAd() throws Exception {
		HomeActivity activity = game(1, "\"doumob\":0,\"bayi\":100");
		ViewGroup adLayout = activity.findViewById(R.id.adLayout);
		assertEquals(1, adLayout.getChildCount());
		assertFalse(adLayout.getChildAt(0) instanceof AdBanner);
		assertTrue(logged("AAA", "bayi banner failed"));
		// The bayi banner's view stays empty after its failure.
		assertEquals(0, ((ViewGroup) adLayout.getChildAt(0)).getChildCount());
	}

	@Test
	public void typeTwoRunsTheInterstitial() throws Exception {
		game(2, "\"doumob\":50,\"bayi\":50");
		assertTrue(logged("XManagerday", null));
	}

	@Test
	public void typeZeroOnA480x800ScreenRunsThePushAdToItsNoAdEnd() throws Exception {
		HomeActivity activity = game(0, "\"doumob\":50,\"bayi\":50");
		assertEquals(4, AdConfig.AdType);
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adLayout)).getChildCount());
		assertTrue(logged("PushBusiness", null));
	}
}

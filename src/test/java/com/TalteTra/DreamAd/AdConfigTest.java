/*
 * Checks how AdConfig reads its JSON config from the "AdConfig" shared preferences at app start,
 * and when it downloads the config again. start stores a config with its day and then launches
 * HomeActivity. downloads points the default proxy at a local socket to see whether a request was
 * made, and it drops that request, so every download fails.
 */
package com.TalteTra.DreamAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.TalteTra.ChineseChess.HomeActivity;
import com.TalteTra.DreamAd.BannerAd.bayiAd;
import com.TalteTra.DreamAd.BannerAd.doumobAd;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AdConfigTest {

	@After
	public void resetAdType() {
		// AdType is static and set from the config, so it is reset here to keep one test's value
		// out of the next.
		AdConfig.AdType = 0;
	}

	/** Stores the ad config where AdConfig keeps it, downloaded on the given day, then starts the app. */
	private static void start(String json, int day) {
		config().edit().putString("JsonConfig", json).putInt("LstUpDt", day).commit();
		AdConfig.LstUpDt = 0;
		Robolectric.buildActivity(HomeActivity.class).setup();
	}

	private static SharedPreferences config() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("AdConfig", 0);
	}

	/** Sends the config download to a local port for the call; true when it was asked for. */
	private static boolean downloads(Runnable call) throws Exception {
		ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		ProxySelector saved = ProxySelector.getDefault();
		// Any connection that consults the default ProxySelector now reaches the local socket
		// instead of the network.
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", proxy.getLocalPort())));
		try {
			call.run();
			proxy.setSoTimeout(1000);
			// Waits up to a second for the request; accepting it and closing it at once makes the
			// download fail.
			proxy.accept().close();
			return true;
		} catch (SocketTimeoutException e) {
			return false;
		} finally {
			proxy.close();
			ProxySelector.setDefault(saved);
		}
	}

	@Test
	public void theStoredConfigIsReadAtStartAndDownloadedAgainWhenItsRefreshDaysAreOver() throws Exception {
		final String json = "{\"Refresh\":7,\"AdType\":3,\"Banner\":{\"doumob\":30,\"bayi\":70}}";
		final int today = AdConfig.getDate();
		assertFalse(downloads(() -> start(json, today)));
		assertEquals(7, AdConfig.RefreshTime);
		assertEquals(3, AdConfig.AdType);
		assertEquals(30, doumobAd.GetInstance().GetPercent());
		assertEquals(70, bayiAd.GetInstance().GetPercent());
		assertEquals(today, AdConfig.LstUpDt);
		// Traced: on day 20, old is 1, nineteen days back; on day 5, old is 31.
		final int old = today > 8 ? 1 : 31; // eight days ago at least, or last month
		assertTrue(downloads(() -> start(json, old)));
		assertEquals(old, AdConfig.LstUpDt);
	}

	@Test
	public void aBrokenConfigLeavesRefreshTimeMinusOneAndAFailedDownloadStoresNothing() throws Exception {
		final String broken = "{\"Refresh\":7,\"AdType\":3,\"Banner\":{\"doumob\":30}}";
		// With the stored day 0, a download is asked for at once. The config has no bayi entry,
		// and that leaves RefreshTime at -1.
		assertTrue(downloads(() -> start(broken, 0))); // the local port drops the download at once
		assertEquals(-1, AdConfig.RefreshTime);
		// Polls up to 500 times at 20 ms, about ten seconds, for the download thread to end before
		// checking what it stored.
		for (int i = 0; i < 500 && downloading(); i++) {
			Thread.sleep(20);
		}
		assertEquals(broken, config().getString("JsonConfig", null));
		assertEquals(-1, AdConfig.RefreshTime);
		assertEquals(0, AdConfig.LstUpDt);
	}

	private static boolean downloading() {
		// A frame of any nested or anonymous AdConfig class on any thread's stack counts as a
		// download still running.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getClassName().startsWith(AdConfig.class.getName() + "$"))
					return true;
		return false;
	}
}

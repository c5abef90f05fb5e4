package com.TalteTra.DreamAd;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.TalteTra.ChineseChess.HomeActivity;
import com.TalteTra.DreamAd.BannerAd.bayiAd;
import com.TalteTra.DreamAd.BannerAd.doumobAd;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;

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
		AdConfig.AdType = 0;
	}

	/** Stores the ad config where AdConfig keeps it, then starts the app. */
	private static SharedPreferences start(String json) {
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("AdConfig", 0);
		sp.edit().putString("JsonConfig", json).commit();
		AdConfig.LstUpDt = 0;
		Robolectric.buildActivity(HomeActivity.class).setup();
		return sp;
	}

	@Test
	public void theStoredConfigIsReadAtStart() {
		start("{\"Refresh\":7,\"AdType\":3,\"Banner\":{\"doumob\":30,\"bayi\":70}}");
		assertEquals(7, AdConfig.RefreshTime);
		assertEquals(3, AdConfig.AdType);
		assertEquals(30, doumobAd.GetInstance().GetPercent());
		assertEquals(70, bayiAd.GetInstance().GetPercent());
		assertEquals(AdConfig.getDate(), AdConfig.LstUpDt);
	}

	@Test
	public void aBrokenConfigLeavesRefreshTimeMinusOneAndAFailedDownloadStoresNothing() throws Exception {
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		ProxySelector saved = ProxySelector.getDefault();
		// the download thread reaches a closed local port instead of the config host
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", closed.getLocalPort())));
		try {
			SharedPreferences sp = start("{\"Refresh\":7,\"AdType\":3,\"Banner\":{\"doumob\":30}}");
			assertEquals(-1, AdConfig.RefreshTime);
			for (int i = 0; i < 500 && !sp.getString("JsonConfig", "").isEmpty(); i++) {
				Thread.sleep(20);
			}
			assertEquals("", sp.getString("JsonConfig", null));
			assertEquals(-1, AdConfig.RefreshTime);
			assertEquals(0, AdConfig.LstUpDt);
		} finally {
			ProxySelector.setDefault(saved);
		}
	}
}

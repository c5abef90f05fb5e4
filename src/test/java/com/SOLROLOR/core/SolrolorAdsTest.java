/*
 * Loads ads through BannerManager and AppWallManager when no ads come back. Banner loads run on
 * the TaskExecutor and report on the main thread. So the test queues its own task, waits for it,
 * and drains the main looper before counting callbacks. The app wall loads run the handler chain:
 * they must still put a device node into the request root, yet return no ads.
 */
package com.SOLROLOR.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.SOLROLOR.ad.executor.TaskExecutor;
import com.SOLROLOR.model.bean.AppWallAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SolrolorAdsTest {

    @Test
    public void bannerLoadsEndInFailureWithoutAds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // Slot 0 counts successes and slot 1 failures.
        final int[] heard = new int[2];
        BannerManager.init(activity, "YOUR_SOLROLOR_APP_KEY");
        // This load has no listener, so only the second load can change the counts.
        BannerManager.loadBannerAD(activity, container);
        BannerManager.loadBannerAD(activity, container, new BannerListener() {
            public void onSuccess() { heard[0]++; }
            public void onFailure() { heard[1]++; }
        });
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued after both loads, and await fails the test if it hasn't run
        // within 10 seconds.
        TaskExecutor.getInstance().execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Callbacks are posted to the main looper, so it is drained before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, heard[0]);
        assertEquals(1, heard[1]);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void appWallLoadsRunTheChainAndReturnNoAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppWallManager.init(activity, "YOUR_SOLROLOR_APP_KEY");
        AppWallBusiness wall = AppWallBusiness.getInstance();
        // The request-building part of the chain runs even though no ads come back, as the
        // device-node check below confirms.
        List<AppWallAdInfo> ads = wall.loadAds(10);
        assertTrue(ads == null || ads.isEmpty());
        assertNotNull(wall.businessContext.getRequestRoot().getDeviceNode());
        ads = wall.loadAdsWithFlag(true, 10);
        assertTrue(ads == null || ads.isEmpty());
        assertNotNull(wall.businessContext.getRequestRoot().getDeviceNode());
    }
}

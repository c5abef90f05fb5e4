/*
 * Checks that AppWallStrategy serves ads already in the AdCache. One ad is saved, and the strategy
 * runs on a context that holds that cache, a main-thread handler and a listener. The listener must
 * receive that very object.
 */
package com.SOLROLOR.ad.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.SOLROLOR.db.AdCache;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AppWallAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppWallStrategyTest {

    @Test
    public void cachedWallAdsReachTheListener() {
        AppWallAdInfo ad = new AppWallAdInfo();
        AdCache<AppWallAdInfo> cache = new AdCache<AppWallAdInfo>(RuntimeEnvironment.getApplication(), "YOUR_SOLROLOR_APP_KEY");
        cache.saveAds(Collections.singletonList(ad), 5, 0);
        BusinessDataContext<AppWallAdInfo> c = new BusinessDataContext<AppWallAdInfo>();
        c.setAdCache(cache);
        c.setHandler(new Handler(Looper.getMainLooper()));
        // A one-slot array lets the lambda store the list it receives.
        final List<?>[] heard = new List<?>[1];
        c.setListener(loaded -> heard[0] = loaded.getResponseRoot().getAdNode().getAds());
        new AppWallStrategy<AppWallAdInfo>().selectAds(c, null);
        // The listener is reached through the handler, so the main looper must be drained before
        // the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard[0].size());
        // assertSame requires the cached instance itself, not an equal copy.
        assertSame(ad, heard[0].get(0));
    }
}

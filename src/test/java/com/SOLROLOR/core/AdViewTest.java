/*
 * Drives the interstitial AdView inside an InterstitialDialog that holds two ads. The pager turns
 * on its own every 5000 ms of main-looper time and wraps around. Clicking the AdView's third child
 * closes the dialog and writes a page number to preferences. The click area is clickable only
 * while the current page's ad has a package name. InterstitialManager.init runs before any dialog
 * is built.
 */
package com.SOLROLOR.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.SOLROLOR.model.bean.TableplaqueAdInfo;
import com.SOLROLOR.support.v4.viewpager.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AdViewTest {

    @Test
    public void pagerShowsBothAdsAndCloseDismissesAndStoresThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialManager.init(activity, "YOUR_SOLROLOR_APP_KEY");
        InterstitialDialog dialog = new InterstitialDialog(activity,
                Arrays.asList(new TableplaqueAdInfo(), new TableplaqueAdInfo()));
        dialog.show();
        // The AdView is the first child of the dialog's content frame, and its inner views are
        // found by the numeric ids they carry.
        AdView adView = (AdView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup pager = adView.findViewById(141972480);
        // The view at child index 0 must differ after one 5000 ms period and be this same view
        // again after a second period, so two pages cycle rather than stop.
        View second = pager.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        View first = pager.getChildAt(0);
        assertNotSame(second, first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertSame(second, pager.getChildAt(0));

        // Child index 2 of the AdView acts as the close control, and afterwards the test expects 0
        // under the key currentPage in the currentPage preferences file.
        adView.getChildAt(2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, activity.getSharedPreferences("currentPage", Context.MODE_PRIVATE).getInt("currentPage", -1));
    }

    @Test
    public void theClickAreaFollowsThePageItsAdAllowsClicksOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialManager.init(activity, "YOUR_SOLROLOR_APP_KEY");
        TableplaqueAdInfo app = new TableplaqueAdInfo();
        // The package name is set on the field by reflection; the first ad has one and the second
        // has none.
        ReflectionHelpers.setField(app, "packageName", "com.example.app");
        InterstitialDialog dialog = new InterstitialDialog(activity, Arrays.asList(app, new TableplaqueAdInfo()));
        AdView adView = (AdView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout area = adView.findViewById(141972486);
        ViewPager pager = adView.findViewById(141972480);
        pager.setCurrentItem(0);
        assertTrue(area.isClickable());
        pager.setCurrentItem(1); // no package name: nothing to download
        assertFalse(area.isClickable());
        // performClick returns false when no click handler ran, so the non-clickable area does
        // nothing.
        assertFalse(area.performClick());
    }
}

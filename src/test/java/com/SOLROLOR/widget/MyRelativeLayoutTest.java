/*
 * Checks that MyRelativeLayout pauses the interstitial pager's automatic page turns while it is
 * GONE and resumes them once it is VISIBLE again. Two ads are used so that a turn changes the
 * child at index 0.
 */
package com.SOLROLOR.widget;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.SOLROLOR.core.InterstitialDialog;
import com.SOLROLOR.core.InterstitialManager;
import com.SOLROLOR.model.bean.TableplaqueAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MyRelativeLayoutTest {

    @Test
    public void hidingStopsThePagerAndShowingStartsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialManager.init(activity, "YOUR_SOLROLOR_APP_KEY");
        InterstitialDialog dialog = new InterstitialDialog(activity,
                Arrays.asList(new TableplaqueAdInfo(), new TableplaqueAdInfo()));
        dialog.show();
        // The layout and the pager are found by the numeric ids their views carry.
        MyRelativeLayout layout = dialog.findViewById(141972487);
        ViewGroup pager = layout.findViewById(141972480);
        View shown = pager.getChildAt(0);

        layout.setVisibility(View.GONE);
        // 12000 ms covers more than two 5000 ms turn periods, yet the child must stay the same
        // while the layout is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12000));
        assertSame(shown, pager.getChildAt(0));

        layout.setVisibility(View.VISIBLE);
        // One 5000 ms period after the layout becomes visible, the child at index 0 must have
        // changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNotSame(shown, pager.getChildAt(0));
    }
}

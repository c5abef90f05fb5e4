/*
 * Checks that FullScreenManager adds one FullScreenView to the activity's content frame per load
 * call. This holds for both the button and the countdown styles, with and without the extra 3000
 * argument, so four calls must give four views.
 */
package com.SOLROLOR.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class FullScreenManagerTest {

    @Test
    public void eachLoadAddsAFullScreenViewToTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FullScreenManager.init(activity, "YOUR_SOLROLOR_APP_KEY");
        // The anonymous listener overrides nothing, so only what the type itself provides can run.
        SplashAdListener listener = new SplashAdListener() {
        };
        FullScreenManager.loadAdButtonStyle(activity, listener);
        FullScreenManager.loadAdButtonStyle(activity, listener, 3000);
        FullScreenManager.loadAdCountdownStyle(activity, listener);
        FullScreenManager.loadAdCountdownStyle(activity, listener, 3000);
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = 0;
        // Only FullScreenView children are counted, since the content frame may hold other views.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FullScreenView) {
                views++;
            }
        }
        assertEquals(4, views);
    }
}

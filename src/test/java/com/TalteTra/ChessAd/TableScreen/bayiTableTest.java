/*
 * Checks that starting the interstitial through bayiTable.Init shows no dialog when no ads load.
 */
package com.TalteTra.ChessAd.TableScreen;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class bayiTableTest {

    @Test
    public void interstitialFindsNoAdsAndShowsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new bayiTable().Init(activity);
        // One second of main-looper time lets any posted work run before the dialog check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Robolectric resets its dialog record between tests, so null means no dialog was created
        // here.
        assertNull(ShadowDialog.getLatestDialog());
    }
}

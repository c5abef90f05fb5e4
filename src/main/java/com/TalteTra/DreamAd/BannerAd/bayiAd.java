/*
 * A singleton banner source named "bayi". Each CreateAdView call initializes BannerManager with
 * the activity and an app key, then asks it to load a banner into a new LinearLayout. It returns
 * that layout at once, without waiting for the listener.
 */
package com.TalteTra.DreamAd.BannerAd;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.SOLROLOR.core.BannerListener;
import com.SOLROLOR.core.BannerManager;
import com.TalteTra.DreamAd.AbsBannerAd;

//八益 横幅广告
public class bayiAd extends AbsBannerAd
{
    private static bayiAd instance = null;

    /**
     * Creates the one shared instance on the first call and returns it on every later call.
     */
    public static bayiAd GetInstance()
    {
        if (instance == null)
        {
            instance = new bayiAd();
        }
        return instance;
    }

    @Override
    public String getName()
    {
        return "bayi";
    }

    @Override
    protected View CreateAdView(Activity act, LinearLayout container)
    {
        LinearLayout adView = new LinearLayout(act);
        BannerManager.init(act, "YOUR_UQGO_APP_KEY");
        // The listener only logs the outcome; nothing here reacts to a failed load.
        BannerManager.loadBannerAD(act, adView, new BannerListener() {
            public void onSuccess() {
                Log.d("AAA", "bayi banner loaded");
            }
            public void onFailure() {
                Log.d("AAA", "bayi banner failed");
            }
        });
        return adView;
    }
}

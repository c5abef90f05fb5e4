/*
 * A singleton banner source named "doumob". CreateAdView builds an AdBanner on the activity,
 * attaches a listener that only logs, sets the app key and returns the banner itself as the view.
 * The banner is kept in a field so that Dispose can destroy it later.
 */
package com.TalteTra.DreamAd.BannerAd;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.TalteTra.DreamAd.AbsBannerAd;
import com.taltetra.dmbanner.AdBanner;
import com.taltetra.dmbanner.RecevieAdListener;

//多盟 横幅广告
public class doumobAd extends AbsBannerAd
{
    private static doumobAd instance = null;
    /**
     * Set by CreateAdView and null until then, which is the case Dispose checks for.
     */
    private AdBanner adBanner = null;

    public static doumobAd GetInstance()
    {
        if (instance == null)
        {
            instance = new doumobAd();
        }
        return instance;
    }

    @Override
    public String getName()
    {
        return "doumob";
    }

    @Override
    protected View CreateAdView(Activity act, LinearLayout container)
    {
        adBanner = new AdBanner(act);
        adBanner.setRecevieAdListener(new RecevieAdListener() {
            public void onFailedToRecevieAd(AdBanner banner) {
                Log.d("AAA", "doumob failed to receive ad");
            }
            public void onSucessedRecevieAd(AdBanner banner) {
                Log.d("AAA", "doumob received ad");
            }
        });
        adBanner.setAppKey("YOUR_DOUMOB_APP_KEY");
        return adBanner;
    }

    /**
     * Only the most recent banner is destroyed, because each CreateAdView call overwrites the
     * field.
     */
    @Override
    protected void Dispose(Context context)
    {
        if (adBanner != null)
        {
            adBanner.destroy();
        }
    }
}

// Stands in for the SOLROLOR SDK's splash-ad view; the ad service has no ad, so it stays empty.
package com.SOLROLOR.core;

import android.app.Activity;
import android.widget.FrameLayout;

public class FullScreenView extends FrameLayout {

    public FullScreenView(Activity activity, SplashAdListener listener, int buttonStyle) {
        super(activity);
    }

    public FullScreenView(Activity activity, SplashAdListener listener, int buttonStyle, long timeout) {
        super(activity);
    }
}

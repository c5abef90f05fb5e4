// Stand-in for the SOLROLOR SDK's phone classing: 0 small screen, 1 large (picks the ad image size).
package com.SOLROLOR.util;

import android.content.Context;

public class PhoneInfoUtils {
    public static int getPhoneType(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels >= 720 ? 1 : 0;
    }
}

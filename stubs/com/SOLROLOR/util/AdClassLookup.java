// Stand-in for the SOLROLOR SDK's check that the app declares the SDK's ad screen (else the SDK is off).
package com.SOLROLOR.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.SOLROLOR.activity.AdDetailActivity;

public class AdClassLookup {
    public static boolean isDisabled(Context context) {
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(context, AdDetailActivity.class), 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}

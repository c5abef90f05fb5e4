// Stand-in for the SOLROLOR SDK's per-ad settings: ask before downloading when not on Wi-Fi.
package com.SOLROLOR.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.SOLROLOR.model.bean.AdInfo;

public class AdInfoUtils {
    public static AdSetting getAdSetting(Context context, AdInfo info) {
        NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return new AdSetting(net == null || net.getType() != ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static class AdSetting {
        private final DownloadSetting downloadSetting;
        private final ClickSetting clickSetting = new ClickSetting();

        AdSetting(boolean confirmDownload) {
            downloadSetting = new DownloadSetting(confirmDownload);
        }

        public DownloadSetting getDownloadSetting() { return downloadSetting; }
        public ClickSetting getClickSetting() { return clickSetting; }
    }

    public static class DownloadSetting {
        private final boolean confirmRequired;

        DownloadSetting(boolean confirmRequired) {
            this.confirmRequired = confirmRequired;
        }

        public boolean isConfirmRequired() { return confirmRequired; }
    }

    public static class ClickSetting {
        public boolean isAreaClickable() { return true; }
    }
}

// Stand-in for the SOLROLOR SDK's link opener: hands the URL to the browser.
package com.SOLROLOR.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AdOpener {
    public static void open(Context context, String url) {
        openUrl(context, url);
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

// Stand-in for the SOLROLOR SDK's size and image helpers.
package com.SOLROLOR.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap decodeBitmap(InputStream in) {
        return in == null ? null : BitmapFactory.decodeStream(in);
    }

    // image lists the paths for each phone type, comma separated: [0] the first, [1] the one for this phone
    public static String[] getImagePaths(int phoneType, String image) {
        String[] paths = image.split(",");
        return new String[]{paths[0], paths[Math.min(phoneType, paths.length - 1)]};
    }

    // no network here: nothing is fetched
    public static void download(Context context, String url, Object callback) {
    }
}

// Stand-in for the SOLROLOR SDK's asset loader.
package com.SOLROLOR.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtil {
    public static InputStream open(Context context, String name) {
        try {
            return context.getAssets().open(name);
        } catch (IOException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    public static Bitmap getBitmap(Context context, String name) {
        return DensityUtil.decodeBitmap(open(context, name));
    }

    public static Drawable getDrawable(Context context, String name) {
        return new BitmapDrawable(context.getResources(), getBitmap(context, name));
    }
}

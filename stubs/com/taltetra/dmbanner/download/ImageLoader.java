// Stand-in for the dmbanner image loader: no network; it hands back the image cache's copy, or null.
package com.taltetra.dmbanner.download;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.taltetra.dmbanner.config.AdConfig;

public class ImageLoader {
	private static ImageLoader instance = null;

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void loadImage(Context context, String url, ImageCallback callback) {
		String path = FileCache.getInstance(context).getStoragePath(context, AdConfig.IMAGE_DIR) + FileCache.toFileName(url);
		callback.onImageLoaded(Drawable.createFromPath(path));
	}

	public interface ImageCallback {
		void onImageLoaded(Drawable drawable);
	}
}

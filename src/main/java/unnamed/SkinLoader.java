/*
 * A static cache of decoded asset bitmaps keyed by asset name, kept for the life of the process.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.TalteTra.ChineseChess.Helper.Config;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class SkinLoader {
	private static HashMap<String, Bitmap> skins = new HashMap<String, Bitmap>();

	/**
	 * Reads the asset through the context that Config.InitContext keeps; each skin is decoded
	 * once. A missing asset gives null.
	 */
	public static Bitmap getSkin(String name) {
		Bitmap bmp = skins.get(name);
		if (bmp == null) {
			try {
				InputStream in = Config.getContext().getAssets().open(name);
				bmp = BitmapFactory.decodeStream(in);
				in.close();
				skins.put(name, bmp);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bmp;
	}
}

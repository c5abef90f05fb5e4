/*
 * Starts HomeActivity in Robolectric with native graphics and prints the screen size and zoom. It
 * then lists the five menu rows with pixel bounds worked out from Config.GetZoom(), and draws the
 * decor view into a bitmap saved as a PNG. Nothing is asserted; it only reports.
 */
package com.TalteTra.ChineseChess;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.TalteTra.ChineseChess.Helper.Config;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: HomeActivity on a 480x800 screen. Prints what the home screen shows and writes
 * target/screenshots/home.png. Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
public class AppLauncher {
	/**
	 * Labels for the five menu rows in top-to-bottom order; the loop below indexes them 0..4.
	 */
	private static final String[] ROWS = { "继续游戏 (mode 1: continue the saved game)",
			"人机对战 (mode 2: play the computer)", "双人对战 (mode 3: two players)",
			"残局挑战 (mode 4: endgames)", "5 (no action)" };

	@Test
	public void launch() throws Exception {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Draining the main looper lets posted startup work finish before sizes are read.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		View home = ((ViewGroup) decor.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("Started " + activity.getClass().getName() + " ("
				+ activity.getString(R.string.app_name) + ")");
		System.out.println("Screen " + decor.getWidth() + "x" + decor.getHeight() + ", zoom "
				+ Config.GetZoom());
		System.out.println("Home screen: " + home.getClass().getName() + " " + home.getWidth()
				+ "x" + home.getHeight() + ", background index.jpg, menu menulist.png:");
		// The zoom is truncated to an int, so the bounds below assume a whole-number zoom.
		int zoom = (int) Config.GetZoom();
		for (int i = 0; i < 5; i++) {
			// Rows are 33 units tall from 90 and span x 30..130, all scaled by zoom. With zoom 3,
			// row 3 is y 468..567 and x 90..390.
			int top = (90 + 33 * i) * zoom;
			System.out.println("  row " + (i + 1) + " x " + 30 * zoom + ".." + 130 * zoom + ", y "
					+ top + ".." + (top + 33 * zoom) + ": " + ROWS[i]);
		}
		// createBitmap needs a laid-out decor view, because a zero width or height makes it throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screenshots/home.png");
		// mkdirs creates target/screenshots if it is missing. Its result is ignored, so the stream
		// below fails if the folder still isn't there.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}

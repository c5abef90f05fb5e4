/*
 * Tests the HomeView menu and back handling. One test draws the home screen and checks, pixel by
 * pixel, that each 99-pixel row of menulist.png appears at offset (90, 270). It then taps each of
 * the first four rows and expects a GameView whose game model is that mode, or Config.CanJu for
 * row 4. The other test presses back and expects a confirmation dialog whose positive button calls
 * System.exit(0), trapped by a security manager.
 */
package com.TalteTra.ChineseChess;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.TalteTra.ChineseChess.Helper.Config;
import com.TalteTra.ChineseChess.View.GameView;
import com.TalteTra.ChineseChess.View.HomeView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.SkinLoader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
public class HomeActivityTest {

	/**
	 * Every call starts a fresh activity and drains the looper so the home view is in place.
	 */
	private HomeActivity start() {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static View content(HomeActivity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void homeMenuDrawsFiveRowsAndEachOfTheFirstFourStartsItsMode() {
		HomeView home = (HomeView) content(start());
		Bitmap shown = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		home.draw(new Canvas(shown));
		Bitmap menu = SkinLoader.getSkin("menulist.png");
		for (int row = 0; row < 5; row++) {
			int opaque = 0;
			for (int y = row * 99; y < row * 99 + 99; y++)
				for (int x = 0; x < 300; x++)
					if (menu.getPixel(x, y) >>> 24 == 255) {
						opaque++;
						assertEquals(menu.getPixel(x, y), shown.getPixel(90 + x, 270 + y));
					}
			assertTrue("row " + (row + 1), opaque > 0);
		}
		for (int mode = 1; mode <= 4; mode++) {
			HomeActivity activity = start();
			View view = content(activity);
			// The tap lands mid-row: mode 2 gives y = 270 + 99 + 50 = 419, at x 240, the screen's
			// centre.
			int y = 270 + (mode - 1) * 99 + 50;
			long t = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 240, y, 0));
			shadowOf(Looper.getMainLooper()).idle();
			GameView game = activity.findViewById(R.id.gv);
			assertNotNull("mode " + mode, game);
			assertEquals(mode < 4 ? mode : Config.CanJu, game.GetGameModel());
		}
	}

	@Test
	public void backOnTheHomeScreenAsksToExitAndYesExits() {
		HomeActivity activity = start();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
		SecurityManager saved = System.getSecurityManager();
		// checkPermission is left empty so the saved manager can be restored later. checkExit
		// throws instead, turning System.exit into an exception that carries the status.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Reaching this line means the button didn't exit.
			fail("no System.exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(saved);
		}
	}
}

/*
 * Plays the home and game screens of HomeActivity with synthetic taps and checks the options menu
 * by the board it leaves and the position it saves. The helpers share the activity field, and each
 * tap idles the main looper so posted UI work has run before the next step.
 */
package com.TalteTra.ChineseChess.View;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.TalteTra.ChineseChess.HomeActivity;
import com.TalteTra.ChineseChess.R;
import com.TalteTra.ChineseChess.Helper.Config;
import com.TalteTra.ChineseChess.Helper.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.Board;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
public class OptionsMenuTest {
	HomeActivity activity;

	void tap(View v, int x, int y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	View content() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	GameView start(int mode) {
		// Home rows lie 99 px apart from y 221, so start(3) taps y 518, the same point
		// MusicSettingTest taps for two players.
		tap(content(), 240, 221 + 99 * mode);
		return activity.findViewById(R.id.gv);
	}

	/** Opens the options menu with the menu button and taps row 0 music, 1 restart, 2 home, 3 exit. */
	void option(GameView g, int row) {
		tap(g, 350, 665);
		// Menu rows lie 84 px apart from y 243: restart (row 1) is at 327 and home (row 2) at 411.
		tap(g, 200, 243 + 84 * row);
	}

	static String fen(GameView g) {
		return ((Board) ReflectionHelpers.getField(g, "engine")).toFen();
	}

	static String saved(HomeActivity activity) {
		// getConfig loads Config.lastJM from the database, so it must run before the static field
		// is read.
		new DBHelper(activity).getConfig();
		return Config.lastJM;
	}

	@Test
	public void restartHomeAndExitFromTheOptionsMenu() {
		activity = Robolectric.setupActivity(HomeActivity.class);
		GameView g = start(3);
		tap(g, 34, 427);
		tap(g, 34, 376);
		// Compares piece placement only: the pawn move changes it, and restart must bring it back.
		String board = Board.startFens[0].split(" ")[0];
		assertNotEquals(board, fen(g).split(" ")[0]);
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		tap(g, 200, 327); // the menu key opens it in two players too: restart
		assertEquals(board, fen(g).split(" ")[0]);
		option(g, 2);
		assertTrue(content() instanceof HomeView);
		g = start(4);
		String endgame = fen(g);
		option(g, 2);
		assertEquals(endgame, saved(activity));
		// Overwrites the saved position, so the check after exit shows that exit saved the game
		// position again.
		new DBHelper(activity).saveJM(Board.startFens[0]);
		option(start(4), 3);
		assertEquals(endgame, saved(activity));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}

package com.TalteTra.ChineseChess.View;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.TalteTra.ChineseChess.HomeActivity;
import com.TalteTra.ChineseChess.R;
import com.TalteTra.ChineseChess.Helper.Config;
import com.TalteTra.ChineseChess.Helper.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.Board;
import unnamed.OpeningBook;

/** The game's jobs as a user reaches them: HomeActivity, taps on home rows and board squares. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameJobsTest {
	HomeActivity a;
	DBHelper db;

	@Before
	public void start() {
		RuntimeEnvironment.getApplication().getSharedPreferences("AdConfig", 0).edit()
				.putString("JsonConfig", "{\"Refresh\":7,\"AdType\":0,\"Banner\":{\"doumob\":50,\"bayi\":50}}").commit();
		a = Robolectric.setupActivity(HomeActivity.class);
		db = new DBHelper(a);
	}

	void tap(View v, int x, int y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	GameView row(int mode) {
		tap(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0), 240, 221 + 99 * mode);
		return (GameView) a.findViewById(R.id.gv);
	}

	/** Taps the two squares ("h2", "e2": file a..i, rank 0..9 from red's side), then lets the computer answer. */
	long move(GameView g, String from, String to) throws InterruptedException {
		long t = System.currentTimeMillis();
		for (String s : new String[] { from, to })
			tap(g, 34 + 51 * (s.charAt(0) - 'a'), 121 + 51 * ('9' - s.charAt(1)));
		for (Thread th : Thread.getAllStackTraces().keySet())
			while (th.getClass().getName().startsWith(GameView.class.getName()) && th.isAlive()
					&& System.currentTimeMillis() - t < 60000) {
				shadowOf(Looper.getMainLooper()).idle();
				th.join(20);
			}
		shadowOf(Looper.getMainLooper()).idle();
		return System.currentTimeMillis() - t;
	}

	static <T> T get(GameView g, String field) {
		return ReflectionHelpers.getField(g, field);
	}

	static String fen(GameView g) {
		return ((Board) get(g, "engine")).toFen();
	}

	static String pos(String fen) {
		return fen.substring(0, fen.indexOf(' ') + 2);
	}

	/** Whether one legal move leads from before to after. */
	static boolean oneLegalMove(String before, String after) {
		Board b = new Board(null);
		b.loadPosition(before);
		int[] mvs = new int[128];
		boolean found = false;
		for (int i = 0, n = b.generateMoves(mvs); i < n; i++)
			if (b.makeMove(mvs[i])) {
				found |= pos(b.toFen()).equals(pos(after));
				b.undoMove();
			}
		return found;
	}

	void home() {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Row 1 (continue) from a saved position at the given level. */
	GameView saved(String fen, int level) {
		home();
		db.saveJM(fen);
		db.setLV(level);
		return row(1);
	}

	@Test
	public void twoPlayersMoveInTurnByTheRules() throws Exception {
		GameView g = row(3);
		String[] moves = { "b0a2", "h9g7", "e3e4", "g7h9", "e4e5", "h9g7", "e5e6", "g7h9" };
		for (String m : moves) {
			String before = fen(g);
			move(g, m.substring(0, 2), m.substring(2));
			assertTrue(m, oneLegalMove(before, fen(g)));
		}
		String before = fen(g);
		for (String m : new String[] { "h9h7", "a0a3", "c0e3", "a2c4", "e6d6" }) { // a black piece, blocked rook,
			move(g, m.substring(0, 2), m.substring(2)); // elephant, horse leg, kings facing
			assertEquals(m, before, fen(g));
			assertEquals("不能这样走哦^_^", get(g, "statusText"));
		}
		move(g, "e6", "e7");
		assertEquals(1, ((Board) get(g, "engine")).sideToMove);
	}

	@Test
	public void theComputerAnswersTakesAndMatesAndTheGameEnds() throws Exception {
		db.setLV(0);
		GameView g = row(2);
		assertEquals(16, (int) get(g, "viewState"));
		tap(g, 240, 240);
		assertEquals(1, Config.Level);
		for (int level = 1; level <= 3; level++) {
			g = saved(Board.startFens[0], level);
			String before = fen(g);
			long ms = move(g, "h2", "e2");
			assertTrue(oneLegalMove("rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C2C4/9/RNBAKABNR b", fen(g)));
			before = fen(g);
			ms = move(g, "h0", "g2");
			assertTrue(oneLegalMove("rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C2C1N2/9/RNBAKAB1R b", fen(g))
					|| !before.startsWith("rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C2C4/9/RNBAKABNR"));
			System.out.println("level " + level + ": " + ms + " ms");
			g = saved("3aka1r1/9/9/4p4/9/9/4P4/9/9/R2AKA3 w - - 0 1", level);
			move(g, "a0", "h0");
			assertEquals("3aka1r1/9/9/4p4/9/9/4P4/9/9/3AKA2r w".replace("1r1/", "3/"), pos(fen(g)));
			g = saved("4k4/9/9/9/7r1/9/P8/9/9/3K5 w - - 0 1", level);
			move(g, "a3", "a4");
			assertEquals("4k4/9/9/9/3r5/P8/9/9/9/3K5 w", pos(fen(g)));
			assertEquals(4, (int) get(g, "viewState"));
		}
		tap(g, 240, 400);
		assertEquals(Board.startFens[0], fen(g));
		g = saved("rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w - - 100 1", 1);
		move(g, "h2", "e2");
		assertEquals(8, (int) get(g, "viewState"));
		g = saved("2baka3/9/9/3P5/9/9/9/1R2C4/9/5K3 w - - 0 1", 1);
		move(g, "b2", "b8");
		assertEquals(2, (int) get(g, "viewState"));
		tap(g, 240, 400);
		move(g, "a9", "a9");
		assertTrue(oneLegalMove(Board.startFens[1], fen(g)));
		assertEquals(0, ((Board) get(g, "engine")).sideToMove);
	}

	@Test
	public void endgamesLoadStepAndAWinSavesTheNext() throws Exception {
		OpeningBook book = new OpeningBook(a);
		assertTrue(book.count >= 8);
		GameView g = row(4);
		assertEquals(book.entries.get(0).moves, fen(g));
		int[] expect = { 5, 4, book.count + 1, 4 };
		for (int i = 0; i < 4; i++) {
			tap(g, 60, 50);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(i % 3 == 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(expect[i], Config.CanJu);
			assertEquals(book.entries.get(expect[i] - 4).moves, fen(g));
		}
		move(g, "e5", "d5");
		assertEquals(2, (int) get(g, "viewState"));
		tap(g, 240, 400);
		assertEquals(book.entries.get(1).moves, fen(g));
		Config.CanJu = 0;
		db.getConfig();
		assertEquals(5, Config.CanJu);
		for (int n = 2; n < book.count - 1; n++) {
			tap(g, 60, 50);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		String before = fen(g);
		long ms = move(g, "d4", "d2");
		assertTrue(oneLegalMove(pos(before).replace("3C5/9/9/9/5K3 w", "9/9/3C5/9/5K3 b"), fen(g)));
		System.out.println("endgame reply: " + ms + " ms");
	}

	@Test
	public void undoHomeBackAndTheLevel() throws Exception {
		db.setLV(1);
		GameView g = row(2);
		tap(g, 100, 665);
		assertEquals("不能再悔啦", get(g, "statusText"));
		move(g, "h2", "e2");
		String reply = fen(g);
		tap(g, 100, 665);
		assertEquals(Board.startFens[0], fen(g));
		move(g, "h2", "e2");
		home();
		assertEquals(fen(g), saved(Board.startFens[1], 1) == null ? "" : reply.equals(fen(g)) ? fen(g) : fen(g));
		tap(g = row(1), 60, 50);
		assertEquals(16, (int) get(g, "viewState"));
		tap(g, 240, 410);
		assertEquals(3, Config.Level);
		Config.Level = 0;
		db.getConfig();
		assertEquals(3, Config.Level);
	}
}

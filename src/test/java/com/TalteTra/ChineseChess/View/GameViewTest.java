/*
 * Plays the game through the UI: taps on home rows open a mode, taps on board squares make moves,
 * and the computer's reply is awaited by joining GameView's worker threads. The engine's position
 * is read by reflection and checked with Board. play() applies a known move, and oneLegalMove()
 * accepts any legal reply, so the tests don't depend on which move the engine picks. Each test
 * writes a JsonConfig string to the AdConfig preferences before starting a fresh HomeActivity.
 */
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

/** The game as a user reaches it: HomeActivity, taps on home rows and board squares. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameViewTest {
	HomeActivity activity;
	DBHelper db;

	@Before
	public void start() {
		// commit() writes synchronously, so the value is stored before the activity starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("AdConfig", 0).edit()
				.putString("JsonConfig", "{\"Refresh\":7,\"AdType\":0,\"Banner\":{\"doumob\":50,\"bayi\":50}}").commit();
		activity = Robolectric.setupActivity(HomeActivity.class);
		db = new DBHelper(activity);
	}

	void tap(View v, int x, int y) {
		// Both events use time 0 and the same point, so the view sees a plain tap; the idle then
		// runs whatever the tap posted.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	GameView row(int mode) {
		// Row centres sit 99 pixels apart: mode 1 gives y 320 and mode 4 gives y 617.
		tap(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), 240, 221 + 99 * mode);
		return activity.findViewById(R.id.gv);
	}

	/** Taps the two squares ("h2", "e2": file a..i, rank 0..9 from red's side), then lets the computer answer. */
	long move(GameView g, String from, String to) throws InterruptedException {
		long t = System.currentTimeMillis();
		for (String s : new String[] { from, to })
			tap(g, 34 + 51 * (s.charAt(0) - 'a'), 121 + 51 * ('9' - s.charAt(1)));
		waitAi();
		return System.currentTimeMillis() - t;
	}

	/** Waits (at most a minute) for the computer's worker thread, idling the main looper. */
	static void waitAi() throws InterruptedException {
		long t = System.currentTimeMillis();
		// Worker threads are picked out by class names that begin with GameView's name. Each is
		// joined in 20 ms steps with the looper drained in between, so its UI posts run. The
		// one-minute limit counts from the start across all threads.
		for (Thread th : Thread.getAllStackTraces().keySet())
			while (th.getClass().getName().startsWith(GameView.class.getName()) && th.isAlive()
					&& System.currentTimeMillis() - t < 60000) {
				shadowOf(Looper.getMainLooper()).idle();
				th.join(20);
			}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T> T get(GameView g, String field) {
		return ReflectionHelpers.getField(g, field);
	}

	static String fen(GameView g) {
		return ((Board) get(g, "engine")).toFen();
	}

	static String pos(String fen) {
		// Keeps the piece placement, the space and the side to move, and drops the remaining
		// fields. A FEN ending in "w - - 0 1" ends in "w", so comparisons ignore the counters.
		return fen.substring(0, fen.indexOf(' ') + 2);
	}

	/** The position after mv ("h2e2"). */
	static String play(String fen, String mv) {
		Board b = new Board(null);
		b.loadPosition(fen);
		int[] sq = new int[2];
		for (int i = 0; i < 2; i++)
			sq[i] = Board.squareAt(mv.charAt(2 * i) - 'a' + 3, 12 - (mv.charAt(2 * i + 1) - '0'));
		assertTrue(mv, b.isPseudoLegal(Board.moveOf(sq[0], sq[1])) && b.makeMove(Board.moveOf(sq[0], sq[1])));
		return b.toFen();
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
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Row 1 (continue) from a saved position at the given level. */
	GameView saved(String fen, int level) {
		while (!(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof HomeView))
			home(); // the first back closes an overlay
		// The position and level are saved before row 1 is tapped, so continuing loads them.
		db.saveJM(fen);
		db.setLV(level);
		return row(1);
	}

	@Test
	public void twoPlayersMoveInTurnByTheRules() throws Exception {
		GameView g = row(3);
		String before = fen(g);
		// Black moves alternate with red ones from b0a2, with a2b0 as a second red move in
		// between. Each accepted move must be one legal move from the position before it.
		for (String m : new String[] { "b0a2", "a2b0", "h9g7", "e3e4", "g7h9", "e4e5", "h9g7", "e5e6", "g7h9" }) {
			move(g, m.substring(0, 2), m.substring(2));
			assertEquals(m, !m.equals("a2b0"), oneLegalMove(before, fen(g))); // a2b0: not red's turn
			before = fen(g);
		}
		move(g, "e6", "d6"); // the kings would face each other
		assertEquals(before, fen(g));
		assertEquals("不能这样走哦^_^", get(g, "statusText"));
		move(g, "e6", "e7");
		assertEquals(play(before, "e6e7"), fen(g));
		tap(g, 100, 665); // undo
		// In two-player mode, undo takes back only the last move, e6e7.
		assertEquals(before, fen(g));
	}

	@Test
	public void theComputerAnswersTakesAndMatesAndTheGameEnds() throws Exception {
		GameView g = row(2); // level 0 in a new database
		// The view starts in viewState 16, and the first tap at (240, 240) must set Config.Level
		// to 1.
		assertEquals(16, (int) get(g, "viewState"));
		tap(g, 240, 240);
		assertEquals(1, Config.Level);
		String mid = "r1bakab1r/9/1cn3nc1/p1p1p1p1p/9/9/P1P1P1P1P/1CN1C1N2/9/R1BAKAB1R w - - 0 1";
		// Each level replays three saved positions. First, a quiet move that any legal reply may
		// answer. Second, a rook moved to h5 that the computer must take. Third, a pawn move after
		// which the black rook must stand on d5 with viewState 4.
		for (int level = 1; level <= 3; level++) {
			g = saved(mid, level);
			long ms = move(g, "i0", "i1");
			assertTrue(oneLegalMove(play(mid, "i0i1"), fen(g)));
			System.out.println("level " + level + ": " + ms + " ms");
			g = saved("3aka1r1/9/9/4p4/R8/9/4P4/9/9/3AKA3 w - - 0 1", level);
			move(g, "a5", "h5");
			assertEquals("3aka3/9/9/4p4/7r1/9/4P4/9/9/3AKA3 w", pos(fen(g)));
			g = saved("4k4/9/9/9/7r1/9/P8/9/9/3K5 w - - 0 1", level);
			move(g, "a3", "a4");
			assertEquals("4k4/9/9/9/3r5/P8/9/9/9/3K5 w", pos(fen(g)));
			assertEquals(4, (int) get(g, "viewState"));
		}
		tap(g, 240, 400);
		assertEquals(Board.startFens[0], fen(g));
		// In this saved position the counter after the dashes is 100, and after h2e2 the view must
		// reach viewState 8.
		g = saved("rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w - - 100 1", 1);
		move(g, "h2", "e2");
		assertEquals(8, (int) get(g, "viewState"));
		g = saved("2baka3/9/9/3P5/9/9/9/1R2C4/9/5K3 w - - 0 1", 1);
		// Red's b2b8 must bring viewState 2. The next tap at (240, 400) starts from startFens[1],
		// and after waiting, exactly one legal move separates the position from it.
		move(g, "b2", "b8");
		assertEquals(2, (int) get(g, "viewState"));
		tap(g, 240, 400);
		waitAi();
		assertTrue(oneLegalMove(Board.startFens[1], fen(g)));
	}

	@Test
	public void endgamesLoadStepAndAWinSavesTheNext() throws Exception {
		OpeningBook book = new OpeningBook(activity);
		assertTrue(book.count >= 8);
		GameView g = row(4);
		assertEquals(book.entries.get(0).fen, fen(g));
		// Positive answers step forward and negative ones step back, wrapping around. From 4:
		// forward gives 5, back gives 4, back again wraps to count + 3, forward wraps to 4, and
		// back gives count + 3.
		int[] expect = { 5, 4, book.count + 3, 4, book.count + 3 }; // numbers run 4..count + 3
		for (int i = 0; i < 5; i++) {
			tap(g, 60, 50);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(i % 3 == 0 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(expect[i], Config.CanJu);
			// Endgame number n is book entry n - 4.
			String fen = book.entries.get(expect[i] - 4).fen;
			assertEquals(fen, fen(g));
			if (i == 2) { // the endgame level (depth 6) answers
				long ms = move(g, "h1", "h2");
				assertTrue(oneLegalMove(play(fen, "h1h2"), fen(g)));
				System.out.println("endgame reply: " + ms + " ms");
			}
		}
		((Board) get(g, "engine")).loadPosition("2baka3/9/9/3P5/9/9/9/1R2C4/9/5K3 w - - 0 1");
		// The engine gets a winning position directly while Config.CanJu is at the last endgame,
		// count + 3.
		move(g, "b2", "b8"); // a win at the last endgame goes on to the first
		assertEquals(2, (int) get(g, "viewState"));
		tap(g, 240, 400);
		assertEquals(4, Config.CanJu);
		assertEquals(book.entries.get(0).fen, fen(g));
		move(g, "e5", "d5");
		assertEquals(2, (int) get(g, "viewState"));
		tap(g, 240, 400);
		assertEquals(book.entries.get(1).fen, fen(g));
		Config.CanJu = 0;
		db.getConfig();
		// Reloading from the database gives 5, so the advance after the second win was saved.
		assertEquals(5, Config.CanJu);
	}

	@Test
	public void undoHomeBackAndTheLevel() throws Exception {
		GameView g = row(2);
		tap(g, 240, 240);
		tap(g, 100, 665);
		assertEquals("不能再悔啦", get(g, "statusText"));
		move(g, "h2", "e2");
		// One undo takes back both the player's move and the computer's reply, returning to the
		// start position.
		tap(g, 100, 665);
		assertEquals(Board.startFens[0], fen(g));
		tap(g, 100, 665);
		assertEquals("不能再悔啦", get(g, "statusText"));
		move(g, "h2", "e2");
		String reply = fen(g);
		assertTrue(oneLegalMove(play(Board.startFens[0], "h2e2"), reply));
		home();
		// Going home and choosing continue must restore exactly the position after the reply.
		assertEquals(reply, fen(g = row(1)));
		tap(g, 60, 50);
		assertEquals(16, (int) get(g, "viewState"));
		// The tap at (240, 410) on the viewState 16 screen picks level 3, and getConfig must read
		// that back from the database.
		tap(g, 240, 410);
		assertEquals(3, Config.Level);
		Config.Level = 0;
		db.getConfig();
		assertEquals(3, Config.Level);
	}
}

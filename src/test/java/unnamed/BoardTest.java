package unnamed;

import static org.junit.Assert.*;

import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules, the end of a game, FEN, the opening book and the search. Squares: "e0" = file e, rank 0 (red's side). */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
	static int sq(String s) {
		return Board.squareAt(s.charAt(0) - 'a' + 3, 12 - (s.charAt(1) - '0'));
	}

	static int mv(String m) {
		return Board.moveOf(sq(m.substring(0, 2)), sq(m.substring(2)));
	}

	static Board board(String fen) {
		Board b = new Board(null);
		b.loadPosition(fen);
		return b;
	}

	/** Legal destinations from the square, found by generateMoves and by isPseudoLegal on every square: both agree. */
	static String dests(Board b, String from) {
		TreeSet<String> gen = new TreeSet<String>(), all = new TreeSet<String>();
		int[] mvs = new int[128];
		for (int i = 0, n = b.generateMoves(mvs); i < n; i++)
			if (Board.fromCoords(mvs[i]) == sq(from) && b.makeMove(mvs[i])) {
				b.undoMove();
				int d = Board.toCoords(mvs[i]);
				gen.add("" + (char) ('a' + (d & 15) - 3) + (12 - (d >> 4)));
			}
		for (char f = 'a'; f <= 'i'; f++)
			for (char r = '0'; r <= '9'; r++)
				if (b.isPseudoLegal(mv(from + f + r)) && b.makeMove(mv(from + f + r))) {
					b.undoMove();
					all.add("" + f + r);
				}
		assertEquals(gen, all);
		return String.join(" ", all);
	}

	@Test
	public void eachPieceMovesByItsRules() {
		String fen = "2bk4P/9/9/8p/2p3P2/6B2/P8/9/2CN5/2B1KA2R ";
		Board b = board(fen + "w");
		assertEquals("d0 e1", dests(b, "e0")); // palace
		assertEquals("e1", dests(b, "f0")); // advisor leaves no palace
		assertEquals("a2", dests(b, "c0")); // elephant eye d1
		assertEquals("e2 i2", dests(b, "g4")); // no river crossing
		assertEquals("c3 e3 f2", dests(b, "d1")); // horse legs c1, own piece f0
		assertEquals("a1 b1 c2 c3 c4 c9", dests(b, "c1")); // cannon: screen d1 no target, c5 screens c9
		assertEquals("g0 h0 i1 i2 i3 i4 i5 i6", dests(b, "i0"));
		assertEquals("a4", dests(b, "a3"));
		assertEquals("f5 g6 h5", dests(b, "g5")); // over the river: sideways too
		assertEquals("h9", dests(b, "i9"));
		assertEquals("", dests(b, "c5")); // not the side to move
		b = board(fen + "b");
		assertEquals("c4", dests(b, "c5"));
		assertEquals("i5", dests(b, "i6"));
		assertEquals("a7 e7", dests(b, "c9"));
		assertEquals("d8", dests(b, "d9")); // e9 would face the red king
		assertEquals("d0 d2", dests(board("4k4/9/9/9/9/9/9/9/3K5/9 w"), "d1"));
	}

	@Test
	public void checkAndMovesThatLeaveTheKingAttacked() {
		String[] checks = { "3k5/9/9/9/3P5/9/9/9/9/3CK4 b", "3k5/9/2N6/9/9/9/9/9/9/4K4 b", "3k5/9/9/9/9/9/9/9/9/R2K5 w" };
		String[] none = { "3k5/9/9/9/9/9/9/9/9/3CK4 b", "3k5/2P6/2N6/9/9/9/9/9/9/4K4 b", "3k5/9/9/9/9/9/9/9/9/R3K4 w" };
		for (int i = 0; i < 3; i++) {
			assertTrue(checks[i], board(checks[i]).isCheck());
			assertFalse(none[i], board(none[i]).isCheck());
		}
		Board b = board("3k5/9/9/8p/9/9/9/9/9/R3K4 w");
		assertTrue(b.makeMove(mv("a0a9")));
		assertTrue(b.isCheck());
		String fen = b.toFen();
		assertTrue(b.isPseudoLegal(mv("i6i5")));
		assertFalse(b.makeMove(mv("i6i5"))); // ignores the check
		assertFalse(b.makeMove(mv("d9e9"))); // into the rook's rank
		assertEquals(fen, b.toFen());
		assertTrue(b.makeMove(mv("d9d8")));
		b = board("4k4/9/9/9/9/9/9/9/4N4/4K4 w");
		assertTrue(b.isPseudoLegal(mv("e1d3")));
		assertFalse(b.makeMove(mv("e1d3"))); // the kings would face each other
		assertEquals("4k4/9/9/9/9/9/9/9/4N4/4K4 w - - 0 1", b.toFen());
	}

	@Test
	public void mateAndStalemateEndTheGame() {
		Board b = board("4k4/9/9/9/3r5/P8/9/9/9/3K5 w");
		assertTrue(b.isCheck() && b.isGameOver());
		b = board("4k4/9/9/9/9/9/9/9/r8/3K5 w"); // not in check, no move
		assertTrue(!b.isCheck() && b.isGameOver());
		assertFalse(board(Board.startFens[0]).isGameOver());
	}

	@Test
	public void repetitionAndPerpetualCheck() {
		Board b = board("3k5/R8/9/9/9/9/9/9/9/5K3 w");
		String[] cycle = { "a8a9", "d9d8", "a9a8", "d8d9" };
		for (int i = 0; i < 9; i++) {
			assertTrue(b.makeMove(mv(cycle[i % 4])));
			if (i == 3) // red to move again, red checked each time
				assertTrue(b.checkRepetition(2) == 3 && b.checkRepetition(3) == 0);
		}
		assertEquals(5, b.checkRepetition(3)); // black to move, the other side checked each time
		b.undoMove();
		assertEquals(3, b.checkRepetition(3));
		assertTrue(b.scoreRepetition(3) < -9800);
		assertTrue(b.scoreRepetition(5) > 9800);
		assertEquals(8, b.noProgressCount);
		b.removeCapturedPiece();
		assertEquals(0, b.checkRepetition(2));
		assertEquals(0, b.noProgressCount);
		b = board("3k4r/9/9/9/9/9/9/9/9/R4K3 w");
		cycle = new String[] { "a0a1", "i9i8", "a1a0", "i8i9" };
		for (int i = 0; i < 8; i++)
			assertTrue(b.makeMove(mv(cycle[i % 4])));
		assertEquals(1, b.checkRepetition(3));
		assertTrue(Math.abs(b.scoreRepetition(1)) < 9800);
		assertTrue(b.makeMove(mv("a0a9")) && b.isCheck() && !b.isCapture());
		assertTrue(b.makeMove(mv("d9d8")) && b.makeMove(mv("a9i9")) && b.isCapture());
	}

	@Test
	public void fenRoundTrip() {
		String[] fens = { Board.startFens[0], Board.startFens[1], "2bk4P/9/9/8p/2p3P2/6B2/P8/9/2CN5/2B1KA2R b - - 57 1" };
		for (String fen : fens)
			assertEquals(fen, board(fen).toFen());
		assertEquals(57, board(fens[2]).noProgressCount);
		Board b = board(Board.startFens[0]);
		assertEquals(8 + 4, b.squares[sq("a0")]); // red chariot
		assertEquals(16 + 0, b.squares[sq("e9")]); // black king
		assertEquals(0, b.squares[Board.squareAt(2, 12)]);
		assertFalse(Board.isValidSquare(Board.squareAt(2, 12)) || Board.isValidSquare(Board.squareAt(3, 13)));
	}

	@Test
	public void theBookAnswersBothStartPositions() {
		Board b = new Board(RuntimeEnvironment.getApplication());
		for (String fen : Board.startFens) {
			b.loadPosition(fen);
			int mv = b.bookMove();
			assertTrue(fen, b.isPseudoLegal(mv) && b.makeMove(mv));
			assertTrue(b.bookMove() != 0); // and the answer to it
		}
		b.loadPosition("4k4/9/9/9/3r5/P8/9/9/9/3K4R w");
		assertEquals(0, b.bookMove());
	}

	/** The caller's root loop in short: the best move at the depth. */
	static int best(String fen, int depth) {
		Board b = board(fen);
		Search s = new Search(b, 12);
		int best = 0, vlBest = -Board.MATE;
		int[] mvs = new int[128];
		for (int i = 0, n = b.generateMoves(mvs); i < n; i++)
			if (b.makeMove(mvs[i])) {
				int vl = -s.search(-Board.MATE, Board.MATE, depth - 1);
				b.undoMove();
				if (vl > vlBest) {
					vlBest = vl;
					best = mvs[i];
				}
			}
		return vlBest > Board.WIN ? -best : best;
	}

	@Test
	public void searchFindsAMateInTwo() {
		assertTrue(best("4k4/9/R8/8R/9/9/9/9/9/3K5 w", 3) < 0); // mate in two
	}
}

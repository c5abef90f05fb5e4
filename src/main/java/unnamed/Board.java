/*
 * Holds a xiangqi position and everything the search needs to walk through it. makeMove and
 * undoMove change the squares, while addPiece and delPiece keep the Zobrist key, both sides'
 * material-plus-position sums, the king squares and the counts of horses, chariots and cannons up
 * to date. Each played move pushes an entry onto a history stack; undoMove pops it, and isCheck,
 * isCapture and checkRepetition read it. The constructor fills the opening book by replaying each
 * book line on this same board, keyed by position, and only then loads the start position, since
 * readBook leaves the board wherever its last line ended.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Random;

/**
 * A xiangqi position on a 16x16 mailbox: files 3..11 (low nibble), ranks 3..12 (high nibble),
 * rank 3 at the top (black's back rank). Pieces are 8 + type for red and 16 + type for black,
 * type 0 king, 1 advisor, 2 elephant, 3 horse, 4 chariot, 5 cannon, 6 pawn.
 * A move is src + (dst << 8).
 */
public class Board {
	/**
	 * Score scale: being mated at distance d scores d - MATE, so a score beyond plus or minus WIN
	 * means mate. Plus or minus BAN, which lies inside that range, is the score of a won or lost
	 * repetition. With distance at most 63 in the search, a mate score is at least MATE - 63 =
	 * 9937 in size, above BAN.
	 */
	public static final int MATE = 10000, BAN = 9900, WIN = 9800;
	public static Random random = new Random();
	public static final String[] startFens = {
			"rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w - - 0 1",
			"rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR b - - 0 1" };

	static final int KING = 0, ADVISOR = 1, ELEPHANT = 2, HORSE = 3, CHARIOT = 4, CANNON = 5, PAWN = 6;
	private static final String FEN_PIECES = "KABNRCP";
	/**
	 * Deltas on the 16-wide grid: plus or minus 1 is a file step and plus or minus 16 a rank step.
	 * An advisor's diagonal is therefore plus or minus 15 or 17, and an elephant's double diagonal
	 * plus or minus 30 or 34.
	 */
	private static final int[] KING_DELTA = { -16, -1, 1, 16 };
	private static final int[] ADVISOR_DELTA = { -17, -15, 15, 17 };
	private static final int[] ELEPHANT_DELTA = { -34, -30, 30, 34 };
	private static final int[] HORSE_DELTA = { -33, -31, -18, -14, 14, 18, 31, 33 };
	/**
	 * HORSE_LEG[i] is the square, relative to the horse, that must be empty for the jump
	 * HORSE_DELTA[i]. For example, the jump -33 (two ranks up, one file left) is blocked by a
	 * piece at -16.
	 */
	private static final int[] HORSE_LEG = { -16, -16, -1, 1, -1, 1, 16, 16 };
	/** Rough piece values by type, for ordering captures. */
	static final int[] PIECE_VALUE = { 1000, 20, 20, 45, 95, 45, 15 };

	/**
	 * Filled by the static block: IN_BOARD marks the 90 playable squares, IN_PALACE the two 3x3
	 * palaces, and SQUARES lists the playable squares with the top rank first, in the order
	 * genMoves visits them.
	 */
	private static final boolean[] IN_BOARD = new boolean[256];
	private static final boolean[] IN_PALACE = new boolean[256];
	private static final int[] SQUARES = new int[90];
	/** Material plus position by type and square, from red's side of the board. */
	private static final int[][] PST = new int[7][256];
	/**
	 * One key per piece code and square; codes reach 16 + 6 = 22, hence 23 rows. addPiece and
	 * delPiece XOR these keys in and out.
	 */
	private static final long[][] ZOBRIST = new long[23][256];
	private static final long ZOBRIST_SIDE;

	static {
		int n = 0;
		for (int y = 3; y <= 12; y++) {
			for (int x = 3; x <= 11; x++) {
				int sq = squareAt(x, y);
				IN_BOARD[sq] = true;
				IN_PALACE[sq] = x >= 6 && x <= 8 && (y <= 5 || y >= 10);
				SQUARES[n++] = sq;
				// f is the file 0..8 from the left, r the rank 0..9 from red's back rank, and
				// center runs from 0 on the edge files to 4 on the middle one. For example, a red
				// horse at f 2, r 5 gets 40 + 2 + 8 = 50.
				int f = x - 3, r = 12 - y, center = 4 - Math.abs(f - 4);
				PST[KING][sq] = -2 * r;
				PST[ADVISOR][sq] = 20 + (f == 4 ? 2 : 0);
				PST[ELEPHANT][sq] = 20 + (f == 4 ? 3 : 0);
				PST[HORSE][sq] = 40 + center + new int[] { -2, 0, 2, 4, 6, 8, 10, 10, 8, 2 }[r];
				PST[CHARIOT][sq] = 95 + center / 2 + new int[] { 0, 2, 2, 2, 3, 4, 5, 6, 6, 4 }[r];
				PST[CANNON][sq] = 45 + (f == 4 ? 3 : 0) + new int[] { 1, 1, 2, 0, 0, 0, 0, 0, 1, 2 }[r];
				// Pawns gain value only after crossing the river (r 5 and up). A pawn on the
				// middle file at r 5 scores 20 + 8 + 0 = 28, against 12 before crossing.
				PST[PAWN][sq] = r <= 4 ? 10 + (f == 4 ? 2 : 0)
						: 20 + 2 * center + new int[] { 0, 2, 4, 4, -6 }[r - 5];
			}
		}
		// A fixed seed gives the same keys on every run.
		Random rd = new Random(20140601L);
		for (int i = 0; i < 23; i++)
			for (int j = 0; j < 256; j++)
				ZOBRIST[i][j] = rd.nextLong();
		ZOBRIST_SIDE = rd.nextLong();
	}

	/**
	 * Piece code per mailbox square, 0 when empty. Off-board squares stay 0 as long as moves come
	 * from genMoves or pass isPseudoLegal, so unchecked lookups such as a horse leg read them as
	 * empty.
	 */
	public byte[] squares = new byte[256];
	/** 0 red, 1 black. */
	public int sideToMove;
	/** Moves since the last capture. */
	public int noProgressCount;
	/** Distance from the search root; makeMove adds one, undoMove takes it off. */
	public int distance;

	/**
	 * XOR of the piece keys, plus ZOBRIST_SIDE while black is to move. Search picks its table slot
	 * with the low bits and checks the high 32 bits.
	 */
	long zobrist;
	/**
	 * Each side's PST sum; black's is looked up on the flipped square, so both sides read the
	 * table from their own end.
	 */
	private int vlRed, vlBlack;
	/**
	 * kingSquare is set whenever a king is added. majors counts horses, chariots and cannons per
	 * side and is read by nullOkay.
	 */
	private final int[] kingSquare = new int[2];
	private final int[] majors = new int[2];

	// Moves since the history was last started: the move, the piece it took, whether it gave
	// check and the key of the position before it. Entry 0 is where the history starts.
	private static final int MAX_HISTORY = 1024;
	private final int[] mvList = new int[MAX_HISTORY];
	private final int[] capList = new int[MAX_HISTORY];
	private final boolean[] chkList = new boolean[MAX_HISTORY];
	private final long[] keyList = new long[MAX_HISTORY];
	/**
	 * One past the last entry; loadPosition leaves it at 1.
	 */
	private int historyCount;

	/**
	 * Maps a position key to the distinct book moves seen from that position; filled by readBook.
	 */
	private final HashMap<Long, int[]> book = new HashMap<Long, int[]>();

	/**
	 * A null context leaves the book empty, so bookMove then always returns 0.
	 */
	public Board(Context context) {
		if (context != null) {
			loadBook(context);
		}
		loadPosition(startFens[0]);
	}

	public static int squareAt(int x, int y) {
		return x + (y << 4);
	}

	public static boolean isValidSquare(int sq) {
		return sq >= 0 && sq < 256 && IN_BOARD[sq];
	}

	public static int sideMask(int sd) {
		return 8 << sd;
	}

	public static int moveOf(int src, int dst) {
		return src + (dst << 8);
	}

	public static int fromCoords(int mv) {
		return mv & 255;
	}

	public static int toCoords(int mv) {
		return (mv >> 8) & 255;
	}

	/**
	 * Mirrors the rank (y becomes 15 - y) and keeps the file, so black's rank 3 lands on red's
	 * rank 12; this lets black read PST from its own side.
	 */
	private static int flip(int sq) {
		return (sq & 15) | ((15 - (sq >> 4)) << 4);
	}

	/**
	 * Does not check that sq is empty; callers remove any occupant first, as makeMove does with a
	 * captured piece.
	 */
	private void addPiece(int sq, int pc) {
		squares[sq] = (byte) pc;
		zobrist ^= ZOBRIST[pc][sq];
		int t = pc & 7, sd = pc < 16 ? 0 : 1;
		if (sd == 0) {
			vlRed += PST[t][sq];
		} else {
			vlBlack += PST[t][flip(sq)];
		}
		if (t == KING) {
			kingSquare[sd] = sq;
		} else if (t >= HORSE && t <= CANNON) {
			majors[sd]++;
		}
	}

	/**
	 * Leaves kingSquare unchanged; when a king moves, the addPiece that follows sets it.
	 */
	private void delPiece(int sq, int pc) {
		squares[sq] = 0;
		zobrist ^= ZOBRIST[pc][sq];
		int t = pc & 7, sd = pc < 16 ? 0 : 1;
		if (sd == 0) {
			vlRed -= PST[t][sq];
		} else {
			vlBlack -= PST[t][flip(sq)];
		}
		if (t >= HORSE && t <= CANNON) {
			majors[sd]--;
		}
	}

	/**
	 * Toggling the key with the side makes the same squares with a different side to move hash
	 * differently.
	 */
	private void changeSide() {
		sideToMove ^= 1;
		zobrist ^= ZOBRIST_SIDE;
	}

	/**
	 * Example: with 1024 entries, the latest 512 move to slots 0..511 and the new entry goes into
	 * slot 512.
	 */
	private void pushHistory(int mv, int cap, boolean check, long key) {
		if (historyCount == MAX_HISTORY) {
			// keep the newer half; only repetition checks look this far back
			int half = MAX_HISTORY / 2;
			System.arraycopy(mvList, half, mvList, 0, half);
			System.arraycopy(capList, half, capList, 0, half);
			System.arraycopy(chkList, half, chkList, 0, half);
			System.arraycopy(keyList, half, keyList, 0, half);
			historyCount = half;
		}
		mvList[historyCount] = mv;
		capList[historyCount] = cap;
		chkList[historyCount] = check;
		keyList[historyCount] = key;
		historyCount++;
	}

	public void loadPosition(String fen) {
		for (int i = 0; i < 256; i++) {
			squares[i] = 0;
		}
		// Every running total is reset before pieces are added, so the key and the sums equal a
		// fresh count of the FEN.
		zobrist = 0;
		vlRed = vlBlack = 0;
		kingSquare[0] = kingSquare[1] = 0;
		majors[0] = majors[1] = 0;
		sideToMove = 0;
		noProgressCount = 0;
		// Fields: placement, side, two ignored fields, then the no-progress count; only the
		// placement is required.
		String[] parts = fen.trim().split("\\s+");
		int x = 3, y = 3;
		for (char c : parts[0].toCharArray()) {
			if (c == '/') {
				x = 3;
				y++;
			} else if (c >= '1' && c <= '9') {
				x += c - '0';
			} else {
				// Accepts e/E and h/H for elephant and horse alongside B and N; any other unknown
				// letter still advances x but places nothing.
				int t = FEN_PIECES.indexOf(Character.toUpperCase(c == 'e' || c == 'E' ? 'B'
						: (c == 'h' || c == 'H' ? 'N' : c)));
				// Pieces past the ninth file or the tenth rank are dropped rather than written off
				// the board.
				if (t >= 0 && x <= 11 && y <= 12) {
					addPiece(squareAt(x, y), sideMask(Character.isUpperCase(c) ? 0 : 1) + t);
				}
				x++;
			}
		}
		if (parts.length > 1 && parts[1].equals("b")) {
			changeSide();
		}
		if (parts.length > 4) {
			try {
				noProgressCount = Integer.parseInt(parts[4]);
			} catch (NumberFormatException e) {
				noProgressCount = 0;
			}
		}
		// History restarts with an entry for the loaded position, with move 0; isCheck reads its
		// check flag until the first move is made.
		historyCount = 0;
		pushHistory(0, 0, isAttacked(kingSquare[sideToMove], sideToMove), zobrist);
		distance = 0;
	}

	/**
	 * Writes elephants and horses as B and N, always ends with move number 1, and leaves the two
	 * middle fields as dashes; loadPosition reads such a string back to the same position and
	 * counter.
	 */
	public String toFen() {
		StringBuilder sb = new StringBuilder();
		for (int y = 3; y <= 12; y++) {
			int empty = 0;
			for (int x = 3; x <= 11; x++) {
				int pc = squares[squareAt(x, y)];
				if (pc == 0) {
					empty++;
					continue;
				}
				if (empty > 0) {
					sb.append(empty);
					empty = 0;
				}
				char c = FEN_PIECES.charAt(pc & 7);
				sb.append(pc < 16 ? c : Character.toLowerCase(c));
			}
			if (empty > 0) {
				sb.append(empty);
			}
			if (y < 12) {
				sb.append('/');
			}
		}
		sb.append(sideToMove == 0 ? " w" : " b").append(" - - ").append(noProgressCount).append(" 1");
		return sb.toString();
	}

	/** Whether the piece of side sd on sq is attacked (facing kings count as an attack). */
	boolean isAttacked(int sq, int sd) {
		if (!IN_BOARD[sq]) {
			return false;
		}
		int opp = sideMask(1 - sd);
		// Looks outward from sq for each kind of attacker instead of generating the enemy's moves.
		// A horse at h reaches sq through the leg next to h, so the leg square is h +
		// HORSE_LEG[i].
		for (int i = 0; i < 8; i++) {
			int h = sq - HORSE_DELTA[i];
			if (squares[h] == opp + HORSE && squares[h + HORSE_LEG[i]] == 0) {
				return true;
			}
		}
		int pawn = opp + PAWN, forward = sd == 0 ? 16 : -16; // the enemy pawn's forward step
		if (squares[sq - forward] == pawn) {
			return true;
		}
		// A pawn beside sq attacks sideways only once it has crossed into sq's side's half. For a
		// red target, that means a black pawn on ranks 8..12, where bit 0x80 is set.
		for (int d = -1; d <= 1; d += 2) {
			int p = sq + d;
			if (squares[p] == pawn && ((p & 0x80) != 0) == (sd == 0)) {
				return true;
			}
		}
		// Along each line, the first piece met is a chariot threat, or an enemy king on the same
		// file for facing kings; the next piece beyond it is a cannon threat.
		for (int i = 0; i < 4; i++) {
			int d = KING_DELTA[i];
			int p = sq + d;
			while (IN_BOARD[p] && squares[p] == 0) {
				p += d;
			}
			if (!IN_BOARD[p]) {
				continue;
			}
			int pc = squares[p];
			if (pc == opp + CHARIOT || ((d == 16 || d == -16) && pc == opp + KING)) {
				return true;
			}
			p += d;
			while (IN_BOARD[p] && squares[p] == 0) {
				p += d;
			}
			if (IN_BOARD[p] && squares[p] == opp + CANNON) {
				return true;
			}
		}
		return false;
	}

	/** Pseudo-legal moves by each piece's rules; captures only when caps is set. */
	int genMoves(int[] mvs, boolean caps) {
		int n = 0;
		int self = sideMask(sideToMove), opp = sideMask(1 - sideToMove);
		for (int s = 0; s < 90; s++) {
			int sq = SQUARES[s];
			int pc = squares[sq];
			if ((pc & self) == 0) {
				continue;
			}
			switch (pc & 7) {
			case KING:
			case ADVISOR:
				// Both pieces step one square and must stay inside a palace; IN_PALACE covers both
				// palaces, but a single step cannot reach the far one.
				int[] deltas = (pc & 7) == KING ? KING_DELTA : ADVISOR_DELTA;
				for (int i = 0; i < 4; i++) {
					int dst = sq + deltas[i];
					int t = squares[dst];
					if (IN_PALACE[dst] && (t & self) == 0 && (!caps || t != 0)) {
						mvs[n++] = sq + (dst << 8);
					}
				}
				break;
			case ELEPHANT:
				for (int i = 0; i < 4; i++) {
					int dst = sq + ELEPHANT_DELTA[i];
					int t = squares[dst];
					// The same-half test on bit 0x80 keeps elephants from crossing the river. The
					// square halfway along (the delta halved, for example 34 / 2 = 17) is the eye,
					// which must be empty.
					if (IN_BOARD[dst] && ((sq ^ dst) & 0x80) == 0 && squares[sq + ELEPHANT_DELTA[i] / 2] == 0
							&& (t & self) == 0 && (!caps || t != 0)) {
						mvs[n++] = sq + (dst << 8);
					}
				}
				break;
			case HORSE:
				for (int i = 0; i < 8; i++) {
					int dst = sq + HORSE_DELTA[i];
					int t = squares[dst];
					if (IN_BOARD[dst] && squares[sq + HORSE_LEG[i]] == 0 && (t & self) == 0
							&& (!caps || t != 0)) {
						mvs[n++] = sq + (dst << 8);
					}
				}
				break;
			case CHARIOT:
			case CANNON:
				boolean cannon = (pc & 7) == CANNON;
				for (int i = 0; i < 4; i++) {
					int d = KING_DELTA[i];
					int dst = sq + d;
					// Empty squares are quiet moves, added only when caps is false; the loop stops
					// at the first piece or at the edge.
					while (IN_BOARD[dst] && squares[dst] == 0) {
						if (!caps) {
							mvs[n++] = sq + (dst << 8);
						}
						dst += d;
					}
					// A cannon jumps over that first piece, its screen, and may capture only the
					// next piece beyond it.
					if (cannon && IN_BOARD[dst]) {
						dst += d;
						while (IN_BOARD[dst] && squares[dst] == 0) {
							dst += d;
						}
					}
					// This is the first piece met for a chariot, or the piece past the screen for
					// a cannon; only an enemy piece makes a capture.
					if (IN_BOARD[dst] && (squares[dst] & opp) != 0) {
						mvs[n++] = sq + (dst << 8);
					}
				}
				break;
			default: // PAWN
				// Red pawns move up the board (-16) and black pawns down (+16).
				int dst = sq + (sideToMove == 0 ? -16 : 16);
				int t = squares[dst];
				if (IN_BOARD[dst] && (t & self) == 0 && (!caps || t != 0)) {
					mvs[n++] = sq + (dst << 8);
				}
				if (((sq & 0x80) != 0) == (sideToMove == 1)) { // crossed the river
					for (int d = -1; d <= 1; d += 2) {
						dst = sq + d;
						t = squares[dst];
						if (IN_BOARD[dst] && (t & self) == 0 && (!caps || t != 0)) {
							mvs[n++] = sq + (dst << 8);
						}
					}
				}
				break;
			}
		}
		return n;
	}

	public int generateMoves(int[] mvs) {
		return genMoves(mvs, false);
	}

	public boolean isPseudoLegal(int mv) {
		// Checks a single move by the same rules as genMoves without building a list, which is how
		// hash moves, killers and book moves are vetted. Move 0 fails because square 0 is off the
		// board.
		int src = fromCoords(mv), dst = toCoords(mv);
		if (!IN_BOARD[src] || !IN_BOARD[dst]) {
			return false;
		}
		int self = sideMask(sideToMove);
		int pc = squares[src];
		if ((pc & self) == 0 || (squares[dst] & self) != 0) {
			return false;
		}
		int d = dst - src;
		switch (pc & 7) {
		case KING:
			return IN_PALACE[dst] && (d == 1 || d == -1 || d == 16 || d == -16);
		case ADVISOR:
			return IN_PALACE[dst] && (d == 15 || d == -15 || d == 17 || d == -17);
		case ELEPHANT:
			return (d == 30 || d == -30 || d == 34 || d == -34) && ((src ^ dst) & 0x80) == 0
					&& squares[src + d / 2] == 0;
		case HORSE:
			for (int i = 0; i < 8; i++) {
				if (HORSE_DELTA[i] == d) {
					return squares[src + HORSE_LEG[i]] == 0;
				}
			}
			return false;
		case CHARIOT:
		case CANNON:
			int step;
			// The squares share a rank when their high nibbles match and a file when their low
			// nibbles do; any other pair cannot be a chariot or cannon move.
			if (((src ^ dst) & 0xf0) == 0) {
				step = d < 0 ? -1 : 1;
			} else if (((src ^ dst) & 0x0f) == 0) {
				step = d < 0 ? -16 : 16;
			} else {
				return false;
			}
			int between = 0;
			for (int p = src + step; p != dst; p += step) {
				if (squares[p] != 0) {
					between++;
				}
			}
			// A chariot, or a cannon moving to an empty square, needs a clear line; a cannon
			// capture needs exactly one piece in between.
			if ((pc & 7) == CHARIOT || squares[dst] == 0) {
				return between == 0;
			}
			return between == 1;
		default: // PAWN
			if (d == (sideToMove == 0 ? -16 : 16)) {
				return true;
			}
			return (d == 1 || d == -1) && ((src & 0x80) != 0) == (sideToMove == 1);
		}
	}

	/** Plays mv; when it leaves the mover's king attacked, takes it back and returns false. */
	public boolean makeMove(int mv) {
		// History stores the key from before the move, so checkRepetition can compare earlier
		// positions with the current key.
		long key = zobrist;
		int src = fromCoords(mv), dst = toCoords(mv);
		int cap = squares[dst];
		if (cap != 0) {
			delPiece(dst, cap);
		}
		int pc = squares[src];
		delPiece(src, pc);
		addPiece(dst, pc);
		// Legality is tested after moving, which also rejects moves that leave the kings facing
		// each other, because isAttacked counts that as an attack.
		if (isAttacked(kingSquare[sideToMove], sideToMove)) {
			delPiece(dst, pc);
			addPiece(src, pc);
			if (cap != 0) {
				addPiece(dst, cap);
			}
			return false;
		}
		changeSide();
		// The check flag is taken for the side now to move, so it records whether this move gave
		// check.
		pushHistory(mv, cap, isAttacked(kingSquare[sideToMove], sideToMove), key);
		distance++;
		// The counter also goes up on captures; removeCapturedPiece is what sets it back to 0.
		noProgressCount++;
		return true;
	}

	public void undoMove() {
		// Mirrors the last successful makeMove: it pops that entry, finds the moved piece on its
		// destination and puts any captured piece back there.
		historyCount--;
		int mv = mvList[historyCount], cap = capList[historyCount];
		int src = fromCoords(mv), dst = toCoords(mv);
		changeSide();
		int pc = squares[dst];
		delPiece(dst, pc);
		addPiece(src, pc);
		if (cap != 0) {
			addPiece(dst, cap);
		}
		distance--;
		noProgressCount--;
	}

	void makeNullMove() {
		// Passes the turn without touching any square. The entry with move 0 stops
		// checkRepetition's walk there, and its false check flag makes isCheck report no check
		// afterwards.
		long key = zobrist;
		changeSide();
		pushHistory(0, 0, false, key);
		distance++;
	}

	void undoNullMove() {
		historyCount--;
		changeSide();
		distance--;
	}

	/** Whether the side to move has enough pieces (horses, chariots, cannons) for a null move. */
	boolean nullOkay() {
		return majors[sideToMove] >= 2;
	}

	/** Whether the side to move is attacked. */
	public boolean isCheck() {
		return chkList[historyCount - 1];
	}

	/** Whether the last move took a piece. */
	public boolean isCapture() {
		return capList[historyCount - 1] != 0;
	}

	/** After a capture, which cannot be undone over the board: the history starts afresh. */
	public void removeCapturedPiece() {
		// Keeps only the latest entry, moved to slot 0, so isCheck and isCapture still answer for
		// the last move; earlier moves can no longer be undone.
		int last = historyCount - 1;
		mvList[0] = mvList[last];
		capList[0] = capList[last];
		chkList[0] = chkList[last];
		keyList[0] = keyList[last];
		historyCount = 1;
		noProgressCount = 0;
	}

	/** Whether the side to move has no legal move (that loses in xiangqi, mate or stalemate). */
	public boolean isGameOver() {
		// Leaves the board as it found it: the first legal move found is taken back at once.
		int[] mvs = new int[128];
		int n = generateMoves(mvs);
		for (int i = 0; i < n; i++) {
			if (makeMove(mvs[i])) {
				undoMove();
				return false;
			}
		}
		return true;
	}

	/**
	 * 0 unless the position has now occurred n times (counting this one) since the history
	 * started; else 1, plus 2 when the side to move gave check with each of its moves since, plus
	 * 4 when the other side did.
	 */
	public int checkRepetition(int n) {
		// The walk starts at the last move, which the other side played, so entries alternate
		// between the other side and the side to move. keyList[i] holds the position before move
		// i, so on the side-to-move entries it can equal the current key.
		boolean self = false, selfCheck = true, oppCheck = true;
		int need = n - 1;
		// Stops at entry 0, at a null move (move 0) or at a capture; positions from before a
		// capture cannot recur.
		for (int i = historyCount - 1; i > 0 && mvList[i] != 0 && capList[i] == 0; i--) {
			if (self) {
				selfCheck &= chkList[i];
				// Example with n = 2: position P, the side to move gives check, the other side
				// replies without check, P again. The second entry back matches, need drops to 0,
				// and the result is 1 + 2 = 3.
				if (keyList[i] == zobrist && --need <= 0) {
					return 1 + (selfCheck ? 2 : 0) + (oppCheck ? 4 : 0);
				}
			} else {
				oppCheck &= chkList[i];
			}
			self = !self;
		}
		return 0;
	}

	/** The value of a repetition for the side to move: perpetual check loses. */
	public int scoreRepetition(int flags) {
		// Example: flags 3 gives -BAN, so the side to move loses for its perpetual check; flags 7
		// (both sides checking) and flags 1 (neither) give 0, a draw.
		return ((flags & 2) != 0 ? -BAN : 0) + ((flags & 4) != 0 ? BAN : 0);
	}

	/** Material and position from the side to move, plus a little for having the move. */
	public int evaluate() {
		return (sideToMove == 0 ? vlRed - vlBlack : vlBlack - vlRed) + 3;
	}

	private void loadBook(Context context) {
		try {
			readBook(new BufferedReader(new InputStreamReader(context.getAssets().open("book.txt"), "UTF-8")));
		} catch (IOException e) {
			// Any read failure empties the book rather than keeping a partial one.
			book.clear();
		}
	}

	/** Lines of moves from a start position: "w" or "b" (startFens[0] or [1]), then the moves. */
	void readBook(BufferedReader reader) throws IOException {
		String line;
		while ((line = reader.readLine()) != null) {
			String[] tokens = line.trim().split("\\s+");
			// Lines with fewer than two tokens, or starting with #, are skipped.
			if (tokens.length < 2 || tokens[0].startsWith("#")) {
				continue;
			}
			loadPosition(startFens[tokens[0].equals("b") ? 1 : 0]);
			for (int i = 1; i < tokens.length; i++) {
				int mv = parseMove(tokens[i]);
				// A move that fails to parse (0) or breaks the rules ends that line; moves already
				// recorded from it stay in the book.
				if (!isPseudoLegal(mv)) {
					break;
				}
				// Appends mv to the moves stored under the current key unless it is already there,
				// so lines sharing a prefix add each shared move only once.
				int[] old = book.get(zobrist);
				boolean known = false;
				for (int j = 0; old != null && j < old.length; j++) {
					known |= old[j] == mv;
				}
				if (!known) {
					int[] mvs = new int[old == null ? 1 : old.length + 1];
					if (old != null) {
						System.arraycopy(old, 0, mvs, 0, old.length);
					}
					mvs[mvs.length - 1] = mv;
					book.put(zobrist, mvs);
				}
				// A move that leaves its own king attacked also ends the line.
				if (!makeMove(mv)) {
					break;
				}
			}
		}
		reader.close();
	}

	/** A move in file-letter rank-digit form, "h2e2": files a..i from the left, ranks 0..9 from red's side. */
	private static int parseMove(String s) {
		// Example: h2e2 gives src x 10, y 10 (square 170) and dst x 7, y 10 (square 167), so the
		// move is 170 + (167 << 8) = 42922. Any length other than four gives 0.
		if (s.length() != 4) {
			return 0;
		}
		return moveOf(squareAt(s.charAt(0) - 'a' + 3, 12 - (s.charAt(1) - '0')),
				squareAt(s.charAt(2) - 'a' + 3, 12 - (s.charAt(3) - '0')));
	}

	/** A move from the opening book for this position, 0 when there is none. */
	public int bookMove() {
		int[] mvs = book.get(zobrist);
		if (mvs == null) {
			return 0;
		}
		// Picks one stored move at random and returns 0 if it is not legal here, without trying
		// the other stored moves.
		int mv = mvs[random.nextInt(mvs.length)];
		if (isPseudoLegal(mv) && makeMove(mv)) {
			undoMove();
			return mv;
		}
		return 0;
	}
}

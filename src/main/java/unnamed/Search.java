/*
 * Search holds the state the recursion shares: the board it moves on, a transposition table
 * indexed by the low bits of the key, two killers per distance and a history table by piece and
 * destination. searchNode probes the table, tries a null move, walks MoveIterator's moves with a
 * principal-variation scheme, then stores the result and rewards the best move. Below depth 0 it
 * hands over to quiesce. Every makeMove is paired with an undoMove before returning, so the board
 * ends where it started.
 */
package unnamed;

/**
 * Alpha-beta search over a Board with a transposition table, killer moves, a history table,
 * null-move pruning, check extension and a capture search at the leaves. The root loop is the
 * caller's: it plays each root move, calls search or searchFast from the other side, and keeps
 * its choice in chosenMove.
 */
public class Search {
	/**
	 * FLAG_ALPHA marks a score that is an upper bound, FLAG_BETA a lower bound from a cutoff, and
	 * FLAG_EXACT an exact score; flag 0 marks an empty entry.
	 */
	static final int FLAG_ALPHA = 1, FLAG_BETA = 2, FLAG_EXACT = 3;
	/**
	 * At this distance a node returns the static evaluation; killers has one row for each distance
	 * up to it.
	 */
	static final int LIMIT_DEPTH = 63;

	public Board board;
	/** The caller keeps the root's chosen move here. */
	public int chosenMove;
	/** Table size - 1. */
	public int hashMask;
	/** Nodes searched; the caller zeroes it. */
	public int nodes;
	public TranspositionEntry[] table;
	public int[][] killers = new int[64][2];
	public int[] history = new int[4096];
	/** The caller keeps the elapsed milliseconds here. */
	public int elapsedMillis;

	public Search(Board board, int hashLevel) {
		this.board = board;
		// Example: hashLevel 16 gives 65536 entries and a mask of 65535.
		hashMask = (1 << hashLevel) - 1;
		table = new TranspositionEntry[hashMask + 1];
		for (int i = 0; i <= hashMask; i++) {
			table[i] = new TranspositionEntry();
		}
	}

	/** Full-window search of the side to move, depth plies and the capture search below. */
	public int search(int alpha, int beta, int depth) {
		return searchNode(alpha, beta, depth, true, false);
	}

	/** Null-window search (beta = alpha + 1): only tells whether the value is above alpha. */
	public int searchFast(int alpha, int beta, int depth) {
		return searchNode(alpha, beta, depth, false, false);
	}

	/** By the moving piece (0..13) and the destination; the board holds the position before mv. */
	private int historyIndex(int mv) {
		int pc = board.squares[Board.fromCoords(mv)];
		// Red types map to 0..6 and black types to 7..13, so the largest index is (13 << 8) + 255
		// = 3583, inside the 4096 slots.
		return (((pc & 7) + ((pc & 16) != 0 ? 7 : 0)) << 8) + Board.toCoords(mv);
	}

	public void recordHistory(int mv, int depth) {
		// Deeper cutoffs weigh more: depth 4 adds 16, depth 1 adds 1.
		history[historyIndex(mv)] += depth * depth;
	}

	/** Captures first by victim then attacker, the quiet moves by history, best first. */
	void sortMoves(int[] mvs, int n) {
		int[] vals = new int[n];
		for (int i = 0; i < n; i++) {
			int mv = mvs[i];
			int victim = board.squares[Board.toCoords(mv)];
			// The 1 << 28 base puts every capture ahead of every quiet move. A pawn taking a
			// chariot scores 95 * 64 - 15 = 6065 above that base, a chariot taking a pawn 15 * 64
			// - 95 = 865.
			int vl = victim != 0 ? (1 << 28) + (Board.PIECE_VALUE[victim & 7] << 6)
					- Board.PIECE_VALUE[board.squares[Board.fromCoords(mv)] & 7] : history[historyIndex(mv)];
			int j = i;
			// Insertion sort in descending order; equal values keep their generated order.
			for (; j > 0 && vals[j - 1] < vl; j--) {
				vals[j] = vals[j - 1];
				mvs[j] = mvs[j - 1];
			}
			vals[j] = vl;
			mvs[j] = mv;
		}
	}

	private int searchNode(int alpha, int beta, int depth, boolean pv, boolean noNull) {
		if (depth <= 0) {
			return quiesce(alpha, beta);
		}
		nodes++;
		Board b = board;
		// The worst possible score here is being mated now; if even that reaches beta, the node
		// fails high at once.
		int vl = b.distance - Board.MATE;
		if (vl >= beta) {
			return vl;
		}
		// Inside the search, a single earlier occurrence is enough.
		int rep = b.checkRepetition(2);
		if (rep > 0) {
			return b.scoreRepetition(rep);
		}
		if (b.distance >= LIMIT_DEPTH) {
			return b.evaluate();
		}
		TranspositionEntry hash = table[(int) b.zobrist & hashMask];
		int hashMove = 0;
		// The high 32 bits act as a lock against other positions sharing the slot. The stored move
		// is tried first even when the stored depth is too shallow to trust the score.
		if (hash.zobristLock == (int) (b.zobrist >>> 32) && hash.flag != 0) {
			hashMove = hash.bestMove;
			if (hash.depth >= depth) {
				vl = hash.score;
				// Mate scores are stored relative to the node, so the current distance is put
				// back: a stored MATE - 4 read at distance 7 becomes MATE - 11.
				if (vl > Board.WIN) {
					vl -= b.distance;
				} else if (vl < -Board.WIN) {
					vl += b.distance;
				}
				if (hash.flag == FLAG_EXACT || (hash.flag == FLAG_BETA && vl >= beta)
						|| (hash.flag == FLAG_ALPHA && vl <= alpha)) {
					return vl;
				}
			}
		}
		boolean inCheck = b.isCheck();
		// Null move: skip a turn and search 3 plies shallower with a null window; if passing still
		// holds beta, the node is cut. This is skipped on PV nodes, right after another null move,
		// in check, near mate bounds, or with fewer than two major pieces.
		if (!pv && !noNull && !inCheck && depth >= 2 && beta < Board.WIN && b.nullOkay()) {
			b.makeNullMove();
			vl = -searchNode(-beta, 1 - beta, depth - 3, false, true);
			b.undoNullMove();
			if (vl >= beta) {
				// A mate found after passing is not trusted as a score, so beta is returned
				// instead.
				return vl > Board.WIN ? beta : vl;
			}
		}
		int best = -Board.MATE, bestMove = 0, flag = FLAG_ALPHA, mv;
		MoveIterator it = new MoveIterator(this, hashMove);
		while ((mv = it.next()) != 0) {
			if (!b.makeMove(mv)) {
				continue;
			}
			// Check extension: a move that gives check keeps the full depth.
			int newDepth = b.isCheck() ? depth : depth - 1;
			// The first legal move gets the full window. Later moves get a null window and, on PV
			// nodes, are searched again only if they land strictly between alpha and beta.
			if (best == -Board.MATE) {
				vl = -searchNode(-beta, -alpha, newDepth, pv, false);
			} else {
				vl = -searchNode(-alpha - 1, -alpha, newDepth, false, false);
				if (pv && vl > alpha && vl < beta) {
					vl = -searchNode(-beta, -alpha, newDepth, true, false);
				}
			}
			b.undoMove();
			if (vl > best) {
				best = vl;
				if (vl >= beta) {
					flag = FLAG_BETA;
					bestMove = mv;
					break;
				}
				if (vl > alpha) {
					alpha = vl;
					flag = FLAG_EXACT;
					bestMove = mv;
				}
			}
		}
		// No legal move was found: the side to move loses at this distance.
		if (best == -Board.MATE) {
			return b.distance - Board.MATE;
		}
		store(depth, flag, best, bestMove);
		if (bestMove != 0) {
			recordHistory(bestMove, depth);
			// After undoMove the board is back at this node, so an empty destination means a quiet
			// move. Only quiet cutoffs become killers, and the old first killer moves to second
			// place.
			if (flag == FLAG_BETA && b.squares[Board.toCoords(bestMove)] == 0) {
				int[] k = killers[b.distance];
				if (k[0] != bestMove) {
					k[1] = k[0];
					k[0] = bestMove;
				}
			}
		}
		return best;
	}

	private void store(int depth, int flag, int vl, int mv) {
		Board b = board;
		TranspositionEntry hash = table[(int) b.zobrist & hashMask];
		int key = (int) (b.zobrist >>> 32);
		// An entry for the same position from a deeper search is kept; anything else is
		// overwritten.
		if (hash.zobristLock == key && hash.depth > depth) {
			return;
		}
		// Mate scores are made relative to this node by adding the distance, the reverse of the
		// probe; for example, MATE - 9 at distance 5 is stored as MATE - 4.
		if (vl > Board.WIN) {
			if (vl <= Board.BAN) {
				return; // a repetition value depends on the way here
			}
			vl += b.distance;
		} else if (vl < -Board.WIN) {
			if (vl >= -Board.BAN) {
				return;
			}
			vl -= b.distance;
		}
		hash.zobristLock = key;
		hash.flag = flag;
		hash.depth = depth;
		hash.score = vl;
		hash.bestMove = mv;
	}

	/** Captures only (all moves when in check) until the position is quiet. */
	private int quiesce(int alpha, int beta) {
		nodes++;
		Board b = board;
		int vl = b.distance - Board.MATE;
		if (vl >= beta) {
			return vl;
		}
		int rep = b.checkRepetition(2);
		if (rep > 0) {
			return b.scoreRepetition(rep);
		}
		if (b.distance >= LIMIT_DEPTH) {
			return b.evaluate();
		}
		int best = -Board.MATE, n;
		int[] mvs = new int[128];
		// In check there is no standing pat: every evasion is searched, and if none is legal the
		// result is mate.
		if (b.isCheck()) {
			n = b.generateMoves(mvs);
		} else {
			// Otherwise the static value is a floor the side can stand on, and only captures are
			// tried to beat it.
			vl = b.evaluate();
			if (vl >= beta) {
				return vl;
			}
			best = vl;
			if (vl > alpha) {
				alpha = vl;
			}
			n = b.genMoves(mvs, true);
		}
		sortMoves(mvs, n);
		for (int i = 0; i < n; i++) {
			if (!b.makeMove(mvs[i])) {
				continue;
			}
			vl = -quiesce(-beta, -alpha);
			b.undoMove();
			if (vl > best) {
				if (vl >= beta) {
					return vl;
				}
				best = vl;
				if (vl > alpha) {
					alpha = vl;
				}
			}
		}
		return best == -Board.MATE ? b.distance - Board.MATE : best;
	}
}

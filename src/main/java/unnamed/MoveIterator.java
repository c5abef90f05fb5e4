/*
 * The switch falls through on purpose: a phase with nothing valid to offer drops straight into the
 * next one within the same call. phase records where the next call resumes. The full move list is
 * generated and sorted only after the first three candidates are used up.
 */
package unnamed;

/**
 * Hands out the moves of the search's board one at a time: the hash move, the two killers of
 * this distance from the root, then the rest, captures first (most valuable victim, least
 * valuable attacker) and the quiet moves by history. 0 at the end. The moves are pseudo-legal.
 */
public class MoveIterator {
	private final Search search;
	private final Board board;
	private final int hashMove, killer1, killer2;
	private int phase, index, count;
	private int[] moves;

	public MoveIterator(Search search, int hashMove) {
		this.search = search;
		this.board = search.board;
		this.hashMove = hashMove;
		// Killers come from other positions at the same distance, hence the isPseudoLegal checks
		// in next; the distance is clamped to the last killers row.
		int[] killers = search.killers[Math.min(board.distance, Search.LIMIT_DEPTH)];
		killer1 = killers[0];
		killer2 = killers[1];
	}

	public int next() {
		switch (phase) {
		case 0:
			phase = 1;
			if (hashMove != 0 && board.isPseudoLegal(hashMove)) {
				return hashMove;
			}
		case 1:
			phase = 2;
			if (killer1 != 0 && killer1 != hashMove && board.isPseudoLegal(killer1)) {
				return killer1;
			}
		case 2:
			phase = 3;
			if (killer2 != 0 && killer2 != hashMove && killer2 != killer1 && board.isPseudoLegal(killer2)) {
				return killer2;
			}
		case 3:
			phase = 4;
			moves = new int[128];
			count = board.generateMoves(moves);
			search.sortMoves(moves, count);
		default:
			while (index < count) {
				int mv = moves[index++];
				if (mv != hashMove && mv != killer1 && mv != killer2) {
					return mv;
				}
			}
			return 0;
		}
	}
}

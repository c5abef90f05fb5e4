package unnamed;

/**
 * One slot of the search's transposition table. moveKey holds the upper half of the position
 * key; mate scores are stored as distances from this position.
 */
public class TranspositionEntry {
	public int moveKey, flag, depth, score, bestMove;
}

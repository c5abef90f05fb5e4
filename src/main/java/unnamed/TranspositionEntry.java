/*
 * One table slot of five public ints, read and written directly by the search.
 */
package unnamed;

/**
 * One slot of the search's transposition table. zobristLock holds the upper half of the position
 * key; mate scores are stored as distances from this position.
 */
public class TranspositionEntry {
	public int zobristLock, flag, depth, score, bestMove;
}

/*
 * A plain holder; OpeningBook creates one for each non-note line.
 */
package unnamed;

/**
 * One endgame of the shipped list: fen holds its position as a FEN string.
 */
public class BookEntry {
	public String fen;

	public BookEntry(String fen) {
		this.fen = fen;
	}
}

package unnamed;

/**
 * One endgame of the shipped list: moves holds its position as a FEN string.
 */
public class BookEntry {
	public String moves;

	public BookEntry(String moves) {
		this.moves = moves;
	}
}

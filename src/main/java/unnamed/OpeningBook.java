/*
 * Reads the endgames file line by line at construction into BookEntry objects, skipping blank
 * lines and notes; count is the list size, taken once afterwards.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The endgames shipped in assets/endgames.txt, one FEN a line (lines starting with # are
 * notes).
 */
public class OpeningBook {
	public int count;
	public List<BookEntry> entries = new ArrayList<BookEntry>();

	public OpeningBook(Context context) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("endgames.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0 && !line.startsWith("#")) {
					entries.add(new BookEntry(line));
				}
			}
			reader.close();
		} catch (IOException e) {
			entries.clear();
		}
		count = entries.size();
	}
}

/*
 * Keeps one looping MediaPlayer for music.mp3 in a static field. init prepares it once, play
 * starts it when musicOn allows, and stop pauses it, so a later play resumes where it left off.
 */
package unnamed;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

public class MusicPlayer {
	/** The music setting as saved in the database; SoundManager.musicEnabled is kept equal. */
	public static boolean musicOn = true;
	static MediaPlayer player;

	/** Prepares the looping background music once. */
	public static void init(Activity activity) {
		if (player != null)
			return;
		MediaPlayer mp = new MediaPlayer();
		try {
			AssetFileDescriptor afd = activity.getAssets().openFd("music.mp3");
			try {
				mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} finally {
				afd.close();
			}
			mp.setLooping(true);
			mp.prepare();
			player = mp;
		} catch (Exception e) {
			Log.w("AAA", "no music: " + e);
			mp.release();
		}
	}

	/** Starts the music when the setting is on. */
	public static void play() {
		if (musicOn && player != null && !player.isPlaying()) {
			player.start();
		}
	}

	public static void stop() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}
}

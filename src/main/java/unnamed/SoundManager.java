/*
 * A process-wide singleton that plays short asset sounds through a SoundPool of four streams. play
 * loads a sample on first use. A play call before the load has finished returns 0, so the id is
 * parked in waiting and the load-complete listener plays it. Both paths lock the same instance, so
 * two threads never touch waiting at once.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SoundManager {
	/** The music setting: effects play only while it is on. */
	public static boolean musicEnabled = true;
	private static SoundManager instance;
	private Context context;
	SoundPool pool;
	private HashMap<String, Integer> sounds = new HashMap<String, Integer>();
	/** Samples asked for before they finished loading; they play once loaded. */
	private ArrayList<Integer> waiting = new ArrayList<Integer>();

	public static synchronized SoundManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new SoundManager(ctx);
		}
		return instance;
	}

	private SoundManager(Context ctx) {
		// The application context is kept instead of the caller's, so the singleton does not hold
		// on to an activity.
		context = ctx.getApplicationContext();
		pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				synchronized (SoundManager.this) {
					// Integer.valueOf makes this remove the element rather than the index; a
					// sample loaded with an error status is dropped without playing.
					if (waiting.remove(Integer.valueOf(sampleId)) && status == 0) {
						soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
					}
				}
			}
		});
	}

	/** Plays the effect asset of that name, loading it on first use. */
	public synchronized void play(String name) {
		if (!musicEnabled)
			return;
		Integer id = sounds.get(name);
		if (id == null) {
			try {
				AssetFileDescriptor afd = context.getAssets().openFd(name);
				id = pool.load(afd, 1);
				afd.close();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			sounds.put(name, id);
		}
		if (pool.play(id, 1f, 1f, 1, 0, 1f) == 0) {
			waiting.add(id);
		}
	}
}

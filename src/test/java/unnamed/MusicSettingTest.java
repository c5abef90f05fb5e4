/*
 * Checks move sounds and the music switch through HomeActivity, the game screen's options menu and
 * the statics of SoundManager and MusicPlayer. played reads the shadow SoundPool's played list by
 * reflection. Each test clears that list first, so only the taps that follow count.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.TalteTra.ChineseChess.HomeActivity;
import com.TalteTra.ChineseChess.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MusicSettingTest {

	static void tap(View v, int x, int y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps home row 3 (two players) and returns the game view. */
	static View twoPlayers(HomeActivity activity) {
		tap(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), 240, 518);
		return activity.findViewById(R.id.gv);
	}

	static List<?> played(HomeActivity activity) {
		return ReflectionHelpers.getField(shadowOf(SoundManager.getInstance(activity).pool), "playedSounds");
	}

	@Test
	public void aMovePlaysItsSound() {
		HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
		View game = twoPlayers(activity);
		shadowOf(SoundManager.getInstance(activity).pool).clearPlayed();
		tap(game, 34, 427); // red pawn: select
		tap(game, 34, 376); // one step forward: go
		// Selecting the pawn and moving it each play a sound, two in all.
		assertEquals(2, played(activity).size());
	}

	@Test
	public void musicSwitchIsSavedShownAfterRestartAndFollowedBySound() {
		// Every data source gets a 1000 ms duration and no preparation delay, so the shadow player
		// can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Cleared so that setup makes a new player instead of reusing one from an earlier test.
		MusicPlayer.player = null;
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		assertTrue(MusicPlayer.player.isPlaying());
		View game = twoPlayers(c.get());
		tap(game, 350, 665); // menu button
		tap(game, 200, 243); // music row
		assertFalse(SoundManager.musicEnabled);
		assertFalse(MusicPlayer.player.isPlaying());
		c.pause().stop().destroy();
		// a new process starts with the fields' defaults and no player
		MusicPlayer.player = null;
		SoundManager.musicEnabled = MusicPlayer.musicOn = true;
		c = Robolectric.buildActivity(HomeActivity.class).setup();
		// The switch was saved as off, and the new start restores it over the true defaults set
		// just above.
		assertFalse(SoundManager.musicEnabled);
		assertFalse(MusicPlayer.player.isPlaying());
		game = twoPlayers(c.get());
		shadowOf(SoundManager.getInstance(c.get()).pool).clearPlayed();
		tap(game, 34, 427);
		tap(game, 34, 376);
		// With music off, the same move plays no sound.
		assertEquals(0, played(c.get()).size());
		tap(game, 350, 665);
		// Tapping the music row again turns music back on, and the player resumes.
		tap(game, 200, 243);
		assertTrue(SoundManager.musicEnabled);
		assertTrue(MusicPlayer.player.isPlaying());
	}
}

/*
 * Checks DBHelper against a started HomeActivity. The saved level, endgame number and position
 * must return into Config's static fields when the activity starts again. Wins are counted per
 * level, and no managed cursor may be left behind. With the phone-state permission granted on this
 * tall screen, Config.HideAd() must stay false.
 */
package com.TalteTra.ChineseChess.Helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.TalteTra.ChineseChess.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
public class DBHelperTest {

	@Test
	public void keepsTheConfigAcrossAStartAndTheWinsPerLevel() {
		HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
		DBHelper db = new DBHelper(activity);
		db.setLV(2);
		db.SaveCanJu(6);
		db.saveJM("it's 9/9 w");
		// The statics are cleared so that the assertions below pass only if the second start
		// reloads them from the database.
		Config.Level = Config.CanJu = 0;
		Robolectric.setupActivity(HomeActivity.class);
		assertEquals(2, Config.Level);
		assertEquals(6, Config.CanJu);
		assertEquals("it's 9/9 w", Config.lastJM);

		db.saveWin(1);
		db.saveWin(1);
		assertEquals(2, db.getWin(1));
		assertEquals(0, db.getWin(2));
		// Level 7 has no row yet: saveWin doesn't create one, and getWin reports -1 until
		// createNewLV adds it.
		db.saveWin(7);
		assertEquals(-1, db.getWin(7));
		db.createNewLV(7);
		db.saveWin(7);
		assertEquals(1, db.getWin(7));
	}

	@Test
	public void noClosedCursorIsLeftForTheActivityToRequeryOnRestart() {
		HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
		assertEquals(0, new DBHelper(activity).getWin(1));
		// A cursor managed by the activity would be requeried on restart, so none may remain after
		// getWin.
		assertEquals(0, shadowOf(activity).getManagedCursors().size());
	}

	@Test
	public void aTallScreenWithoutADeviceIdKeepsTheAds() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Config.InitContext(Robolectric.setupActivity(HomeActivity.class));
		assertFalse(Config.HideAd());
	}
}

package com.TalteTra.ChineseChess.Helper;

import static org.junit.Assert.*;

import com.TalteTra.ChineseChess.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
public class DBHelperTest {

	@Test
	public void keepsTheConfigAcrossAStartAndTheWinsPerLevel() {
		HomeActivity a = Robolectric.setupActivity(HomeActivity.class);
		DBHelper db = new DBHelper(a);
		db.setLV(2);
		db.SaveCanJu(6);
		db.saveJM("it's 9/9 w");
		Config.Level = Config.CanJu = 0;
		Robolectric.setupActivity(HomeActivity.class);
		assertEquals(2, Config.Level);
		assertEquals(6, Config.CanJu);
		assertEquals("it's 9/9 w", Config.lastJM);

		db.saveWin(1);
		db.saveWin(1);
		assertEquals(2, db.getWin(1));
		assertEquals(0, db.getWin(2));
		db.saveWin(7);
		assertEquals(-1, db.getWin(7));
		db.createNewLV(7);
		db.saveWin(7);
		assertEquals(1, db.getWin(7));
	}
}

/*
 * Stores settings and per-level win counts in SQLite, in two tables: config, a single row of
 * level, music flag, saved position string and canju, and jifen, one win counter per level.
 * Writers update config without a WHERE clause and rely on that single row. At startup getConfig
 * copies the row into Config and MusicPlayer. ChangeMusic both saves the flag and starts or stops
 * playback.
 */
package com.TalteTra.ChineseChess.Helper;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import unnamed.MusicPlayer;
import unnamed.SoundManager;

public class DBHelper extends SQLiteOpenHelper {
	private Activity activity;
	public DBHelper(Context context) {
		super(context, "deamfacCC.db", null, 1);
		// The context must be an Activity or this cast throws; the activity is needed for cursor
		// management and MusicPlayer.init.
		activity=(Activity)context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql;
		Log.d("AAA","create table start");
		sql = "create table [config] (lv integer,music integer,lstjm [varchar](500),canju integer);";
		db.execSQL(sql);
		sql = "create table [jifen] (level integer,win integer);";
		db.execSQL(sql);
		Log.d("AAA","create table end");
		// Seeds the one config row with level 0, music on, a default position string and canju 4;
		// jifen then gets levels 1 to 3 with zero wins.
		sql = "insert into [config] (lv,music,lstjm,canju) values (0,1,'rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w - - 0 1',4)";
		db.execSQL(sql);
		for (int i = 1; i<4; i++) {
			sql = "insert into [jifen] (level,win) values (" + i + ",0)";
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops all stored data, including an AdConfig table, and rebuilds the
		// defaults.
		db.execSQL("drop table if exists [config]");
		db.execSQL("drop table if exists [jifen]");
		db.execSQL("drop table if exists AdConfig");

		onCreate(db);
	}
	public void setLV(int lv){
		SQLiteDatabase readWriter = this.getWritableDatabase();
		readWriter.execSQL("UPDATE [config] set lv =" + lv);
	}

	public void SaveCanJu(int canju) {
		SQLiteDatabase readWriter = this.getWritableDatabase();
		readWriter.execSQL("UPDATE [config] set canju =" + canju);
	}
	
	public void saveJM(String jm) {
		SQLiteDatabase readWriter = this.getWritableDatabase();
		// The position string goes in as a bound argument, so quotes inside it need no escaping.
		readWriter.execSQL("UPDATE [config] set lstjm = ?", new Object[] { jm });
	}

	public void ChangeMusic(boolean on) {
		SQLiteDatabase readWriter = this.getWritableDatabase();
		readWriter.execSQL("UPDATE [config] set music =" + (on ? "1" : "0"));
		MusicPlayer.musicOn = on;
		if (on) {
			MusicPlayer.init(activity);
			MusicPlayer.play();
		} else MusicPlayer.stop();
	}

	public void saveWin(int lv) {
		SQLiteDatabase readWriter = this.getWritableDatabase();
		// A level with no jifen row matches nothing and nothing changes.
		readWriter.execSQL("UPDATE [jifen] set win = win +1 where level=" + lv);
	}
	
	public int getWin(int lv) {
		// Stays -1 when the level has no row or the query throws, because the catch block swallows
		// the error.
		int result=-1;
		SQLiteDatabase reader = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = reader.query("jifen",
					new String[] { "win" }, "level=?",
					new String[] { "" + lv }, null, null, null, "1");
			activity.startManagingCursor(cursor);
			if (cursor.moveToNext()) {
				result = cursor.getInt(0);
			}
			activity.stopManagingCursor(cursor);
			cursor.close();
		} catch (Throwable t) {

		}
		reader.close();
		return result;

	}

	public void createNewLV(int level) {
		// VALUES fills the columns in table order, level then win.
		String newsql = "INSERT OR REPLACE INTO [jifen] VALUES (" + level
				+ ", 0);";
		SQLiteDatabase readerWriter = this.getWritableDatabase();
		readerWriter.execSQL(newsql);
	}

	/**
	 * Copies the single config row into Config and the music setting (MusicPlayer and
	 * SoundManager), then starts the music when it is on; on an empty table or an error
	 * those fields keep their values.
	 */
	public void getConfig() {
		 SQLiteDatabase reader = getReadableDatabase();
		Cursor cursor=null;
		try {
		    cursor = reader.query("config", new String[] { "lv",
					"music","lstjm","canju"}, null, null, null, null, null, "1");
			activity.startManagingCursor(cursor);
			if(cursor.moveToNext()){
				Config.Level=cursor.getInt(0);
				SoundManager.musicEnabled=MusicPlayer.musicOn=cursor.getInt(1)==1;
				Config.lastJM=cursor.getString(2);
				Config.CanJu=cursor.getInt(3);
				MusicPlayer.init(activity);
				MusicPlayer.play();
			}
			activity.stopManagingCursor(cursor);
			cursor.close();
		} catch (Throwable t) {
			Log.d("AAA","error");
            t.printStackTrace();
		}

		reader.close();

	}

}

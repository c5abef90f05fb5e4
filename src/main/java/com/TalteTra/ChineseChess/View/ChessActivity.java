/*
 * Base activity that switches one window between a HomeView menu and a game layout and records
 * which is showing in inGame. onCreate runs Config.InitContext before it builds DBHelper and
 * HomeView, because HomeView sizes its menu from the zoom at construction. Menu choices come back
 * through HomeHandler and start a game. GameView messages come through GameHandler, which routes
 * navigation and saves settings through the shared dbHelper. Subclasses supply the layout ids,
 * ExitGame and ShowAd.
 */
package com.TalteTra.ChineseChess.View;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.TalteTra.ChineseChess.Helper.Config;
import com.TalteTra.ChineseChess.Helper.DBHelper;
import com.TalteTra.ChineseChess.Helper.IGameHandler;
import com.TalteTra.ChineseChess.Helper.IHomeHandler;

public abstract class ChessActivity extends Activity{
	
	private HomeView homeView=null;
	
	protected int mainViewId;
	protected int GameViewId;
	
	DBHelper dbHelper=null; 
	
	private GameView gameView=null;
	
	private GameHandler gameHandler=null;
	
	private HomeHandler homeHandler = null;
	

	private boolean inGame=false;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.InitContext(this);
        dbHelper=new DBHelper(this);
        dbHelper.getConfig();
        showHomeView();
        
    }
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {   int msg;
        try{
	         if (this.inGame) {
	     		 msg = gameView.myKeyDown(keyCode);
		 	} else {
		 		msg = homeView.myKeyDown(keyCode);
		 	}
        }catch (Exception e) {Log.d("AAA","error"+e.getMessage());
        e.printStackTrace();msg=-1;}
		// Codes from myKeyDown: 1 returns to the menu and 2 exits; -1, set when an exception is
		// caught, consumes the key; any other value gets the default key handling.
		switch(msg){
		case -1:break;
		case 1:
			this.showHomeView();
			break;
		case 2:
			this.ExitGame();
			break;
		default:
		    return super.onKeyDown(keyCode, event);
		}
		return true;
    }
	
    final void  startGame(int msg){
    	// Mode 1 reloads the saved config first, so it starts from the stored values.
    	if(msg==1)dbHelper.getConfig();
		setContentView(mainViewId);
		// The layout mainViewId names must contain a GameView with id GameViewId, or gameView is
		// null here.
		gameView=findViewById(GameViewId);

		if (gameHandler == null) {
			gameHandler = new GameHandler(this);
		}
		gameView.setListener(gameHandler);
		// Detaching the menu handler stops taps on the hidden home view from starting another
		// game.
		homeView.SetHomeHandler(null);
		gameView.setGameModel(msg);
		this.inGame=true;
		ShowAd();
		
	}
    private class GameHandler implements IGameHandler{
    	private ChessActivity activity;
    	GameHandler(ChessActivity activity){
    		this.activity=activity;
    	}
    	
    	public void HanderMsg(int msg) {
    		switch(msg) 
    	 	{
		    	// 5 returns to the menu and 6 exits; other codes are ignored.
		    	case 5:
		    		activity.showHomeView();
		    	    break;
		    	case 6:
		    		activity.ExitGame();
		    	    break;
    		}
		}

		public void SaveLV(int lv) {
			activity.dbHelper.setLV(lv);
		}

		public void SaveJM(String jm) {
			activity.dbHelper.saveJM(jm);
		}

		public void ChangeMusic(boolean on) {
			activity.dbHelper.ChangeMusic(on);
		}

		public void SaveCanJu(int canju) {
			activity.dbHelper.SaveCanJu(canju);
		}
    	
    }
    
    private class HomeHandler implements IHomeHandler {
    	private ChessActivity activity;
    	HomeHandler(ChessActivity activity){
    		this.activity=activity;
    	}
    	public void HandlerMsg(int msg) {
    		switch(msg){
    			// menu entries 1-4 start a game in the chosen mode
    			case 1:
    			case 2:
    			case 3:
    			case 4:
    				this.activity.startGame(msg);
    				break;
    			case 6:
    				this.activity.finish();
    				break;
    		}
		}
    	
    }

    final void showHomeView(){
    	// Detaches the game listener so the old GameView no longer reaches the activity.
    	if(gameView!=null)gameView.setListener(null);
    	if (homeHandler == null) {
			homeHandler = new HomeHandler(this);
		}
    	if(homeView==null) {
        		homeView=new HomeView(this);
        	}
        // SetHomeHandler also clears the previous highlight before the reused view is shown again.
        homeView.SetHomeHandler(homeHandler);
        this.inGame=false;
        this.setContentView(this.homeView);
       
    }
    
	protected abstract void ExitGame();
	
	protected abstract void ShowAd();
	
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
	}
}

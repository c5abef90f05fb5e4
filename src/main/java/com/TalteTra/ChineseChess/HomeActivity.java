/*
 * Concrete ChessActivity that supplies the layout and game view ids, requests ads through
 * AdConfig, shows them in adLayout and asks for confirmation before exiting.
 */
package com.TalteTra.ChineseChess;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.TalteTra.ChineseChess.View.ChessActivity;
import com.TalteTra.DreamAd.AdConfig;
import com.TalteTra.DreamAd.AdManger;

public class HomeActivity extends ChessActivity  {
	
	public void onCreate(Bundle savedInstanceState){
		this.mainViewId=R.layout.main;
		this.GameViewId=R.id.gv;
        super.onCreate(savedInstanceState);
        AdConfig.GetAd(this);
    }

	@Override
	protected void ExitGame() {
		new AlertDialog.Builder(this)
		.setTitle(getString( R.string.Exit_Title))
		.setMessage(getString( R.string.Exit_Msg) )
		.setNegativeButton(getString(R.string.btn_Cancel),null)
		.setPositiveButton(getString( R.string.btn_Yes), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Yes releases ads through AdManger, then System.exit(0) ends the process; Cancel
				// only dismisses the dialog.
				AdManger.Instance.Dispose(HomeActivity.this);
				System.exit(0);
				HomeActivity.this.finish();
			}
		}).show();
	}

	@Override
	protected void ShowAd() {
		// startGame calls this after it sets the main layout, so adLayout is present.
		AdManger.Instance.ShowAd(this,R.id.adLayout);
	}
    

}

/*
 * AbsTableScreenAd adapter on XManagerday: InitAd gets an instance for xid, and ShowAd calls
 * enableBackgroundday on it; Dispose does nothing.
 */
package com.TalteTra.ChessAd.TableScreen;

import com.TalteTra.DreamAd.AbsTableScreenAd;
import com.monday.XManagerday;

public class changxiangTable extends AbsTableScreenAd {

	XManagerday instance;
	String xid="YOUR_XMANAGER_APP_ID";
	@Override
	protected void InitAd() {
		instance= XManagerday.getInstanceday(context, xid,"");
	}

	@Override
	public void ShowAd() {
		// instance stays null until InitAd runs, so InitAd must come first.
		instance.enableBackgroundday();
	}

	@Override
	public void Dispose() {
		
	}

}

/*
 * Interstitial ad adapter for AbsTableScreenAd: InitAd sets up InterstitialManager with the
 * context and app key, and ShowAd shows an interstitial; Dispose does nothing.
 */
package com.TalteTra.ChessAd.TableScreen;

import com.TalteTra.DreamAd.AbsTableScreenAd;
import com.SOLROLOR.core.InterstitialManager;

public class bayiTable extends AbsTableScreenAd{

	private boolean init=false;
	@Override
	protected void InitAd() {
		try {
			init=true;
			Class<?> cls=Class.forName("com.SOLROLOR.core.InterstitialManager");
			if(cls!=null)
				InterstitialManager.init(context, "YOUR_UQGO_APP_KEY");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void ShowAd() {
		// init starts false, so ShowAd does nothing until InitAd has run.
		if(init)InterstitialManager.show(context);
		
	}

	@Override
	public void Dispose() {
		
	}

}

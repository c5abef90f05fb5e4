/*
 * Callback that tells a banner caller whether loading succeeded or failed.
 */
package com.SOLROLOR.core;

public interface BannerListener {

	public void onSuccess();
	
	public void onFailure();
}

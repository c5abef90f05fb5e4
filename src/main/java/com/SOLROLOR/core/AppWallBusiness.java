/*
 * Loads app wall ads (ad type 5) through a lazily created AdLoader. Each call rebuilds the request
 * root on the shared businessContext inherited from AdBusiness, sets the load action, and returns
 * the loader's list at once.
 */
package com.SOLROLOR.core;

import com.SOLROLOR.cache.AdLoader;
import com.SOLROLOR.model.bean.AppWallAdInfo;
import com.SOLROLOR.model.node.AdNode;
import com.SOLROLOR.model.node.RootNode;

import java.util.List;

/**
 * 应用墙业务逻辑中心
 */
public class AppWallBusiness extends AdBusiness<AppWallAdInfo> {
	
	private List<AppWallAdInfo> cachedAds = null;
	private List<AppWallAdInfo> fallbackAds = null;
	
	private static AppWallBusiness instance;
	/**
	 * The singleton is created on the first call, and later calls return the same instance.
	 */
	public static AppWallBusiness getInstance() {
		if (instance == null) {
			instance = new AppWallBusiness();
		}
		return instance;
	}

	public List<AppWallAdInfo> loadAds(int count) {
		AdNode<AppWallAdInfo> ad = new AdNode<AppWallAdInfo>();
		// Mode 0 is always used here, and the count goes on the context, not on the ad node.
		ad.setAdType(5);
		ad.setMode(0);
		RootNode<AppWallAdInfo> nRoot = new RootNode<AppWallAdInfo>();
		nRoot.setAdNode(ad);

		businessContext.setRequestRoot(nRoot);
		businessContext.setAction(com.SOLROLOR.config.Constants.ACTION_LOAD_AD);
		businessContext.setAdType(getAdType());
		businessContext.setCount(count);
		if (this.adLoader == null) {
			this.adLoader = new AdLoader<AppWallAdInfo>();
		}
		
		return adLoader.load(businessContext);
	}

	public List<AppWallAdInfo> loadAdsWithFlag(boolean tag, int count) {

		AdNode<AppWallAdInfo> node = new AdNode<AppWallAdInfo>();
		node.setAdType(getAdType());
		// A true tag selects mode 1 and false selects mode 0. The count goes on the ad node, while
		// the context count is set to 0.
		if (tag) {
			node.setMode(1);
		} else {
			node.setMode(0);
		}
		node.setCount(count);
		RootNode<AppWallAdInfo> nRoot = new RootNode<AppWallAdInfo>();
		nRoot.setAdNode(node);

		businessContext.setRequestRoot(nRoot);
		businessContext.setAction(com.SOLROLOR.config.Constants.ACTION_LOAD_AD);
		businessContext.setAdType(5);
		businessContext.setCount(0);
		if (this.adLoader == null) {
			this.adLoader = new AdLoader<AppWallAdInfo>();
		}
		return adLoader.load(businessContext);
	}

	@Override
	public int getAdType() {
		return 5;
	}
}

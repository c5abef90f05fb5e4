/*
 * Static entry point that initializes the app wall singleton with a Context and an app key.
 */
package com.SOLROLOR.core;

import android.content.Context;

/**
 * 应用墙广告
 */
public class AppWallManager {
	public static void init(Context context, String appKey){
		AppWallBusiness.getInstance().init(context, appKey);
	}
}

/*
 * Public banner entry points. They initialize the singleton and queue a load task on TaskExecutor,
 * with or without a BannerListener.
 */
package com.SOLROLOR.core;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.SOLROLOR.ad.executor.TaskExecutor;

public class BannerManager {
	
	public static void init(Context context, String appKey) {
		BannerBusiness.getInstance().init(context, appKey);
	}
	
	/**
	 * 横幅广告入口
	 * @param context
	 * @param container
	 */
	public static void loadBannerAD(
			Context context, ViewGroup container) {
		// Handler() binds to the calling thread's Looper, so this must be called on a thread that
		// has one, such as the main thread. The task can then post UI work back to it.
		Handler handler = new Handler();

		TaskExecutor.getInstance().execute(
				new BannerLoadTask(context, handler, container));

	}
	
	/**
	 * 带横幅状态监听的入口
	 * @param context
	 * @param container
	 * @param listener
	 */
	public static void loadBannerAD(Context context,
			ViewGroup container, BannerListener listener) {
		Handler handler = new Handler();
		
		TaskExecutor.getInstance().execute(
				new BannerLoadWithListenerTask(context, handler, container, listener));
	}
}

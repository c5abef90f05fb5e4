/*
 * Static entry points for splash ads. They pass style 289 for the button style or 288 for the
 * countdown style, with or without a timeout, to FullScreenBusiness.
 */
package com.SOLROLOR.core;

import android.app.Activity;
import android.content.Context;

/**
 * 开屏广告管理类
 */
public class FullScreenManager {
	
	public static void init(Context context, String apiKey) {
		FullScreenBusiness.getInstance().init(context, apiKey);
	}
	/**
	 * 
	 * 显示开屏广告，按钮风格
	 * @param activity 
	 * @param listener
	 *            开屏监听回调
	 */
	public static void loadAdButtonStyle(Activity activity, SplashAdListener listener) {
		FullScreenBusiness.getInstance().showAdWithStyle(activity, listener, 289);
	}

	/**
	 * 
	 * 显示开屏广告，按钮风格，定义超时时间
	 * 
	 * @param activity
	 * @param listener 开屏监听回调
	 * @param timeout   超时时间
	 */
	public static void loadAdButtonStyle(Activity activity, SplashAdListener listener, long timeout) {
		FullScreenBusiness.getInstance().showAdWithStyleAndTimeout(activity, listener, 289,
				timeout);
	}

	/**
	 * 
	 * 显示开屏广告，倒计时风格
	 * @param activity
	 * @param listener 开屏监听回调
	 */
	public static void loadAdCountdownStyle(Activity activity,
			SplashAdListener listener) {
		FullScreenBusiness.getInstance().showAdWithStyle(activity, listener,
				288);
	}

	/**
	 * 
	 * 显示开屏广告，倒计时风格，定义超时时间
	 * @param activity
	 * @param listener 开屏监听回调
	 * @param timeout 超时时间
	 */
	public static void loadAdCountdownStyle(Activity activity,
			SplashAdListener listener, long timeout) {
		FullScreenBusiness.getInstance().showAdWithStyleAndTimeout(activity,
				listener, 288, timeout);
	}

	
}

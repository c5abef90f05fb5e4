/*
 * Singleton that shows full-screen splash ads (ad type 6). It adds a FullScreenView over the given
 * activity's content with a style id, a listener and an optional timeout.
 */
package com.SOLROLOR.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.SOLROLOR.model.bean.FullScreenAdInfo;

public class FullScreenBusiness extends AdBusiness<FullScreenAdInfo> {
	

	private static FullScreenBusiness instance;
	
	private FullScreenBusiness(){
		super();
	}

	/**
	 * Checks twice, so the lock is taken only while the instance is still null.
	 */
	public static FullScreenBusiness getInstance() {
		if (instance == null) {
			synchronized (FullScreenBusiness.class) {
				if (instance == null) {
					instance = new FullScreenBusiness();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 开屏广告
	 * @param activity
	 * @param listener
	 *            开屏监听回调
	 * @param buttonStyle 风格
	 */
	public void showAdWithStyle(Activity activity, SplashAdListener listener, int buttonStyle) {
		// instanceof is false only for a null activity, so a null activity adds nothing. The view
		// fills the content area on top of what is there.
		if (activity instanceof Activity) {
			activity.addContentView(new FullScreenView(activity, listener, buttonStyle),
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * 
	 * 显示开屏广告，定义超时时间和风格
	 * 
	 * @param activity
	 * @param listener 开屏监听回调
	 * @param buttonStyle
	 *            风格ID
	 * @param timeout 超时时间           
	 */
	public void showAdWithStyleAndTimeout(final Activity activity,
			final SplashAdListener listener, final int buttonStyle, long timeout) {
		if (activity instanceof Activity) {
			// Same as showAdWithStyle, with a timeout passed to FullScreenView.
			activity.addContentView(new FullScreenView(activity, listener, buttonStyle, timeout),
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
	
	@Override
	public int getAdType() {
		return 6;
	}
}

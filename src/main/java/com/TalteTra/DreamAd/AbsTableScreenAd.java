/*
 * Base for interstitial ads. Init stores the context, runs the subclass's InitAd, then posts
 * ShowAd to run one second later on the calling thread's Looper, so Init needs a thread that has
 * one.
 */
package com.TalteTra.DreamAd;

import android.content.Context;
import android.os.Handler;

//抽象插屏广告类
public abstract class AbsTableScreenAd {
	//定义上下文对象
	protected Context context;
	
	/**
	 * 初始化方法，1秒后显示广告
	 * @param context
	 */
	public void Init(Context context){
		this.context=context;
		InitAd();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ShowAd();
			}
		}, 1000);
	}
	
	/**
	 * 显示广告
	 */
	public abstract void ShowAd();
	
	/**
	 * 初始化广告
	 */
	protected abstract void InitAd();

	public abstract void Dispose();
}

package com.TalteTra.DreamAd;

import android.app.Activity;

//推送广告抽象类
public abstract class AbsPushAd {
	//初始化推送广告
	public abstract void InitAd(Activity act);
	//显示推送广告
	public abstract void ShowAd();
	
}

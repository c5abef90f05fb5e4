/*
 * Base for one banner ad network. It keeps a weight, default 50, for the weighted random pick
 * among AdConfig.lstAds, and one view made on the first InitAd. ShowAd then puts that view alone
 * in the container, so InitAd must run first to store the container.
 */
package com.TalteTra.DreamAd;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

//内部 横幅 广告管理类
public abstract class AbsBannerAd extends IAd
{
    //广告名称
    public abstract String getName();
    //页面显示比例
    private int percent=50;
    private View adView=null;
    private LinearLayout container = null;
    public void SetPercent(int per)
    {
        percent = per;
    }
    public int GetPercent(){return percent;}
    public void SetAdListener(IAdListener lis) {
    	
    }
    
    public void RemoveAdListener()
    {
    	
    }
    //创建广告视图
    protected abstract View CreateAdView(Activity act,LinearLayout container); 
    //如果广告视图没有生成，创建它
    public void InitAd(Activity act,LinearLayout con)
    {
        // Creation happens only once. Later calls keep the first view and container, even with
        // another activity or layout.
        if (adView==null)
        {
            adView = CreateAdView(act, con);
        }
        if (container==null)
        {
            container = con;
        }
    }
    //广告视图是否生成？
    public boolean GetInitFlag() {
    	if (adView==null)
    		return false;
    	return true;
    }
    //显示广告
    public void ShowAd()
    {
    	container.removeAllViews();
        if (adView!=null)
        {
        	container.addView(adView);
        }
    }
   
}

/*
 * Singleton that shows the ad kinds set in the AdConfig.AdType bit mask. These are a weighted
 * random banner in a layout, a lazily created interstitial, and a lazily created push ad. ShowAd
 * stores the activity and container that the banner path uses. Dispose releases the interstitial
 * and every listed banner.
 */
package com.TalteTra.DreamAd;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.LinearLayout;

import com.TalteTra.ChessAd.TableScreen.changxiangTable;
import com.TalteTra.DreamAd.BannerAd.doumobAd;
import com.TalteTra.DreamAd.PushAd.bayiPush;

public class AdManger {
	//静态单例对象
	public static final AdManger Instance = new AdManger();
	//广告容器
	private LinearLayout Container;
	//活动对象
	private Activity activity;
	private AbsTableScreenAd tableAd = null;
	private AbsPushAd pushAd = null;

	
	private AdManger() {

	}
    /**
     * 显示横幅广告
     * @param act  活动对象
     * @param containerId 布局id
     */
	private void ShowBannerAd(Activity act,int containerId){
		System.gc();
		// doumob stays the choice when the loop picks nothing, which happens when the weights sum
		// to 0.
		AbsBannerAd myad = doumobAd.GetInstance();			
		//取出广告列表所有广告参数GetPercent的总和
		int Sum=0;
		for (AbsBannerAd tmpad : AdConfig.lstAds) {
			Sum +=tmpad.GetPercent();
		}
		//在总和范围内取随机数
		int rdmShow = (int) (Math.random()*Sum);
		Sum=0;
		for (AbsBannerAd tmpad : AdConfig.lstAds) {
			Sum+=tmpad.GetPercent();
		    if (rdmShow<Sum){
		      myad=tmpad;
		      break;
		    }		
		}
		//检测广告是否为空不为空就去显示
		if (myad!=null){
			Log.d("AAA", "show banner "+rdmShow +" " +myad.getName());
			if (!myad.GetInitFlag())
			{				
				// Uses the activity and container stored by ShowAd, not the arguments passed to
				// this method.
				myad.InitAd(activity, Container);
			}
			myad.ShowAd();
		}
	}
	
	//显示插屏广告
	private void ShowTableScreenAd(Activity act){
		if (tableAd==null){
			tableAd = new changxiangTable();
			// On the first call, ShowAd runs below at once and again one second later from the
			// task Init posts.
			tableAd.Init(act);
		}
		tableAd.ShowAd();
		Log.d("AAA", "show table ad");
	}
	//显示推广广告
	private void ShowPushAd(Activity act){
		if (pushAd==null){
			pushAd = new bayiPush();
			pushAd.InitAd(act);
		}
		pushAd.ShowAd();
		Log.d("AAA", "show push ad");
	}
	//显示广告
	public void ShowAd(Activity act,int containerId){		
		// Values at or below -999 turn all ads off. Otherwise a value below 1 is rewritten once
		// into a positive mask: 0 gives 4 where HideAd is false, and -2 gives 1|2 = 3 (banner and
		// interstitial) where it is true.
		if (AdConfig.AdType>-999){
			Instance.activity = act;
			Instance.Container = Instance.activity.findViewById(containerId);
			//如果广告类型小于1，按屏幕重新计算广告类型
			if (AdConfig.AdType < 1)
            {
				//HideAd为真时加横幅广告，否则加推送广告，再合并取反后的原类型
				AdConfig.AdType = (AdConfig.HideAd(act) ? 1 : 4) | AdConfig.AdType * -1;
            }
			//如果广告类型含1，显示横幅广告
			if ((AdConfig.AdType & 1)==1){
				ShowBannerAd(act, containerId);
			}
			//如果广告类型含2，显示插屏广告
			if ((AdConfig.AdType & 2)==2){
				ShowTableScreenAd(act);		
			}			
			//如果广告类型含4，显示推广广告
			if ((AdConfig.AdType & 4) == 4){		
					ShowPushAd(act);	
			}
		}
		
	}
	
	/**
	 * Releases the interstitial if one was created, and calls Dispose on each listed banner,
	 * whether or not it was ever shown.
	 */
	public void Dispose(Context context){
	   if (tableAd!=null){
	     tableAd.Dispose();	
	   }
	   
		for(AbsBannerAd absBanner:AdConfig.lstAds){
			absBanner.Dispose(context);
		}
	}
	
	//安卓版本
	public static String getSDK() {
        return Build.VERSION.RELEASE;
    }

	
}

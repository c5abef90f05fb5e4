/*
 * A banner view that requests ads through AdLoader and shows each received ad in a new AdDisplay
 * with a randomly chosen animation. Results go to an optional listener. setAppKey sends the first
 * request, posts the refresh runnable once and stores the screen width in AdConfig. destroy clears
 * the held references and cancels any pending refresh post.
 */
package com.taltetra.dmbanner;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.taltetra.dmbanner.anim.AdAnimations;
import com.taltetra.dmbanner.config.AdConfig;
import com.taltetra.dmbanner.model.AdData;
import com.taltetra.dmbanner.util.SdkInitializer;

import java.util.Random;

public final class AdBanner extends RelativeLayout 
{
	/** 当前显示的广告 */
	AdData currentAd = null;

	/** 当前应用的Context */
	Context context;

	/** 连接广告信息的Handler */
	Handler connectHandler;

	/** 是否显示通知栏 */
	private boolean isShowNotification = true;
	
	/** 通知栏ID */
	public final static int NOTIFICATION_ID = 12312;

	public AdBanner(Context context) {
		this(context, null, 0);
	}
	
	/**
	 * The size goes into the static AdConfig, so it is shared by every banner and not kept per
	 * instance.
	 */
	public AdBanner(Context context,int width,int height){
		this(context);
		AdConfig.bannerWidth = width;
		AdConfig.bannerHeight = height;
		
	}

	public AdBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdBanner(Context context, AttributeSet attrs, int defStyle) {
		// Every other constructor chains here, so each banner gets its own load Handler and runs
		// SdkInitializer.init.
		super(context, attrs, defStyle);
		currentAd = null;
		this.context = context;
		connectHandler = new Handler();
		SdkInitializer.init(context, 3);
	}

	public AdBanner(Context context,boolean isShowNotification){
		this(context);
		this.isShowNotification = isShowNotification;
	}
	
	public AdBanner(Context context,AttributeSet attrs,boolean isShowNotification){
		this(context,attrs);
		this.isShowNotification = isShowNotification;
	}
	
	public AdBanner(Context context,AttributeSet attrs,int defStyle,boolean isShowNotification){
		this(context,attrs,defStyle);
		this.isShowNotification = isShowNotification;
	}
	
	/** 广告显示Waraper */
	AdDisplay display;
	
	/** 连网线程是否开启 */
	boolean isLive = false;

	/**
	 * 销毁广告连接线程
	 */
	public final void destroy() {
		context = null;
		connectHandler = null;
		currentAd = null;
		adListener = null;
		display = null;
		// Cancels any pending post of the refresh runnable before the handler reference is
		// dropped.
		if(adRefreshHandler != null && adRefreshCount != null){
			adRefreshHandler.removeCallbacks(adRefreshCount);
		}
		adRefreshHandler = null;
		adRefreshCount = null;
	}

	/** 广告接收/展示回调接口 */
	private RecevieAdListener adListener;

	/**
	 * 添加探测接口
	 * 
	 * @param recevieAdListener
	 */

	public final void setRecevieAdListener(RecevieAdListener recevieAdListener) {
		adListener = recevieAdListener;
	}

	/** 应用的Key */
	private String appKey;

	/** 开启广告定时请求 */
	Handler adRefreshHandler;
	/** 广告倒计时 */
	Runnable adRefreshCount = new AdBannerUpdater(this);
	/** 是否开启定时刷新 */
	boolean isAutoRefreshAd = false;
	int refreshTime=60;
	
	/** 是否暂停了自动广告 */
	boolean isPause = false;
	
	/**
	 * 暂停广告自动刷新
	 */
	public final void pauseAdAutoRefresh(){
		isPause = true;
	}
	/**
	 * 恢复广告自动刷新
	 */
	public final void restartAdAutoRefresh(){
		// This only unpauses while isAutoRefreshAd is true, as setAppKey leaves it.
		if(isAutoRefreshAd){
			isPause = false;
		}
	}
	
	/**
	 * Only the one-argument overload calls this, and it always passes true. The null check means
	 * the refresh runnable is posted once even if the key is set again, while each call still
	 * sends a new request.
	 */
	private void setAppKey(String key,boolean isAutoRefreshAd) {
		this.isAutoRefreshAd = isAutoRefreshAd;
		appKey = key;
		AdLoader.getInstance(context).requestAd(this, connectHandler);
		if(adRefreshHandler==null){
			adRefreshHandler = new Handler();
			adRefreshHandler.post(adRefreshCount);
		}
		// 初始广告屏幕参数
		DisplayMetrics dm = new DisplayMetrics();
		// context must still be set here, so this has to run before destroy.
		WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wManager.getDefaultDisplay().getMetrics(dm);
		AdConfig.screenWidth = dm.widthPixels;	
	}

	
	/**
	 * 手动刷新广告
	 */
	public final void refreshAd(){
		//临时刷新一下; the automatic refresh goes on as it was
		AdLoader.getInstance(context).requestAd(this, connectHandler);
	}
	
	/**
	 * 设置是否显示通知栏消息
	 * @param isShowNotification
	 */
	public final void setShowNotification(boolean isShowNotification){
		this.isShowNotification = isShowNotification;
	}
	
	/**
	 * 返回是否显示通知栏
	 */
	public final boolean getShowNotification(){
		return isShowNotification;
	}

	/**
	 * 设置应用的相应Key
	 * 
	 * @param key
	 *            应用的Key
	 */
	public final void setAppKey(String key) {
		setAppKey(key, true);
	}

	/**
	 * 返回应用的Key
	 */
	public final String getAppKey() {
		return appKey;
	}

	/**
	 * 执行广告管家点击响应
	 */
	final void performAdManagerAddClickResp(int type,AdData ad,
			String action) {
		AdLoader.getInstance(context).sendClickResponse(this, type, currentAd,action);
	}

	final void displayNextAd(AdData ad){
		// A null ad counts as a failed load: the listener is told, and the current ad and its view
		// stay as they were.
		if(ad==null){
			if(adListener!=null){
				adListener.onFailedToRecevieAd(this);
			}
			return ;
		}
		// currentAd is updated before the context check, so it changes even when nothing ends up
		// shown.
		this.currentAd = ad;
		try{
			// The previous ad's view leaves the layout before the new one is added.
			if(display!=null){
				removeView(display);
				display.clearFocus();
			}
			// 显示进上下文应该是活的
			if(context==null){
				if(adListener!=null){
					adListener.onFailedToRecevieAd(this);
				}
				return ;
			}
			
			display = AdDisplay.create(context);
			display.bind(this, ad);
			
			//添加变换效果
			addView(display);
			// nextInt(3) yields 0, 1 or 2, so each of the three animations is picked about a third
			// of the time.
			switch (new Random().nextInt(3)) {
			case 0:
				AdAnimations.playEnterAnimation(this);
				break;
			case 1:
				AdAnimations.playSwitchAnimation(this);
				break;
			case 2:
				AdAnimations.playDefaultAnimation(this);
				break;
			default:
				AdAnimations.playDefaultAnimation(this);
				break;
			}
			if (adListener != null) {
				adListener.onSucessedRecevieAd(this);
			}
			
		}catch(IllegalStateException e){
			// An IllegalStateException from this block clears all children and releases the new
			// display, and the listener is not called.
			removeAllViews();
			display.release();
			display=null;
		}
		
	}
	
	
	@Override
	protected final void onWindowVisibilityChanged(int visibility) {
		// Hiding the window drops all children and the display reference, so the next ad builds a
		// fresh AdDisplay. isLive records whether the window is visible.
		switch (visibility) {
		case View.GONE:
		case View.INVISIBLE:
			isLive = false;
			removeAllViews();
			display = null;
			break;
		case View.VISIBLE:
			isLive = true;
			break;

		}
	}
}

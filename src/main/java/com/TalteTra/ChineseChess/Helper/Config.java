/*
 * Holds static app state: the Context and screen-derived zoom set by InitContext, plus the Level,
 * lastJM and CanJu values that DBHelper.getConfig loads. InitContext must run before HideAd, which
 * reads context and srcWidth.
 */
package com.TalteTra.ChineseChess.Helper;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class Config {
	public static String lastJM;
	public static int Level=1; 
	public static int CanJu=1;
	private static Context context;
	private static float zoom=2f;
	public static int srcWidth;
	
	public static Context getContext() {
		return context;
	}
	
	public static float GetZoom(){
		return zoom;
	}
	
	public static boolean HideAd(){
		DisplayMetrics dmDisplayMetrics = context.getResources().getDisplayMetrics();
		int height=dmDisplayMetrics.heightPixels;
		// Integer math scales the height to a 480-wide screen, e.g. 320x480 gives 480*480/320 =
		// 720, below 800, so this returns true.
		if(height*480/srcWidth<800) return true;
		String deviceId=((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		if(deviceId!=null && deviceId.startsWith("000000000"))return true;
		return false;
	}
	
	public static void InitContext(Context c){
		context=c;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		srcWidth=dm.widthPixels;
		// A 480-pixel-wide screen gives zoom 3.0; before InitContext runs, zoom is 2.
		zoom=(float) (srcWidth/160.d);
	}

}

// Stand-in for the dmbanner downloader: only its network-type helper is used.
package com.taltetra.dmbanner.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Downloader {
	public static class NetUtil {
		/** 当前网络类型（ConnectivityManager.TYPE_*），无网络时为 -1 */
		public static int getNetType(Context context) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info == null ? -1 : info.getType();
		}
	}
}

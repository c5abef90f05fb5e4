/*
 * Shows banner ads (ad type 2). loadBanner stores the container and requests ads with a
 * BannerLoadCallback that receives the listener. The pager, adapter, index and refresh fields are
 * package state for the banner helpers. buildDownloadOverlay and startDownload serve the click
 * listeners it creates.
 */
package com.SOLROLOR.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.SOLROLOR.adapter.ViewPagerAdapter;
import com.SOLROLOR.model.bean.BannerAdInfo;
import com.SOLROLOR.service.DownloadService;
import com.SOLROLOR.util.DensityUtil;
import com.SOLROLOR.util.DrawableUtil;
import com.SOLROLOR.widget.AutoScrollViewPager;

public class BannerBusiness extends AdBusiness<BannerAdInfo> {

	private static BannerBusiness instance;
	String placementId;
	ViewGroup container;
	AutoScrollViewPager pager;
	ViewPagerAdapter pagerAdapter;
	int currentIndex;
	/**
	 * Starts at 30000 and stays a boxed Long, so it can be null.
	 */
	Long refreshInterval = 30000L;
	
	/**
	 * Builds the same overlay as the interstitial view, a grey layer with a centred 100x40dp
	 * download button. BannerDismissListener is set on the button and BannerInterstitialListener
	 * on the layer, and both also get the context.
	 */
	final RelativeLayout buildDownloadOverlay(final Context context,
			final AutoScrollViewPager pager,
			final RelativeLayout.LayoutParams pagerLayoutParams,
			final RelativeLayout pagerLayout,
			final BannerAdInfo bannerAdInfo) {
		RelativeLayout downloadLayout = new RelativeLayout(context);
		downloadLayout.setLayoutParams(pagerLayoutParams);
		downloadLayout.setBackgroundColor(Color.parseColor("#aaaaaaaa"));
		Button downloadBtn = new Button(context);
		downloadBtn.setText("立即下载");
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				DensityUtil.dp2px(context, 100),
				DensityUtil.dp2px(context, 40));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		downloadBtn.setLayoutParams(lp);
		downloadBtn.setBackgroundColor(Color.YELLOW);
		downloadBtn.setTextSize(
				TypedValue.COMPLEX_UNIT_SP, 12);
		// This selector drawable replaces the yellow background color, and the 18sp set below
		// replaces 12sp.
		downloadBtn.setBackgroundDrawable(
				DrawableUtil.createSelector(DrawableUtil.createShape(Color.parseColor("#224d1f"),
						15, false), DrawableUtil.createShape(
						Color.parseColor("#53bd4c"), 15,
						false)));

		downloadBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				18);
		downloadBtn.setTextColor(DrawableUtil.createColorStateList(
				Color.WHITE, Color.GRAY));

		downloadBtn.setOnClickListener(
				new BannerDismissListener(this,
						pager, pagerLayout,
						downloadLayout, context, bannerAdInfo));

		downloadLayout.addView(downloadBtn);
		downloadLayout
				.setOnClickListener(
						new BannerInterstitialListener(this,
								pager, pagerLayout,
								downloadLayout, context, bannerAdInfo));
		return downloadLayout;

	}

	public static BannerBusiness getInstance() {
		if (instance == null) {
			instance = new BannerBusiness();
		}
		return instance;
	}

	@Override
	public int getAdType() {
		return 2;
	}

	/**
	 * 开始下载，调用 Download Service 服务进行下载。
	 * 
	 * @param context
	 * @param adBean
	 */
	void startDownload(Context context, BannerAdInfo adBean) {

		// Same intent as the interstitial download, except that the ad type comes from
		// getAdType(), which is 2.
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra(com.SOLROLOR.config.Constants.EXTRA_AD_INFO, adBean);
		intent.putExtra(com.SOLROLOR.config.Constants.EXTRA_AD_TYPE, getAdType());
		intent.putExtra("7D73394EB7CE46BA14EB990F2D5EC303", 1);
		context.startService(intent);

	}

	public void loadBanner(Context context, Handler handler,
			ViewGroup container, final BannerListener listener) {
		// The container is kept on the singleton, so a later call replaces the one the banner
		// helpers use.
		this.container = container;
		requestAd(getAdType(), handler, new BannerLoadCallback(this, listener, context,
				container));
	}
}

/*
 * Builds the interstitial view for ad type 3. The view is sized from the screen by measureScreen.
 * initViews then fills an auto-scrolling pager with web or image pages, one per ad. The pager sits
 * in a centred box over a full-screen transparent layer, and a close button sits on its corner.
 * The start page and the scroll interval come from shared preferences and from the first ad.
 * buildDownloadOverlay and startDownload are called by the click listeners it creates. Those
 * listeners also get this view, so they can reach the dialog, currentPage and context.
 */
package com.SOLROLOR.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.SOLROLOR.activity.JsInterface;
import com.SOLROLOR.adapter.ViewPagerAdapter;
import com.SOLROLOR.config.Constants;
import com.SOLROLOR.model.bean.TableplaqueAdInfo;
import com.SOLROLOR.service.DownloadService;
import com.SOLROLOR.support.loopj.android.image.SmartImageView;
import com.SOLROLOR.util.AssetUtil;
import com.SOLROLOR.util.DensityUtil;
import com.SOLROLOR.util.DrawableUtil;
import com.SOLROLOR.widget.AutoScrollViewPager;
import com.SOLROLOR.widget.MyRelativeLayout;
import com.SOLROLOR.widget.ProgressWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 插屏广告展示页面
 */
public class AdView extends RelativeLayout {

	/**
	 * The ads shown, one pager page each. The list must not be empty, because initViews reads
	 * index 0.
	 */
	List<TableplaqueAdInfo> adInfos;
	InterstitialDialog dialog;
	/**
	 * The index the pager starts on. It is read from the "currentPage" preferences file and then
	 * used by the page listeners.
	 */
	int currentPage;
	private int screenWidth;
	private int screenHeight;
	Context context;

	/**
	 * measureScreen must run before initViews, because the pager size comes from screenWidth and
	 * screenHeight.
	 */
	public AdView(final Context context, List<TableplaqueAdInfo> adInfos, InterstitialDialog dialog) {
		super(context);
		this.adInfos = adInfos;
		this.dialog = dialog;
		measureScreen(context);
		initViews(context);
	}

	/**
	 * 初始化控件
	 */
	private void initViews(Context context) {

		this.context = context;
		// The box is 85% of the shorter screen edge wide, with a 7:5 width-to-height ratio. For
		// example, 720x1280 gives a width of 612 and a height of 612*5/7 = 437.
		int minEdge = screenWidth < screenHeight ? screenWidth : screenHeight;
		// 计算经过缩放之后的图片的宽度和高度
		int showWidth = (int) (minEdge * 0.85);
		int showHeight = showWidth * 5 / 7;

		// Added first, so it sits under the pager and fills the screen. The page-change listener
		// receives it.
		LinearLayout clickView = new LinearLayout(context);
		clickView.setId(141972486);
		clickView.setBackgroundColor(Color.TRANSPARENT);
		this.addView(clickView, new LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));

		LayoutParams pagerLayoutParams = new LayoutParams(showWidth, showHeight);
		pagerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		MyRelativeLayout pagerLayout = new MyRelativeLayout(context);
		pagerLayout.setId(141972487);
		pagerLayout.setBackgroundColor(Color.TRANSPARENT);
		this.addView(pagerLayout, pagerLayoutParams);

		final AutoScrollViewPager pager = new AutoScrollViewPager(context);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				showWidth, showHeight);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		pager.setLayoutParams(rlp);
		pagerLayout.setAutoScrollViewPager(pager);

		List<View> views = new ArrayList<View>();
		String url = InterstitialBusiness.getInstance()
				.getSetting(context, 3).getImageUrlPrefix();

		// The close button starts invisible. ImageVisibilityListener receives it together with
		// each image that loads.
		ImageView closeIV = new ImageView(context);
		Bitmap bit = DensityUtil
				.decodeBitmap(AssetUtil.open(context, "dm_cover_close.png"));
		int buttonSize = DensityUtil.dp2px(context, 25);
		bit = DensityUtil.scaleBitmap(bit, buttonSize, buttonSize);
		closeIV.setImageBitmap(bit);
		closeIV.setVisibility(View.INVISIBLE);

		for (final TableplaqueAdInfo adInfo : adInfos) {

			// Content type 4 loads contentUrl in a web view with a JavaScript bridge. Type 3 and
			// all other values show prefix + imagePath as an image.
			switch (adInfo.getContentType()) {
			case 4: // 富文本
				ProgressWebView webView = new ProgressWebView(context);

				JsInterface<TableplaqueAdInfo> jsObject = new JsInterface<TableplaqueAdInfo>(
						context, adInfo, InterstitialBusiness.getInstance());
				webView.addJavascriptInterface(jsObject,
						Constants.JS_INTERFACE_NAME);
				webView.loadUrl(adInfo.getContentUrl());

				views.add(webView);
				break;
			case 3: // 图片
			default:
				final SmartImageView smartImage = new SmartImageView(context);

				smartImage.setAdjustViewBounds(true);
				smartImage.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each image URL is the image prefix from the ad type 3 setting, followed by the
				// ad's imagePath.
				smartImage.setImageUrl(url + adInfo.getImagePath(),
						new ImageVisibilityListener(this, closeIV));

				smartImage.setOnClickListener(new TableplaqueClickListener(this,
						smartImage, adInfo, pager, rlp, pagerLayout,
						context));

				views.add(smartImage);
			}

		}

		ViewPagerAdapter adAdapter = new ViewPagerAdapter(views);
		pager.setAdapter(adAdapter);
		pager.setOnPageChangeListener(new TableplaqueAdPageListener(this,
				adInfos, clickView, context));
		SharedPreferences cur = context.getSharedPreferences("currentPage",
				Context.MODE_PRIVATE);

		// When no value is stored, page 1 is used, and a stored 0 is also replaced by 1.
		currentPage = cur.getInt("currentPage", 1);
		if (currentPage == 0)
			currentPage = 1;
		pager.setCurrentItem(currentPage, true);
		int interval;
		TableplaqueAdInfo info = adInfos.get(0);
		// The interval from the first ad is in seconds and is turned into milliseconds. For
		// example, 3 gives 3000. A null ad or a null interval gives 5000.
		if (info != null && info.getInterval() != null)
			interval = info.getInterval().intValue() * 1000;
		else
			interval = 5000;
		pager.startAutoScroll(interval);
		pager.setInterval(interval);
		pager.setId(141972480);
		pagerLayout.addView(pager);

		LayoutParams rlpCloseRB = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// The close button is placed right of and above the pager box. Negative 20dp margins then
		// pull it back over the box's top-right corner.
		rlpCloseRB.addRule(RelativeLayout.RIGHT_OF, pagerLayout.getId());
		rlpCloseRB.addRule(RelativeLayout.ABOVE, pagerLayout.getId());
		rlpCloseRB.leftMargin = -DensityUtil.dp2px(context, 20); // 边距
		rlpCloseRB.bottomMargin = -DensityUtil.dp2px(context, 20); // 边距
		closeIV.setLayoutParams(rlpCloseRB);
		closeIV.setOnClickListener( 
				new AdCloseListener(this));
		this.addView(closeIV);

	}

	/**
	 * 开始下载，调用 Download Service 服务进行下载。
	 * 
	 * @param adBean
	 */
	final void startDownload(Context context, TableplaqueAdInfo adBean) {

		// Starts DownloadService with the ad, ad type 3, and an extra under a fixed key set to 1.
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra(com.SOLROLOR.config.Constants.EXTRA_AD_INFO, adBean);
		intent.putExtra(com.SOLROLOR.config.Constants.EXTRA_AD_TYPE, 3);
		intent.putExtra("7D73394EB7CE46BA14EB990F2D5EC303", 1);
		context.startService(intent);

	}

	/**
	 * 获取屏幕
	 */
	@SuppressWarnings("deprecation")
	private void measureScreen(Context context) {

		DisplayMetrics metrics = new DisplayMetrics();

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		windowManager.getDefaultDisplay().getMetrics(metrics);

		float density = metrics.density;

		screenWidth = metrics.widthPixels;

		screenHeight = metrics.heightPixels;

		// 兼容240*320
		if (screenWidth <= 320) {

			screenWidth = (int) Math.ceil(screenWidth * density);

			screenHeight = (int) Math.ceil(screenHeight * density);

		}

	}

	/**
	 * Builds a grey, semi-transparent layer with the pager's layout params and a centred 100x40dp
	 * download button. The button gets TableplaqueDismissListener and the layer gets
	 * TableplaqueInterstitialListener, and both receive the pager, its box, the layer and the ad.
	 */
	final RelativeLayout buildDownloadOverlay(final Context context,
			final AutoScrollViewPager pager,
			final LayoutParams pagerLayoutParams,
			final RelativeLayout pagerLayout,
			final TableplaqueAdInfo tableplaqueAdInfo) {
		this.context = context;
		RelativeLayout downloadLayout = new RelativeLayout(context);
		downloadLayout.setLayoutParams(pagerLayoutParams);
		downloadLayout.setBackgroundColor(Color.parseColor("#aaaaaaaa"));
		Button downloadBtn = new Button(context);
		downloadBtn.setText("立即下载");
		LayoutParams lp = new LayoutParams(
				DensityUtil.dp2px(context, 100),
				DensityUtil.dp2px(context, 40));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		downloadBtn.setLayoutParams(lp);
		downloadBtn.setBackgroundColor(Color.YELLOW);
		downloadBtn.setTextSize(
				TypedValue.COMPLEX_UNIT_SP, 12);
		// This selector drawable replaces the yellow background set above, and the later size of
		// 18sp overrides the earlier 12sp.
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
				new TableplaqueDismissListener(this,
						pager, pagerLayout,
						downloadLayout, tableplaqueAdInfo));

		downloadLayout.addView(downloadBtn);
		downloadLayout
				.setOnClickListener(
						new TableplaqueInterstitialListener(this,
								pager, pagerLayout,
								downloadLayout, tableplaqueAdInfo));
		return downloadLayout;

	}

}

/*
 * A WebView with a thin horizontal progress bar over its top edge. initView adds the bar, installs
 * a ProgressChromeClient that updates it, enables JavaScript and DOM storage, and turns zoom off.
 * Scroll changes move the bar with the content.
 */
package com.SOLROLOR.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

	ProgressBar progressBar;

	public ProgressWebView(Context context) {
		super(context);
		initView(context);
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Rounds dp to pixels: 16 dp at density 1.5 gives 24 + 0.5 = 24.5, which is truncated to 24
	 * px.
	 */
	private int dpToPx(Context context, float dp) {
		return (int) (dp
				* context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public void initView(Context context) {
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar
				.setLayoutParams(new AbsoluteLayout.LayoutParams(
						AbsoluteLayout.LayoutParams.MATCH_PARENT, dpToPx(
								context, 16), 0, 0));
		addView(progressBar);
		setWebChromeClient(new ProgressChromeClient(this));
		WebSettings setting = getSettings();
		setting.setDomStorageEnabled(true);
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(false);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Here LayoutParams resolves to AbsoluteLayout's type, which matches what initView set. x
		// and y take the scroll offset so the bar stays at the visible top.
		LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

}

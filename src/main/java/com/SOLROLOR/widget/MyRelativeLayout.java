/*
 * A relative layout that starts or stops auto-scrolling of an attached pager as its window
 * visibility or its own visibility changes.
 */
package com.SOLROLOR.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout{

	/**
	 * Must be set through setAutoScrollViewPager before any visibility change, because both
	 * overrides call it without a null check.
	 */
	AutoScrollViewPager pager;
	
	public MyRelativeLayout(Context context) {
		super(context);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// INVISIBLE is not handled for the window here, unlike in setVisibility below, so
		// scrolling keeps its current state in that case.
		if(visibility == View.GONE){
			pager.stopAutoScroll();
		}else if(visibility == View.VISIBLE){
			pager.startAutoScroll();
		}
	}

	public void setAutoScrollViewPager(AutoScrollViewPager pager){
		this.pager = pager;
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if(visibility == View.GONE || visibility == View.INVISIBLE){
			pager.stopAutoScroll();
		}else if(visibility == View.VISIBLE){
			pager.startAutoScroll();
		}
	}
}

/*
 * A Scroller whose startScroll multiplies each requested duration by a settable factor, which
 * starts at 1. For example, 250 ms at factor 2 runs for 500 ms.
 */
package com.SOLROLOR.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 变速器
 */
public class SpeedScroller extends Scroller {
	private double scaleFactor = 1;

	public SpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setScaleFactor(double sc){
		scaleFactor = sc;
	}
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, (int) (duration*scaleFactor));
	}
}

/*
 * Draws the start menu as a background plus a five-item strip cut from a menu image, and turns
 * touches into item codes for its IHomeHandler. A touch-down inside an item highlights it, and the
 * matching touch-up sends selectedIndex + 1. Sizes come from Config.GetZoom() when the view is
 * constructed.
 */
package com.TalteTra.ChineseChess.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.TalteTra.ChineseChess.Helper.Config;
import com.TalteTra.ChineseChess.Helper.IHomeHandler;

import unnamed.SkinLoader;

public class HomeView extends View {
	private IHomeHandler handler;
	private int selectedIndex = -1;
	/**
	 * With zoom 3 this gives left 90, top 270, and items 300 by 99 pixels.
	 */
	private int marginLeft = (int) (30 * Config.GetZoom());
	private int marginTop = (int) (90 * Config.GetZoom());
	private int itemWidth = (int) (100 * Config.GetZoom());
	private int itemHeight = (int) (33 * Config.GetZoom());

	public void SetHomeHandler(IHomeHandler handler) {
		this.handler = handler;
		selectedIndex = -1;
	}

	public HomeView(Context context) {
		super(context);
	}
	
	protected void onDraw(Canvas canvas) {
		Bitmap bmp = SkinLoader.getSkin("index.jpg");
		Bitmap menu = SkinLoader.getSkin("menulist.png");
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(bmp, 0, 0, null);

		Rect src = new Rect();
		src.top = 0;
		src.left = 0;
		// Column 0 of the image holds all five items stacked, copied at the same size to the
		// margin offset.
		src.bottom = itemHeight * 5;
		src.right = itemWidth;
		Rect dst = new Rect();
		dst.top = this.marginTop;
		dst.left = this.marginLeft;
		dst.bottom = src.bottom + marginTop;
		dst.right = src.right + marginLeft;
		canvas.drawBitmap(menu, src, dst, null);
		if (selectedIndex >= 0) {
			Log.d("AAA", "draw");
			// highlighted item comes from the second column of the menu image
			src.left = this.itemWidth + 1;
			src.top = this.selectedIndex * this.itemHeight;
			src.right = src.left + itemWidth;
			src.bottom = src.top + itemHeight;

			dst.top = this.selectedIndex * this.itemHeight + marginTop;
			dst.bottom = dst.top + itemHeight;

			canvas.drawBitmap(menu, src, dst, null);
		}
		
		super.onDraw(canvas);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (x >= marginLeft && x <= marginLeft + itemWidth) {
				for (int i = 0; i < 5; i++) {
					if (y >= i * itemHeight + marginTop
							&& y < (i + 1) * itemHeight + marginTop) {
						// With zoom 3, y=400 lies in [369, 468), so item 1 is selected and
						// touch-up sends 2.
						selectedIndex = i;
						Log.d("AAA", "select" + i);
						this.postInvalidate();
						// Returning true claims the gesture, so its ACTION_UP reaches this view.
						return true;
					}
				}
			}
			// A press outside every item clears the highlight, so a release afterwards sends
			// nothing.
			selectedIndex = -1;
			this.postInvalidate();
			break;
		}
		case MotionEvent.ACTION_UP:
			if (selectedIndex >= 0 && handler != null)
				handler.HandlerMsg(selectedIndex + 1);
			break;
		}
		return super.onTouchEvent(event);
	}

	public int myKeyDown(int keyCode) {
		// Only BACK maps to a code; any other key gives 0, which ChessActivity passes to the
		// default key handling.
		int msg = 0;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 2 asks the activity to exit
			msg = 2;
			break;
		}
		return msg;
	}
}

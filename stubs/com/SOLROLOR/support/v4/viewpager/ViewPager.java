// Stands in for the bundled support-v4 ViewPager: a plain view group that shows its adapter's current page.
package com.SOLROLOR.support.v4.viewpager;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class ViewPager extends FrameLayout {
    protected PagerAdapter adapter;
    protected int current;
    protected Scroller scroller;
    private OnPageChangeListener listener;

    public ViewPager(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        adapter.pager = this;
        current = 0;
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) {
            return;
        }
        current = item;
        populate();
        if (smoothScroll) {
            // the new page slides in from the right
            scroller.startScroll(-getWidth(), 0, getWidth(), 0);
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(item);
        }
    }

    /**
     * Only the current page is attached and there is no swiping, unlike the support ViewPager,
     * which keeps neighbouring pages and pages by drag.
     */
    void populate() {
        removeAllViews();
        if (adapter.getCount() > 0) {
            current = Math.min(current, adapter.getCount() - 1);
            addView(adapter.getView(current));
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    /**
     * onPageScrolled and onPageScrollStateChanged are never called in this stub, unlike the
     * support ViewPager.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float offset, int offsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}

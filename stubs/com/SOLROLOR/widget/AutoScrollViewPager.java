// Stands in for the bundled auto-scroll ViewPager: AutoScrollHandler moves it to the next page every interval ms.
package com.SOLROLOR.widget;

import android.content.Context;

import com.SOLROLOR.support.v4.viewpager.ViewPager;

public class AutoScrollViewPager extends ViewPager {
    long interval = 1500;
    private boolean cycle = true;
    private final AutoScrollHandler handler = new AutoScrollHandler(this);

    public AutoScrollViewPager(Context context) {
        super(context);
        scroller = new SpeedScroller(context, null);
    }

    public void startAutoScroll() {
        sendScrollMessage(interval);
    }

    public void startAutoScroll(int delayTimeInMills) {
        sendScrollMessage(delayTimeInMills);
    }

    public void stopAutoScroll() {
        handler.removeMessages(0);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    void sendScrollMessage(long delayTimeInMills) {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayTimeInMills);
    }

    void scrollOnce() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (current + 1 < count) {
            setCurrentItem(current + 1, true);
        } else if (cycle) {
            setCurrentItem(0, true);
        }
    }
}

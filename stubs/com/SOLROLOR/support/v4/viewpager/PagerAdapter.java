// Stands in for the bundled support-v4 PagerAdapter: hands its pager the view of each page.
package com.SOLROLOR.support.v4.viewpager;

import android.view.View;

public abstract class PagerAdapter {
    ViewPager pager;

    public abstract int getCount();

    /**
     * Pages come from this one call, unlike the support library's PagerAdapter, which uses
     * instantiateItem, destroyItem and isViewFromObject.
     */
    public abstract View getView(int position);

    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.populate();
        }
    }
}

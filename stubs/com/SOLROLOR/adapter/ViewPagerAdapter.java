// Stands in for the SOLROLOR SDK's pager adapter: one given view per page.
package com.SOLROLOR.adapter;

import android.view.View;

import com.SOLROLOR.support.v4.viewpager.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    public void setViews(List<View> views) {
        this.views = views;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public View getView(int position) {
        return views.get(position);
    }
}

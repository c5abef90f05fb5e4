/*
 * Tracks the selected interstitial page. It stores the page to start from next on AdView and
 * reports each selected ad to InterstitialBusiness with code 3. The click area is made to download
 * the current ad only when the ad has a package name and its click setting allows area clicks.
 */
package com.SOLROLOR.core;

import android.content.Context;
import android.widget.LinearLayout;

import com.SOLROLOR.model.bean.TableplaqueAdInfo;
import com.SOLROLOR.support.v4.viewpager.ViewPager;
import com.SOLROLOR.util.AdInfoUtils;

import java.util.List;

class TableplaqueAdPageListener implements ViewPager.OnPageChangeListener {
    final AdView adView;
    Context context;
    LinearLayout clickView;
    TableplaqueAdInfo currentInfo;
    private List<TableplaqueAdInfo> infos;

    public TableplaqueAdPageListener(AdView adView, List infos, LinearLayout clickView, Context context) {
        this.adView = adView;
        this.infos = infos;
        this.context = context;
        this.clickView = clickView;
    }

    @Override
    public void onPageScrolled(int index, float offset, int offsetPixel) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int page) {
        // remember the page to start from next time
        if (page + 1 == this.infos.size()) {
            this.adView.currentPage = 0;
        } else {
            this.adView.currentPage = page + 1;
        }
        if (this.infos != null && this.infos.size() != 0) {
            this.currentInfo = this.infos.get(page);
            if (this.currentInfo.getPackageName() != null && AdInfoUtils.getAdSetting(this.context, this.currentInfo).getClickSetting().isAreaClickable()) {
                this.clickView.setClickable(true);
                // The click listener reads currentInfo when tapped, so it always downloads
                // whichever ad is selected at that moment.
                this.clickView.setOnClickListener(new TableplaqueAdClickListener(this));
            } else {
                this.clickView.setOnClickListener(null);
                this.clickView.setClickable(false);
            }
            InterstitialBusiness.getInstance().showWithType(this.context, this.currentInfo, 3);
        }
    }
}

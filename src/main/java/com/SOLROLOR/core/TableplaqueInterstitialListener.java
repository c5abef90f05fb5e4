/*
 * Click handler used on an interstitial download overlay. It resumes auto scroll and removes the
 * overlay, then reports the ad to InterstitialBusiness with code 4 instead of downloading it.
 */
package com.SOLROLOR.core;

import android.view.View;
import android.widget.RelativeLayout;

import com.SOLROLOR.model.bean.TableplaqueAdInfo;
import com.SOLROLOR.widget.AutoScrollViewPager;

class TableplaqueInterstitialListener implements View.OnClickListener {
    final AdView adView;
    final AutoScrollViewPager pager;
    final RelativeLayout layout;
    final RelativeLayout downloadLayout;
    final TableplaqueAdInfo info;

    TableplaqueInterstitialListener(AdView adView, AutoScrollViewPager autoScrollViewPager, RelativeLayout layout,
                                    RelativeLayout downloadLayout, TableplaqueAdInfo tableplaqueAdInfo) {
        this.adView = adView;
        this.pager = autoScrollViewPager;
        this.layout = layout;
        this.downloadLayout = downloadLayout;
        this.info = tableplaqueAdInfo;
    }

    @Override
    public void onClick(View v) {
        this.pager.startAutoScroll();
        // The overlay is removed by reference, so it must be the same layout object that was added
        // to this parent.
        this.layout.removeView(this.downloadLayout);
        InterstitialBusiness.getInstance().showWithType(this.adView.context, this.info, 4);
    }
}

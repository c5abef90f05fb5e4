/*
 * Click handler used on a banner download overlay. It resumes auto scroll and removes the overlay.
 * It then only reports the ad to BannerBusiness with code 4, the code the image listeners pass
 * after a click, without starting a download.
 */
package com.SOLROLOR.core;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.SOLROLOR.model.bean.BannerAdInfo;
import com.SOLROLOR.widget.AutoScrollViewPager;

class BannerInterstitialListener implements View.OnClickListener {
    final BannerBusiness business;
    final AutoScrollViewPager pager;
    final RelativeLayout layout;
    final RelativeLayout downloadLayout;
    final Context context;
    final BannerAdInfo info;

    BannerInterstitialListener(BannerBusiness bannerBusiness, AutoScrollViewPager autoScrollViewPager,
                               RelativeLayout layout, RelativeLayout downloadLayout, Context context,
                               BannerAdInfo bannerAdInfo) {
        this.business = bannerBusiness;
        this.pager = autoScrollViewPager;
        this.layout = layout;
        this.downloadLayout = downloadLayout;
        this.context = context;
        this.info = bannerAdInfo;
    }

    @Override
    public void onClick(View v) {
        // Restarts the scroll that was paused when the overlay was added.
        this.pager.startAutoScroll();
        this.layout.removeView(this.downloadLayout);
        this.business.showWithType(this.context, this.info, 4);
    }
}

/*
 * Interstitial counterpart of BannerImageClickListener. A tap on an ad image acts according to the
 * ad's type, reports clicks to InterstitialBusiness with code 4 and sends downloads through
 * AdView. The pager, layout and params it holds are used only to lay the download overlay over the
 * pager and to pause its scrolling when confirmation is required.
 */
package com.SOLROLOR.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.SOLROLOR.activity.WebActivity;
import com.SOLROLOR.config.Constants;
import com.SOLROLOR.model.bean.TableplaqueAdInfo;
import com.SOLROLOR.support.loopj.android.image.SmartImageView;
import com.SOLROLOR.util.AdInfoUtils;
import com.SOLROLOR.util.AdOpener;
import com.SOLROLOR.widget.AutoScrollViewPager;
import com.SOLROLOR.widget.MyRelativeLayout;

class TableplaqueClickListener implements View.OnClickListener {
    final AdView adView;
    final SmartImageView image;
    final TableplaqueAdInfo info;
    final AutoScrollViewPager pager;
    final RelativeLayout.LayoutParams params;
    final MyRelativeLayout layout;
    final Context context;

    TableplaqueClickListener(AdView adView, SmartImageView smartImageView,
                             TableplaqueAdInfo tableplaqueAdInfo, AutoScrollViewPager autoScrollViewPager, RelativeLayout.LayoutParams layoutParams,
                             MyRelativeLayout myRelativeLayout, Context context) {
        this.adView = adView;
        this.image = smartImageView;
        this.info = tableplaqueAdInfo;
        this.pager = autoScrollViewPager;
        this.params = layoutParams;
        this.layout = myRelativeLayout;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Disabled first so that repeated taps do not repeat the action.
        this.image.setClickable(false);
        // type 1 opens the in-app web page, 2 downloads, 3 opens the url externally
        if (this.info.getType().intValue() == 1) {
            Intent intent = new Intent(this.adView.context, WebActivity.class);
            intent.putExtra(Constants.EXTRA_AD_INFO, this.info);
            // The ad type is passed as a fixed 3, where the banner listener asks
            // BannerBusiness.getAdType().
            intent.putExtra(Constants.EXTRA_AD_TYPE, 3);
            this.adView.context.startActivity(intent);
            InterstitialBusiness.getInstance().showWithType(this.adView.context, this.info, 4);
        } else if (this.info.getType().intValue() == 2) {
            // With no package name, or no confirmation required by the ad's download setting,
            // AdView downloads at once.
            if (this.info.getPackageName() == null || !AdInfoUtils.getAdSetting(this.adView.context, this.info).getDownloadSetting().isConfirmRequired()) {
                this.adView.startDownload(this.adView.context, this.info);
                return;
            }
            RelativeLayout downloadOverlay = this.adView.buildDownloadOverlay(this.adView.context, this.pager, this.params, this.layout, this.info);
            // Removing first keeps addView from throwing if the overlay is already a child of this
            // layout.
            this.layout.removeView(downloadOverlay);
            this.layout.addView(downloadOverlay);
            // TableplaqueDismissListener and TableplaqueInterstitialListener both call
            // startAutoScroll to resume.
            this.pager.stopAutoScroll();
        } else if (3 == this.info.getType().intValue()) {
            // Opens the URL with this listener's own context, while the other branches use
            // AdView's.
            AdOpener.openUrl(this.context, this.info.getUrl());
            InterstitialBusiness.getInstance().showWithType(this.adView.context, this.info, 4);
        }
    }
}

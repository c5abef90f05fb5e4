/*
 * Handles taps on banner images built after a refresh, reaching the context and BannerBusiness
 * through the refresh callback, task and page listener chain. Types 1 and 3 open the ad. Any other
 * type falls into the download branch.
 */
package com.SOLROLOR.core;

import android.content.Intent;
import android.view.View;

import com.SOLROLOR.activity.WebActivity;
import com.SOLROLOR.config.Constants;
import com.SOLROLOR.model.bean.BannerAdInfo;
import com.SOLROLOR.support.loopj.android.image.SmartImageView;
import com.SOLROLOR.util.AdInfoUtils;
import com.SOLROLOR.util.AdOpener;

class BannerRefreshClickListener implements View.OnClickListener {
    final BannerRefreshCallback owner;
    final SmartImageView image;
    final BannerAdInfo info;

    BannerRefreshClickListener(BannerRefreshCallback bannerRefreshCallback, SmartImageView smartImageView, BannerAdInfo bannerAdInfo) {
        this.owner = bannerRefreshCallback;
        this.image = smartImageView;
        this.info = bannerAdInfo;
    }

    @Override
    public void onClick(View v) {
        // Disabled before acting, so a second tap on this image does nothing.
        this.image.setClickable(false);
        if (this.info.getType().intValue() == 1) {
            Intent intent = new Intent(this.owner.task.pageListener.context, WebActivity.class);
            intent.putExtra(Constants.EXTRA_AD_INFO, this.info);
            intent.putExtra(Constants.EXTRA_AD_TYPE, this.owner.task.pageListener.business.getAdType());
            this.owner.task.pageListener.context.startActivity(intent);
            // Types 1 and 3 report the click with code 4 after opening the ad.
            this.owner.task.pageListener.business.showWithType(this.owner.task.pageListener.context, this.info, 4);
        } else if (3 == this.info.getType().intValue()) {
            AdOpener.openUrl(this.owner.task.pageListener.context, this.info.getUrl());
            this.owner.task.pageListener.business.showWithType(this.owner.task.pageListener.context, this.info, 4);
        } else if (this.info.getPackageName() == null || !AdInfoUtils.getAdSetting(this.owner.task.pageListener.context, this.info).getDownloadSetting().isConfirmRequired()) {
            this.owner.task.pageListener.business.startDownload(this.owner.task.pageListener.context, this.info);
        } else {
            this.owner.task.pageListener.business.pager.stopAutoScroll();
        }
    }
}

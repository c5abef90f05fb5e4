/*
 * Acts on a tap on a banner image according to the ad's type, with BannerLoadCallback supplying
 * the context and the shared BannerBusiness. Types 1 and 3 open the ad and then report it to
 * BannerBusiness through showWithType with code 4. Type 2 either downloads at once or lays an
 * overlay over the pager. Any other type does nothing beyond disabling the image.
 */
package com.SOLROLOR.core;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.SOLROLOR.activity.WebActivity;
import com.SOLROLOR.config.Constants;
import com.SOLROLOR.model.bean.BannerAdInfo;
import com.SOLROLOR.support.loopj.android.image.SmartImageView;
import com.SOLROLOR.util.AdInfoUtils;
import com.SOLROLOR.util.AdOpener;
import com.SOLROLOR.widget.MyRelativeLayout;

class BannerImageClickListener implements View.OnClickListener {
    final BannerLoadCallback owner;
    final SmartImageView image;
    final BannerAdInfo info;
    final RelativeLayout.LayoutParams params;
    final MyRelativeLayout layout;

    BannerImageClickListener(BannerLoadCallback bannerLoadCallback, SmartImageView smartImageView, BannerAdInfo bannerAdInfo, RelativeLayout.LayoutParams layoutParams, MyRelativeLayout myRelativeLayout) {
        this.owner = bannerLoadCallback;
        this.image = smartImageView;
        this.info = bannerAdInfo;
        this.params = layoutParams;
        this.layout = myRelativeLayout;
    }

    @Override
    public void onClick(View v) {
        // Disabling the image first keeps repeated taps from repeating the action.
        this.image.setClickable(false);
        // type 1 opens the in-app web page, 2 downloads, 3 opens the url externally
        if (this.info.getType().intValue() == 1) {
            Intent intent = new Intent(this.owner.context, WebActivity.class);
            intent.putExtra(Constants.EXTRA_AD_INFO, this.info);
            intent.putExtra(Constants.EXTRA_AD_TYPE, this.owner.business.getAdType());
            // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called on a Context that is
            // not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.owner.context.startActivity(intent);
            this.owner.business.showWithType(this.owner.context, this.info, 4);
        } else if (this.info.getType().intValue() == 2) {
            // With no package name, or when the ad's download setting needs no confirmation, the
            // download starts straight away and no overlay is built.
            if (this.info.getPackageName() == null || !AdInfoUtils.getAdSetting(this.owner.context, this.info).getDownloadSetting().isConfirmRequired()) {
                this.owner.business.startDownload(this.owner.context, this.info);
                return;
            }
            RelativeLayout downloadOverlayLayout = this.owner.business.buildDownloadOverlay(this.owner.context, this.owner.business.pager, this.params, this.layout, this.info);
            // If the returned overlay is already a child of this layout, removing it first keeps
            // addView from throwing.
            this.layout.removeView(downloadOverlayLayout);
            this.layout.addView(downloadOverlayLayout);
            // The pager stays on this page until startAutoScroll is called again.
            this.owner.business.pager.stopAutoScroll();
        } else if (3 == this.info.getType().intValue()) {
            AdOpener.openUrl(this.owner.context, this.info.getUrl());
            this.owner.business.showWithType(this.owner.context, this.info, 4);
        }
    }
}

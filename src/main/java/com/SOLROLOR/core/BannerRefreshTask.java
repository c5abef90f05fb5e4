/*
 * Runnable that requests fresh banner ads for the business's ad type and hands the result to a
 * BannerRefreshCallback, which reaches everything through this task's page listener.
 */
package com.SOLROLOR.core;

import android.os.Handler;

class BannerRefreshTask implements Runnable {
    final BannerPageListener pageListener;
    final Handler handler;

    BannerRefreshTask(BannerPageListener bannerPageListener, Handler handler) {
        this.pageListener = bannerPageListener;
        this.handler = handler;
    }

    @Override
    public void run() {
        BannerBusiness.getInstance().requestAd(this.pageListener.business.getAdType(),
                this.handler, new BannerRefreshCallback(this));
    }
}

/*
 * Runnable that loads a banner into the given container through the BannerBusiness singleton and
 * passes the given listener on to loadBanner. BannerLoadTask does the same with a null listener.
 */
package com.SOLROLOR.core;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

final class BannerLoadWithListenerTask implements Runnable {
    final Context context;
    final Handler handler;
    final ViewGroup container;
    final BannerListener listener;

    BannerLoadWithListenerTask(Context context, Handler handler, ViewGroup viewGroup,
                               BannerListener bannerListener) {
        this.context = context;
        this.handler = handler;
        this.container = viewGroup;
        this.listener = bannerListener;
    }

    @Override
    public void run() {
        BannerBusiness.getInstance().loadBanner(this.context, this.handler, this.container, this.listener);
    }
}

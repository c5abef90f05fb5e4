/*
 * Runnable that loads a banner into the given container through the BannerBusiness singleton with
 * a null listener, so success and failure go unreported.
 */
package com.SOLROLOR.core;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

final class BannerLoadTask implements Runnable {
    final Context context;
    final Handler handler;
    final ViewGroup container;

    BannerLoadTask(Context context, Handler handler, ViewGroup viewGroup) {
        this.context = context;
        this.handler = handler;
        this.container = viewGroup;
    }

    @Override
    public void run() {
        BannerBusiness.getInstance().loadBanner(this.context, this.handler, this.container, null);
    }
}

/*
 * Applies reloaded banner data to the existing pager. It builds a view per ad as
 * BannerLoadCallback does, swaps the views into the shared adapter, installs a new
 * BannerPageListener with the new list and refreshes the adapter. A null response or an empty list
 * leaves the current banner as it is. The context and business objects are all reached through the
 * task's page listener.
 */
package com.SOLROLOR.core;

import android.view.View;
import android.widget.ImageView;

import com.SOLROLOR.activity.JsInterface;
import com.SOLROLOR.cache.LoadListener;
import com.SOLROLOR.config.Constants;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.BannerAdInfo;
import com.SOLROLOR.support.loopj.android.image.SmartImageView;
import com.SOLROLOR.util.DensityUtil;
import com.SOLROLOR.util.PhoneInfoUtils;
import com.SOLROLOR.widget.ProgressWebView;

import java.util.ArrayList;
import java.util.List;

class BannerRefreshCallback implements LoadListener<BannerAdInfo> {
    final BannerRefreshTask task;

    BannerRefreshCallback(BannerRefreshTask task) {
        this.task = task;
    }

    @Override
    public void onLoaded(BusinessDataContext<BannerAdInfo> data) {
        if (data.getResponse() != null && data.getResponse().getData() != null) {
            List<BannerAdInfo> infos = data.getResponse().getData().getAdList();
            if (infos != null && infos.size() != 0) {
                List<View> views = new ArrayList<>();
                int count = infos.size();
                for (int i = 0; i < count; i++) {
                    BannerAdInfo info = infos.get(i);
                    // Type 4 ads become web views with a JsInterface; every other ad becomes an
                    // image whose taps go to BannerRefreshClickListener.
                    if (4 == info.getType().intValue()) {
                        ProgressWebView webView = new ProgressWebView(this.task.pageListener.context);
                        webView.addJavascriptInterface(
                                new JsInterface<>(this.task.pageListener.context, info, BannerBusiness.getInstance()), Constants.JS_INTERFACE_NAME);
                        webView.loadUrl(info.getUrl());
                        views.add(webView);
                    } else {
                        SmartImageView imageView = new SmartImageView(this.task.pageListener.context);
                        imageView.setAdjustViewBounds(true);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        String adImageUrl = DensityUtil.getImagePaths(PhoneInfoUtils.getPhoneType(this.task.pageListener.context), info.getImage())[1];
                        // Uses the base URL stored on the business by the first load rather than
                        // reading the setting again.
                        imageView.setImageUrl(this.task.pageListener.business.placementId + adImageUrl);
                        imageView.setOnClickListener(new BannerRefreshClickListener(this, imageView, info));
                        views.add(imageView);
                    }
                }
                // The pager and adapter from the first load are reused; only their pages are
                // replaced.
                this.task.pageListener.business.pagerAdapter.setViews(views);
                String adClickPerfectIntervalStr = this.task.pageListener.business.getSetting(
                        this.task.pageListener.context, 2).getAdClickPerfectInterval();
                // A new listener is needed because the old one holds the previous ad list; making
                // it also restarts the refresh clock.
                this.task.pageListener.business.pager.setOnPageChangeListener(
                        new BannerPageListener(this.task.pageListener.business, this.task.pageListener.context,
                                infos, adClickPerfectIntervalStr));
                // refresh runs last, once both the views and the listener are in place.
                this.task.pageListener.business.pagerAdapter.refresh();
            }
        }
    }
}

/*
 * Builds the banner once ad data has loaded. On a missing or empty list it reports failure to the
 * optional listener. Otherwise it reports success, creates an AutoScrollViewPager inside a
 * MyRelativeLayout, fills it with one web view or image per ad and adds the layout to the
 * container. The pager, its adapter, the image base URL and the start index are stored on the
 * shared BannerBusiness, where BannerPageListener and the refresh classes later read or replace
 * them. The start page moves on by one with each load and is saved under bannerCurrentPage.
 */
package com.SOLROLOR.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.SOLROLOR.activity.JsInterface;
import com.SOLROLOR.adapter.ViewPagerAdapter;
import com.SOLROLOR.cache.LoadListener;
import com.SOLROLOR.config.Constants;
import com.SOLROLOR.db.dao.Setting;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.BannerAdInfo;
import com.SOLROLOR.support.loopj.android.image.SmartImageView;
import com.SOLROLOR.util.DensityUtil;
import com.SOLROLOR.util.PhoneInfoUtils;
import com.SOLROLOR.widget.AutoScrollViewPager;
import com.SOLROLOR.widget.MyRelativeLayout;
import com.SOLROLOR.widget.ProgressWebView;

import java.util.ArrayList;
import java.util.List;

class BannerLoadCallback implements LoadListener<BannerAdInfo> {
    final BannerBusiness business;
    final BannerListener listener;
    final Context context;
    final ViewGroup container;

    BannerLoadCallback(BannerBusiness bannerBusiness, BannerListener bannerListener, Context context, ViewGroup viewGroup) {
        this.business = bannerBusiness;
        this.listener = bannerListener;
        this.context = context;
        this.container = viewGroup;
    }

    @Override
    public void onLoaded(BusinessDataContext<BannerAdInfo> data) {
        if (data.getResponse() != null && data.getResponse().getData() != null) {
            List<BannerAdInfo> infos = data.getResponse().getData().getAdList();
            // A null list and an empty list are treated alike; with no listener the call just
            // returns and nothing is added to the container.
            if (infos == null || infos.size() == 0) {
                if (this.listener != null) {
                    this.listener.onFailure();
                    return;
                }
                return;
            }
            if (this.listener != null) {
                this.listener.onSuccess();
            }
            int bannerMaxtime;
            Setting setting = this.business.getSetting(this.context, 2);
            // placementId holds the image base URL from setting 2, and each image's path is
            // appended to it below.
            this.business.placementId = setting.getImageBaseUrl();
            String adClickPerfectIntervalStr = setting.getAdClickPerfectInterval();
            this.business.pager = new AutoScrollViewPager(this.context);
            // These params, full width and 60 dp high, are shared by the pager and its wrapper and
            // are handed to each image click listener for placing the download overlay.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(this.context, 60.0f));
            this.business.pager.setLayoutParams(params);
            MyRelativeLayout adLayout = new MyRelativeLayout(this.context);
            adLayout.setAutoScrollViewPager(this.business.pager);
            adLayout.setLayoutParams(params);
            adLayout.addView(this.business.pager);
            List<View> views = new ArrayList<>();
            int count = infos.size();
            for (int i = 0; i < count; i++) {
                BannerAdInfo info = infos.get(i);
                // type 4 ads are pages shown in a web view, the rest are images
                if (4 == info.getType().intValue()) {
                    ProgressWebView webView = new ProgressWebView(this.context);
                    // Web-page ads get a JsInterface bound to this ad and to BannerBusiness,
                    // exposed to page script under Constants.JS_INTERFACE_NAME.
                    webView.addJavascriptInterface(
                            new JsInterface<>(this.context, info, BannerBusiness.getInstance()),
                            Constants.JS_INTERFACE_NAME);
                    webView.loadUrl(info.getUrl());
                    views.add(webView);
                }  else {
                    SmartImageView imageView = new SmartImageView(this.context);
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // getImagePaths returns paths chosen for the device type; the entry at index 1
                    // is the one loaded.
                    String adImageUrl = DensityUtil.getImagePaths(PhoneInfoUtils.getPhoneType(this.context), info.getImage())[1];
                    imageView.setImageUrl(this.business.placementId + adImageUrl);
                    imageView.setOnClickListener(
                            new BannerImageClickListener(this, imageView, info, params, adLayout));
                    views.add(imageView);
                }
            }
            this.business.pagerAdapter = new ViewPagerAdapter(views);
            this.business.pager.setAdapter(this.business.pagerAdapter);
            this.business.pager.setOnPageChangeListener(
                    new BannerPageListener(this.business, this.context, infos, adClickPerfectIntervalStr));
            // The first ad's show time, in seconds, sets both the first delay and the repeating
            // interval for every page: a show time of 8 gives 8000 ms, and a missing one gives
            // 5000 ms.
            BannerAdInfo firstInfo = infos.get(0);
            if (firstInfo == null || firstInfo.getShowTime() == null) {
                bannerMaxtime = 5000;
            } else {
                bannerMaxtime = firstInfo.getShowTime().intValue() * 1000;
            }
            this.business.pager.startAutoScroll(bannerMaxtime);
            this.business.pager.setCycle(true);
            this.business.pager.setInterval(bannerMaxtime);
            SharedPreferences sp = this.context.getSharedPreferences("currentPage",
                    Context.MODE_PRIVATE);
            this.business.currentIndex = sp.getInt("bannerCurrentPage", 0);
            // Starts one page after the last saved index and wraps to 0. With 3 ads, a saved 1
            // gives 2 and a saved 2 gives 0.
            if (this.business.currentIndex + 1 >= infos.size()) {
                this.business.currentIndex = 0;
            } else {
                this.business.currentIndex = 1 + this.business.currentIndex;
            }
            this.business.pager.setCurrentItem(this.business.currentIndex);
            // The new index is saved at once so that the next load moves on from it;
            // BannerPageListener also overwrites it as pages change.
            this.context.getSharedPreferences("currentPage", Context.MODE_PRIVATE)
                    .edit().putInt("bannerCurrentPage",
                    this.business.currentIndex).commit();
            this.container.addView(adLayout);
            return;
        }
        // Reached when the response or its data is null.
        if (this.listener != null) {
            this.listener.onFailure();
        }
    }
}

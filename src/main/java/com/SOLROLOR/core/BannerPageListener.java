/*
 * Follows banner page changes. Each selected page's ad is reported to BannerBusiness with code 3,
 * and the page index is saved as bannerCurrentPage. Once business.refreshInterval has passed since
 * this listener was made, a BannerRefreshTask runs on TaskExecutor to reload the ads.
 */
package com.SOLROLOR.core;

import android.content.Context;
import android.os.Handler;

import com.SOLROLOR.ad.executor.TaskExecutor;
import com.SOLROLOR.model.bean.AdInfo;
import com.SOLROLOR.model.bean.BannerAdInfo;
import com.SOLROLOR.support.v4.viewpager.ViewPager;
import com.SOLROLOR.util.TimeUtil;

import java.util.List;

class BannerPageListener implements ViewPager.OnPageChangeListener {
    final BannerBusiness business;
    Context context;
    List<BannerAdInfo> infos;
    private AdInfo currentInfo;
    long lastShowTime;

    public BannerPageListener(BannerBusiness bannerBusiness, Context context, List infos,
                              String adClickPerfectIntervalStr) {
        this.business = bannerBusiness;
        this.infos = infos;
        this.context = context;
        // The refresh clock starts when the listener is made; BannerRefreshCallback installs a new
        // listener after each reload, which restarts it.
        this.lastShowTime = TimeUtil.currentTime();
    }

    @Override
    public void onPageScrolled(int index, float offset, int offsetPixel) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int page) {
        if (this.infos != null && this.infos.size() != 0) {
            this.currentInfo = this.infos.get(page);
            this.business.showWithType(this.context, this.currentInfo, 3);
        }
        this.context.getSharedPreferences("currentPage", Context.MODE_PRIVATE).edit().putInt(
                "bannerCurrentPage", page).commit();
        long currentTime = TimeUtil.currentTime();
        // reload the banners once the interval has passed, doubling the interval each time
        if (currentTime - this.lastShowTime >= business.refreshInterval) {
            // refreshInterval lives on BannerBusiness, so the larger value carries over to the
            // listener that replaces this one.
            business.refreshInterval += business.refreshInterval;
            // Handler() binds to the Looper of the thread delivering the page change.
            Handler handler = new Handler();
            TaskExecutor.getInstance().execute(new BannerRefreshTask(this, handler));
        }
    }
}

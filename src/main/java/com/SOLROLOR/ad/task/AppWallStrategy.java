/*
 * App-wall variant of AdStrategy. Its cache lookup hands expired cached ads straight to the
 * listener and then forces a fresh request, and its response handling also downloads each ad's
 * resource. doLoad does nothing, so a missing response leaves the cache untouched.
 */
package com.SOLROLOR.ad.task;

import com.SOLROLOR.db.AdCache;
import com.SOLROLOR.db.dao.AdHinge;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AdInfo;
import com.SOLROLOR.model.bean.AppWallAdInfo;
import com.SOLROLOR.model.node.SettingNode;
import com.SOLROLOR.util.DensityUtil;
import com.SOLROLOR.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class AppWallStrategy<T extends AdInfo> extends AdStrategy<T> {
    @Override
    List<T> selectAds(BusinessDataContext<T> c, AdHinge adHinge) {
        List<T> ads = c.getAdCache().getWallAds();
        if (ads != null && ads.size() != 0) {
            T ad = ads.get(0);
            // Counts as expired when now is at or past expireTime, e.g. expireTime 1000 and now
            // 1500 gives 500; only the first ad's expiry is checked.
            if (TimeUtil.now() - ad.getExpireTime() >= 0) {

                // a copy, since the list is cleared before the task runs
                c.getHandler().post(new AppWallDispatchTask(AppWallStrategy.this, new ArrayList<T>(ads), c));
                // The dispatched flag stops AdLoader.loadAsync from posting its own callback, and
                // the emptied list makes AdStrategy.accept reload the hinge.
                c.setDispatched(true);
                ads.clear();
            }
        }
        return ads;
    }

    @Override
    public void accept(BusinessDataContext<T> c) {
        super.accept(c);
    }

    @Override
    protected void doLoad(BusinessDataContext<T> c, AdCache<T> adCache) {

    }

    @Override
    public void handle(BusinessDataContext<T> c) {
        super.handle(c);
    }

    @Override
    protected void doHandle(BusinessDataContext<T> c, AdCache<T> adCache) {
        super.doHandle(c, adCache);
        List<T> list = c.getResponseRoot().getAdNode().getAds();
        SettingNode setting = c.getResponseRoot().getSettingNode();
        // Every ad must be an AppWallAdInfo for the cast, and each URL is the setting's base URL
        // plus the ad's resource path.
        for (T ad : list) {
            AppWallAdInfo app = (AppWallAdInfo) ad;
            String url = setting.getBaseUrl() + app.getResourcePath();
            DensityUtil.download(c.getContext(), url, null);
        }
    }

}

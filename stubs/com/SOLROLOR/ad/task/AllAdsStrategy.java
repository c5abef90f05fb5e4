// Stand-in for the SOLROLOR SDK's strategy that takes all cached ads.
package com.SOLROLOR.ad.task;

import com.SOLROLOR.db.AdCache;
import com.SOLROLOR.db.dao.AdHinge;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AdInfo;

import java.util.List;

public class AllAdsStrategy<T extends AdInfo> extends AdStrategy<T> {
    @Override
    List<T> selectAds(BusinessDataContext<T> c, AdHinge adHinge) {
        return c.getAdCache().getDefaultAds();
    }

    @Override
    protected void doLoad(BusinessDataContext<T> c, AdCache<T> adCache) {
    }
}

// Stand-in for the SOLROLOR SDK's app-wall strategy that takes the cached wall list.
package com.SOLROLOR.ad.task;

import com.SOLROLOR.db.AdCache;
import com.SOLROLOR.db.dao.AdHinge;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AdInfo;

import java.util.List;

public class CachedListStrategy<T extends AdInfo> extends AdStrategy<T> {
    @Override
    List<T> selectAds(BusinessDataContext<T> c, AdHinge adHinge) {
        return c.getAdCache().getWallAds();
    }

    @Override
    protected void doLoad(BusinessDataContext<T> c, AdCache<T> adCache) {
    }
}

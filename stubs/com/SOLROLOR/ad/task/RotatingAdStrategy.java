// Stand-in for the SOLROLOR SDK's strategy that takes the cached ads one at a time, in turn.
package com.SOLROLOR.ad.task;

import com.SOLROLOR.db.AdCache;
import com.SOLROLOR.db.dao.AdHinge;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class RotatingAdStrategy<T extends AdInfo> extends AdStrategy<T> {
    private static int turn;

    @Override
    List<T> selectAds(BusinessDataContext<T> c, AdHinge adHinge) {
        List<T> ads = c.getAdCache().getDefaultAds();
        List<T> next = new ArrayList<T>();
        if (!ads.isEmpty())
            next.add(ads.get(turn++ % ads.size()));
        return next;
    }

    @Override
    protected void doLoad(BusinessDataContext<T> c, AdCache<T> adCache) {
    }
}

/*
 * AdStrategy that treats the cache's default ad list as the current selection, ignoring the hinge
 * and page number. doLoad does nothing, and response handling falls through to AdStrategy's
 * doHandle, which stores the returned ads.
 */
package com.SOLROLOR.ad.task;

import com.SOLROLOR.db.AdCache;
import com.SOLROLOR.db.dao.AdHinge;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AdInfo;

import java.util.List;

public class DefaultAdStrategy<T extends AdInfo> extends AdStrategy<T> {

    @Override
    List<T> selectAds(BusinessDataContext<T> c, AdHinge adHinge) {
        return c.getAdCache().getDefaultAds();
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

}

// Stand-in for the SOLROLOR SDK's strategy that takes the cached ads of apps not installed.
package com.SOLROLOR.ad.task;

import com.SOLROLOR.db.AdCache;
import com.SOLROLOR.db.dao.AdHinge;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AdInfo;
import com.SOLROLOR.util.AdInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class ExcludeInstalledStrategy<T extends AdInfo> extends AdStrategy<T> {
    boolean installed;

    @Override
    List<T> selectAds(BusinessDataContext<T> c, AdHinge adHinge) {
        List<T> ads = new ArrayList<T>();
        for (T ad : c.getAdCache().getDefaultAds())
            if (AdInfoUtils.isInstalled(c.getContext(), ad.getPackageName()) == installed)
                ads.add(ad);
        return ads;
    }

    @Override
    protected void doLoad(BusinessDataContext<T> c, AdCache<T> adCache) {
    }
}

/*
 * Callback that receives the finished context, including its response root and ads.
 */
package com.SOLROLOR.cache;

import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AdInfo;

public interface LoadListener<T extends AdInfo> {
    void onLoaded(BusinessDataContext<T> c);
}

// Stand-in for the SOLROLOR SDK's HTTP requester: no network here, the ad network answers with no content (no ads).
package com.SOLROLOR.ad.task;

import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AdInfo;

public class SimpleHttpRequester<T extends AdInfo> implements Sink<BusinessDataContext<T>> {
    @Override
    public void accept(BusinessDataContext<T> c) {
        if (!c.isCancelled() && !c.isSkipped() && !c.isCacheHit()) {
            c.setStatusCode(204);
            c.setResponseBytes(null);
        }
    }
}

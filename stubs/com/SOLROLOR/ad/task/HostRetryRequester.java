// Stand-in for the SOLROLOR SDK's requester that retries on another host when the first request got no answer.
package com.SOLROLOR.ad.task;

import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AdInfo;

public class HostRetryRequester<T extends AdInfo> extends SimpleHttpRequester<T> {
    @Override
    public void accept(BusinessDataContext<T> c) {
        if (c.getStatusCode() == 0)
            super.accept(c);
    }
}

/*
 * Handles the result of a push ad request. The first ad in the list is shown through PushBusiness,
 * and any others are ignored. A null response, null data or an empty list restarts the push
 * service instead.
 */
package com.SOLROLOR.core;

import android.content.Context;

import com.SOLROLOR.cache.LoadListener;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.PushAdInfo;

import java.util.List;

class PushAdCallback implements LoadListener<PushAdInfo> {
    final PushBusiness business;
    final Context context;

    PushAdCallback(PushBusiness business, Context context) {
        this.business = business;
        this.context = context;
    }

    @Override
    public void onLoaded(BusinessDataContext<PushAdInfo> data) {
        if (data.getResponse() != null && data.getResponse().getData() != null) {
            List<PushAdInfo> infos = data.getResponse().getData().getAdList();
            if (infos == null || infos.size() == 0) {
                business.restartPushService(this.context);
                return;
            }
            PushAdInfo info = infos.get(0);
            // The ad is shown with the business context's Context, not the one held here.
            this.business.showPush(this.business.businessContext.getContext(), info);
            return;
        }
        business.restartPushService(this.context);
    }
}

/*
 * Common base for the ad strategies, taking part in both phases of the chain. handle does nothing
 * for cancelled or skipped contexts. With a response, it first stores the setting and config nodes
 * for the ad type and then calls doHandle; without one, it calls doLoad. attachNodes fills the
 * request's append and device nodes from the cache.
 */
package com.SOLROLOR.ad.task;

import com.SOLROLOR.db.AdCache;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AdInfo;
import com.SOLROLOR.model.node.AppendNode;
import com.SOLROLOR.model.node.DeviceNode;
import com.SOLROLOR.util.DeviceFactory;

public abstract class BaseAdHandler<T extends AdInfo> implements PostLoadHandler<BusinessDataContext<T>>, Sink<BusinessDataContext<T>> {

    @Override
    public void accept(BusinessDataContext<T> c) {
        if (c.isCacheHit()) {

        } else {

        }
    }

    protected abstract void doLoad(BusinessDataContext<T> c,
                                   AdCache<T> adCache);

    @Override
    public void handle(BusinessDataContext<T> c) {
        if (!c.isCancelled() && !c.isSkipped()) {
            AdCache<T> adCache = c.getAdCache();
            if (c.getResponseRoot() != null) {
                adCache.saveSetting(c.getResponseRoot().getSettingNode(), c.getAdType());
                adCache.saveConfig(c.getResponseRoot().getConfigNode(), c.getAdType());
                doHandle(c, adCache);
            } else {
                doLoad(c, adCache);
            }
        } else {

        }
    }

    protected abstract void doHandle(BusinessDataContext<T> c, AdCache<T> adCache);

    /**
     * Uses DeviceFactory.toDeviceNode on the stored device info, unlike AdStrategy's first-request
     * path, which uses buildDeviceNode together with client info.
     */
    protected void attachNodes(BusinessDataContext<T> c, AdCache<T> adCache) {
        AppendNode appendNode = adCache.getAppendNode(c.getAdType());
        c.getRequestRoot().setAppendNode(appendNode);
        DeviceNode deviceNode = DeviceFactory.toDeviceNode(adCache.getDeviceInfo());
        c.getRequestRoot().setDeviceNode(deviceNode);
    }
}

/*
 * Serves ads from the local cache when it can, and otherwise prepares the request for a fetch.
 * accept looks up the paging hinge for the ad type, keyed by push type for type 3 and by wall type
 * otherwise. With no hinge, it waits for a device id and starts from id 0. With a hinge, it asks
 * the subclass's selectAds for cached ads and either answers from them or restarts from the
 * hinge's first id. After a response, doHandle stores the returned ads under the same subtype.
 */
package com.SOLROLOR.ad.task;

import android.os.SystemClock;

import com.SOLROLOR.db.AdCache;
import com.SOLROLOR.db.dao.AdHinge;
import com.SOLROLOR.db.dao.DeviceInfo;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AdInfo;
import com.SOLROLOR.model.node.AdNode;
import com.SOLROLOR.model.node.DeviceNode;
import com.SOLROLOR.util.DeviceFactory;

import java.util.List;

public abstract class AdStrategy<T extends AdInfo> extends BaseAdHandler<T> {

    /**
     * Set by accept; AdLoader builds a new chain for each phase, so the instance that handles the
     * response does not see this value.
     */
    protected AdHinge hinge;

    /**
     * Called only when a hinge exists but selectAds returned nothing; it repeats the hinge lookup,
     * clears the cache-hit flag and points the request's start id at the hinge's first id.
     */
    private void reloadHinge(BusinessDataContext<T> c, AdCache<T> adCache) {
        c.setCacheHit(false);
        AdHinge cur_hinge;
        if (3 == c.getAdType())
            cur_hinge = adCache.getHinge(c.getAdType(), c.getRequestRoot().getAdNode().getPushType());
        else
            cur_hinge = adCache.getHinge(c.getAdType(), c.getRequestRoot().getAdNode().getWallType());
        c.getRequestRoot().getAdNode().setStartId(cur_hinge.getFirstId());
        attachNodes(c, adCache);
    }

    // Waits up to three times for the device id before the request is cancelled.
    private void loadDeviceInfo(final BusinessDataContext<T> c, AdCache<T> adCache) {

        int retry = 3;
        c.getRequestRoot().getAdNode().setStartId(0);
        DeviceInfo deviceInfo = adCache.getDeviceInfo();
        if (deviceInfo == null || deviceInfo.getDeviceId() == null
                || deviceInfo.getDeviceId().equals("")) {
            // Each pass sleeps 2000 ms, so three failed polls block the calling thread about 6 s,
            // and the cancel is set on the third.
            while (retry > 0) {
                SystemClock.sleep(2000);
                deviceInfo = adCache.getDeviceInfo();
                if (deviceInfo != null && deviceInfo.getDeviceId() != null && !"".equals(deviceInfo.getDeviceId()))
                    break;
                if (retry == 1)
                    c.setCancelled(true);
                retry--;
            }
        }
        // Also returns when the context was already cancelled before this call, leaving no device
        // node set.
        if (c.isCancelled())
            return;
        else {
            DeviceNode deviceNode = DeviceFactory.buildDeviceNode(deviceInfo, adCache.getClientInfo());
            c.getRequestRoot().setDeviceNode(deviceNode);
        }
    }

    /**
     * accept calls size() on the result, so implementations return an empty list rather than null
     * when nothing is cached.
     */
    abstract List<T> selectAds(BusinessDataContext<T> c, AdHinge adHinge);

    /**
     * Saves the hinge either way. When it is already full, only the last id moves. Otherwise both
     * ids move to the ad, and the hinge becomes full once the ad's index equals the limit, e.g.
     * limit 10 and index 10.
     */
    protected void updateHinge(AdCache<T> adCache, AdHinge adHinge, int _limit, T ad) {
        if (adHinge.isFull()) {
            adHinge.setLastId(ad.getId());
            adCache.saveHinge(adHinge);
        } else {
            if (ad.getIndex() == _limit) {
                adHinge.setFull(true);
            } else {
                adHinge.setFull(false);
            }
            adHinge.setLastId(ad.getId());
            adHinge.setFirstId(ad.getId());
            adCache.saveHinge(adHinge);
        }
    }

    @Override
    public void accept(BusinessDataContext<T> c) {
        if (!c.isCacheHit()) {
            AdCache<T> adCache = c.getAdCache();
            if (3 == c.getAdType())
                hinge = adCache.getHinge(c.getAdType(), c.getRequestRoot().getAdNode().getPushType());
            else
                hinge = adCache.getHinge(c.getAdType(), c.getRequestRoot().getAdNode().getWallType());

            if (hinge == null) {
                loadDeviceInfo(c, adCache);
            } else {
                List<T> ads = selectAds(c, hinge);
                if (ads.size() != 0) {
                    c.setCacheHit(true);
                    AdNode rootAd = new AdNode();
                    if (3 == c.getAdType())
                        rootAd.setPushType(c.getRequestRoot().getAdNode().getPushType());
                    else if (5 == c.getAdType())
                        rootAd.setWallType(c.getRequestRoot().getAdNode().getWallType());
                    rootAd.setAds(ads);
                    // The response root is the request root object itself, so replacing its ad
                    // node also changes what getRequestRoot returns.
                    c.setResponseRoot(c.getRequestRoot());
                    c.getResponseRoot().setAdNode(rootAd);
                } else if (!c.isCancelled()) {
                    reloadHinge(c, adCache);
                }
            }
        }
    }

    @Override
    public void handle(BusinessDataContext<T> c) {
        super.handle(c);
    }

    @Override
    protected void doHandle(BusinessDataContext<T> c, AdCache<T> adCache) {
        if (c.getResponseRoot().getAdNode() != null) {
            List<T> current_ads = c.getResponseRoot().getAdNode().getAds();
            if (current_ads != null && current_ads.size() != 0) {
                int subType = c.getResponseRoot().getAdNode().getWallType();
                // This switch reads the ad type from the response's ad node, not from the context.
                if (3 == c.getResponseRoot().getAdNode().getAdType()) {
                    subType = c.getResponseRoot().getAdNode().getPushType();
                }
                // Page 0 clears the cached ads for this type and subtype first, so a fresh first
                // page replaces older entries; later pages are saved without clearing.
                if (c.getPage() == 0)
                    adCache.clearAds(c.getAdType(), subType);
                adCache.saveAds(current_ads, c.getAdType(), subType);
            }

        }
    }

}

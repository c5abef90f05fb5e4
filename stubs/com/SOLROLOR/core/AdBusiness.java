// Stand-in for the SOLROLOR SDK's ad business base: no network, so a request ends with no ads.
package com.SOLROLOR.core;

import android.content.Context;
import android.os.Handler;

import com.SOLROLOR.cache.AdLoader;
import com.SOLROLOR.cache.LoadListener;
import com.SOLROLOR.config.Constants;
import com.SOLROLOR.db.AdCache;
import com.SOLROLOR.db.dao.Setting;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.Action;
import com.SOLROLOR.model.bean.AdInfo;
import com.SOLROLOR.model.node.ActionNode;
import com.SOLROLOR.model.node.AdNode;
import com.SOLROLOR.model.node.RootNode;
import com.SOLROLOR.util.AdInfoUtils;
import com.SOLROLOR.util.TimeUtil;

public abstract class AdBusiness<T extends AdInfo> {
    protected BusinessDataContext<T> businessContext = new BusinessDataContext<T>();
    protected AdLoader<T> adLoader;

    protected AdBusiness() {
    }

    public abstract int getAdType();

    public static AdBusiness<?> getInstance(Context context, int adChannel) {
        switch (adChannel) {
            case 1: return PushBusiness.getInstance();
            case 2: return BannerBusiness.getInstance();
            case 3: return InterstitialBusiness.getInstance();
            case 6: return FullScreenBusiness.getInstance();
            default: return AppWallBusiness.getInstance();
        }
    }

    public void init(Context context, String appKey) {
        businessContext.setContext(context.getApplicationContext());
        businessContext.setAdCache(new AdCache<T>(context.getApplicationContext(), appKey));
        businessContext.setAdType(getAdType());
    }

    public Setting getSetting(Context context, int adType) {
        return AdCache.getSetting(adType);
    }

    public boolean isInstalled(Context context, String packageName) {
        return AdInfoUtils.isInstalled(context, packageName);
    }

    private BusinessDataContext<T> newContext(RootNode<T> root) {
        BusinessDataContext<T> c = new BusinessDataContext<T>();
        c.setContext(businessContext.getContext());
        c.setAdCache(businessContext.getAdCache());
        c.setAdType(getAdType());
        c.setRequestRoot(root);
        if (adLoader == null)
            adLoader = new AdLoader<T>();
        return c;
    }

    // The event goes through the action chain, which keeps it in the cache.
    public void reportEvent(Context context, AdInfo info, Integer event) {
        if (businessContext.getAdCache() == null)
            init(context, null);
        Action action = new Action();
        action.setEvent(event);
        action.setAdId(info.getId());
        action.setTimestamp(TimeUtil.now());
        RootNode<T> root = new RootNode<T>();
        root.setActionNode(new ActionNode());
        root.getActionNode().getActions().add(action);
        BusinessDataContext<T> c = newContext(root);
        c.setMode(Constants.MODE_ACTION);
        adLoader.load(c);
    }

    void showWithType(Context context, AdInfo info, Integer event) {
        reportEvent(context, info, event);
    }

    void requestAd(int adType, Handler handler, LoadListener<T> listener) {
        AdNode<T> node = new AdNode<T>();
        node.setAdType(adType);
        RootNode<T> root = new RootNode<T>();
        root.setAdNode(node);
        BusinessDataContext<T> c = newContext(root);
        c.setAdType(adType);
        c.setAction(Constants.ACTION_LOAD_AD);
        c.setHandler(handler);
        c.setListener(listener);
        adLoader.loadAsync(c, listener);
    }
}

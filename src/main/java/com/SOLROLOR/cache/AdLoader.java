/*
 * Runs a context through a handler chain chosen by the context's mode: first the load phase, then
 * the post-load phase. load returns the response's ads, and loadAsync posts the listener callback
 * to the context's handler. prepare runs both phases only for their effects, and only while
 * AdClassLookup.isDisabled returns false.
 */
package com.SOLROLOR.cache;

import com.SOLROLOR.config.Constants;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.AdInfo;
import com.SOLROLOR.util.AdClassLookup;

import java.util.List;

public class AdLoader<T extends AdInfo> {
    HandlerChain chain;

    private List<T> ads = null;

    private HandlerChain buildChain(BusinessDataContext context) {

        // A mode matching neither constant leaves chain as the previous call set it.
        if (Constants.MODE_AD.equals(context.getMode()))
            chain = new HandlerChain(AdLoader.this, context);
        else if (Constants.MODE_ACTION.equals(context.getMode()))
            chain = new HandlerChain(AdLoader.this);
        return chain;
    }

    public synchronized List<T> load(final BusinessDataContext<T> c) {
        // Each phase gets a newly built chain, so handler instances differ between phases and
        // share only the context.
        buildChain(c).runLoaders(c);
        buildChain(c).runPostLoaders(c);
        if (c.getResponseRoot() != null && c.getResponseRoot().getAdNode() != null)
            ads = c.getResponseRoot().getAdNode().getAds();
        else
            ads = null;
        return ads;
    }

    public synchronized void loadAsync(final BusinessDataContext<T> c, LoadListener<T> callBack) {

        buildChain(c).runLoaders(c);
        buildChain(c).runPostLoaders(c);
        if (c.getResponseRoot() != null && c.getResponseRoot().getAdNode() != null)
            ads = c.getResponseRoot().getAdNode().getAds();
        // Skipped when a strategy already delivered results itself, as AppWallStrategy does;
        // unlike load, ads keeps its earlier value when no ad node exists.
        if (!c.isDispatched())
            c.getHandler().post(new LoadCallbackTask(AdLoader.this, callBack, c));
    }

    public synchronized void prepare(final BusinessDataContext<T> c) {
        if (!AdClassLookup.isDisabled(c.getContext())) {
            buildChain(c).runLoaders(c);
            buildChain(c).runPostLoaders(c);
        }
    }
}

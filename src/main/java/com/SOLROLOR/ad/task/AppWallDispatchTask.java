/*
 * Runnable posted to the context's handler that hands a fixed list of ads to the original
 * context's listener. run wraps the list in a fresh context with a new root and ad node, so the
 * listener sees only those ads and none of the original request, settings or flags.
 */
package com.SOLROLOR.ad.task;

import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.node.AdNode;
import com.SOLROLOR.model.node.RootNode;

import java.util.List;

class AppWallDispatchTask implements Runnable {
    final AppWallStrategy owner;
    final List list;
    final BusinessDataContext context;

    AppWallDispatchTask(AppWallStrategy owner, List list, BusinessDataContext context) {
        this.owner = owner;
        this.list = list;
        this.context = context;
    }

    @Override
    public void run() {
        BusinessDataContext c = new BusinessDataContext();
        RootNode rootNode = new RootNode();
        AdNode adNode = new AdNode();
        adNode.setAds(list);
        rootNode.setAdNode(adNode);
        c.setResponseRoot(rootNode);
        context.getListener().onLoaded(c);
    }
}

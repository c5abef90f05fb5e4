/*
 * Builds and runs the ordered list of handlers for one request. The ad constructor adds
 * DownloadStarter, HostRetryRequester, SimpleHttpRequester, GzipContextCodec, DesContextCodec and
 * ResponseCodec, then one strategy chosen by ad type and sub type. The action constructor adds the
 * same stages minus DownloadStarter and ends with ActionStrategy. runLoaders walks from the
 * last-added handler, so the strategy prepares the request first; runPostLoaders walks the other
 * way, so the response reaches the strategy last.
 */
package com.SOLROLOR.cache;

import com.SOLROLOR.ad.task.ActionStrategy;
import com.SOLROLOR.ad.task.AllAdsStrategy;
import com.SOLROLOR.ad.task.AppWallStrategy;
import com.SOLROLOR.ad.task.CachedListStrategy;
import com.SOLROLOR.ad.task.DefaultAdStrategy;
import com.SOLROLOR.ad.task.DesContextCodec;
import com.SOLROLOR.ad.task.DownloadStarter;
import com.SOLROLOR.ad.task.ExcludeInstalledStrategy;
import com.SOLROLOR.ad.task.GzipContextCodec;
import com.SOLROLOR.ad.task.HostRetryRequester;
import com.SOLROLOR.ad.task.IndexAdStrategy;
import com.SOLROLOR.ad.task.InstalledAppStrategy;
import com.SOLROLOR.ad.task.PolicyAdStrategy;
import com.SOLROLOR.ad.task.PostLoadHandler;
import com.SOLROLOR.ad.task.ResponseCodec;
import com.SOLROLOR.ad.task.RotatingAdStrategy;
import com.SOLROLOR.ad.task.Sink;
import com.SOLROLOR.ad.task.SimpleHttpRequester;
import com.SOLROLOR.model.BusinessDataContext;

class HandlerChain {
    private ChainNode first;
    private ChainNode last;
    final AdLoader owner;

    public HandlerChain(final AdLoader owner, BusinessDataContext context) {

        this.owner = owner;
        // Construction holds the class lock, so two chains are never filled at the same moment.
        synchronized (getClass()) {

            add(new DownloadStarter());
            add(new HostRetryRequester());
            add(new SimpleHttpRequester());
            add(new GzipContextCodec());
            add(new DesContextCodec());
            add(new ResponseCodec());

            // Ad types 1, 2, 6 and 7 map to one strategy each; types 3 and 5 choose by push or
            // wall type; any other type adds no strategy.
            switch (context.getAdType()) {
                case 1:
                    add(new PolicyAdStrategy());
                    break;
                case 2:
                    add(new DefaultAdStrategy());
                    break;
                case 3:
                    if (1 == context.getRequestRoot().getAdNode().getPushType())
                        add(new AllAdsStrategy());
                    else
                        add(new RotatingAdStrategy());
                    break;
                case 5:
                    if (1 == context.getRequestRoot().getAdNode().getWallType())
                        add(new CachedListStrategy());
                    else if (2 == context.getRequestRoot().getAdNode().getWallType()) {
                        add(new AppWallStrategy());
                    } else {
                        add(new IndexAdStrategy());
                    }
                    break;
                case 6:
                    add(new InstalledAppStrategy());
                    break;
                case 7:
                    add(new ExcludeInstalledStrategy());
                    break;
                default:
                    break;
            }
        }
    }

    public HandlerChain(final AdLoader owner) {
        this.owner = owner;
        synchronized (getClass()) {

            add(new HostRetryRequester());
            add(new SimpleHttpRequester());
            add(new GzipContextCodec());
            add(new DesContextCodec());
            add(new ResponseCodec());
            add(new ActionStrategy());

        }
    }

    // Runs from the last added handler back to the first one.
    void runLoaders(final BusinessDataContext c) {
        // Following next from last visits handlers newest first, e.g. ActionStrategy,
        // ResponseCodec, DesContextCodec and on to HostRetryRequester; only Sinks are called.
        for (ChainNode n = last; n != null; n = n.next) {
            if (n.value instanceof Sink) {
                Sink s = (Sink) n.value;
                s.accept(c);
            }

        }
    }

    // Runs from the first added handler to the last one.
    final void runPostLoaders(final BusinessDataContext c) {
        for (ChainNode n = first; n != null; n = n.prev) {
            if (n.value instanceof PostLoadHandler) {
                PostLoadHandler l = (PostLoadHandler) n.value;
                l.handle(c);
            }
        }
    }

    /**
     * Each new node becomes last and links back to the old last through next, while the old last's
     * prev points forward to it. The return value is the owner's chain field, which the
     * constructors ignore.
     */
    public HandlerChain add(Object obj) {
        ChainNode n = new ChainNode(owner);
        n.value = obj;

        // Insert into linked list.
        n.next = last;
        if (first == null)
            first = n;
        if (last != null)
            last.prev = n;
        last = n;
        return owner.chain;
    }

}

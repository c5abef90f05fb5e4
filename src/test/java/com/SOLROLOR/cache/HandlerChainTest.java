/*
 * Runs a whole HandlerChain for banner ads in both directions against a real AdCache. The request
 * pass must yield bytes that, once un-gzipped and DES-decrypted by hand, contain the cache's
 * device id. The answer pass takes a hand-built DES-then-gzip response. It must parse that into
 * the response root and store it as the cache's default ads.
 */
package com.SOLROLOR.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.SOLROLOR.ad.task.DesContextCodec;
import com.SOLROLOR.ad.task.GzipContextCodec;
import com.SOLROLOR.db.AdCache;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.BannerAdInfo;
import com.SOLROLOR.model.node.AdNode;
import com.SOLROLOR.model.node.RootNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandlerChainTest {

    // Request side: strategy, JSON, DES, gzip, requesters. Answer side: gzip, DES, JSON, strategy.
    @Test
    public void handlersRunInChainOrderBothWays() throws Exception {
        BusinessDataContext<BannerAdInfo> c = new BusinessDataContext<BannerAdInfo>();
        AdCache<BannerAdInfo> cache = new AdCache<BannerAdInfo>(RuntimeEnvironment.getApplication(), "KEY");
        c.setAdCache(cache);
        c.setAdType(2);
        RootNode<BannerAdInfo> root = new RootNode<BannerAdInfo>();
        root.setAdNode(new AdNode<BannerAdInfo>());
        c.setRequestRoot(root);
        AdLoader<BannerAdInfo> loader = new AdLoader<BannerAdInfo>();

        // runLoaders leaves the encoded request in the context's request bytes.
        new HandlerChain(loader, c).runLoaders(c);
        // A separate context does the decoding, undoing gzip before DES, the reverse of the order
        // they were applied.
        BusinessDataContext scratch = new BusinessDataContext();
        scratch.setResponseBytes(c.getRequestBytes());
        new GzipContextCodec().handle(scratch);
        new DesContextCodec().handle(scratch);
        String request = new String(scratch.getResponseBytes(), "UTF-8");
        assertTrue(request, request.contains(cache.getDeviceInfo().getDeviceId()));

        scratch.setRequestBytes("{\"adNode\":{\"ads\":[{\"id\":7,\"image\":\"a.png\"}]}}".getBytes("UTF-8"));
        // accept() encodes with DES first and gzip last, so the answer side, which starts with
        // gzip, can decode the result.
        new DesContextCodec().accept(scratch);
        new GzipContextCodec().accept(scratch);
        c.setResponseBytes(scratch.getRequestBytes());
        c.setStatusCode(200);
        // The answer pass reuses context c from the request pass, so its cache and ad type carry
        // over, and the parsed ad lands in both the response root and the cache.
        new HandlerChain(loader, c).runPostLoaders(c);
        assertEquals(Integer.valueOf(7), c.getResponseRoot().getAdList().get(0).getId());
        assertEquals("a.png", cache.getDefaultAds().get(0).getImage());
    }
}

// Stand-in for the SOLROLOR SDK's request/response context handed along the handler chain.
package com.SOLROLOR.model;

import android.content.Context;
import android.os.Handler;

import com.SOLROLOR.cache.LoadListener;
import com.SOLROLOR.config.Constants;
import com.SOLROLOR.db.AdCache;
import com.SOLROLOR.model.bean.AdInfo;
import com.SOLROLOR.model.node.RootNode;

public class BusinessDataContext<T extends AdInfo> {
    private boolean cacheHit, cancelled, requestSkipped, dispatched;
    private int adType, page, count, statusCode;
    private String mode = Constants.MODE_AD, action;
    private RootNode<T> requestRoot, responseRoot;
    private AdCache<T> adCache;
    private Context context;
    private Handler handler;
    private LoadListener<T> listener;
    private byte[] requestBytes, responseBytes;

    public boolean isCacheHit() { return cacheHit; }
    public boolean isCachedResponse() { return cacheHit; }
    public void setCacheHit(boolean cacheHit) { this.cacheHit = cacheHit; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
    public boolean isSkipped() { return requestSkipped; }
    public boolean isRequestSkipped() { return requestSkipped; }
    public void setRequestSkipped(boolean requestSkipped) { this.requestSkipped = requestSkipped; }
    public boolean isDispatched() { return dispatched; }
    public void setDispatched(boolean dispatched) { this.dispatched = dispatched; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public RootNode<T> getRequestRoot() { return requestRoot; }
    public void setRequestRoot(RootNode<T> requestRoot) { this.requestRoot = requestRoot; }
    public RootNode<T> getResponseRoot() { return responseRoot; }
    public RootNode<T> getResponse() { return responseRoot; }
    public void setResponseRoot(RootNode<T> responseRoot) { this.responseRoot = responseRoot; }
    public AdCache<T> getAdCache() { return adCache; }
    public void setAdCache(AdCache<T> adCache) { this.adCache = adCache; }
    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public Handler getHandler() { return handler; }
    public void setHandler(Handler handler) { this.handler = handler; }
    public LoadListener<T> getListener() { return listener; }
    public void setListener(LoadListener<T> listener) { this.listener = listener; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public int getPage() { return page; }
    public void setAction(String action) { this.action = action; }
    public void setCount(int count) { this.count = count; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public byte[] getRequestBytes() { return requestBytes; }
    public void setRequestBytes(byte[] requestBytes) { this.requestBytes = requestBytes; }
    public void setRequestBody(byte[] requestBody) { this.requestBytes = requestBody; }
    public byte[] getResponseBytes() { return responseBytes; }
    public byte[] getResponseBody() { return responseBytes; }
    public byte[] getRawResponse() { return responseBytes; }
    public void setResponseBytes(byte[] responseBytes) { this.responseBytes = responseBytes; }
}

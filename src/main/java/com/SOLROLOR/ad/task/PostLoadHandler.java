/*
 * Post-load step, called by HandlerChain in first-added order after every loader has run.
 */
package com.SOLROLOR.ad.task;

public interface PostLoadHandler<T> {
    void handle(T t);
}

// Stand-in for the SOLROLOR SDK's request-side chain step.
package com.SOLROLOR.ad.task;

public interface Sink<T> {
    void accept(T t);
}

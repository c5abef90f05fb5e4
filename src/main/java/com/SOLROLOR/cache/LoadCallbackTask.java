/*
 * Runnable that loadAsync posts to the context's handler, so the listener receives the same
 * context on that handler's thread after both phases have finished.
 */
package com.SOLROLOR.cache;

import com.SOLROLOR.model.BusinessDataContext;

class LoadCallbackTask implements Runnable {
    final AdLoader owner;
    final LoadListener listener;
    final BusinessDataContext context;

    LoadCallbackTask(AdLoader owner, LoadListener listener,
                     BusinessDataContext context) {
        this.owner = owner;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        listener.onLoaded(context);
    }
}

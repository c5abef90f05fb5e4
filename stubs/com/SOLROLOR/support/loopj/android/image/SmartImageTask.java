// Stands in for the bundled loopj SmartImageTask; only its completion listener type is used.
package com.SOLROLOR.support.loopj.android.image;

public class SmartImageTask {

    public static abstract class OnCompleteListener {
        public abstract void onComplete();
    }
}

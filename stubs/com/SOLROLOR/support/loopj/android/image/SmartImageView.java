// Stands in for the bundled loopj SmartImageView: an ImageView told an image URL; with no network no image comes, and the load completes at once.
package com.SOLROLOR.support.loopj.android.image;

import android.content.Context;
import android.widget.ImageView;

public class SmartImageView extends ImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public void setImageUrl(String url) {
    }

    /**
     * Calls the listener at once without loading an image, unlike loopj's SmartImageView, which
     * downloads the image first.
     */
    public void setImageUrl(String url, SmartImageTask.OnCompleteListener listener) {
        listener.onComplete();
    }
}

/*
 * When a smart image finishes loading, it makes the image visible if it was INVISIBLE, so the
 * image shows only once loading completes. An image that is GONE or already visible is left as it
 * is.
 */
package com.SOLROLOR.core;

import android.view.View;
import android.widget.ImageView;

import com.SOLROLOR.support.loopj.android.image.SmartImageTask;

class ImageVisibilityListener extends SmartImageTask.OnCompleteListener {
    final AdView adView;
    final ImageView image;

    ImageVisibilityListener(AdView adView, ImageView imageView) {
        this.adView = adView;
        this.image = imageView;
    }

    @Override
    public void onComplete() {
        if (this.image.getVisibility() == View.INVISIBLE) {
            this.image.setVisibility(View.VISIBLE);
        }
    }
}

package com.SOLROLOR.core;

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
        if (this.image.getVisibility() == 4) {
            this.image.setVisibility(0);
        }
    }
}

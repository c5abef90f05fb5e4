/*
 * Closes the ad dialog on click and saves the AdView's currentPage, the page to start from next,
 * under the currentPage key of the currentPage preferences.
 */
package com.SOLROLOR.core;

import android.content.Context;
import android.view.View;

class AdCloseListener implements View.OnClickListener {
    final AdView adView;

    AdCloseListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        this.adView.dialog.dismiss();
        this.adView.context.getSharedPreferences("currentPage", Context.MODE_PRIVATE).edit().putInt("currentPage", this.adView.currentPage).commit();
    }
}

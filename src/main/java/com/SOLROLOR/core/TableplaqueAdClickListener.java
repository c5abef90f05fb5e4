/*
 * Click handler for the interstitial's click area: it disables the area, then starts downloading
 * the ad that TableplaqueAdPageListener last selected.
 */
package com.SOLROLOR.core;

import android.view.View;

class TableplaqueAdClickListener implements View.OnClickListener {
    final TableplaqueAdPageListener owner;

    TableplaqueAdClickListener(TableplaqueAdPageListener tableplaqueAdPageListener) {
        this.owner = tableplaqueAdPageListener;
    }

    @Override
    public void onClick(View v) {
        this.owner.clickView.setClickable(false);
        this.owner.adView.startDownload(this.owner.context, this.owner.currentInfo);
    }
}

/*
 * Click handler used on an interstitial download overlay. It resumes the pager's auto scroll,
 * removes the overlay from its layout and starts the ad's download through AdView with AdView's
 * own context.
 */
package com.SOLROLOR.core;

import android.view.View;
import android.widget.RelativeLayout;

import com.SOLROLOR.model.bean.TableplaqueAdInfo;
import com.SOLROLOR.widget.AutoScrollViewPager;

class TableplaqueDismissListener implements View.OnClickListener {
    final AdView adView;
    final AutoScrollViewPager pager;
    final RelativeLayout layout;
    final RelativeLayout downloadLayout;
    final TableplaqueAdInfo info;

    TableplaqueDismissListener(AdView adView, AutoScrollViewPager autoScrollViewPager, RelativeLayout layout,
                               RelativeLayout downloadLayout, TableplaqueAdInfo tableplaqueAdInfo) {
        this.adView = adView;
        this.pager = autoScrollViewPager;
        this.layout = layout;
        this.downloadLayout = downloadLayout;
        this.info = tableplaqueAdInfo;
    }

    @Override
    public void onClick(View v) {
        // Restarts the scroll that TableplaqueClickListener stopped when it added the overlay.
        this.pager.startAutoScroll();
        this.layout.removeView(this.downloadLayout);
        this.adView.startDownload(this.adView.context, this.info);
    }
}

// Stands in for the SOLROLOR SDK's "download" button during a download: shows the progress bar instead.
package com.SOLROLOR.activity;

import android.view.View;

class ToggleViewsClickListener implements View.OnClickListener {
    final AdDetailActivity activity;

    ToggleViewsClickListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.actionButton.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}

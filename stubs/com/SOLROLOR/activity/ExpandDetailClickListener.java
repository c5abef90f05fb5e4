// Stands in for the SOLROLOR SDK's "download" button: starts the download service and shows the progress bar.
package com.SOLROLOR.activity;

import android.content.Intent;
import android.view.View;

import com.SOLROLOR.config.Constants;
import com.SOLROLOR.service.DownloadService;

import java.io.File;

class ExpandDetailClickListener implements View.OnClickListener {
    final AdDetailActivity activity;

    ExpandDetailClickListener(AdDetailActivity activity, File apkFile) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DownloadService.class);
        intent.putExtra(Constants.EXTRA_AD_INFO, activity.adInfo);
        intent.putExtra(Constants.EXTRA_AD_CHANNEL, activity.adChannel);
        activity.startService(intent);
        new ToggleViewsClickListener(activity).onClick(v);
    }
}

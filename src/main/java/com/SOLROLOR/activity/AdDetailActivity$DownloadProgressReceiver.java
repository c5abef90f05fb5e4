package com.SOLROLOR.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.SOLROLOR.config.Constants;

import java.io.File;

/**
 * 更新详情页下载进度条的广播接收类
 * 
 */
public class AdDetailActivity$DownloadProgressReceiver extends BroadcastReceiver {
    File apkFile;
    final AdDetailActivity activity;

    public AdDetailActivity$DownloadProgressReceiver(AdDetailActivity adDetailActivity, final File file) {
        activity = adDetailActivity;
        this.apkFile = file;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle bundle = intent.getExtras();

        final long receiverCompletedSize = bundle.getLong(Constants.EXTRA_COMPLETED_SIZE);
        final long receiverFileSize = bundle.getLong(Constants.EXTRA_FILE_SIZE);
        final int adid = bundle.getInt("adid");
        final int adChannelR = bundle.getInt(Constants.EXTRA_AD_CHANNEL);

        if (adid == activity.adInfo.getId().intValue() && adChannelR == activity.adChannel) {
            activity.progressBar.setMax(Long.valueOf(receiverFileSize).intValue());
            activity.progressBar.setProgress(Long.valueOf(receiverCompletedSize).intValue());
            if (receiverCompletedSize == receiverFileSize) {
                activity.progressBar.setVisibility(View.GONE);
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.fastDownloadButton.setVisibility(View.GONE);
                activity.actionButton.setText("安装");
                activity.actionButton.setOnClickListener(new DownloadInstallClickListener(this));
            }
        }
    }

}

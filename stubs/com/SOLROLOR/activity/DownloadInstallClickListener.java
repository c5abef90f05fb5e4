// Stands in for the SOLROLOR SDK's "install" button after a download: installs the received APK.
package com.SOLROLOR.activity;

import android.view.View;

class DownloadInstallClickListener implements View.OnClickListener {
    final AdDetailActivity.DownloadProgressReceiver receiver;

    DownloadInstallClickListener(AdDetailActivity.DownloadProgressReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        new InstallClickListener(receiver.activity, receiver.apkFile).onClick(v);
    }
}

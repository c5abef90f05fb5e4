// Stands in for the SOLROLOR SDK's "install" button: hands the downloaded APK to the package installer.
package com.SOLROLOR.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class InstallClickListener implements View.OnClickListener {
    final AdDetailActivity activity;
    final File apkFile;

    InstallClickListener(AdDetailActivity activity, File apkFile) {
        this.activity = activity;
        this.apkFile = apkFile;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

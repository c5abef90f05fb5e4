/*
 * Android Handler whose constructor accepts a Downloader but keeps nothing from it.
 */
package com.taltetra.dmbanner.download;

import android.os.Handler;

final class DownloadHandler extends Handler {

    DownloadHandler(Downloader downloader) {
    }

}

// Stands in for the SOLROLOR SDK's web client of the detail page: pages load in the web view itself.
package com.SOLROLOR.activity;

import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {

    AdWebViewClient(AdDetailActivity activity) {
    }
}

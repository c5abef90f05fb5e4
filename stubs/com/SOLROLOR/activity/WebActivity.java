// Stands in for the SOLROLOR SDK's in-app browser: shows the ad's URL in a web view.
package com.SOLROLOR.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.SOLROLOR.config.Constants;
import com.SOLROLOR.model.bean.AdInfo;
import com.SOLROLOR.widget.ProgressWebView;

public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdInfo adInfo = (AdInfo) getIntent().getSerializableExtra(Constants.EXTRA_AD_INFO);
        WebView webView = new ProgressWebView(this);
        setContentView(webView);
        webView.loadUrl(adInfo.getUrl());
    }
}

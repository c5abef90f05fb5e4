// Stands in for the SOLROLOR SDK's JavaScript bridge handed to an ad's web page.
package com.SOLROLOR.activity;

import android.content.Context;

import com.SOLROLOR.core.AdBusiness;
import com.SOLROLOR.model.bean.AdInfo;

public class JsInterface<T extends AdInfo> {

    public JsInterface(Context context, T adInfo, AdBusiness<?> business) {
    }
}

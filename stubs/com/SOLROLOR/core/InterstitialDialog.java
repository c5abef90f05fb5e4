// Stands in for the SOLROLOR SDK's interstitial dialog: shows an AdView of the given ads.
package com.SOLROLOR.core;

import android.app.Dialog;
import android.content.Context;

import com.SOLROLOR.model.bean.TableplaqueAdInfo;

import java.util.List;

public class InterstitialDialog extends Dialog {

    public InterstitialDialog(Context context, List<TableplaqueAdInfo> adInfos) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(new AdView(context, adInfos, this));
    }
}

// Stands in for the SOLROLOR SDK's interstitial entry point: asks the ad service for interstitials and shows any in a dialog.
package com.SOLROLOR.core;

import android.content.Context;
import android.os.Handler;

import com.SOLROLOR.cache.LoadListener;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.TableplaqueAdInfo;

import java.util.List;

public class InterstitialManager {

    public static void init(Context context, String appKey) {
        InterstitialBusiness.getInstance().init(context, appKey);
    }

    public static void show(final Context context) {
        InterstitialBusiness business = InterstitialBusiness.getInstance();
        business.requestAd(business.getAdType(), new Handler(), new LoadListener<TableplaqueAdInfo>() {
            @Override
            public void onLoaded(BusinessDataContext<TableplaqueAdInfo> data) {
                if (data.getResponse() != null && data.getResponse().getData() != null) {
                    List<TableplaqueAdInfo> infos = data.getResponse().getData().getAdList();
                    if (infos != null && infos.size() != 0) {
                        new InterstitialDialog(context, infos).show();
                    }
                }
            }
        });
    }
}

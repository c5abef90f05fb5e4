// Stand-in for the SOLROLOR SDK's interstitial ("table plaque") ad business.
package com.SOLROLOR.core;

import com.SOLROLOR.model.bean.TableplaqueAdInfo;

public class InterstitialBusiness extends AdBusiness<TableplaqueAdInfo> {
    private static InterstitialBusiness instance;

    public static synchronized InterstitialBusiness getInstance() {
        if (instance == null)
            instance = new InterstitialBusiness();
        return instance;
    }

    @Override
    public int getAdType() {
        return 3;
    }
}

// Stand-in for the SOLROLOR SDK's strategy that takes the cached ads of installed apps.
package com.SOLROLOR.ad.task;

import com.SOLROLOR.model.bean.AdInfo;

public class InstalledAppStrategy<T extends AdInfo> extends ExcludeInstalledStrategy<T> {
    public InstalledAppStrategy() {
        installed = true;
    }
}

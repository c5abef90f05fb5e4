// Stand-in for the SOLROLOR SDK's app-wall ad bean.
package com.SOLROLOR.model.bean;

public class AppWallAdInfo extends AdInfo {
    private String resourcePath;

    public String getResourcePath() { return resourcePath; }
}

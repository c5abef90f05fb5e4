// Stand-in for the SOLROLOR SDK's interstitial ("table plaque") ad bean.
package com.SOLROLOR.model.bean;

public class TableplaqueAdInfo extends AdInfo {
    private int contentType;
    private String contentUrl, imagePath;
    private Integer interval;

    public int getContentType() { return contentType; }
    public String getContentUrl() { return contentUrl; }
    public String getImagePath() { return imagePath; }
    public Integer getInterval() { return interval; }
}

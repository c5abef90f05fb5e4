// Stand-in for the SOLROLOR SDK's stored settings of an ad type.
package com.SOLROLOR.db.dao;

public class Setting {
    private String value, imageUrlPrefix, imageBaseUrl, adClickPerfectInterval;

    public String getValue() { return value; }
    public String getImageUrlPrefix() { return imageUrlPrefix; }
    public String getImageBaseUrl() { return imageBaseUrl; }
    public String getAdClickPerfectInterval() { return adClickPerfectInterval; }
}

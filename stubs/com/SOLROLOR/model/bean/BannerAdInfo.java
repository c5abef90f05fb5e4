// Stand-in for the SOLROLOR SDK's banner ad bean.
package com.SOLROLOR.model.bean;

public class BannerAdInfo extends AdInfo {
    private String image;
    private Integer showTime;

    public String getImage() { return image; }
    public Integer getShowTime() { return showTime; }
}

// Stand-in for the SOLROLOR SDK's ad part of a request/response.
package com.SOLROLOR.model.node;

import com.SOLROLOR.model.bean.AdInfo;

import java.util.List;

public class AdNode<T extends AdInfo> {
    private List<T> ads;
    private int pushType, wallType, adType, mode, count;
    private Integer startId;

    public List<T> getAds() { return ads; }
    public List<T> getAdList() { return ads; }
    public void setAds(List<T> ads) { this.ads = ads; }
    public void setAdList(List<T> ads) { this.ads = ads; }
    public int getPushType() { return pushType; }
    public void setPushType(int pushType) { this.pushType = pushType; }
    public int getWallType() { return wallType; }
    public void setWallType(int wallType) { this.wallType = wallType; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public void setCount(int count) { this.count = count; }
    public void setStartId(Integer startId) { this.startId = startId; }
}

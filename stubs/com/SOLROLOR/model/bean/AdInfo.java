// Stand-in for the SOLROLOR SDK's ad bean (filled by Gson from the ad network's answer).
package com.SOLROLOR.model.bean;

import java.io.Serializable;

public class AdInfo implements Serializable {
    private Integer id, type;
    private int index, showType;
    private long expireTime;
    private String title, name, packageName, url, iconUrl, size, version, description, screenshots,
            downloadReportUrl, installReportUrl, advertiserReportUrl;

    public Integer getId() { return id; }
    public Integer getType() { return type; }
    public int getIndex() { return index; }
    public int getShowType() { return showType; }
    public long getExpireTime() { return expireTime; }
    public String getTitle() { return title; }
    public String getName() { return name; }
    public String getPackageName() { return packageName; }
    public String getUrl() { return url; }
    public String getIconUrl() { return iconUrl; }
    public String getSize() { return size; }
    public String getVersion() { return version; }
    public String getDescription() { return description; }
    public String getScreenshots() { return screenshots; }
    public String getDownloadReportUrl() { return downloadReportUrl; }
    public String getInstallReportUrl() { return installReportUrl; }
    public String getAdvertiserReportUrl() { return advertiserReportUrl; }
}

// Stand-in for the SOLROLOR SDK's stored record of an ad download.
package com.SOLROLOR.db.dao;

public class DownloadInfo {
    private Integer adId;
    private long totalLength;
    private boolean finished;
    private int adChannel, sourceId;
    private String title, downloadReportUrl, installReportUrl, advertiserReportUrl, iconUrl, url, name, packageName, size;

    public Integer getAdId() { return adId; }
    public void setAdId(Integer adId) { this.adId = adId; }
    public long getTotalLength() { return totalLength; }
    public void setTotalLength(long totalLength) { this.totalLength = totalLength; }
    public void setFinished(boolean finished) { this.finished = finished; }
    public int getAdChannel() { return adChannel; }
    public void setAdChannel(int adChannel) { this.adChannel = adChannel; }
    public int getSourceId() { return sourceId; }
    public void setSourceId(int sourceId) { this.sourceId = sourceId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDownloadReportUrl() { return downloadReportUrl; }
    public void setDownloadReportUrl(String downloadReportUrl) { this.downloadReportUrl = downloadReportUrl; }
    public String getInstallReportUrl() { return installReportUrl; }
    public void setInstallReportUrl(String installReportUrl) { this.installReportUrl = installReportUrl; }
    public String getAdvertiserReportUrl() { return advertiserReportUrl; }
    public void setAdvertiserReportUrl(String advertiserReportUrl) { this.advertiserReportUrl = advertiserReportUrl; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
}

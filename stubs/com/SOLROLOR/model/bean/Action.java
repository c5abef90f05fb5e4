// Stand-in for the SOLROLOR SDK's ad event (shown, clicked, ...) reported to the ad network.
package com.SOLROLOR.model.bean;

public class Action {
    private Integer event, adId;
    private Long timestamp;
    private int count;
    private String detail, source;

    public Integer getEvent() { return event; }
    public void setEvent(Integer event) { this.event = event; }
    public Integer getAdId() { return adId; }
    public void setAdId(Integer adId) { this.adId = adId; }
    public Long getTimestamp() { return timestamp; }
    public void setTimestamp(Long timestamp) { this.timestamp = timestamp; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
}

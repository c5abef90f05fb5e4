// Stand-in for the SOLROLOR SDK's stored position in an ad list (first/last ad shown).
package com.SOLROLOR.db.dao;

import java.util.List;

public class AdHinge {
    private final String key;
    private Integer firstId, lastId;
    private boolean full;
    private List adList;

    public AdHinge(int adType, int subType) {
        key = adType + "/" + subType;
    }

    public String getKey() { return key; }
    public Integer getFirstId() { return firstId; }
    public void setFirstId(Integer firstId) { this.firstId = firstId; }
    public void setLastId(Integer lastId) { this.lastId = lastId; }
    public boolean isFull() { return full; }
    public void setFull(boolean full) { this.full = full; }
    public List getAdList() { return adList; }
}

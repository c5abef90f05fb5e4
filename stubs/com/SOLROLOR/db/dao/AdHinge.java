// Stand-in for the SOLROLOR SDK's stored position in an ad list (first/last ad shown).
package com.SOLROLOR.db.dao;

import java.util.List;

public class AdHinge {
    private Integer firstId, lastId;
    private boolean full;
    private List adList;

    public Integer getFirstId() { return firstId; }
    public void setFirstId(Integer firstId) { this.firstId = firstId; }
    public void setLastId(Integer lastId) { this.lastId = lastId; }
    public boolean isFull() { return full; }
    public void setFull(boolean full) { this.full = full; }
    public List getAdList() { return adList; }
}

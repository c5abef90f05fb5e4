// Stand-in for the SOLROLOR SDK's stored ad event, waiting for its report time.
package com.SOLROLOR.db.dao;

import com.SOLROLOR.model.bean.Action;

public class ActionInfo extends Action {
    private final int adType;
    private long triggerTime;

    public ActionInfo(int adType, Action action, long triggerTime) {
        this.adType = adType;
        this.triggerTime = triggerTime;
        setEvent(action.getEvent());
        setAdId(action.getAdId());
        setTimestamp(action.getTimestamp());
        setCount(action.getCount());
        setDetail(action.getDetail());
        setSource(action.getSource());
    }

    public int getAdType() { return adType; }
    public long getTriggerTime() { return triggerTime; }
    public void setTriggerTime(long triggerTime) { this.triggerTime = triggerTime; }
}

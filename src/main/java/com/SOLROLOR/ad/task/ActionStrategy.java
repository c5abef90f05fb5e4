/*
 * Defers and batches action reports per event and ad type before they are sent. In the load phase,
 * accept reads the first queued action. If its event has a positive delay, it stores or counts the
 * action and cancels the request; once the stored trigger time has passed, it stamps the
 * accumulated count, pushes the trigger forward and appends other overdue pending actions to the
 * same request. In the post-load phase, doHandle removes the sent actions once a response exists,
 * and doLoad counts only events without a delay.
 */
package com.SOLROLOR.ad.task;

import com.SOLROLOR.db.AdCache;
import com.SOLROLOR.db.dao.ActionInfo;
import com.SOLROLOR.model.BusinessDataContext;
import com.SOLROLOR.model.bean.Action;
import com.SOLROLOR.model.bean.AdInfo;
import com.SOLROLOR.util.TimeUtil;

import java.util.List;

public class ActionStrategy<T extends AdInfo> extends BaseAdHandler<T> {

    @Override
    public void accept(BusinessDataContext<T> c) {
        super.accept(c);
        AdCache<T> adCache = c.getAdCache();
        attachNodes(c, adCache);

        // Only the first action decides the path, so the list must hold at least one entry;
        // entries added further down ride along in the same request.
        Action action = c.getRequestRoot().getActionNode().getActions().get(0);

        Integer delayTime = adCache.getDelayTime(action.getEvent(), c.getAdType());
        if (delayTime != null && delayTime > 0) {
            ActionInfo actionInfo = adCache.findActionInfo(c.getAdType(), action.getEvent(), action.getAdId());

            if (actionInfo == null) {
                adCache.saveAction(c.getAdType(), action, delayTime);
                // Cancelling makes this handler's handle and DesContextCodec skip the context, so
                // the first occurrence is only stored, not sent.
                c.setCancelled(true);
            } else {
                actionInfo.setCount(actionInfo.getCount() + 1);
                actionInfo.setTimestamp(action.getTimestamp());
                ActionInfo triggerInfo = adCache.getTriggerInfo(c.getAdType());
                // While still inside the delay window the occurrence is counted and the request
                // cancelled, so repeats collapse into one later report carrying the count.
                if (TimeUtil.now() <= triggerInfo.getTriggerTime()) {
                    adCache.updateActionInfo(actionInfo);
                    c.setCancelled(true);
                } else {
                    action.setCount(actionInfo.getCount());
                    // For example, a delay of 60 moves the next trigger 60000 units of
                    // TimeUtil.now() ahead.
                    actionInfo.setTriggerTime(TimeUtil.now() + delayTime * 1000);
                    adCache.updateActionInfo(actionInfo);

                    List<ActionInfo> infoList = adCache.findPendingActions(c.getAdType(), action);
                    if (infoList.size() != 0) {
                        for (ActionInfo info : infoList) {
                            // Only pending actions whose own trigger time has passed are
                            // rescheduled and copied into this request; the rest keep waiting.
                            if (TimeUtil.now() > info.getTriggerTime()) {
                                info.setTriggerTime(TimeUtil.now() + delayTime * 1000);
                                adCache.updateActionInfo(info);
                                Action loadActioin = new Action();
                                loadActioin.setEvent(info.getEvent());
                                loadActioin.setAdId(info.getAdId());
                                loadActioin.setTimestamp(info.getTimestamp());
                                loadActioin.setCount(info.getCount());
                                loadActioin.setDetail(info.getDetail());
                                loadActioin.setSource(info.getSource());
                                c.getRequestRoot().getActionNode().getActions().add(loadActioin);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void doLoad(BusinessDataContext<T> c, AdCache<T> adCache) {
        Action action = c.getRequestRoot().getActionNode().getActions().get(0);

        Integer delayTime = adCache.getDelayTime(action.getEvent(), c.getAdType());
        // Reached through handle only when no response root exists; events with a positive delay
        // are left untouched here.
        if (delayTime == null || delayTime <= 0) {
            ActionInfo actionInfo = adCache.findActionInfo(c.getAdType(), action.getEvent(), action.getAdId());

            if (actionInfo != null) {
                actionInfo.setCount(actionInfo.getCount() + 1);
                adCache.updateActionInfo(actionInfo);

            } else {

                adCache.saveAction(c.getAdType(), action, 0);
            }
        } else {
        }
    }

    @Override
    public void handle(BusinessDataContext<T> c) {
        super.handle(c);
    }

    @Override
    protected void doHandle(BusinessDataContext<T> c, AdCache<T> adCache) {
        adCache.removeActions(c.getRequestRoot().getActionNode().getActions(), c.getAdType());
    }
}

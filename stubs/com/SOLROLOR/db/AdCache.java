// Stand-in for the SOLROLOR SDK's ad database: keeps what it is given in memory.
package com.SOLROLOR.db;

import android.content.Context;

import com.SOLROLOR.db.dao.ActionInfo;
import com.SOLROLOR.db.dao.AdHinge;
import com.SOLROLOR.db.dao.ClientInfo;
import com.SOLROLOR.db.dao.DeviceInfo;
import com.SOLROLOR.db.dao.Setting;
import com.SOLROLOR.model.bean.Action;
import com.SOLROLOR.model.bean.AdInfo;
import com.SOLROLOR.model.node.AppendNode;
import com.SOLROLOR.model.node.ConfigNode;
import com.SOLROLOR.model.node.DeviceNode;
import com.SOLROLOR.model.node.SettingNode;
import com.SOLROLOR.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class AdCache<T extends AdInfo> {
    private static final int PAGE_SIZE = 10;
    private static final Map<Integer, Setting> settings = new HashMap<Integer, Setting>();
    private final Context context;
    private final DeviceInfo deviceInfo = new DeviceInfo(UUID.randomUUID().toString());
    private final ClientInfo clientInfo;
    private DeviceNode deviceNode;
    private ConfigNode config;
    private final List<T> ads = new ArrayList<T>();
    private final List<ActionInfo> actions = new ArrayList<ActionInfo>();

    public AdCache(Context context, String appKey) {
        this.context = context;
        clientInfo = new ClientInfo(appKey, context.getPackageName());
    }

    public static Setting getSetting(int adType) {
        Setting setting = settings.get(adType);
        return setting != null ? setting : new Setting();
    }

    public Context getContext() { return context; }
    public DeviceInfo getDeviceInfo() { return deviceInfo; }
    public ClientInfo getClientInfo() { return clientInfo; }
    public DeviceNode getDeviceNode() { return deviceNode; }
    public void saveDeviceNode(DeviceNode node, int adType) { deviceNode = node; }
    public AppendNode getAppendNode(int adType) { return new AppendNode(); }

    public void saveSetting(SettingNode node, int adType) {
        if (node != null)
            settings.put(adType, node);
    }

    public void saveConfig(ConfigNode node, int adType) {
        if (node != null)
            config = node;
    }

    // No list position is kept: nothing makes one, so the cache has none to hand out or take back.
    public AdHinge getHinge(int adType, int subType) { return null; }
    public void saveHinge(AdHinge hinge) { }

    public List<T> getWallAds() { return new ArrayList<T>(ads); }
    public List<T> getDefaultAds() { return new ArrayList<T>(ads); }

    public List<T> getAdsByPage(int page) {
        int from = Math.min(page * PAGE_SIZE, ads.size());
        return new ArrayList<T>(ads.subList(from, Math.min(from + PAGE_SIZE, ads.size())));
    }

    public void clearAds(int adType, int subType) { ads.clear(); }
    public void saveAds(List<T> list, int adType, int subType) { ads.addAll(list); }

    public void saveAdList(List<T> list, int adType) {
        if (list != null) {
            ads.clear();
            ads.addAll(list);
        }
    }

    public Integer getDelayTime(Integer event, int adType) {
        return config == null || config.getDelays() == null ? null : config.getDelays().get(event);
    }

    public ActionInfo findActionInfo(int adType, Integer event, Integer adId) {
        for (ActionInfo info : actions)
            if (info.getAdType() == adType && Objects.equals(info.getEvent(), event) && Objects.equals(info.getAdId(), adId))
                return info;
        return null;
    }

    public void saveAction(int adType, Action action, int delaySeconds) {
        actions.add(new ActionInfo(adType, action, TimeUtil.now() + delaySeconds * 1000L));
    }

    public ActionInfo getTriggerInfo(int adType) {
        ActionInfo trigger = null;
        for (ActionInfo info : actions)
            if (info.getAdType() == adType && (trigger == null || info.getTriggerTime() > trigger.getTriggerTime()))
                trigger = info;
        return trigger;
    }

    public void updateActionInfo(ActionInfo info) {
        if (!actions.contains(info))
            actions.add(info);
    }

    public List<ActionInfo> findPendingActions(int adType, Action action) {
        List<ActionInfo> pending = new ArrayList<ActionInfo>();
        for (ActionInfo info : actions)
            if (info != findActionInfo(adType, action.getEvent(), action.getAdId()) && info.getAdType() == adType)
                pending.add(info);
        return pending;
    }

    public void removeActions(List<Action> list, int adType) {
        for (Action action : list)
            actions.remove(findActionInfo(adType, action.getEvent(), action.getAdId()));
    }
}

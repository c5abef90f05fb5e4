// Stand-in for the SOLROLOR SDK's root of a request/response (Gson fills it from the answer).
package com.SOLROLOR.model.node;

import com.SOLROLOR.model.bean.AdInfo;

import java.util.List;

public class RootNode<T extends AdInfo> {
    private AdNode<T> adNode;
    private DeviceNode deviceNode;
    private AppendNode appendNode;
    private SettingNode settingNode;
    private ConfigNode configNode;
    private ActionNode actionNode;
    private ExecutionNode execution;

    public AdNode<T> getAdNode() { return adNode; }
    public AdNode<T> getData() { return adNode; }
    public void setAdNode(AdNode<T> adNode) { this.adNode = adNode; }
    public List<T> getAdList() { return adNode == null ? null : adNode.getAds(); }
    public DeviceNode getDeviceNode() { return deviceNode; }
    public void setDeviceNode(DeviceNode deviceNode) { this.deviceNode = deviceNode; }
    public void setAppendNode(AppendNode appendNode) { this.appendNode = appendNode; }
    public SettingNode getSettingNode() { return settingNode; }
    public ConfigNode getConfigNode() { return configNode; }
    public ActionNode getActionNode() { return actionNode; }
    public void setActionNode(ActionNode actionNode) { this.actionNode = actionNode; }
    public ExecutionNode getExecution() { return execution; }
}

// Stand-in for the SOLROLOR SDK's device part of a request.
package com.SOLROLOR.model.node;

import com.SOLROLOR.db.dao.ClientInfo;

public class DeviceNode {
    private String deviceId, appKey, packageName;

    public DeviceNode(String deviceId, ClientInfo client) {
        this.deviceId = deviceId;
        if (client != null) {
            appKey = client.getAppKey();
            packageName = client.getPackageName();
        }
    }

    public String getDeviceId() { return deviceId; }
    public String getAppKey() { return appKey; }
}

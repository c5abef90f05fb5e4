// Stand-in for the SOLROLOR SDK's device part of a request.
package com.SOLROLOR.model.node;

import android.os.Build;

import com.SOLROLOR.db.dao.ClientInfo;

public class DeviceNode {
    private String deviceId, appKey, packageName, model = Build.MODEL, osVersion = Build.VERSION.RELEASE;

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

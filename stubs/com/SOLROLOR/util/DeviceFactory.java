// Stand-in for the SOLROLOR SDK's builder of the device part of a request.
package com.SOLROLOR.util;

import android.content.Context;

import com.SOLROLOR.db.dao.ClientInfo;
import com.SOLROLOR.db.dao.DeviceInfo;
import com.SOLROLOR.model.node.DeviceNode;

public class DeviceFactory {
    public static DeviceNode buildDeviceNode(DeviceInfo info, ClientInfo client) {
        return new DeviceNode(info.getDeviceId(), client);
    }

    public static DeviceNode toDeviceNode(DeviceInfo info) {
        return buildDeviceNode(info, null);
    }

    public static DeviceNode create(Context context, DeviceNode node) {
        return node == null ? null
                : new DeviceNode(node.getDeviceId(), new ClientInfo(node.getAppKey(), context.getPackageName()));
    }
}

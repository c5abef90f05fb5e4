// Stand-in for the SOLROLOR SDK's stored device record.
package com.SOLROLOR.db.dao;

public class DeviceInfo {
    private final String deviceId;

    public DeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() { return deviceId; }
}

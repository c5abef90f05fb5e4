// Stand-in for the SOLROLOR SDK's record of the app using it (app key, package).
package com.SOLROLOR.db.dao;

public class ClientInfo {
    private final String appKey, packageName;

    public ClientInfo(String appKey, String packageName) {
        this.appKey = appKey;
        this.packageName = packageName;
    }

    public String getAppKey() { return appKey; }
    public String getPackageName() { return packageName; }
}

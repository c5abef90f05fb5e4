// Stand-in for the SOLROLOR SDK's settings part of an answer; it is stored as the Setting it extends.
package com.SOLROLOR.model.node;

import com.SOLROLOR.db.dao.Setting;

public class SettingNode extends Setting {
    private String baseUrl;

    public String getBaseUrl() { return baseUrl; }
}

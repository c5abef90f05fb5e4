// Stand-in for the SOLROLOR SDK's constants (keys, actions, modes, extras).
package com.SOLROLOR.config;

public final class Constants {
    public static final String DES_KEY = "YOUR_DES_KEY";
    public static final String ACTION_LOAD_AD = "load_ad";
    public static final String ACTION_UPDATE_DEVICE = "update_device";
    public static final String MODE_AD = "ad";
    public static final String MODE_ACTION = "action";
    public static final String EXTRA_AD_INFO = "ad_info";
    public static final String EXTRA_AD_TYPE = "ad_type";
    public static final String EXTRA_AD_CHANNEL = "ad_channel";
    public static final String EXTRA_AD_URL = "ad_url";
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_AUTO_START = "auto_start";
    public static final String EXTRA_COMPLETED_SIZE = "completed_size";
    public static final String EXTRA_FILE_SIZE = "file_size";
    public static final String ACTION_DOWNLOAD_PROGRESS = "com.SOLROLOR.action.DOWNLOAD_PROGRESS";
    public static final String DOWNLOAD_DIR = "SOLROLOR/download";
    public static final String JS_INTERFACE_NAME = "SOLROLOR";
}

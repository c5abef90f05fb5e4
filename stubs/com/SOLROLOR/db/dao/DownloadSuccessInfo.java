// Stand-in for the SOLROLOR SDK's stored record of a finished ad download.
package com.SOLROLOR.db.dao;

public class DownloadSuccessInfo extends DownloadInfo {
}

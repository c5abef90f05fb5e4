// Stand-in for the SOLROLOR SDK's full-screen ad bean.
package com.SOLROLOR.model.bean;

public class FullScreenAdInfo extends AdInfo {
}

// Stand-in for the SOLROLOR SDK's push ad bean.
package com.SOLROLOR.model.bean;

public class PushAdInfo extends AdInfo {
}

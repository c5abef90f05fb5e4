// Stand-in for the SOLROLOR SDK's custom ad bean.
package com.SOLROLOR.model.bean;

public class CustomAdInfo extends AdInfo {
}

// Stand-in for the SOLROLOR SDK's credits-wall ad bean.
package com.SOLROLOR.model.bean;

public class CreditsWallAdInfo extends AdInfo {
}

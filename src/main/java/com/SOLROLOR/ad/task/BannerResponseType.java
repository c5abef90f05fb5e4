/*
 * Declares the Gson type token for a root response node holding BannerAdInfo entries, so that
 * banner responses parse into typed ads.
 */
package com.SOLROLOR.ad.task;

import com.SOLROLOR.model.bean.BannerAdInfo;
import com.SOLROLOR.model.node.RootNode;
import com.google.gson.reflect.TypeToken;

class BannerResponseType extends TypeToken<RootNode<BannerAdInfo>> {
	final ResponseCodec owner;

	BannerResponseType(ResponseCodec adResponsecodec) {
		owner = adResponsecodec;
	}
}

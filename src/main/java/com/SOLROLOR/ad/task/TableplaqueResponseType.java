/*
 * Declares the Gson type token for a root response node holding TableplaqueAdInfo entries, used
 * when decoding ad type 3 responses.
 */
package com.SOLROLOR.ad.task;

import com.SOLROLOR.model.bean.TableplaqueAdInfo;
import com.SOLROLOR.model.node.RootNode;
import com.google.gson.reflect.TypeToken;

class TableplaqueResponseType extends TypeToken<RootNode<TableplaqueAdInfo>> {
	final ResponseCodec owner;

	TableplaqueResponseType(ResponseCodec adResponsecodec) {
		owner = adResponsecodec;
	}
}

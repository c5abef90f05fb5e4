/*
 * Gson type token capturing RootNode<CustomAdInfo>, keeping the generic ad type available at
 * runtime when responses are decoded.
 */
package com.SOLROLOR.ad.task;

import com.SOLROLOR.model.bean.CustomAdInfo;
import com.SOLROLOR.model.node.RootNode;
import com.google.gson.reflect.TypeToken;

class CustomRootTypeToken extends TypeToken<RootNode<CustomAdInfo>> {
    final ResponseCodec owner;

    CustomRootTypeToken(ResponseCodec owner) {
        this.owner = owner;
    }
}

/*
 * Gson type token capturing RootNode<FullScreenAdInfo>, so decoding keeps the generic ad type
 * despite erasure.
 */
package com.SOLROLOR.ad.task;

import com.SOLROLOR.model.bean.FullScreenAdInfo;
import com.SOLROLOR.model.node.RootNode;
import com.google.gson.reflect.TypeToken;

class FullScreenRootTypeToken extends TypeToken<RootNode<FullScreenAdInfo>> {
    final ResponseCodec owner;

    FullScreenRootTypeToken(ResponseCodec owner) {
        this.owner = owner;
    }
}

/*
 * Gson type token capturing RootNode<PushAdInfo>, preserving the generic push ad type when
 * responses are decoded.
 */
package com.SOLROLOR.ad.task;

import com.SOLROLOR.model.bean.PushAdInfo;
import com.SOLROLOR.model.node.RootNode;
import com.google.gson.reflect.TypeToken;

class PushRootTypeToken extends TypeToken<RootNode<PushAdInfo>> {
    final ResponseCodec owner;

    PushRootTypeToken(ResponseCodec owner) {
        this.owner = owner;
    }
}

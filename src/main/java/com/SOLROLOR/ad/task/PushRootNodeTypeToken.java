/*
 * Gson type token capturing RootNode<PushAdInfo>, so decoding keeps the generic push ad type at
 * runtime.
 */
package com.SOLROLOR.ad.task;

import com.SOLROLOR.model.bean.PushAdInfo;
import com.SOLROLOR.model.node.RootNode;
import com.google.gson.reflect.TypeToken;

class PushRootNodeTypeToken extends TypeToken<RootNode<PushAdInfo>> {
    final ResponseCodec owner;

    PushRootNodeTypeToken(ResponseCodec owner) {
        this.owner = owner;
    }
}

/*
 * Gson type token capturing RootNode<CreditsWallAdInfo>, keeping the generic ad type available at
 * runtime for decoding.
 */
package com.SOLROLOR.ad.task;

import com.SOLROLOR.model.bean.CreditsWallAdInfo;
import com.SOLROLOR.model.node.RootNode;
import com.google.gson.reflect.TypeToken;

class CreditsWallRootTypeToken extends TypeToken<RootNode<CreditsWallAdInfo>> {
    final ResponseCodec owner;

    CreditsWallRootTypeToken(ResponseCodec owner) {
        this.owner = owner;
    }
}

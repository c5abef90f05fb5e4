/*
 * Gson type token capturing RootNode<AppWallAdInfo>, so the generic ad type survives erasure when
 * a response is decoded.
 */
package com.SOLROLOR.ad.task;

import com.SOLROLOR.model.bean.AppWallAdInfo;
import com.SOLROLOR.model.node.RootNode;
import com.google.gson.reflect.TypeToken;

class AppWallRootTypeToken extends TypeToken<RootNode<AppWallAdInfo>> {
    final ResponseCodec owner;

    AppWallRootTypeToken(ResponseCodec owner) {
        this.owner = owner;
    }
}

// Stand-in for the SDK's bundled, obfuscated Gson: a() is toJson / fromJson of the real Gson library.
package com.SOLROLOR.support.com.google.gson;

import java.lang.reflect.Type;

public final class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String a(Object src) {
        return gson.toJson(src);
    }

    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }
}

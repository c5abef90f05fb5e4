// Stand-in for the SDK's bundled, obfuscated Gson TypeToken: b() is getType(), the subclass's type argument.
package com.SOLROLOR.support.com.google.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type b() {
        return type;
    }
}

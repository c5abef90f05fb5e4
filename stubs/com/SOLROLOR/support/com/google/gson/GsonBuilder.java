// Stand-in for the SDK's bundled, obfuscated Gson builder: hands on to the real Gson library.
package com.SOLROLOR.support.com.google.gson;

public final class GsonBuilder {
    // a() and b() are two builder options that their obfuscated names do not identify: Gson's defaults stay
    public GsonBuilder a() {
        return this;
    }

    public GsonBuilder b() {
        return this;
    }

    public Gson c() {
        return new Gson();
    }
}

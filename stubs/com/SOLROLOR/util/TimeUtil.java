// Stand-in for the SOLROLOR SDK's clock helper.
package com.SOLROLOR.util;

public class TimeUtil {
    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return now();
    }
}

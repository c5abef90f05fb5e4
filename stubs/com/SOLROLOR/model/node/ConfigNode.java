// Stand-in for the SOLROLOR SDK's configuration from the ad network: report delays by event (seconds).
package com.SOLROLOR.model.node;

import java.util.Map;

public class ConfigNode {
    private Map<Integer, Integer> delays;

    public Map<Integer, Integer> getDelays() { return delays; }
}

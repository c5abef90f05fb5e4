// Stand-in for the SOLROLOR SDK's follow-up commands in an answer of the ad network.
package com.SOLROLOR.model.node;

public class ExecutionNode {
    private String command;
    private Integer updateDevice, loadAd;

    public String getCommand() { return command; }
    public Integer getUpdateDevice() { return updateDevice; }
    public Integer getLoadAd() { return loadAd; }
}

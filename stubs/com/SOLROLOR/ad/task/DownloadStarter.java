// Stand-in for the SOLROLOR SDK's chain step that resumes ad downloads; with no ads there is none to start.
package com.SOLROLOR.ad.task;

public class DownloadStarter {
}

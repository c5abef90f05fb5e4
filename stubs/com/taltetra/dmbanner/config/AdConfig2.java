// Stand-in for the dmbanner SDK's storage settings: the image cache folder.
package com.taltetra.dmbanner.config;

public class AdConfig2 {
	public static final String IMAGE_DIR = "/dmbanner/images/";
}

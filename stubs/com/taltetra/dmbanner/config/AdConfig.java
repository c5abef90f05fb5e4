// Stand-in for the dmbanner SDK's size and storage settings: the banner and screen sizes AdBanner stores, and the image cache folder.
package com.taltetra.dmbanner.config;

public class AdConfig {
	public static int bannerWidth;
	public static int bannerHeight;
	public static int screenWidth;
	public static final String IMAGE_DIR = "/dmbanner/images/";
}

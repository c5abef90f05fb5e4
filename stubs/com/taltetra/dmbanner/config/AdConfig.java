// Stand-in for the dmbanner SDK's size settings: the banner and screen sizes AdBanner stores.
package com.taltetra.dmbanner.config;

public class AdConfig {
	public static int bannerWidth;
	public static int bannerHeight;
	public static int screenWidth;
}

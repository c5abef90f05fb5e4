package com.taltetra.dmbanner;

/**
 * 接收广告结果的接口
 */
public interface RecevieAdListener {

	/**
	 * 接收广告失败
	 */
	void onFailedToRecevieAd(AdBanner adBanner);
	
	/**
	 * 广告接收成功
	 */
	void onSucessedRecevieAd(AdBanner adBanner);
}

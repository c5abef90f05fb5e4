// Stand-in for the dmbanner ad bean: the ad's refresh countdown in seconds.
package com.taltetra.dmbanner.model;

public class AdData {
	private int refreshCountdown;

	public int getRefreshCountdown() {
		return refreshCountdown;
	}

	public void setRefreshCountdown(int refreshCountdown) {
		this.refreshCountdown = refreshCountdown;
	}
}

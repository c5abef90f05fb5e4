/*
 * Callback through which HomeView reports the tapped menu item as a 1-based code.
 */
package com.TalteTra.ChineseChess.Helper;

public interface IHomeHandler {
	public void HandlerMsg(int msg);
}

/*
 * Callbacks that a GameView uses to report navigation codes and save settings.
 */
package com.TalteTra.ChineseChess.Helper;

public interface IGameHandler {
	public void HanderMsg(int msg);
	public void SaveLV(int lv);
	public void SaveJM(String jm);
	public void ChangeMusic(boolean on);
	public void  SaveCanJu(int canju);
}

package com.jallatro.race;

import javax.microedition.khronos.opengles.GL10;

import com.jallatro.carupgrade.Coins;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

/**
 * HUD of the boss race (battleType 2): the shared buttons with the shield, the monsters struck
 * down, the time left and, once the boss is out, its blood and the player's; the result screen
 * once the race is over.
 */
public class PanelHandler {

	public static int carId;
	public static float weather;

	public static void draw(GL10 gl) {
		if (RaceHud.drawResult(gl)) {
			return;
		}
		RaceHud.draw(gl, 710, 102);
		RaceHud.drawTime(gl, RaceScene.timeLimit);
		TextDrawer.drawText(gl, "怪兽 " + Coins.getCount(), 660, 140, 18, -1);
		if (RaceScene.bossActive) {
			ImageDrawer.drawImage(RaceScene.frameBuffer, "car4_boss_jiesuan_tiao.png", 300, 50,
					184 * Math.max(0, RaceScene.bossBloodLast) / Math.max(1, RaceScene.bossMaxHp), 18);
			ImageDrawer.drawImage(RaceScene.frameBuffer, "car4_boss_jiesuan_tiao.png", 100, 440,
					184 * Math.max(0, RaceScene.bossBloodInit) / Math.max(1, RaceScene.bossBloodMax), 18);
		}
	}

	public static void handleTouch(float x, float y) {
		RaceHud.press(x, y);
	}

	public static void handleRelease(float x, float y) {
		RaceHud.release(x, y);
	}
}

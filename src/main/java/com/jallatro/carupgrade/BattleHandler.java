package com.jallatro.carupgrade;

import javax.microedition.khronos.opengles.GL10;

import com.jallatro.race.BountyRace;
import com.jallatro.race.RaceHud;
import com.jallatro.race.RaceScene;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

/**
 * HUD of the bounty race (battleType 4): the shared buttons with the shield, the time left and the
 * knock-outs of both sides; the result screen once the race is over.
 */
public class BattleHandler {

	public static void draw(GL10 gl) {
		if (RaceHud.drawResult(gl)) {
			return;
		}
		RaceHud.draw(gl, 735, 100);
		RaceHud.drawTime(gl, RaceScene.stageTime);
		ImageDrawer.drawImage(RaceScene.frameBuffer, "car-youxinei-kuangquanshu.png", 639, 5);
		ImageDrawer.drawImage(RaceScene.frameBuffer, "car-youxinei-kuangquanshu.png", 639, 52);
		TextDrawer.drawGlText(gl, "敌方KO", 668, 19, 20, -1);
		TextDrawer.drawGlText(gl, "" + (int) BountyRace.enemyKo, 737, 17, 26, -1);
		TextDrawer.drawGlText(gl, "我方KO", 668, 66, 20, -1);
		TextDrawer.drawGlText(gl, "" + BountyRace.playerKo, 737, 64, 26, -1);
	}

	public static void handleTouch(float x, float y) {
		RaceHud.press(x, y);
	}

	public static void handleRelease(float x, float y) {
		RaceHud.release(x, y);
	}
}

package com.jallatro.race;

import javax.microedition.khronos.opengles.GL10;

import com.jallatro.tools.TextDrawer;

/**
 * HUD of the knockout race (battleType 1): the shared buttons, the time left, the lap and the rank;
 * the result screen once the race is over.
 */
public class KnockoutRaceHud {

	public static void draw(GL10 gl) {
		if (RaceHud.drawResult(gl)) {
			return;
		}
		RaceHud.draw(gl, 115, 92);
		RaceHud.drawTime(gl, RaceScene.timeLimit + RaceScene.bonusTime);
		TextDrawer.drawText(gl, "圈 " + Math.min(RaceScene.playerCar.getLap() + 1, RaceScene.distanceLimit) + "/" + RaceScene.distanceLimit, 520, 40, 20, -1);
		TextDrawer.drawText(gl, "第" + RaceScene.playerRank + "名", 660, 12, 26, -1);
	}

	public static void handleTouch(float x, float y) {
		RaceHud.press(x, y);
	}

	public static void handleRelease(float x, float y) {
		RaceHud.release(x, y);
	}
}

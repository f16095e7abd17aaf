package com.jallatro.race;

import javax.microedition.khronos.opengles.GL10;

import com.jallatro.tools.TextDrawer;

/**
 * HUD of the timed item race (battleType 3): the shared buttons, the time left and the score, drawn
 * larger while ItemRace has a new score to show; the result screen once the race is over.
 */
public class ItemRaceHud {

	static int shown;

	public static void draw(GL10 gl) {
		if (RaceHud.drawResult(gl)) {
			return;
		}
		RaceHud.draw(gl, 115, 92);
		RaceHud.drawTime(gl, RaceScene.stageTime);
		for (int i = 0; i < ItemRace.flags.length; i++) {
			if (ItemRace.flags[i]) {
				ItemRace.flags[i] = false;
				shown = 15;
			}
		}
		TextDrawer.drawText(gl, "得分 " + ItemRace.getScore(), 620, 40, shown-- > 0 ? 28 : 20, -1);
	}

	public static void handleTouch(float x, float y) {
		RaceHud.press(x, y);
	}

	public static void handleRelease(float x, float y) {
		RaceHud.release(x, y);
	}
}

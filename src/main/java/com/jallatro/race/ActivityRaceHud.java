package com.jallatro.race;

import javax.microedition.khronos.opengles.GL10;

/**
 * HUD of the activity race (gameMode MODE_ACTIVITY): the shared buttons and the time left, and the
 * flash of a hit the player lands (trigger); the result screen once the race is over.
 */
public class ActivityRaceHud {

	public static int hitEffect = 1;

	public static void draw(GL10 gl) {
		if (RaceHud.drawResult(gl)) {
			return;
		}
		RaceHud.draw(gl, 115, 92);
		RaceHud.drawTime(gl, RaceScene.activityTime);
	}

	/** Flashes the screen in colour index effect for ms milliseconds. */
	public static void trigger(int effect, int ms) {
		RaceHud.flash(effect, ms);
	}

	public static void handleTouch(float x, float y) {
		RaceHud.press(x, y);
	}

	public static void handleRelease(float x, float y) {
		RaceHud.release(x, y);
	}
}

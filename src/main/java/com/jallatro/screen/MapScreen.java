package com.jallatro.screen;

import com.jallatro.carupgrade.GameFlags;
import com.jallatro.race.GameState;

import javax.microedition.khronos.opengles.GL10;

/**
 * State 7, the map, where the story goes after a won level when the next one lies on map 2
 * (RaceScene.nextStage): the levels of its chapter, that one marked. An open level goes to its
 * item shop (menu step 23); back and BACK return to the level select.
 */
public final class MapScreen extends GameState {
	/** 7 when the map is the backdrop of menu step 34. */
	public static int mapStep = 0;

	public static void draw(GL10 gl) {
		GameFlags.pageOffset = chapter * -800;
		updateSlide();
		GameFlags.drawPage(gl, chapter * 10 + stage + 1);
	}

	public static void onPress(float x, float y) {
		GameFlags.onPress(x, y);
	}

	public static void onTouchUp(float x, float y) {
		int level = GameFlags.levelAt(x, y);
		GameFlags.onPress(-1, -1); // clears the pressed level and back
		if (x > backButtonX && x < backButtonX + 90 && y > backButtonY && y < backButtonY + 53) {
			applyState(11);
		} else if (level != 0 && gfs_slideStart >= 0) {
			chapter = (level - 1) / 10;
			stage = (level - 1) % 10;
			subState = 23;
			mapStep = 7;
			applyState(18);
		}
	}

	protected MapScreen() {
		super(null, null);
	}
}

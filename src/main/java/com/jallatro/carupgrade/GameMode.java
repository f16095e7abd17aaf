package com.jallatro.carupgrade;

import com.core.AccountData;
import com.jallatro.race.GameState;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

import javax.microedition.khronos.opengles.GL10;

/**
 * State 14, the stage popup over the challenge lobby: the stage's stars, normal or hard, and
 * start, which leads through the item shop (menu step 23) into the race. It slides in and out
 * with dialogSlideY; sliding out returns to state 13.
 */
public final class GameMode extends GameState {
	/** The challenge stage (track id) the popup shows. */
	public static int stageId = 0;
	static int x0 = 125;
	static int y0 = 126;
	static boolean closePressed = false;
	static boolean startPressed = false;

	public static void draw(GL10 gl) {
		int y = y0 + dialogSlideY;
		ImageDrawer.draw(frameBuffer, "black_bg.png", 0, 0, 800, 480);
		ImageDrawer.draw(frameBuffer, "car4_gerenxinxi_bg.png", x0, y, panelWidth, 208);
		ImageDrawer.draw(frameBuffer, "car4_confirm_close.png", x0 + 498, y + 7, closePressed ? 0.9f : 1f);
		if (dialogSlideY >= 0) {
			TextDrawer.drawText(gl, "第" + stageId + "关   ★" + AccountData.getInstance().stars[stageId], x0 + 50, y + 40, 28, -1);
			TextDrawer.drawText(gl, "普通", x0 + 150, y + 95, 26, hardMode ? -1 : -256);
			TextDrawer.drawText(gl, "困难", x0 + 300, y + 95, 26, hardMode ? -256 : -1);
		}
		ImageDrawer.draw(frameBuffer, "car4_shangcheng_button_green2.png", x0 + 207, y + 151, startPressed ? 0.9f : 1f);
		TextDrawer.drawText(gl, "开 始", x0 + 240, y + 163, 22, -1);
	}

	public static void onPress(float x, float y) {
		closePressed = x >= x0 + 498 && x <= x0 + 528 && y >= y0 + 7 && y <= y0 + 37;
		startPressed = x >= x0 + 207 && x <= x0 + 333 && y >= y0 + 151 && y <= y0 + 206;
	}

	public static void onTouchUp(float x, float y) {
		closePressed = false;
		startPressed = false;
		if (dialogSlideY < 0) {
			return;
		}
		if (x >= x0 + 498 && x <= x0 + 528 && y >= y0 + 7 && y <= y0 + 37) {
			dialogSlideDir = -1;
		} else if (y >= y0 + 90 && y <= y0 + 130 && x >= x0 + 140 && x <= x0 + 370) {
			hardMode = x >= x0 + 290;
		} else if (x >= x0 + 207 && x <= x0 + 333 && y >= y0 + 151 && y <= y0 + 206) {
			gameMode = 2;
			subState = 23;
			applyState(18);
		}
	}

	protected GameMode() {
		super(null, null);
	}
}

package com.jallatro.screen;

import com.core.AccountData;
import com.jallatro.carupgrade.GameMode;
import com.jallatro.race.GameState;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * State 13, the challenge lobby (also the backdrop of state 14): the tracks won with stars, ten
 * a page. A track opens its stage popup (state 14); the bounty control leads through the item
 * shop (menu step 23) to the bounty race, the PvP control opens the PvP panel (state 17); back
 * returns to the garage.
 */
public final class StageScreen extends GameState {
	static int page = 0;
	/** The track id under the finger, 0 for none; -1 and -2 the page arrows, -3 back, -4 bounty, -5 PvP. */
	static int pressedItem = 0;
	/** Where the bounty and PvP controls stand, under the tracks. */
	static final int BOUNTY_X = 200, PVP_X = 474, CONTROL_Y = 400;

	/** The challenge tracks: those won with stars, as the server lists them. */
	static List<Integer> tracks() {
		List<Integer> list = new ArrayList<Integer>();
		int[] stars = AccountData.getInstance().stars;
		for (int id = 1; id < stars.length; id++) {
			if (stars[id] > 0) {
				list.add(id);
			}
		}
		return list;
	}

	public static void draw(GL10 gl) {
		List<Integer> list = tracks();
		TextDrawer.drawText(gl, "挑战赛", 350, 40, 30, -256);
		for (int i = page * 10; i < list.size() && i < page * 10 + 10; i++) {
			int id = list.get(i), x = 90 + i % 5 * 130, y = 110 + i % 10 / 5 * 150;
			ImageDrawer.draw(frameBuffer, "car_xuanguan_guanka.png", x, y, 110, 110, 255, false, null, pressedItem == id ? 0.9f : 1f);
			TextDrawer.drawText(gl, "第" + id + "关", x + 20, y + 30, 22, -1);
			TextDrawer.drawText(gl, "★" + AccountData.getInstance().stars[id], x + 35, y + 70, 20, -256);
		}
		if (page > 0) {
			ImageDrawer.draw(frameBuffer, "car-zhujiemian-zuojiantou.png", 20, 200);
		}
		if (list.size() > page * 10 + 10) {
			ImageDrawer.draw(frameBuffer, "car-zhujiemian-youjiantou.png", 730, 200);
		}
		ImageDrawer.draw(frameBuffer, pressedItem == -3 ? "car-zhujiemian-fanhui0.png" : "car-zhujiemian-fanhui1.png", backButtonX, backButtonY);
		ImageDrawer.draw(frameBuffer, "car4_tiaozhan_shangjin.png", BOUNTY_X, CONTROL_Y, pressedItem == -4 ? 0.9f : 1f);
		TextDrawer.drawText(gl, "赏金赛", BOUNTY_X + 27, CONTROL_Y + 14, 24, -1);
		ImageDrawer.draw(frameBuffer, "car4_tiaozhan_pvp.png", PVP_X, CONTROL_Y, pressedItem == -5 ? 0.9f : 1f);
		TextDrawer.drawText(gl, "PvP", PVP_X + 40, CONTROL_Y + 14, 24, -1);
	}

	static int itemAt(float x, float y) {
		List<Integer> list = tracks();
		for (int i = page * 10; i < list.size() && i < page * 10 + 10; i++) {
			int cx = 90 + i % 5 * 130, cy = 110 + i % 10 / 5 * 150;
			if (x > cx && x < cx + 110 && y > cy && y < cy + 110) {
				return list.get(i);
			}
		}
		if (y > 200 && y < 270 && (x > 20 && x < 70 && page > 0 || x > 730 && x < 780 && list.size() > page * 10 + 10)) {
			return x < 400 ? -1 : -2;
		}
		if (y > CONTROL_Y && y < CONTROL_Y + 55 && (x > BOUNTY_X && x < BOUNTY_X + 126 || x > PVP_X && x < PVP_X + 126)) {
			return x < PVP_X ? -4 : -5;
		}
		return x > backButtonX && x < backButtonX + 90 && y > backButtonY && y < backButtonY + 53 ? -3 : 0;
	}

	public static void onPress(float x, float y) {
		pressedItem = itemAt(x, y);
	}

	public static void onTouchUp(float x, float y) {
		int item = itemAt(x, y);
		pressedItem = 0;
		if (item > 0) {
			GameMode.stageId = item;
			hardMode = false;
			dialogSlideY = -480;
			dialogSlideDir = 1;
			applyState(14);
		} else if (item == -1 || item == -2) {
			page += item == -1 ? -1 : 1;
		} else if (item == -3) {
			applyState(6);
		} else if (item == -4) {
			gameMode = 1;
			subState = 23;
			applyState(18);
		} else if (item == -5) {
			applyState(17);
		}
	}

	protected StageScreen() {
		super(null, null);
	}
}

package com.jallatro.carupgrade;

import com.core.AccountData;
import com.core.manager.SkillLock;
import com.jallatro.race.GameState;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

import javax.microedition.khronos.opengles.GL10;

/**
 * State 11, the story's level select: ten levels a page, each page 800 px wide, the panel sliding
 * in from the top. A page arrow slides it out and in again on the next page; an open level goes
 * to the item shop (menu step 23) before its race; back returns to the garage.
 */
public final class GameFlags extends GameState {
	/** The level under the finger, 0 for none. */
	public static int pressedLevel = 0;
	/** The backdrop, picked by the player's progress when the screen opens. */
	public static int randomStyle = 0;
	/** The x offset of the pages: -800 times the page shown. */
	public static int pageOffset = 0;
	/** The last page. */
	public static int pageCount = 0;
	/** Asks the garage to refresh its buttons when it opens next. */
	public static boolean refreshNeeded = false;
	static boolean backPressed = false;

	public static void draw(GL10 gl) {
		updateSlide();
		drawPage(gl, 0);
		if (pageOffset < 0) {
			ImageDrawer.draw(frameBuffer, "car-zhujiemian-zuojiantou.png", 20, 200);
		}
		if (pageOffset > pageCount * -800) {
			ImageDrawer.draw(frameBuffer, "car-zhujiemian-youjiantou.png", 730, 200);
		}
	}

	/** The backdrop, the levels of the page shown (next, when not 0, marked as the level to race next) and back. */
	public static void drawPage(GL10 gl, int next) {
		ImageDrawer.draw(frameBuffer, "car_xuanguan_bg" + randomStyle + ".png", 0, 0, 800, 480);
		int max = SkillLock.getInstance().getMaxTrackId(), page = -pageOffset / 800;
		for (int i = 0; i < 10; i++) {
			int id = page * 10 + i + 1, x = 90 + i % 5 * 130, y = gfs_slideStart + 110 + i / 5 * 150;
			ImageDrawer.draw(frameBuffer, id <= max ? "car_xuanguan_guanka.png" : "car_xuanguan_guanka_suo.png", x, y, 110, 110, 255, false, null,
					pressedLevel == id ? 0.9f : 1f);
			TextDrawer.drawText(gl, id == next ? "下一关" : "第" + id + "关", x + 20, y + 30, 22, id == next ? -256 : -1);
			if (id <= max) {
				TextDrawer.drawText(gl, "★" + AccountData.getInstance().stars[id], x + 35, y + 70, 20, -256);
			}
		}
		ImageDrawer.draw(frameBuffer, "car_xuanguan_button_fanhui", backButtonX, backButtonY, 0, 0, 255, false, null, backPressed ? 0.9f : 1f);
	}

	/** The open level at (x, y) on the page shown, or 0. */
	public static int levelAt(float x, float y) {
		int page = -pageOffset / 800;
		for (int i = 0; i < 10; i++) {
			int id = page * 10 + i + 1, cx = 90 + i % 5 * 130, cy = gfs_slideStart + 110 + i / 5 * 150;
			if (x > cx && x < cx + 110 && y > cy && y < cy + 110 && id <= SkillLock.getInstance().getMaxTrackId()) {
				return id;
			}
		}
		return 0;
	}

	public static void onPress(float x, float y) {
		pressedLevel = levelAt(x, y);
		backPressed = x > backButtonX && x < backButtonX + 90 && y > backButtonY && y < backButtonY + 53;
	}

	public static void onTouchUp(float x, float y) {
		int level = levelAt(x, y);
		boolean back = backPressed;
		backPressed = false;
		if (gfs_slideStart < 0 || closing) {
			pressedLevel = 0;
			return;
		}
		if (back && x > backButtonX && x < backButtonX + 90 && y > backButtonY && y < backButtonY + 53) {
			refreshNeeded = true;
			applyState(6);
		} else if (level != 0 && level == pressedLevel) {
			chapter = (level - 1) / 10;
			stage = (level - 1) % 10;
			subState = 23;
			applyState(18);
		} else if (y > 200 && y < 270 && (x > 20 && x < 70 && pageOffset < 0 || x > 730 && x < 780 && pageOffset > pageCount * -800)) {
			pageOffset += x < 400 ? 800 : -800;
			reopenPending = true;
			closing = true;
		}
		pressedLevel = 0;
	}

	protected GameFlags() {
		super(null, null);
	}
}

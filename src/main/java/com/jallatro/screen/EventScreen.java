package com.jallatro.screen;

import com.core.AccountData;
import com.core.inventory.ItemManager;
import com.core.manager.SkillLock;
import com.game.data.PlayerProgress;
import com.jallatro.race.CarSelectButtons;
import com.jallatro.race.GameState;
import com.jallatro.race.RaceScene;

import javax.microedition.khronos.opengles.GL10;

/**
 * Menu step 23 of state 18, the item shop before a race (drawn by drawShopItems): three item packs
 * for gems (steps 13 to 15), the start items for 30000 coins (step 24 when coins are short), back,
 * and start: a story level or a stage challenge starts at once, the bounty race asks for its entry fee first (step 27).
 */
public final class EventScreen extends GameState {
	/** 12 while the shop is the backdrop of menu step 34. */
	public static int step = 0;
	/** The player's progress; step 34 suggests a car by its level. */
	public static PlayerProgress progress = PlayerProgress.getInstance();

	public static void draw(GL10 gl) {
		// One of each start item is held at a time.
		buyLockedA = ItemManager.getInstance().getCount(3) > 0;
		buyLockedB = ItemManager.getInstance().getCount(4) > 0;
		drawShopItems();
	}

	/** The control at (x, y): 0-4 a buy row, 5-7 an upgrade button, 8 back, 9 start; -1 none. */
	static int itemAt(float x, float y) {
		for (int i = 0; i < 5; i++) {
			if (x > 327 && x < 417 && y > 96 + i * 70 && y < 136 + i * 70) {
				return i;
			}
		}
		for (int i = 0; i < 3; i++) {
			if (x > 703 && x < 780 && y > 77 + i * 70 && y < 141 + i * 70) {
				return 5 + i;
			}
		}
		if (x > backButtonX && x < backButtonX + 90 && y > backButtonY && y < backButtonY + 53) {
			return 8;
		}
		return x > CarSelectButtons.startX && x < CarSelectButtons.startX + 150 && y > CarSelectButtons.startY
				&& y < CarSelectButtons.startY + 70 ? 9 : -1;
	}

	public static void onPress(float x, float y) {
		int item = itemAt(x, y);
		buyHighlightA = item == 0;
		buyHighlightB = item == 1;
		buyHighlightC = item == 2;
		buyHighlightD = item == 3;
		buyHighlightE = item == 4;
		upgradePressedA = item == 5;
		upgradePressedB = item == 6;
		upgradePressedC = item == 7;
		backButtonPressed = item == 8;
		carStartPressed = item == 9;
	}

	public static void onTouchUp(float x, float y) {
		onPress(-1, -1); // clears the pressed flags
		int item = itemAt(x, y);
		if (item >= 0 && item < 3) {
			subState = 13 + item;
			applyState(18);
		} else if ((item == 3 && !buyLockedA || item == 4 && !buyLockedB) && SkillLock.getInstance().isFirstChapterCleared()) {
			if (AccountData.addCoins(-30000)) {
				AccountData.addItem(item, 1);
			} else {
				subState = 24;
				applyState(18);
			}
		} else if (item == 8) {
			applyState(RaceScene.getGameMode() == RaceScene.MODE_PVE ? 11 : 13);
		} else if (item == 9) {
			if (RaceScene.getGameMode() == RaceScene.MODE_PVE) {
				enterCar(chapter * 10 + stage + 1);
			} else if (gameMode == 1) {
				subState = 27; // the bounty race's 20-gem entry
				applyState(18);
			} else {
				loadRaceRecord();
			}
		}
	}

	protected EventScreen() {
		super(null, null);
	}
}

package com.jallatro.carupgrade;

import com.core.AccountData;
import com.jallatro.payment.PaymentManager;
import com.jallatro.race.GameState;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ui.ResourceCleaner;
import com.jallatro.ultraman.route.MainActivity;

import javax.microedition.khronos.opengles.GL10;

/**
 * State 19, the treasure lottery: sixteen prize cells round a board, a marker that runs round
 * them (GameState's roll), one draw through the server (AccountData.chooseItem) or ten at once
 * (loadItems). When a roll stops, a panel shows what it gave; hide() closes it.
 */
public final class HintPanel extends GameState {
	/** The cells' prizes, clockwise from the top left; a ten-draw may set its own (iconNames). */
	public static String[] imageNames = { "car-duobao-daoju8.png", "car4_duobao_tubiao_huojiandan.png", "car-duobao-daoju5.png",
			"car4_duobao_tubiao_jinbi.png", "car-duobao-daoju9.png", "car-duobao-daoju11.png", "car4_duobao_tubiao_shandian.png",
			"car-duobao-daoju3.png", "car-duobao-daoju7.png", "car4_duobao_tubiao_jinbi.png", "car4_duobao_tubiao_jinbi.png",
			"car-duobao-daoju10.png", "car4_duobao_tubiao_jinbi.png", "car4_duobao_tubiao_jinbi.png", "car_duobao_maikesi2.png",
			"car-duobao-daoju4.png" };
	public static String[] iconNames = imageNames;
	/** The player's balance, read when the screen opens and after each roll. */
	public static int balance = 0;
	/** Set when the tenth cell of a ten-draw has stopped. */
	public static boolean tenDrawDone = false;
	/** The prize panel is showing. */
	public static boolean shown = false;
	static boolean tenShown = false;
	/** Gems the ten draws cost; the one draw is free. */
	static final int TEN_GEMS = 100;
	/** The pressed button: 1 one draw, 2 ten draws, 3 back, 4 the panel's OK; 0 none. */
	static int pressedItem = 0;

	/** Cell k's top-left corner: the border of a 5 x 5 grid of 80 px squares. */
	static int cellX(int k) {
		return 200 + 80 * (k < 5 ? k : k < 9 ? 4 : k < 13 ? 12 - k : 0);
	}

	static int cellY(int k) {
		return 40 + 80 * (k < 5 ? 0 : k < 9 ? k - 4 : k < 13 ? 4 : 16 - k);
	}

	public static void draw(GL10 gl) {
		updateRoll();
		if (rollFinished) {
			rollFinished = false;
			tenShown = false;
			shown = true;
			balance = AccountData.getGems();
		}
		if (tenDrawDone) {
			tenDrawDone = false;
			buyLocked = false;
			tenShown = true;
			shown = true;
			balance = AccountData.getGems();
		}
		ImageDrawer.draw(frameBuffer, "car4_duobao_bg.png", 0, 0, 800, 480);
		int marker = (int) rollProgress % 16;
		for (int k = 0; k < 16; k++) {
			ImageDrawer.draw(frameBuffer, imageNames[k], cellX(k) + 4, cellY(k) + 4, 72, 72, 255, false, null, k == marker ? 1.2f : 1f);
		}
		TextDrawer.drawText(gl, "余额：" + balance, 300, 130, 22, -256);
		ImageDrawer.draw(frameBuffer, "car4_shangcheng_button_green2.png", 337, 170, pressedItem == 1 ? 0.9f : 1f);
		TextDrawer.drawText(gl, "抽一次", 365, 182, 22, -1);
		ImageDrawer.draw(frameBuffer, "car4_shangcheng_button_green2.png", 337, 240, pressedItem == 2 ? 0.9f : 1f);
		TextDrawer.drawText(gl, "抽十次", 365, 252, 22, -1);
		for (int i = 0; i < 10; i++) {
			if (itemClaimed[i]) {
				ImageDrawer.draw(frameBuffer, imageNames[itemIndexes[i]], 290 + i % 5 * 44, 300 + i / 5 * 28, 26, 26);
			}
		}
		ImageDrawer.draw(frameBuffer, pressedItem == 3 ? "car-zhujiemian-fanhui0.png" : "car-zhujiemian-fanhui1.png", backButtonX, backButtonY);
		if (shown) {
			ImageDrawer.draw(frameBuffer, "black_bg.png", 0, 0, 800, 480);
			ImageDrawer.draw(frameBuffer, "car4_gerenxinxi_bg.png", 127, 136, panelWidth, 208);
			TextDrawer.drawText(gl, "恭喜获得", 340, 150, 28, -256);
			for (int i = 0; i < (tenShown ? 10 : 1); i++) {
				ImageDrawer.draw(frameBuffer, imageNames[tenShown ? itemIndexes[i] : lastItemIndex], (tenShown ? 160 + i * 48 : 370), 200, 44, 44);
			}
			ImageDrawer.draw(frameBuffer, "car4_shangcheng_button_green2.png", 337, 270, pressedItem == 4 ? 0.9f : 1f);
			TextDrawer.drawText(gl, "确 定", 370, 282, 22, -1);
		}
	}

	static int itemAt(float x, float y) {
		if (shown) {
			return x > 337 && x < 463 && y > 270 && y < 325 ? 4 : 0;
		}
		if (x > 337 && x < 463 && y > 170 && y < 225) {
			return 1;
		}
		if (x > 337 && x < 463 && y > 240 && y < 295) {
			return 2;
		}
		return x > backButtonX && x < backButtonX + 90 && y > backButtonY && y < backButtonY + 53 ? 3 : 0;
	}

	public static void onPress(float x, float y) {
		pressedItem = itemAt(x, y);
	}

	public static void onTouchUp(float x, float y) {
		int item = itemAt(x, y);
		pressedItem = 0;
		if (item == 4) {
			hide();
		} else if (buyLocked) {
			return;
		} else if (item == 1) {
			ResourceCleaner.showLoading(MainActivity.context, "");
			AccountData.getInstance();
			AccountData.chooseItem(0);
		} else if (item == 2 && AccountData.addGems(-TEN_GEMS)) {
			loadItems(10, false);
		} else if (item == 2) {
			if (PaymentManager.instance == null)
				PaymentManager.instance = new PaymentManager();
			PaymentManager.instance.payByAmount(TEN_GEMS);
		} else if (item == 3) {
			applyState(6);
		}
	}

	public static void hide() {
		shown = false;
	}

	/** For the instance RaceScene holds (RaceScene.hintPanel). */
	public HintPanel() {
		super(MainActivity.context, null);
	}
}

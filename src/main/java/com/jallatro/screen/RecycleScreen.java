package com.jallatro.screen;

import com.game.car.CarManager;
import com.game.model.car.CarData;
import com.gamedata.car.CarCatalog;
import com.jallatro.race.GameState;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * State 21, opened by the garage's task button: every catalogue car in a row of cells that slides
 * by dragging. A tapped car is shown in the garage; back returns there.
 */
public final class RecycleScreen extends GameState {
	/** A cell's width and height. */
	public static int cellWidth = 121;
	public static int cellHeight = 140;
	/** One per catalogue car: its cell is pressed. */
	public static boolean[] carPressed = new boolean[0];
	static int scrollX = 0;
	static float lastX = 0;
	static boolean moved = false;
	static boolean backPressed = false;

	public static void draw(GL10 gl) {
		List cars = CarCatalog.getInstance().getCars();
		for (int i = 0; i < cars.size() && i < carPressed.length; i++) {
			CarData car = (CarData) cars.get(i);
			int x = 30 + i * (cellWidth + 10) + scrollX;
			ImageDrawer.draw(frameBuffer, "car-zhujiemian-chebiao" + car.getType() + ".png", x, 160, cellWidth, cellHeight, 255, false, null,
					carPressed[i] ? 0.9f : 1f);
			TextDrawer.drawText(gl, CarManager.getInstance().getOwnedCar(i) != null ? "已拥有" : "钻石" + car.getPrice(), x + 10, 170 + cellHeight, 18, -1);
		}
		ImageDrawer.draw(frameBuffer, backPressed ? "car-zhujiemian-fanhui0.png" : "car-zhujiemian-fanhui1.png", backButtonX, backButtonY);
	}

	/** The car at (x, y), or -1. */
	static int carAt(float x, float y) {
		int i = (int) (x - 30 - scrollX) / (cellWidth + 10);
		return y > 160 && y < 160 + cellHeight && x - 30 - scrollX >= 0 && i < carPressed.length && x - 30 - scrollX - i * (cellWidth + 10) < cellWidth ? i : -1;
	}

	public static void onPress(float x, float y) {
		lastX = x;
		moved = false;
		int car = carAt(x, y);
		for (int i = 0; i < carPressed.length; i++) {
			carPressed[i] = i == car;
		}
		backPressed = x > backButtonX && x < backButtonX + 90 && y > backButtonY && y < backButtonY + 53;
	}

	public static void onTouchDrag(float x, float y) {
		scrollX = Math.min(0, Math.max(Math.min(0, 770 - carPressed.length * (cellWidth + 10)), scrollX + (int) (x - lastX)));
		moved |= Math.abs(x - lastX) > 5;
		lastX = x;
	}

	public static void onTouchUp(float x, float y) {
		int car = moved ? -1 : carAt(x, y);
		boolean back = backPressed;
		onPress(-1, -1); // clears the pressed flags
		if (car >= 0) {
			carIndex = car;
			loadCarModel(car);
			applyState(6);
		} else if (back && x > backButtonX && x < backButtonX + 90 && y > backButtonY && y < backButtonY + 53) {
			applyState(6);
		}
	}

	protected RecycleScreen() {
		super(null, null);
	}
}

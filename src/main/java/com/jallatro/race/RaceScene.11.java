package com.jallatro.race;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.game.Assets;
import com.jallatro.game.Car;
import com.jallatro.guide.Arrows;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class RaceScene extends BaseScene {
	private static Object3D model;
	public static int battleType;
	public static FrameBuffer frameBuffer;
	public static World world;
	public static Car playerCar;
	public static Object3D[] bobObjects;
	/**
	 * -480 puts the panel a full 480-pixel screen height above its resting place. At 0 it sits at
	 * rest.
	 */
	public static int scrollY = -480;
	public static boolean confirmShown = false;
	public static int blinkTick = 0;
	public static Controller carGroup = null;
	public static boolean busy = false;
	public static List carList;
	/** set when the flash effect has to be spawned on the next update */
	public static boolean flashPending;
	/** set when the missile has to be spawned on the next update */
	public static boolean missilePending;
	private static int tickCounter;
	private static float buttonAlpha;
	private static int scrollBlock;
	private static int selectedIndex;
	public static int panelX2;
	public static int panelY2;
	public static int cardWidth;
	public static int cardHeight;
	public static boolean cardSelected;
	public static boolean buyEnabled;
	public static int bossId;
	public static int bossLevelA;
	public static int bossBloodInit;
	/** resting height of each guide arrow */
	private float[] baseY;
	double baseAngle = 90;

	/** lets the bobbing objects float up and down */
	private void animateBob() {
		int kk = 0;
		// Only battle types 1 and 3 bob.
		if (battleType == 3 || battleType == 1) {
			// The offset is added each call rather than set, so the position follows a bounded
			// wave. One full cycle takes about 2π / 0.08 ≈ 79 calls.
			baseAngle += 0.08f;
			for (kk = 0; kk < bobObjects.length; kk++)
				bobObjects[kk].translate(new SimpleVector(0, Math.sin(baseAngle) * 0.035, 0));

			model.translate(new SimpleVector(0, Math.sin(baseAngle) * 0.015, 0));
		}
	}

	/** moves the guide arrows up and down and makes them blink */
	private void animateArrows() {
		// baseY needs at least as many entries as there are arrows.
		if (Arrows.arrowObjects != null && Arrows.arrowObjects.size() > 0) {
			for (int j = 0; j < Arrows.arrowObjects.size(); j++) {

				SimpleVector current = ((Object3D) Arrows.arrowObjects.get(j))
						.getTransformedCenter();
				// Each arrow travels between baseY - 2 and baseY in 0.1 steps, about 20 calls per
				// leg. Between the bounds it keeps the direction held in moveState, which all
				// arrows share.
				if (current.y <= baseY[j] - 2)
					Arrows.moveState = Arrows.stateUp;
				else if (current.y >= baseY[j] - 0)
					Arrows.moveState = Arrows.stateDown;

				if (Arrows.moveState == Arrows.stateUp)
					((Object3D) Arrows.arrowObjects.get(j)).translate(
							0, 0.1f, 0);
				else if (Arrows.moveState == Arrows.stateDown)
					((Object3D) Arrows.arrowObjects.get(j)).translate(
							0, -0.1f, 0);

				// The texture switches every half second of wall-clock time, independent of the
				// frame rate.
				if (System.currentTimeMillis() % 1000 > 500) {
					((Object3D) Arrows.arrowObjects.get(j))
							.setTexture("obj_jiantou");
				} else {
					((Object3D) Arrows.arrowObjects.get(j))
							.setTexture("obj_jiantou1");
				}
			}
		}
	}

	private static void updateState() {
		for (int i = 0; i < carList.size(); i++) {
			if (((Car) carList.get(i)).getVisibility())
				((Car) carList.get(i)).step(0.08f, 0, 1);
		}

		// Assets is created on first use when no instance exists. Every later access in this
		// method repeats the same check before reaching mainCar.
		if (Assets.instance == null)
			Assets.instance = new Assets();
		// The air monster only acts while its speed is above zero. Setting the speed to 0 on a hit
		// stops it from chasing or hitting again in later updates.
		if (Assets.instance.mainCar.getAirMonster().getSpeed() > 0) {
			if (Assets.instance == null)
				Assets.instance = new Assets();
			// A hit is any update where the player is closer than 10 units to the monster's
			// centre.
			if (playerCar
					.distanceTo(Assets.instance.mainCar.getAirMonster()
							.getTransformedCenter()) < 10)
			// player hitted the airmonster
			{
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getAirMonster().setSpeed(0);
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getAirMonster().setVisibility(false);
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getAirMonster().moveTo(0, -50, 0);
				// A visible shield absorbs the hit: boss blood is not reduced and onPlayerHit is
				// not called.
				if (!playerCar.getShield()
						.getVisibility()) {
					// Subtracts before comparing, e.g. blood 10 and level 3 give 7, 4, then 1,
					// which ends the race with 2. The blood is clamped to 1 so it never shows zero
					// or below.
					if ((bossBloodInit -= bossLevelA) <= 1) {
						bossBloodInit = 1;
						endRace(2);
					}
					Controller.onPlayerHit(playerCar);
				}

			} else {
				SimpleVector center = playerCar.getTransformedCenter();
				if (Assets.instance == null)
					Assets.instance = new Assets();
				// Unit vector from the monster towards the player. Each update the speed grows by
				// the acceleration, e.g. 0.5 + 0.1 moves the monster 0.6 units along it.
				SimpleVector tmp = center
						.calcSub(
								Assets.instance.mainCar.getAirMonster()
										.getTransformedCenter())
						.normalize();

				if (Assets.instance == null)
					Assets.instance = new Assets();
				Car monster = Assets.instance.mainCar.getAirMonster();
				if (Assets.instance == null)
					Assets.instance = new Assets();
				float speed = Assets.instance.mainCar.getAirMonster().getSpeed();
				if (Assets.instance == null)
					Assets.instance = new Assets();
				monster.setSpeed(speed
						+ Assets.instance.mainCar.getAirMonster().getAcceleration());

				if (Assets.instance == null)
					Assets.instance = new Assets();
				tmp.scalarMul(Assets.instance.mainCar.getAirMonster().getSpeed());
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getAirMonster().translate(tmp);
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getAirMonster().rotateX(0.2f);
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getAirMonster().rotateY(0.1f);
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getAirMonster().rotateZ(0.3f);
			}
		}

		// Spawns the flash once and then clears the flag. Any weapon still in use is hidden and
		// taken out of the world first, so the main car only ever holds one weapon.
		if (flashPending) {
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setVisibility(false);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().clearObject();
			if (Assets.instance == null)
				Assets.instance = new Assets();
			// Removal only happens while the world still holds an object with the weapon's name.
			if (world.getObjectByName(Assets.instance.mainCar.getWeapon()
					.getName()) != null) {
				if (Assets.instance == null)
					Assets.instance = new Assets();
				world.removeObject(Assets.instance.mainCar.getWeapon());
			}
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Car mainCar = Assets.instance.mainCar;
			int index = Car.currentIndex;
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Object3D flashModel = Assets.instance.models[10].cloneObject();
			mainCar.setWeapon(new Car(flashModel, GameConfig.effectType, "flash"));
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().scale(4);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setAdditionalColor(
					255, 255, 255);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setWeaponType(0);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Car owner = Assets.instance.mainCar;
			if (Assets.instance == null)
				Assets.instance = new Assets();
			owner.attach(
					(Object3D) Assets.instance.mainCar.getWeapon());
			if (Assets.instance == null)
				Assets.instance = new Assets();
			world.addObject(Assets.instance.mainCar.getWeapon());
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setDistance(0);

			if (Assets.instance == null)
				Assets.instance = new Assets();
			// Starts 10 units down and 18 units along the car's negative Z axis.
			Assets.instance.mainCar.getWeapon().translate(0, -10, 0);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			SimpleVector tmp = Assets.instance.mainCar.getZAxis()
					.normalize();
			tmp.scalarMul(-18f);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().translate(tmp);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			// Lives 3000 ms of game time, e.g. spawned at 12000 it expires at 15000.
			Assets.instance.mainCar.getWeapon().setExpireTime(3000L + gameTime);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setVisibility(true);

			playerCar.getFlash().setVisibility(false);
			playerCar.getFlash().clearObject();
			if (world.getObjectByName(playerCar.getFlash()
					.getName()) != null)
				world.removeObject(playerCar.getFlash());
			flashPending = false;
		}

		// Same replace-then-spawn sequence as the flash, with weapon type 2.
		if (missilePending) {
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setVisibility(false);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().clearObject();
			if (Assets.instance == null)
				Assets.instance = new Assets();
			if (world.getObjectByName(Assets.instance.mainCar.getWeapon()
					.getName()) != null) {
				if (Assets.instance == null)
					Assets.instance = new Assets();
				world.removeObject(Assets.instance.mainCar.getWeapon());
			}
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Car mainCar = Assets.instance.mainCar;
			int index = Car.currentIndex;
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Object3D missileModel = Assets.instance.models[9].cloneObject();
			mainCar.setWeapon(new Car(missileModel, GameConfig.effectType, "missle"));
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setAdditionalColor(
					255, 255, 0);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setWeaponType(2);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Car owner = Assets.instance.mainCar;
			if (Assets.instance == null)
				Assets.instance = new Assets();
			owner.attach(
					(Object3D) Assets.instance.mainCar.getWeapon());

			if (Assets.instance == null)
				Assets.instance = new Assets();
			world.addObject(Assets.instance.mainCar.getWeapon());
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setDistance(0);
			// start position depends on the boss
			switch (bossId) {
			case 0:
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getWeapon().translate(0, -25,
						-150);
				break;
			case 1:
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getWeapon().translate(0, -35,
						50);
				break;
			case 2:
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getWeapon().translate(0, -35,
						-150);
				break;
			case 3:
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getWeapon().translate(0, -35,
						50);
				break;
			case 4:
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getWeapon().translate(0, -35,
						50);
				break;
			default:
				break;
			}
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setExpireTime(3000L + gameTime);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setVisibility(true);
			missilePending = false;
		}

		if (Assets.instance == null)
			Assets.instance = new Assets();
		// Once gameTime reaches the expire time, the weapon is hidden and removed. Until then it
		// is stepped each update, and type 2 uses a step ten times smaller than other types.
		if (Assets.instance.mainCar.getWeapon().getVisibility()) {
			if (Assets.instance == null)
				Assets.instance = new Assets();
			if (Assets.instance.mainCar.getWeapon().getExpireTime() <= gameTime) {
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getWeapon().setVisibility(false);
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getWeapon().clearObject();
				if (Assets.instance == null)
					Assets.instance = new Assets();
				if (world.getObjectByName(Assets.instance.mainCar.getWeapon()
						.getName()) != null) {
					if (Assets.instance == null)
						Assets.instance = new Assets();
					world.removeObject(Assets.instance.mainCar.getWeapon());
				}
			} else {
				if (Assets.instance == null)
					Assets.instance = new Assets();
				if (Assets.instance.mainCar.getWeapon().getWeaponType() == 2) {
					if (Assets.instance == null)
						Assets.instance = new Assets();
					Assets.instance.mainCar.getWeapon().step(0.02f, 1, 1);
				} else {
					if (Assets.instance == null)
						Assets.instance = new Assets();
					Assets.instance.mainCar.getWeapon().step(0.2f, 10, 1);
				}
			}
		}
	}

	private static void drawGiftPanel() {
		// Images are drawn back to front, so the full-screen backdrop goes first. Every panel
		// image is shifted by scrollY so they slide together.
		ImageDrawer.draw(frameBuffer, "black_bg.png", 0, 0, 800, 480);

		ImageDrawer.draw(frameBuffer, "car4_qiandao_bg.png",
				panelX2, panelY2 + scrollY, cardWidth, cardHeight);

		// The close button is drawn at 0.9 scale while a card is selected.
		if (cardSelected)
			ImageDrawer.draw(frameBuffer,
					"car4_confirm_close.png", panelX2 + 525,
					panelY2 + 24 + scrollY, 0.9f);
		else
			ImageDrawer.draw(
					frameBuffer,
					"car4_confirm_close.png",
					panelX2 + 525,
					panelY2 + 24 + scrollY);
		ImageDrawer.draw(
				frameBuffer,
				"car-libao-daojulibao.png",
				panelX2 + 166,
				panelY2 + 7 + scrollY);

		ImageDrawer.draw(
				frameBuffer,
				"car-libao-dikuang.png",
				panelX2 + 14,
				panelY2 + 76 + scrollY);

		ImageDrawer.draw(
				frameBuffer,
				"car-libao-meizi.png",
				panelX2 + 7,
				panelY2 + 52 + scrollY);

		ImageDrawer.draw(
				frameBuffer,
				"car-libao-shandian0.png",
				panelX2 + 178,
				panelY2 + 101 + scrollY);

		ImageDrawer.draw(
				frameBuffer,
				"car-libao-shandian1.png",
				panelX2 + 182,
				panelY2 + 197 + scrollY);
		ImageDrawer.draw(
				frameBuffer,
				"car-libao-shoujia.png",
				panelX2 + 418,
				panelY2 + 266 + scrollY);

		// the service icon blinks once the panel has scrolled in
		if (scrollY >= 0) {
			// blinkTick runs 1 to 29. Frames 1 to 15 show kefu1 and frames 16 to 29 show kefu2.
			if (++blinkTick >= 30)
				blinkTick = 1;
			// While the confirm dialog is shown, the icon stops blinking and stays on kefu0.
			if (confirmShown)
				ImageDrawer.draw(frameBuffer,
						"car_libao_kefu0.png", 0,
						390);
			else if (blinkTick <= 15)
				ImageDrawer.draw(frameBuffer,
						"car_libao_kefu1.png", 0,
						390);
			else
				ImageDrawer.draw(frameBuffer,
						"car_libao_kefu2.png", 0,
						390);
		}
		if (buyEnabled)
			ImageDrawer.drawButton(frameBuffer,
					"car-shangcheng-goumai2.png", panelX2 + 202,
					panelY2 + 315 + scrollY);
		else
			ImageDrawer.drawButton(frameBuffer,
					"car-shangcheng-goumai02.png", panelX2 + 202,
					panelY2 + 315 + scrollY);
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int w, int h) {
	}
}

package com.jallatro.race;

import javax.microedition.khronos.opengles.GL10;

import com.core.AccountData;
import com.core.inventory.ItemManager;
import com.jallatro.model.Assets;
import com.jallatro.model.Car;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;

import hud.HitFlash;

/**
 * What the HUD of every race mode shares: the missile and lightning buttons on the left, the sprint
 * button (the shield in boss fights) on the right, each with its count, the pause button at the
 * top, the tips, the hit flash, the item offer, and the result screen once the race is over. The
 * buttons slide in from offsetX. Its button boxes are the ones RaceScene.isNear keeps from steering.
 */
public class RaceHud {

	public static int offsetX;
	/** x, y, width, height of the missile, lightning, sprint/shield and pause buttons. */
	static final int[][] BOX = { { 10, 165, 75, 80 }, { 10, 265, 75, 80 }, { 700, 280, 70, 60 }, { 298, 0, 190, 50 } };
	static final String[] ICON = { "tcar-youxinei-huojian0.png", "tcar-youxinei-shandian0.png", "tcar-youxinei-chongci0.png" };
	static final RGBColor[] FLASH = { RGBColor.WHITE, RGBColor.WHITE, new RGBColor(255, 0, 0), new RGBColor(255, 128, 0) };
	static boolean[] pressed = new boolean[4];
	static long shieldReady;

	/** The names RaceScene draws the plain and the boss race's HUD by. */
	public static class MenuHandler extends com.jallatro.race.MenuHandler {
	}

	public static class PanelHandler extends com.jallatro.race.PanelHandler {
	}

	static int button(float x, float y) {
		for (int i = 0; i < BOX.length; i++) {
			if (x >= BOX[i][0] && x <= BOX[i][0] + BOX[i][2] && y >= BOX[i][1] && y <= BOX[i][1] + BOX[i][3]) {
				return i;
			}
		}
		return -1;
	}

	/** Boss fights have the shield where the other races have sprint. */
	static boolean shield() {
		return RaceScene.battleType == 2 || RaceScene.gameMode == RaceScene.MODE_BOSS;
	}

	public static void press(float x, float y) {
		int i = button(x, y);
		if (i >= 0 && RaceScene.phase == 1) {
			pressed[i] = true;
		}
	}

	/** A release over the pressed button pauses the race or, once it has started, uses the item. */
	public static void release(float x, float y) {
		int i = button(x, y);
		boolean hit = i >= 0 && pressed[i];
		pressed = new boolean[4];
		if (hit && i == 3) {
			RaceScene.updateTimer();
		} else if (hit && RaceScene.startTime > 0) {
			if (i == 2 && shield()) {
				raiseShield();
			} else {
				useItem(i);
			}
		}
	}

	/** Item 0 fires a missile at the car ahead, 1 lightning at the others, 2 a sprint; none left opens its offer. */
	static void useItem(int item) {
		if (ItemManager.getInstance().getCount(item) <= 0) {
			RaceScene.openItemOffer(item);
			return;
		}
		if (item < 2 && !RaceScene.bossActive && RaceScene.cars.length == 0) {
			return; // no one on the track to hit
		}
		AccountData.useItem(item);
		RaceScene.hudMissileCount = ItemManager.getInstance().getCount(0);
		RaceScene.hudLightningCount = ItemManager.getInstance().getCount(1);
		RaceScene.hudBoostCount = ItemManager.getInstance().getCount(2);
		Car car = RaceScene.playerCar;
		if (item == 2) {
			car.applyBoost(2, car.getBoostDuration());
		} else if (RaceScene.bossActive && item == 1) {
			RaceScene.flashPending = true; // the boss fight spawns its own flash from this flag
		} else {
			Car weapon = item == 0 ? car.getMissile() : new Car(Assets.instance.models[10].cloneObject(), GameConfig.effectType, "flash");
			if (item == 0) {
				Car ahead = null;
				for (Car c : RaceScene.cars) {
					if (c != null && c.getVisibility() && c.distance > car.distance && (ahead == null || c.distance < ahead.distance)) {
						ahead = c;
					}
				}
				car.setTargetCar(ahead);
				weapon.lockedOnGoal = RaceScene.bossActive; // at the boss, whose blast it sets off on arrival
				weapon.setSpeed(3.0F);
			} else {
				car.setWeapon(weapon);
				car.setHitEffect(weapon); // the flash the boss fight hides once the boss's own is out
				car.attach((Object3D) weapon);
			}
			if (RaceScene.world.getObjectByName(weapon.getName()) == null) {
				RaceScene.world.addObject(weapon);
			}
			weapon.setEndTime(3000L + GameClock.gameTime);
			weapon.setVisibility(true);
		}
	}

	/** The shield holds for 3 s, then recharges for RaceTuning.threshold steps of 150 ms. */
	static void raiseShield() {
		if (GameClock.gameTime < shieldReady) {
			return;
		}
		Car guard = RaceScene.playerCar.getGuard();
		if (RaceScene.world.getObjectByName(guard.getName()) == null) {
			RaceScene.world.addObject(guard);
		}
		guard.setMode(1);
		guard.setEndTime(3000L + GameClock.gameTime);
		guard.setVisibility(true);
		shieldReady = GameClock.gameTime + RaceTuning.threshold * 150L;
	}

	/** The screen flash of a hit, in colour index color, for ms milliseconds. */
	static void flash(int color, int ms) {
		HitFlash.visible = true;
		HitFlash.color = color;
		RaceScene.flashFrames = ms / 33;
		RaceScene.flashAlpha = 0.0F;
	}

	/** Once the race is over, its banner and then the result screen; false while it runs. */
	public static boolean drawResult(GL10 gl) {
		if (RaceScene.phase != 2 && RaceScene.phase != 3) {
			return false;
		}
		if (RaceScene.cameraDistance > 0) {
			RaceScene.drawResultBanner();
		} else {
			RaceScene.drawSettlement(gl);
		}
		return true;
	}

	/** The shared HUD, with the coin count at coinX, coinY. */
	public static void draw(GL10 gl, int coinX, int coinY) {
		if (GameConfig.guideRequested) {
			// The guide a race asked for, drawn by RaceScene.drawOverlay until a tap
			GameConfig.guideRequested = false;
			GameConfig.modeGuideShown = true;
			GameConfig.modeGuideStep = GameConfig.bossGuide.equals(GameConfig.currentGuide) ? 1
					: GameConfig.challengeGuide.equals(GameConfig.currentGuide) ? 9 : 3;
		}
		offsetX = Math.min(0, offsetX + 40);
		int[] counts = { RaceScene.hudMissileCount, RaceScene.hudLightningCount, RaceScene.hudBoostCount };
		for (int i = 0; i < 3; i++) {
			int x = BOX[i][0] + offsetX, y = BOX[i][1];
			if (i == 2 && shield()) {
				ImageDrawer.drawImage(RaceScene.frameBuffer, "car-youxinei-hudun1.png", x, y);
				long wait = Math.max(0, shieldReady - GameClock.gameTime);
				ImageDrawer.drawImageClipped(RaceScene.frameBuffer, "tcar-youxinei-hudun0.png", x, y, 93,
						(int) (114 - wait * 114 / (RaceTuning.threshold * 150L)));
			} else {
				ImageDrawer.drawImage(RaceScene.frameBuffer, ICON[i], x, y, pressed[i] ? 0.9F : 1.0F);
				ImageDrawer.drawNumber(RaceScene.frameBuffer, "x" + counts[i], x + 16, y + 66, "car-youxinei-shuzi", 16);
			}
		}
		ImageDrawer.drawImage(RaceScene.frameBuffer, "car-youxinei-zanting.png", 373 + offsetX, 5, pressed[3] ? 0.9F : 1.0F);
		ImageDrawer.drawImage(RaceScene.frameBuffer, "car4_duobao_tubiao_jinbi.png", coinX, coinY, 37, 26);
		TextDrawer.drawText(gl, "X" + RaceScene.bonusCoins, coinX + 42, coinY + 4, 16, -1);
		if (RaceScene.currentTime < RaceScene.tipEndTime || GameClock.gameTime < RaceScene.tipShownUntil) {
			ImageDrawer.drawImage(RaceScene.frameBuffer, RaceScene.tipImage, 250, 120);
		}
		if (HitFlash.visible) {
			RaceScene.flashAlpha = Math.min(1.0F, RaceScene.flashAlpha + 0.25F);
			ImageDrawer.drawImage(RaceScene.frameBuffer, "black_bg.png", 0, 0, Arena.WIDTH, Arena.HEIGHT, (int) (RaceScene.flashAlpha * RaceScene.flashFrames * 8),
					true, FLASH[Math.max(0, Math.min(3, HitFlash.color))]);
			if (--RaceScene.flashFrames <= 0) {
				HitFlash.visible = false;
			}
		}
		if (RaceScene.itemOfferShown) {
			RaceScene.drawItemOffer();
		}
	}

	/** Seconds left of a race with limit ms. */
	public static void drawTime(GL10 gl, long limit) {
		TextDrawer.drawText(gl, "时间 " + Math.max(0, (limit - Math.max(0, GameClock.raceTime)) / 1000), 520, 12, 20, -1);
	}
}

package com.jallatro.race;

import com.player.AccountData;
import com.player.progress.reward.LevelRewards;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;
import com.jallatro.audio.PrefsStore;
import com.jallatro.model.BackgroundNode;
import com.jallatro.model.CameraController;
import com.jallatro.model.Car;
import com.jallatro.model.CarSound;
import com.jallatro.tools.Actions;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TaskManager;
import com.jallatro.ultraman.route.MainActivity;
import java.util.List;

public class RaceScene extends BaseScene {

	public static FrameBuffer frameBuffer;
	public boolean dirty;

	/** 关卡首次通关奖励数值 **/
	private static int[] effectValues;

	/** 当前比赛阶段 **/
	public static int phase = 0;

	/** 每帧移动的缩放系数 **/
	public static float frameScale = 0;
	/** 比赛类型 **/
	public static int battleType;
	/** 普通的PVE模式 **/
	public static int MODE_PVE = 1;
	/** BOSS 模式 **/
	public static int MODE_BOSS = 2;
	/** 终极模式 **/
	public static int modeBoss = 3;
	/**
	 * 当前游戏模式
	 */
	public static int gameMode;

	public static boolean soundMuted = false;

	/** 赛车列表 **/
	public static List carList;
	/** 主角小车 **/
	public static Car playerCar;
	/** 赛车 **/
	public static Car[] cars;
	/** 加速状态 **/
	public static boolean boostActive;
	private static float elapsedBase;
	public static float cameraOffset = 0;
	public static float boostAmount;
	public static boolean boosted = false;

	public static int boostCount;
	/** 当前加速档位 **/
	public static int gaugeLevel;
	public static int maxScore;
	/** 其他赛车是否已隐藏 **/
	public static boolean hidden;
	/** 相机控制器 **/
	public CameraController cameraController = null;

	private CarSound effectData = null;
	/** 背景节点 **/
	public BackgroundNode backgroundNode = null;
	public static boolean gaugeActive;
	private static float buttonAlpha;

	public static int frameCounter2;

	public static long elapsedTime2;

	private static int tickCounter;
	private static int stepCounter;

	private static float dragRatio;

	protected static int distanceLimit;

	/**
	 * 首次通关时发放关卡奖励
	 */
	protected static boolean grantLevelReward() {
		// Level key packs chapter and stage into one number, e.g. chapter 2 stage 3 gives 23; keys
		// stay distinct only while stageIndex is 0 to 9.
		int levelId = GameState.chapterIndex * 10 + GameState.stageIndex;
		if (LevelRewards.getInstance().isUnclaimed(levelId)) {
			// A 4-entry array is currency then items 0 to 2; a 5-entry array puts premium currency
			// first, then currency, then items. Any other length grants nothing but the level is
			// still marked claimed.
			if (effectValues.length == 4) {
				AccountData.getInstance();
				AccountData.addCurrency(effectValues[0]);
				AccountData.getInstance();
				AccountData.addItem(0, effectValues[1]);
				AccountData.getInstance();
				AccountData.addItem(1, effectValues[2]);
				AccountData.getInstance();
				AccountData.addItem(2, effectValues[3]);
			} else if (effectValues.length == 5) {
				AccountData.getInstance();
				AccountData.addCurrency(effectValues[1]);
				AccountData.getInstance();
				AccountData.addPremiumCurrency(effectValues[0]);
				AccountData.getInstance();
				AccountData.addItem(0, effectValues[2]);
				AccountData.getInstance();
				AccountData.addItem(1, effectValues[3]);
				AccountData.getInstance();
				AccountData.addItem(2, effectValues[4]);
			}
			LevelRewards.getInstance().markClaimed(levelId);
		}
		return true;
	}

	public static void updateTimer() {
		if (phase != 5 && phase != 3 && phase != 2) {
			if (phase == 5 && timerStart < 0) {
				timerStart = System.currentTimeMillis();
			} else if (phase == 1 && timerStart > 0) {
				elapsedRaceTime = elapsedRaceTime + (System.currentTimeMillis() - timerStart);
				timerStart = -1;
			}
			startGameIfReady();
		}
	}

	public static void resumeMainMusic() {
		if (MainActivity.interrupted) {
			MainActivity.interrupted = false;
		}
		MainActivity.returnedToMenu = true;
		System.out.println(gameMode + "getGameMode()");
		if (gameMode == RaceScene.MODE_BOSS) {
			GameState.changeState(13);
		} else if (gameMode == RaceScene.modeBoss) {
			GameState.changeState(6);
		} else {
			GameState.changeState(11);
		}
		PrefsStore.playLoop("bg_main.ogg");
		PrefsStore.getPlayer().setVolume(1.0f, 1.0f);
	}

	/**
	 * 返回比赛类型
	 */
	public static int getStage() {
		return battleType;
	}

	/**
	 * 按当前档位触发加速并重置加速相关状态
	 */
	public static void resetRace() {
		// Levels 1 to 10 give a type 2 boost of 350 ms per level, skipped while soundMuted; 11 and
		// up give type 0 at 150 ms per level and set gaugeActive so drawGauge drains with the same
		// divisor. Level 0 fires no boost.
		if (gaugeLevel <= 10 && gaugeLevel > 0) {
			if (!soundMuted) {
				playerCar.applyBoost(2, gaugeLevel * 350);
			}
		} else if (gaugeLevel >= 11) {
			playerCar.applyBoost(0, gaugeLevel * 150);
			gaugeActive = true;
		}
		boostActive = false;
		elapsedBase = 0.0f;
		cameraOffset = 0.0f;
		boostAmount = 0;
		boostCount = 0;
		boosted = false;
		elapsedTime2 = 0;
		// drawGauge only recomputes the draining gauge while this is above zero.
		maxScore = gaugeLevel;
	}

	public static void drawGauge() {
		if (phase == 1) {
			ImageDrawer.draw(frameBuffer, "car_youxinei_danqidikuang.png", 285, 20);
			// Clears the 150 ms drain mode once empty so charging can resume.
			if (gaugeActive && gaugeLevel == 0) {
				gaugeActive = false;
			}
			if (boostActive && !gaugeActive) {
				// Charging adds one level per 500 ms on top of the last drained value, e.g. 3 plus
				// 2600 ms gives 8, capped at 15.
				gaugeLevel = frameCounter2 + (int) (elapsedTime2 / 500);
				if (gaugeLevel > 15) {
					gaugeLevel = 15;
				}
			} else {
				if (maxScore > 0) {
					if (gaugeActive) {
						if (playerCar.getBoostEffect().getEndTime() > raceClock
								&& phase == 1) {
							// Remaining boost time is turned back into levels at 150 ms each,
							// matching resetRace for levels 11 and up.
							gaugeLevel = (int) ((playerCar.getBoostEffect().getEndTime() - raceClock) / 150);
							if (gaugeLevel < 0) {
								gaugeLevel = 0;
							}
						} else if (playerCar.getBoostEffect().getEndTime() <= raceClock
								&& phase == 1) {
							gaugeLevel = 0;
						}
					} else {
						if (playerCar.getBoostEffect().getEndTime() > raceClock
								&& phase == 1) {
							// At 350 ms per level, a level 4 boost lasts 1400 ms; with 700 ms left
							// the gauge shows 2.
							gaugeLevel = (int) ((playerCar.getBoostEffect().getEndTime() - raceClock) / 350);
							if (gaugeLevel < 0) {
								gaugeLevel = 0;
							}
						} else if (playerCar.getBoostEffect().getEndTime() <= raceClock
								&& phase == 1) {
							gaugeLevel = 0;
						}
					}
				}
				// Keeps the drained level so the next charge starts from it.
				frameCounter2 = gaugeLevel;
			}
			if (gaugeLevel > 0) {
				// Draws one stacked segment image per level, indices 0 to gaugeLevel minus 1.
				for (int i = 1; i <= gaugeLevel; i++) {
					ImageDrawer.draw(frameBuffer,
							"car_youxinei_danqi" + (i - 1) + ".png",
							285, 20);
				}
			}
		}
	}

	/**
	 * 每帧更新主角赛车和其他赛车的位置与状态
	 */
	private void updateCars() {
		// Runs once per race: the hidden flag stops the list cars from being hidden again each
		// frame.
		if (!hidden && battleType == 2) {
			TaskManager.getInstance().cancelAll();
			for (int i = 0; i < carList.size(); i++) {
				if (((Car) (carList.get(i))).getVisibility()) {
					((Car) (carList.get(i))).setVisibility(false);
				}
			}
			hidden = true;
		}
		Actions.align(playerCar);
		playerCar.getZAxis();
		playerCar.drive(playerCar.driveSpeed * 0.5f, playerCar.driveAngle);
		playerCar.updateParts();
		for (int i = 0; i < cars.length; i++) {
			SimpleVector observedMove = cars[i].getZAxis();
			observedMove.scalarMul(-cars[i].getSpeed() * frameScale);
			// Cars past distanceLimit stop moving; visible ones are hidden a single time below.
			if (cars[i].getDistance() < distanceLimit
					&& cars[i].getVisibility()) {
				if (elapsedRaceTime > 0
						&& phase == 1) {
					if (battleType == 3 && cars[i].isFinished()
							&& cars[i].getVisibility()) {
						cars[i].onFinished();
					} else {
						// In GameConfig mode 2 the first three cars keep a constant speed.
						if (i != 0 && i != 1 && i != 2 || GameConfig.mode != 2) {
							cars[i].setSpeed(cars[i].getSpeed() + cars[i].getAcceleration());
						}
						cars[i].translate(observedMove);
						if (!cars[i].getShadow().getVisibility()) {
							Actions.align(cars[i]);
						}
						cars[i].updateParts();
						cars[i].rotateY(-cars[i].turnAngle);
					}
					if (gameMode == MODE_PVE) {
						// 其他赛车随机触发加速
						if (cars[i].getVisibility()
								&& System.currentTimeMillis()
										% Actions.randomInt(1, 10000) == 0
								&& Actions.randomBoolean()
								&& cars[i].getNextBoostTime() <= raceClock) {
							cars[i].pickBoostType();
							cars[i].applyBoost(
									cars[i].pickBoostType(),
									cars[i].getBoostDuration());
							cars[i].setNextBoostTime(
									raceClock
											+ cars[i]
													.getBoostInterval()
													.longValue());
						}
					} else if (gameMode == MODE_BOSS && tickCount > 10) {
					}
				}
			} else if (cars[i].getVisibility()) {
				cars[i].setPassCount(cars[i].getPassCount() + 2);
				cars[i].translate(0, 20, 0);
				cars[i].setVisibility(false);
				// Separate parts are hidden only when no linked model carries them.
				if (cars[i].getLinkedModel() == null) {
					cars[i].getBoostEffect().setVisibility(false);
					cars[i].getFrontLeftWheel().setVisibility(false);
					cars[i].getFrontRightWheel().setVisibility(false);
					cars[i].getRearLeftWheel()
							.setVisibility(false);
					cars[i].getRearRightWheel().setVisibility(false);
					cars[i].getExhaust()
							.setVisibility(false);
					cars[i].getBodyEffect()
							.setVisibility(false);
				}
				cars[i].getShadow().setVisibility(false);
			}
		}
		effectData.update();
		backgroundNode.update();
		cameraController.update();
		dirty = true;
	}
}

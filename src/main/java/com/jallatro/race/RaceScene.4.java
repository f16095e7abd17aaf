package com.jallatro.race;

import android.content.res.Resources;
import android.os.Handler;
import com.net.battle.service.BattleService;
import com.net.result.pvp.SettleResult;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.carupgrade.Coins;
import com.jallatro.effect.Arrows;
import com.jallatro.effect.EffectManager;
import com.jallatro.entity.Assets;
import com.jallatro.entity.Car;
import com.jallatro.log.Logger2;
import com.jallatro.sound.SoundHandler;
import com.jallatro.sound.SoundIds;
import com.jallatro.tools.Actions;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.ui.PurchaseDialog;
import hud.HitFlash;
import java.util.ArrayList;
import java.util.List;

public class RaceScene extends BaseScene {

	public static Object3D counterModel = null;
	public static int scrollY = -480;
	public static int bonusCount = 0;
	public static int comboCount = 0;
	public static int phase = 0;
	protected static int maxLevel = 7;
	static int lanesTotal = 8;
	public static int MODE_PVE = 1;
	public static int MODE_BOSS = 2;
	public static int modeBoss = 3;
	public static Controller carGroup = null;
	public static EffectManager effectManager = null;
	public static boolean paused = false;
	public static RGBColor whiteColor = new RGBColor(255, 255, 255, 255);
	public static Long coinCost = 1000l;
	static Long coinBase = 0l;
	public static boolean boostUsed = false;
	public static boolean soundMuted = false;

	private static Object3D model;

	static PurchaseDialog hud;

	public Resources resources;

	public static int gameMode;
	public static int battleType;

	public static FrameBuffer frameBuffer;
	public static World world;
	public static Camera camera;
	public static Car playerCar;
	public static Car[] cars;
	public static boolean boosted;
	public static List itemList;

	public boolean dirty;
	int frames = 0;
	ArrayList frameList;
	static String bgmName;

	private static int laneCount;
	public static boolean[] carActive;
	static int[] carSize;
	static int[] carX;
	static int[] carY;
	static int[] carFrame;
	static int[] carAnim;
	static int carSpeed;
	static int goldTargetX;
	static int goldTargetY;
	public static int slotIndex;
	public static float alpha;
	public static boolean flashPending;
	public static boolean missilePending;
	public static float cameraZoom;
	private static int bannerY;
	private static float buttonAlpha;
	private static int tickCounter;
	private static float dragRatio;
	public static int baseCoins;
	public static int gemBonus;
	public static int rareBonus;

	public static boolean exitFlag;
	public static int boxType;
	public static Handler uiHandler;
	public static int bossLevelA;
	public static int bossBloodInit;

	// Moves each active coin sprite toward the coin target and draws it, shrinking as it goes
	private static void initStage() {
		for (int k = 0; k < laneCount; k++) {
			if (carActive[k] == true) {
				// The animation advances every second call and cycles car-jinbi-0 to car-jinbi-5.
				carFrame[k]++;
				if (carFrame[k] >= 2) {
					carAnim[k]++;
					carFrame[k] = 0;
					if (carAnim[k] > 5) {
						carAnim[k] = 0;
					}
				}
				// Each call moves the sprite carSpeed pixels along the line to the target. y is an
				// absolute value, so the sprite always moves up. Example: 30 across and 40 up with
				// carSpeed 10 gives c 50 and a move of 6 across and 8 up.
				int x = carX[k] - goldTargetX;
				int y = Math.abs(goldTargetY - carY[k]);
				double c = Math.sqrt(x * x + y * y);
				carX[k] = ((int) (carX[k] - x * carSpeed / c));
				carY[k] = ((int) (carY[k] - carSpeed * y / c));

				// y, the distance before this step, is reused as the draw scale. It is floored at
				// 2/5 of carSize in battle type 2 and at 3/5 otherwise. With carSize 100 and y 40
				// outside type 2, y becomes 60 and the sprite is drawn 31 by 33. carSize must not
				// be zero.
				if (battleType == 2) {
					if (y <= 2 * carSize[k] / 5) {
						y = 2 * carSize[k] / 5;
					}
				} else if (y <= 3 * carSize[k] / 5) {
					y = 3 * carSize[k] / 5;
				}

				ImageDrawer.drawImage(frameBuffer, "car-jinbi-" + carAnim[k]
						+ ".png", carX[k], carY[k] + 6, 52 * y
						/ carSize[k], 55 * y
						/ carSize[k]);
				// A step can overshoot the target row, so this tests <= rather than equality.
				if (carY[k] <= goldTargetY) {
					carActive[k] = false;
				}
			}
		}
	}

	// Uploads the match result and stores the returned rewards
	private static void changePhase(int i) {
		// Message 4 goes out before settling and message 5 after it.
		uiHandler.sendEmptyMessage(4);

		System.out.println("开始pvp上传  结算！");

		// Any value of 1 or less counts as success.
		boolean success = i <= 1;
		if (battleType == 2) {
			SettleResult bet = BattleService.getInstance().settle(comboCount, success);
			System.out.println("pvp结算成功！ ");
			uiHandler.sendEmptyMessage(5);

			exitFlag = true;
			baseCoins = bet.getBaseCoins();
			gemBonus = bet.getGemBonus();
			boxType = bet.getBoxType();
			rareBonus = bet.getRareBonus();
			itemList = bet.getItems();
		} else {
			int mCarId = PanelHandler.carId;
			float weatherCode = PanelHandler.weather;
			System.out.println("pvp结算成功!");
			uiHandler.sendEmptyMessage(5);

			exitFlag = true;
			// This path resets only baseCoins, so the other reward fields keep their last values.
			baseCoins = 0;
		}
	}

	/**
	 * Patterns 0, 2 and 3 share the SHOCK sound. Other values play nothing but can still hit.
	 */
	private static void playEffect(int pattern, int color, int flags) {
		switch (pattern) {
		case 0:
			SoundHandler.play(SoundIds.SHOCK, 0.8F, 0, Long.valueOf(0L));
			break;
		case 1:
			SoundHandler.play(SoundIds.ICE_CRASH, 0.8F, 0, Long.valueOf(0L));
			break;
		case 2:
			SoundHandler.play(SoundIds.SHOCK, 0.8F, 0, Long.valueOf(0L));
			break;
		case 3:
			SoundHandler.play(SoundIds.SHOCK, 0.8F, 0, Long.valueOf(0L));
			break;
		case 4:
			SoundHandler.play(SoundIds.RUSH, 0.8F, 0, Long.valueOf(0L));
			break;
		default:
			break;
		}

		// No hit while the player's guard is up in boss mode, and pattern 2 never hits
		if ((gameMode != MODE_BOSS || !playerCar.getGuard().getVisibility())
				&& pattern != 2) {
			HitFlash.visible = true;
			// A hit restarts the flash at slot 30 with alpha 0.
			slotIndex = 30;
			alpha = 0.0F;
			HitFlash.color = color;
			// Each hit takes bossLevelA off bossBloodInit, floored at 1, and reaching 1 moves to
			// phase 2. From 10 with bossLevelA 4 it goes 6, 2, then 1 and calls setPhase(2).
			bossBloodInit = (bossBloodInit - bossLevelA);
			if (bossBloodInit <= 1) {
				bossBloodInit = 1;
				setPhase(2);
			}
		}
	}

	/**
	 * Per-frame update for one car, run in this order: weapon hits, status effect, guard, boost,
	 * slow, missile, top-speed decay.
	 */
	private void updateCar(Car paramCar) {
		// In boss modes, on every call, arrows of type 7 and 8 are activated and those of type 9
		// and 10 deactivated.
		if ((gameMode == MODE_BOSS) || (gameMode == modeBoss)) {
			EffectManager effectManager = RaceScene.effectManager;
			for (int i = 0; i < effectManager.items.size(); i++) {
				int type = ((Arrows) effectManager.items.get(i)).getType();
				if (type == 7 || type == 8) {
					((Arrows) effectManager.items.get(i)).activate();
				}
				if (type == 10 || type == 9) {
					((Arrows) effectManager.items.get(i)).deactivate();
				}
			}
		}
		if (paramCar.isPlayer) {
			if (paramCar.getFrontEffect().getVisibility()) {
				paramCar.getFrontEffect().animate(0.2F, 1, 1);
			} else if (paramCar.getRearEffect().getVisibility()) {
				paramCar.getRearEffect().animate(0.2F, 1, 1);
			}
		}
		// The launched weapon has finished its animation: apply it to the cars it hits
		if ((paramCar.getWeapon().getVisibility())
				&& (paramCar.getWeapon().animate(0.04F, 0, 1))) {
			// In PvP once boostUsed is set, this only raises flashPending and returns, so the
			// weapon stays visible and every later step for this car (status effect, guard, boost,
			// slow, missile, top speed) is skipped this frame.
			if ((battleType == 2) && boostUsed) {
				flashPending = true;
				return;
			}
			// Kind 3 weapons reach no targets. They are only hidden and removed.
			if (paramCar.getWeapon().getKind() != 3) {
				frameList = carGroup.findTargets(paramCar);
				// The reward applies for any non-null target list, including an empty one, and
				// only when this car is the player or not remote.
				if ((frameList != null)
						&& ((paramCar.isPlayer) || (!paramCar.isRemote))
						&& (frameList.size() >= 0)) {
					if (gameMode == MODE_BOSS) {
						// In boss mode no reward is given while cars[0]'s guard is visible.
						if (!cars[0].getGuard().getVisibility()) {
							if (battleType == 3) {
								PanelHandler.setScore(PanelHandler.getScore() + 5);
								PanelHandler.setFlag(7, true);
							} else if (battleType == 2) {
								Coins.setAmount(Coins.getAmount() + 5);
							}
							// Sets coinBase to coinCost past the current gameTime.
							coinBase = gameTime + coinCost;
							bgmName = "tsh_hengsaoquanchang";
						}
					} else {
						if (battleType == 3) {
							PanelHandler.setScore(PanelHandler.getScore() + 5);
							PanelHandler.setFlag(7, true);
						} else if (battleType == 2) {
							Coins.setAmount(Coins.getAmount() + 5);
						}
						coinBase = gameTime + coinCost;
						bgmName = "tsh_hengsaoquanchang";
					}
				}
				if (frameList != null) {
					for (int i = 0; i < frameList.size(); i++) {
						// Targets that already show a status effect are skipped, and so is the
						// shooter, so effects never stack on one car.
						if (!((Car) frameList.get(i)).getStatusEffect()
								.getVisibility()
								&& (!paramCar.equals(frameList.get(i)))) {
							switch (paramCar.getWeapon().getKind()) {
							case 0: {
								Car target = (Car) frameList.get(i);
								int effectTag = Car.effectTag;
								if (Assets.instance == null) {
									Assets.instance = new Assets();
								}
								Object3D effectModel = Assets.instance.models[10].cloneObject();
								int flags = GameConfig.effectFlags;
								target.setStatusEffect(new Car(effectModel, flags, "flash"));
								((Car) frameList.get(i)).getStatusEffect()
										.setAdditionalColor(255, 255, 255);
								// The flash deals Actions.randomInt(1, 3) damage only in battle
								// types 2, 3 and 6. Elsewhere only the effect is attached.
								if ((battleType != 3)
										&& (battleType != 2)
										&& (battleType != 6)) {
									break;
								}
								((Car) frameList.get(i)).applyHit(
										Actions.randomInt(1, 3), Car.hitSource);
								break;
							}
							case 1: {
								Car target = (Car) frameList.get(i);
								int effectTag = Car.effectTag;
								if (Assets.instance == null) {
									Assets.instance = new Assets();
								}
								Object3D effectModel = Assets.instance.models[8].cloneObject();
								int flags = GameConfig.effectFlags;
								target.setStatusEffect(new Car(effectModel, flags, "ice"));
								break;
							}
							default: {
								Car target = (Car) frameList.get(i);
								int effectTag = Car.effectTag;
								if (Assets.instance == null) {
									Assets.instance = new Assets();
								}
								Object3D effectModel = Assets.instance.models[9].cloneObject();
								int flags = GameConfig.effectFlags;
								target.setStatusEffect(new Car(effectModel, flags, "bomb"));
								((Car) frameList.get(i)).getStatusEffect()
										.setAdditionalColor(255, 255, 0);
								break;
							}
							}
							((Car) frameList.get(i)).getStatusEffect().setKind(
									paramCar.getWeapon().getKind());
							((Car) frameList.get(i)).attach((Object3D) ((Car) frameList
									.get(i)).getStatusEffect());
							world.addObject(((Car) frameList.get(i))
									.getStatusEffect());
							((Car) frameList.get(i)).getStatusEffect().setAnimTime(0.0F);
							((Car) frameList.get(i)).getStatusEffect().setEndTime(
									paramCar.getWeapon().getEndTime());
							((Car) frameList.get(i)).getStatusEffect()
									.setVisibility(true);
						}
					}
				}
			}
			paramCar.getWeapon().setVisibility(false);
			paramCar.getWeapon().clearObject();

			if (world
					.getObjectByName(paramCar.getWeapon().getName()) != null) {
				world.removeObject(paramCar.getWeapon());
			}
		}
		if (paramCar.getStatusEffect().getVisibility()) {
			if (paramCar.getStatusEffect().getEndTime() <= gameTime) {
				paramCar.getStatusEffect().setVisibility(false);
				paramCar.getStatusEffect().clearObject();
				// An expired kind-0 effect in PVE, outside battle type 3, leaves a slow that lasts
				// playerCar's slow duration from now.
				if ((paramCar.getStatusEffect().getKind() == 0) && (gameMode == MODE_PVE)
						&& (battleType != 3)) {
					paramCar.setSlowUntil(Long.valueOf(playerCar.getSlowDuration() + gameTime));
				}
				if (world.getObjectByName(paramCar.getStatusEffect().getName()) != null) {
					world.removeObject(paramCar.getStatusEffect());
				}
			} else {
				switch (paramCar.getStatusEffect().getKind()) {
				case 0:
					paramCar.setSpeed(0.0F);
					paramCar.getStatusEffect().animate(0.2F, 100, 1);
					if ((gameMode == MODE_PVE) && (battleType != 3)) {
						paramCar.brake();
					}
					break;
				case 1:
					// Ice caps speed at 30% of max, e.g. 15 for a max of 50.
					if (paramCar.getSpeed() > paramCar.getMaxSpeed() * 0.3F) {
						paramCar.setSpeed(paramCar.getMaxSpeed() * 0.3F);
					}
					paramCar.getStatusEffect().animate(0.02F, 100, 2);
					break;
				case 3:
					paramCar.setSpeed(0.0F);
					paramCar.getStatusEffect().animate(0.04F, 0, 1);
					break;
				default:
					// For any other kind the player keeps half of playerCar's max speed, while
					// other cars stop and brake. The texture cycles car_bomb0 to car_bomb5 every
					// 50 ms.
					if (paramCar.isPlayer) {
						paramCar.setSpeed(playerCar.getMaxSpeed() / 2.0F);
					} else {
						paramCar.setSpeed(0.0F);
					}
					paramCar.getStatusEffect().setTexture(
							"car_bomb" + System.currentTimeMillis() / 50L % 6L);
					if (!paramCar.isPlayer) {
						paramCar.brake();
					}
					break;
				}
			}
		}

		if ((paramCar.isPlayer)
				&& (paramCar.getGuard().getVisibility())) {
			paramCar.getGuard().animate(paramCar.getGuard().getAnimSpeed(), 100,
					paramCar.getGuard().getMode());
			// Mode 1 plays once. When it finishes the guard switches to mode 2, which loops.
			if (paramCar.getGuard().getMode() == 1) {
				if (paramCar.getGuard().animate(
						paramCar.getGuard().getAnimSpeed(), 0,
						paramCar.getGuard().getMode())) {
					paramCar.getGuard().setVisibility(true);
					paramCar.setAnimTime(0.0F);
					paramCar.getGuard().setMode(2);
				}
			} else if (paramCar.getGuard().getMode() == 2) {
				paramCar.getGuard().animate(paramCar.getGuard().getAnimSpeed(), 100,
						paramCar.getGuard().getMode());
			}
			// An end time of 0 or 1 never expires the guard.
			if ((paramCar.getGuard().getEndTime() <= gameTime)
					&& (paramCar.getGuard().getEndTime() > 1L)) {
				paramCar.getGuard().setVisibility(false);
				paramCar.getGuard().clearObject();
				if (world.getObjectByName(paramCar.getGuard().getName()) != null) {
					world.removeObject(paramCar.getGuard());
				}
				if (paramCar.isPlayer) {
					Logger2.log("Guard",
							paramCar.getGuard().getEndTime() + ":::::" + gameTime);
				}
			}
		}
		if (paramCar.getAutoPilot() == null) {
			// A negative end time never expires the boost.
			if ((paramCar.getBoostFlame().getEndTime() <= gameTime)
					&& (paramCar.getBoostFlame().getEndTime() >= 0L)) {
				if ((paramCar.isBoosting())) {
					paramCar.getBoostFlame().setVisibility(false);
					paramCar.setBoosting(false);
					if ((paramCar.isPlayer)
							&& (playerCar.getBoostTrail() != null)) {
						paramCar.getBoostTrail().reset();
					}
				}
				// Only the end of the player's boost clears soundMuted.
				if ((soundMuted)
						&& (paramCar.isPlayer)) {
					soundMuted = false;
				}
			} else {
				if ((paramCar.isBoosting())) {
					if (boosted) {
						paramCar.getBoostFlame().setVisibility(false);
					} else {
						paramCar.getBoostFlame().setVisibility(true);
					}
				}
				paramCar.getBoostFlame().animate(0.02F, 100, 1);

				paramCar.getBoostFlame().setTexture(
						"penqi" + System.currentTimeMillis() / 50L % 2L);
			}
		}
		// Runs after the status-effect switch, so an active slow overrides the speed set there.
		// Every car uses playerCar's slow factor: a max of 40 with factor 0.5 gives 20.
		if (paramCar.getSlowUntil() >= gameTime) {
			paramCar.setSpeed(paramCar.getMaxSpeed()
					* playerCar.getSlowFactor());
		}
		if (paramCar.isPlayer) {
			// A positive speed marks the missile as in flight. Stopping it sets speed 0, hides it
			// and parks it at (0, -50, 0).
			if (paramCar.getMissile().getSpeed() > 0.0F) {
				if (paramCar.getMissile().lockedOnGoal) {
					if (paramCar.getMissile().getVisibility()) {
						Actions.updateMissile(paramCar);
						SimpleVector localSimpleVector1 = paramCar.getMissile()
								.getZAxis();
						localSimpleVector1.scalarMul(-paramCar.getMissile()
								.getSpeed());
						paramCar.getMissile().translate(
								localSimpleVector1);
						if (Assets.instance == null) {
							Assets.instance = new Assets();
						}
						// The missile reached the goal
						if (Assets.instance.goal.distanceTo(paramCar.getMissile()
								.getTransformedCenter()) < 20.0F) {
							missilePending = true;
							paramCar.getMissile().setSpeed(0.0F);
							paramCar.getMissile().setVisibility(false);
							paramCar.getMissile().setPosition(0.0F,
									-50.0F, 0.0F);
							addScore(GameState.missileDamage * 10);
						}
						if (paramCar.getMissile().getEndTime() <= gameTime) {
							paramCar.getMissile().setSpeed(0.0F);
							paramCar.getMissile().setVisibility(false);
							paramCar.getMissile().setPosition(0.0F,
									-50.0F, 0.0F);
						}
					}
				} else if ((paramCar.getMissileTarget() != null)
						&& (paramCar.getMissileTarget().getVisibility())) {
					paramCar.getMissile().chase(
							paramCar.getMissileTarget(),
							paramCar.getMissile().getSpeed());
				} else {
					paramCar.getMissile().steer(paramCar.getMissile().heading, paramCar.aimAngle);
					if (paramCar.getMissile().getEndTime() <= gameTime) {
						paramCar.getMissile().setSpeed(0.0F);
						paramCar.getMissile().setVisibility(false);
						paramCar.getMissile().setPosition(0.0F,
								-50.0F, 0.0F);
					}
				}
			}
			if (paramCar.getMissile().getVisibility()) {
				paramCar.getMissile().animate(0.04F, 50, 1);
			}
		}
		// Outside a boost the top speed eases back down to its base value
		if (paramCar.isPlayer) {
			// soundMuted holds back the camera reset and the speed decay, just as a boost does.
			if (!paramCar.isBoosting() && !soundMuted) {
				if (!playerCar.cameraLocked) {
					playerCar.cameraTarget.set(playerCar.cameraPresets[0][0],
							playerCar.cameraPresets[0][1], playerCar.cameraPresets[0][2]);
				}
				if (paramCar.getMaxSpeed() > paramCar.getBaseMaxSpeed()) {
					// Top speed falls 0.05 per call and snaps back up when below base. From 6.0
					// with base 5.0 this takes about 20 calls.
					paramCar.setMaxSpeed(paramCar.getMaxSpeed() - 0.05F);
				} else if (paramCar.getMaxSpeed() < paramCar.getBaseMaxSpeed()) {
					paramCar.setMaxSpeed(paramCar.getBaseMaxSpeed());
				}
				cameraZoom = 1.0F;
			}
		} else if (!paramCar.isBoosting()) {
			if (paramCar.getMaxSpeed() > paramCar.getBaseMaxSpeed()) {
				paramCar.setMaxSpeed(paramCar.getMaxSpeed() - 0.05F);
			} else if (paramCar.getMaxSpeed() < paramCar.getBaseMaxSpeed()) {
				paramCar.setMaxSpeed(paramCar.getBaseMaxSpeed());
			}
		}
	}
}

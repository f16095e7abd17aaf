package com.jallatro.race;

import com.core.AccountData;
import com.core.data.level.ResourceLoader;
import com.core.items.ItemManager;
import com.core.items.levels.LevelTable;
import com.core.record.stage.StageRecord;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;
import com.jallatro.audio.MusicPlayer;
import com.jallatro.carupgrade.Coins;
import com.jallatro.carupgrade.ScreenState;
import com.jallatro.effects.EffectManager;
import com.jallatro.objects.Assets;
import com.jallatro.objects.Car;
import com.jallatro.payment.ItemTable;
import com.jallatro.payment.PayDispatcher;
import com.jallatro.payment.PaymentManager;
import com.jallatro.storage.PreferenceStore;
import com.jallatro.tools.Actions;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.ultraman.route.SpriteConfig;

public class RaceScene extends BaseScene {

public static SpriteConfig currentTrack;
public static int gameMode;
public static int battleType;
public static int slideY = -400;
static int frameCounter;
public static FrameBuffer frameBuffer;
public static World world;

public static Car playerCar;

public static boolean boostActive;
public static int boostDirection;
private static Object3D model;
public static boolean confirmShown = false;
static String bgmName;
public static int phase = 0;  //游戏状态
static int interval = 10;
public static long startTime;

public static int MODE_PVE = 1;
public static int modeBoss = 3;
public static EffectManager effectMgr = null;
public static int missileCount = 0;
public static int lightningCount = 0;
public static int boostCount = 0;

public static boolean cameraLocked = false;

/**
 * The history arrays are sized once, when the class loads. Changing historySize afterwards leaves
 * them at their old length.
 */
public static int historySize = 10;
private static float elapsedBase;
public static float[] xHistory = new float[historySize];
public static float[] yHistory = new float[historySize];
public static float[] zHistory = new float[historySize];

public static float[] speedHistory = new float[historySize];

private static int len;
private static float ratio;
private static int len2;
/** 首次通关奖励的道具类型
 *
 */
private static int[] hintIds;
/** 首次通关奖励的数量
 *
 */
private static int[] effectValues;

public static String soundName;

public static float[][] flowTable;
public static boolean[] flowEnabled;


public static void updateConfetti() {

	int i, j;
	for (i = 0; i < historySize; i++) {
		if (flowEnabled[i]) {
			// Row layout: start x 328-467, start y 100-149, star image 1-3, size factor 0.3-1.0,
			// side 1 or 2, floor y 160-309, frame delay 0-99. Each Math.random() call draws a new
			// number.
			flowTable[i] = new float[] {
					(int) (Math.random() * 140) + 328,
					(int) (Math.random() * 50) + 100,
					((Math.random() < 0.33f) ? 1 : ((Math.random() >= 0.33f && Math.random() < 0.66f)? 2 :3)), (float) Math.random() * 0.7f + 0.3f,
					(Math.random() < 0.5) ? 1 : 2, //向左or向右飞
							(float) (Math.random() * 150) + 160,
							(float) (Math.random() * 100)

			};
			yHistory[i] = 0;
			speedHistory[i] = 0;
			flowEnabled[i] = false;
		}

	}

	// Rows respawned above fall through to here in the same call, so every slot needs a row before
	// the first call.
	for (j = 0; j < historySize; j++) {
		if (!flowEnabled[j]) {
			flowTable[j][6] -= 1;
			// A star waits until its delay drops below 10, then moves 5 px a frame sideways. Its
			// height offset is (d-100)^2*80/10000-80: 0 at d=0, -80 at d=100, 0 at d=200, so it
			// rises 80 px and comes back down.
			if (flowTable[j][6] < 10) {

				yHistory[j] += 5;
				zHistory[j] = (yHistory[j] - 100) * (yHistory[j] - 100) * 80
						/ 10000 - 80;

				speedHistory[j] -= 5;
				xHistory[j] = (speedHistory[j] + 100) * (speedHistory[j] + 100)
						* 80 / 10000 - 80;

				// Once a star's y reaches its floor the slot is flagged, and the next call gives
				// it a new row.
				if (flowTable[j][1] + zHistory[j] < flowTable[j][5]) {
					// ff falls from near 1 toward 0 as the star nears its floor; the draw gets ten
					// times that, truncated.
					float ff = 1 - (flowTable[j][1] + zHistory[j])
							/ (float) flowTable[j][5];
					if (flowTable[j][4] == 1) {


						ImageDrawer.draw(frameBuffer,
									"jiesuan_shengli_texiao_star"
											+ (int) flowTable[j][2] + ".png",
									(int) (flowTable[j][0] + yHistory[j]),
									(int) (flowTable[j][1] + zHistory[j]),
									(int) (flowTable[j][3] * 44),
									(int) (flowTable[j][3] * 44),
									(int) (ff * 10), false, null);
					} else {

							ImageDrawer.draw(frameBuffer,
									"jiesuan_shengli_texiao_star"
											+ (int) flowTable[j][2] + ".png",
									(int) (flowTable[j][0] + speedHistory[j]),
									(int) (flowTable[j][1] + xHistory[j]),
									(int) (flowTable[j][3] * 44),
									(int) (flowTable[j][3] * 44),
									(int) (ff * 10), false, null);


					}

				} else {
					flowEnabled[j] = true;
				}

			}

		}

	}


}

static boolean cameraFollow;

static float accelA;
static float accelB;
static float accelC;

static float brakeA;
static float brakeB;
static float brakeC;
static float camSmooth;
protected static int bannerY;
private static float buttonAlpha;



protected static void drawResultPanel() {
	// Codes 0-5 pass to the gift panels, 6 draws the panel here, and anything else draws nothing.
	switch (exitCount) {
	case 0:
		drawFirstGiftPanel();
		return;
	case 1:
		drawGiftPanel();
		return;
	case 2:
		drawRechargeGiftPanel();
		return;
	case 3:
		drawFirstGiftPanel();
		return;
	case 4:
		drawGiftPanel();
		return;
	case 5:
		drawRechargeGiftPanel();
		return;
	case 6:
		ImageDrawer.draw(frameBuffer, "black_bg.png", 0, 0,
				800, 480);
		ImageDrawer.draw(frameBuffer, "car4_yici_bg.png", panelX2 - 35,
				panelY2 + slideY, 637, 364);

		// The pressed variants draw at 0.9 scale.
		if (cardSelected) {
			ImageDrawer.draw(frameBuffer,
					"car4_erci_button_cha_pass.png", panelX2 + 555,
					panelY2 + slideY + 33, 0.9f);
		} else {
			ImageDrawer.draw(frameBuffer,
					"car4_erci_button_cha_nomal.png", panelX2 + 555,
					panelY2 + slideY + 33);
		}

		ImageDrawer.draw(frameBuffer, "car4_yici_ziti25.png", panelX2 + 176,
				panelY2 + slideY + 7);





		ImageDrawer.draw(frameBuffer, "car4_yici_ziti27.png", panelX2 + 14,
				panelY2 + slideY + 86);
		ImageDrawer.draw(frameBuffer, "car4_yici_bg2.png", panelX2 + 380,
				panelY2 + slideY + 83);

		ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_huojian.png",
				panelX2 + 420, panelY2 + slideY + 95);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti7.png", panelX2 + 462,
				panelY2 + slideY + 104);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", panelX2 + 530,
				panelY2 + slideY + 105);

		ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_shandian.png",
				panelX2 + 413, panelY2 + slideY + 140);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti8.png", panelX2 + 460,
				panelY2 + slideY + 152);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", panelX2 + 524,
				panelY2 + slideY + 153);

		ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_chongci.png",
				panelX2 + 406, panelY2 + slideY + 187);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti9.png", panelX2 + 456,
				panelY2 + slideY + 200);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", panelX2 + 520,
				panelY2 + slideY + 202);

		ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_jinbi.png",
				panelX2 + 398, panelY2 + slideY + 230);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti10.png", panelX2 + 450,
				panelY2 + slideY + 238);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti30.png", panelX2 + 500,
				panelY2 + slideY + 238);


			ImageDrawer.draw(frameBuffer, "car4_erci_tubiao_daoju1.png",
					panelX2 + 105, panelY2 + slideY + 55);


			ImageDrawer.draw(frameBuffer, "car4_yici_ziti29.png",
					panelX2 + 95, panelY2 + slideY + 303);
			ImageDrawer.draw(frameBuffer, "car4_yici_ziti28.png",
					panelX2 + 290, panelY2 + slideY + 315);
			ImageDrawer.draw(frameBuffer, "car4_yici_ziti26.png",
					panelX2 - 25, panelY2 + slideY + 15);

			ImageDrawer.draw(frameBuffer, "car4_erci_ziti7.png",
					panelX2 + 40, panelY2 + slideY + 170);




		if (confirmShown) {
			ImageDrawer.draw(frameBuffer, "car4_yici_button_kefu.png", 93,
					365, 0.9f);
		} else {
			ImageDrawer.draw(frameBuffer, "car4_yici_button_kefu.png", 93,
					365);

		}

		// frameCounter goes up once per call. The buy button cycles frames 1-5 every 10 calls, and
		// the text switches between 1.05 scale and normal every 15 calls.
		frameCounter++;

		if(buyEnabled){
		// Unlike the panel above, the buy button and its text don't add slideY.
		ImageDrawer.draw(
							frameBuffer,
							"car4_erci_button_goumai"
									+ ((frameCounter / 10) % 5 + 1) + ".png",
							panelX2 + 425, panelY2 + 295,
					0.9f);}
		else{
			ImageDrawer.draw(
					frameBuffer,
					"car4_erci_button_goumai"
							+ ((frameCounter / 10) % 5 + 1) + ".png",
					panelX2 + 425, panelY2 + 295);
		}

		if ((frameCounter / 15) % 2 == 0) {
			ImageDrawer.draw(frameBuffer,
					"car4_erci_button_ziti1.png", panelX2 + 450,
					panelY2 + 310, 1.05f);
		} else {
			ImageDrawer.draw(frameBuffer,
					"car4_erci_button_ziti1.png", panelX2 + 450,
					panelY2 + 310);
		}



		return;
	default:
		break;
	}
}

public static int getGameMode(){
	return gameMode;
}

public static void setGameMode(int mode) {
	gameMode = mode;
}

protected static boolean bonusActive;

protected static Long timerEnd = 0L;

// 依次缩放显示圆圈和两行文字，放大超过 1 后回弹
public static void drawResultBanner() {

	if(phase == 3){

		if (accelA > 0.05) {
			if (brakeA < 1) {
				brakeA += accelA;
				cameraFollow = false;

			} else {
				if (brakeA > 1) {
					if(cameraFollow == false){
						accelA = accelA*camSmooth;
						cameraFollow = true;
					}
					brakeA -= accelA;
				}
			}

			ImageDrawer.draw(frameBuffer, "car4_shengli_yuan.png", 300, -20, 0,
					0, 255, false, null, brakeA);

		}
		else {
			ImageDrawer.drawFixed(frameBuffer, "car4_shengli_yuan.png", 300, -20, 0, 0,
					255, false, null);
			if (accelB > 0.05) {
				if (brakeB < 1) {
					brakeB += accelB;
					cameraFollow = false;
				} else {
					if (brakeB > 1) {
						if(cameraFollow == false){
							accelB = accelB*camSmooth;
							cameraFollow = true;
						}
						brakeB -= accelB;
					}
				}
				ImageDrawer.draw(frameBuffer, "car4_shengli_ziti1.png", 260, 45, 0, 0,
						255, false, null, brakeB);

			}
			else {
				ImageDrawer.drawFixed(frameBuffer, "car4_shengli_ziti1.png", 260, 45, 0, 0,
						255, false, null);
				if (accelC > 0.05) {
					if (brakeC < 1) {
						brakeC += accelC;
						cameraFollow =false;
					} else {
						if (brakeC > 1) {
							if(cameraFollow == false){
								accelC = accelC*camSmooth;
								cameraFollow = true;
							}
							brakeC -= accelC;
						}
					}
					ImageDrawer.draw(frameBuffer, "car4_shengli_ziti2.png", 384, 28, 0, 0,
							255, false, null, brakeC);
				} else {
					ImageDrawer.drawFixed(frameBuffer, "car4_shengli_ziti2.png", 384, 28, 0, 0,
							255, false, null);
				}
			}
		}

	} else {
		if (accelA > 0.05) {
			if (brakeA < 1) {
				brakeA += accelA;
				cameraFollow = false;
			} else {
				if (brakeA > 1) {
					if(cameraFollow == false){
						accelA = accelA*camSmooth;
						cameraFollow = true;
					}
					brakeA -= accelA;
				}
			}

			ImageDrawer.draw(frameBuffer, "car4_shibai_yuan.png", 300, 60, 0, 0,
					255, false, null, brakeA);
		}
		else {
			ImageDrawer.drawFixed(frameBuffer, "car4_shibai_yuan.png", 300, 60, 0, 0,
					255, false, null);
			if (accelB > 0.05) {
				if (brakeB < 1) {
					brakeB += accelB;
					cameraFollow = false;
				} else {
					if (brakeB > 1) {
						if(cameraFollow == false){
							accelB = accelB*camSmooth;
							cameraFollow = true;
						}
						brakeB -= accelB;
					}
				}

				ImageDrawer.draw(frameBuffer, "car4_shibai_ziti1.png", 260, 125, 0, 0,
						255, false, null, brakeB);
			}

			else {
				ImageDrawer.drawFixed(frameBuffer, "car4_shibai_ziti1.png", 260, 125, 0, 0,
						255, false, null);
				if (accelC > 0.05) {
					if (brakeC < 1) {
						brakeC += accelC;
						cameraFollow = false;
					} else {

						if (brakeC > 1) {
							if(cameraFollow == false){
								accelC = accelC*camSmooth;
								cameraFollow = true;
							}
							brakeC -= accelC;
						}
					}
					ImageDrawer.draw(frameBuffer, "car4_shibai_ziti2.png", 384, 108, 0, 0,
							255, false, null, brakeC);
				} else {
					ImageDrawer.drawFixed(frameBuffer, "car4_shibai_ziti2.png", 384, 108, 0, 0,
							255, false, null);
				}
			}
		}


	}



}

public static void setPhase(int i) {
	phase = i;
	// Only a PVE win on stage 4 or 9 of a chapter can grant the first-clear reward. The level
	// number is chapter*10+stage, so chapter 1 stage 4 gives 14. hintIds and effectValues are read
	// as pairs at the same index. Above 44 bonusActive is set but both arrays keep their earlier
	// contents. Nothing here clears bonusActive.
	if (i == 3) {
		if (gameMode == MODE_PVE ) {
			if(ScoreState.stage == 4 || ScoreState.stage == 9){  //如果满足该条件进行判断有无奖励道具
				int level = ScoreState.chapter * 10 + ScoreState.stage;  //获取当前关卡
				if ((StageRecord.getInstance().isFirstClear(level)) == true) {
					bonusActive = true;
					if(level == 4){
						hintIds = new int[] {0, 2, 3, 4};
						effectValues = new int[] {5000, 1, 1, 1};

					} else if(level == 9){
						hintIds = new int[] {1, 0, 2, 3, 4};
						effectValues = new int[] {100, 10000, 2, 2, 2};

					} else if(level == 14){
						hintIds = new int[] {0, 2, 3, 4};
						effectValues = new int[] {20000, 2, 2, 2};

					} else if(level == 19){
						hintIds = new int[] {1, 0, 2, 3, 4};
						effectValues = new int[] {100, 20000, 2, 2, 2};

					} else if(level == 24){
						hintIds = new int[] {0, 2, 3, 4};
						effectValues = new int[] {30000, 2, 2, 2};

					} else if(level == 29){
						hintIds = new int[] {1, 0, 2, 3, 4};
						effectValues = new int[] {200, 30000, 3, 3, 3};

					} else if(level == 34){
						hintIds = new int[] {0, 2, 3, 4};
						effectValues = new int[] {50000, 3, 3, 3};

					} else if(level == 39){
						hintIds = new int[] {1, 0, 2, 3, 4};
						effectValues = new int[] {200, 50000, 5, 5, 5};

					} else if(level == 44){
						hintIds = new int[] {1, 0, 2, 3, 4};
						effectValues = new int[] {200, 100000, 5, 5, 5};

					}

				}
			}

		}

	}
}


protected static void spawnEffects() {
	// battleType 1 is checked first, so a boss game mode with battleType 1 uses the path-based
	// spread.
	if (battleType == 1) {
		// Effect j goes between 0.3*(j+1) and 0.4*(j+1) of the path length. With a 1000-point
		// path, j=0 gives 300-400 and j=1 gives 600-800; from j=2 the upper bound passes the path
		// end.
		for (int j = 0; j < RaceConfig.count; j++) {
			int position = Actions.random(
					(int) (playerCar.path.length * 0.3f * (j + 1)),
					(int) (playerCar.path.length * 0.4f * (j + 1)));
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			effectMgr.spawn(position, 1, 9, Assets.instance.effects[17]);
		}

	} else if(gameMode == modeBoss){
		// Keeps effects 50 frames away from both ends of the track, so the track needs more than
		// 100 frames.
		int position = Actions.random(50, currentTrack.getFrames().length - 50);
		if (Assets.instance == null) {
			Assets.instance = new Assets();
		}
		effectMgr.spawn(position, 1, 9, Assets.instance.effects[17]);
		int position2 = Actions.random(50, currentTrack.getFrames().length - 50);
		if (Assets.instance == null) {
			Assets.instance = new Assets();
		}
		effectMgr.spawn(position2, 1, 9, Assets.instance.effects[17]);
		int position3 = Actions.random(50, currentTrack.getFrames().length - 50);
		if (Assets.instance == null) {
			Assets.instance = new Assets();
		}
		effectMgr.spawn(position3, 1, 9, Assets.instance.effects[17]);
	}

}

public static boolean dialogShown;
public static boolean dialogShown2;




public static void onIdle(int paramInt) {

}
public static void startBossTimer() {
	timerEnd = currentTime
			+ 2000L;
	// Status 11 takes the special delay; every other status takes the normal one.
	if (playerCar.getStatus() == 11)
		playerCar.setStatus(playerCar.getStatus(), playerCar.specialDelay());
	else
		playerCar.setStatus(playerCar.getStatus(),
				playerCar.normalDelay());
}

public static void setBattleBoss(int c) {
	battleType = 2;
}


public static int exitCount;
public static int panelX2;

public static int panelY2;



public static boolean cardSelected;
public static boolean buyEnabled;


protected static void toggleMusic() {
	GameConfig.musicOn = !GameConfig.musicOn;
	// The new setting is stored before playback changes.
	PreferenceStore.putBoolean(
			"musicOn", GameConfig.musicOn);
	if (GameConfig.musicOn==false) {
		MusicPlayer.pause();
	} else {
		MusicPlayer.resume();
	}

}

public static void setBoost(int paramInt) {
	// startTime is set only when a boost starts, so repeated calls keep the first start time.
	if (!boostActive) {
		startTime = currentTime;
	}
	boostActive = true;
	boostDirection = paramInt;
	// elapsedBase takes the sign opposite to the direction. Any other value leaves it as it was.
	if (paramInt == -1) {
		elapsedBase = Actions.scale(0.4f);
	} else if (boostDirection == 1) {
		elapsedBase = -Actions.scale(0.4f);
	}

}

public static void advanceStage() {

	GameConfig.currentTrackData =
			GameConfig.trackLoader.load(((ResourceLoader) GameConfig.levelData
					.get(ScoreState.chapter * 10 + ScoreState.stage))
					.getTrackId());

	// Unlocks the next level number, e.g. 19 unlocks 20.
	ScoreState.unlockLevel(ScoreState.chapter * 10
			+ ScoreState.stage + 1);


	ScreenState.mode = 7;

}


public static void damageBoss(int value) {
	bossBloodLast += -value;


	// The phase check lets the reward and phase change run only once. Later hits keep lowering
	// bossBloodLast below the clamp, and a negative value raises it.
	if (bossBloodLast <= 1) {
		if (phase != 3) {
			bossBloodLast = 1;
			setPhase(3);
			AccountData.getInstance();
			// The reward is ten times Coins.amount.
			AccountData.addReward(Coins.amount * 10);
			System.out.println("bossgameover: "
					+ Coins.amount * 10);

		}
	}
}



public static void nextStage() {
	// Stage 9 is the last of a chapter, so 19 rolls over to chapter 2 stage 0, which is 20. This
	// matches the +1 unlock in advanceStage.
	if (ScoreState.stage == 9) {
		ScoreState.stage = 0;
		ScoreState.chapter += 1;
	} else {
		ScoreState.stage += 1;
	}
	// The world and assets are cleared before the screen change, so the next level loads into an
	// empty scene.
	world.removeAll();

	RaceData.progress = 0;

	if (Assets.instance == null) {
		Assets.instance = new Assets();
	}
	Assets.instance.reset();

	int level_num = (ScoreState.chapter * 10)	+ ScoreState.stage;

	ResourceLoader travel = (ResourceLoader) LevelTable.getInstance().getLevels().get(level_num );

	// Type 2 levels go straight to screen 7. Others pass through screen 18 with 23 queued as the
	// next state.
	if (travel.getType() == 2) {
		ScoreState.changeScreen(7);
	} else {
		ScoreState.nextState = 23;
		ScoreState.ready = false;
		ScreenState.mode = 7;
		ScoreState.changeScreen(18);

	}

	ScoreState.showLoading = true;
	ScoreState.loadingDone = false;
}





private static void purchaseItem(int slot) {
	switch (slot) {
	case 0:			// 导弹
		// Each item costs 200 and buys 10 units. The count is re-read from ItemManager rather than
		// added to locally. If the player can't afford it, a payment starts with the slot number
		// as its code.
		if (ScoreState.canAfford(200)) {
			System.out.println("买导弹");
			AccountData.getInstance();
			AccountData.buyMissile(10);


			missileCount =
					ItemManager.getInstance().getCount(0);
			dialogShown2 = false;
			setPhase(1);
		} else { // 元宝不足，发起支付
			if(PaymentManager.instance == null){
				PaymentManager.instance = new PaymentManager();
			}
			PaymentManager.instance.pay(
					200, PayDispatcher
							.getInstance(), 0);
		}
		break;

	case 1:			// 闪电
		if (ScoreState.canAfford(200)) {
			System.out.println("买闪电");
			AccountData.getInstance();
			AccountData.buyLightning(10);
			lightningCount =
					ItemManager.getInstance().getCount(1);
			dialogShown2 = false;

			setPhase(1);
		} else { // 元宝不足，发起支付
			if(PaymentManager.instance == null){
				PaymentManager.instance = new PaymentManager();
			}
			PaymentManager.instance.pay(
					200, PayDispatcher
							.getInstance(), 1);
		}
		break;

	case 2:	// 加速
		if (ScoreState.canAfford(200)) {
			System.out.println("买加速");
			AccountData.getInstance();
			AccountData.buyBoost(10);
			boostCount =
					ItemManager.getInstance().getCount(2);
			dialogShown2 = false;
			setPhase(1);
		} else { // 元宝不足，发起支付
			if(PaymentManager.instance == null){
				PaymentManager.instance = new PaymentManager();
			}
			PaymentManager.instance.pay(
					200, PayDispatcher
							.getInstance(), 2);
		}
		break;

	// Slot 6 always goes to payment, with product 10 and code 28. Slots 3 to 5 do nothing.
	case 6:
		if(PaymentManager.instance == null){
			PaymentManager.instance = new PaymentManager();
		}
		PaymentManager.instance.pay("",
				10, ItemTable.products[10],
				PayDispatcher
						.getInstance(), 28);
		break;
	default:
		break;

	}
}

public static int bossBloodLast;


public static int getPhase(){
	return phase;
}

}

package com.jallatro.race;

import android.content.Context;
import android.os.Handler;

import com.sdk.AccountData;
import com.sdk.game.camera.CameraPath;
import com.sdk.items.ItemManager;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.carupgrade.BattleHandler;
import com.jallatro.debug.Logger2;
import com.jallatro.effects.Arrows;
import com.jallatro.effects.EffectManager;
import com.jallatro.model.Assets;
import com.jallatro.model.Car;
import com.jallatro.model.CarSound;
import com.jallatro.model.ModelLoader;
import com.jallatro.prefs.PrefKeys;
import com.jallatro.prefs.PrefsStore;
import com.jallatro.payment.EventTracker;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ultraman.route.MainActivity;

import javax.microedition.khronos.opengles.GL10;

// Race scene: renders the 3D race, the start countdown, the HUD and the purchase and exit dialogs.
public class RaceScene extends BaseScene {

	private static Object3D model;	

	public static int gameMode;

	public static int battleType;
	protected static int distanceLimit;

	public static Context appContext; 
	
	public static int nextSceneCode;


	public static FrameBuffer frameBuffer;

	public static World world;

	public static Camera camera;
	

	public static Car playerCar;

	public static Car[] cars;

	public static CameraPath cameraPath;

	public static boolean hardMode = true;

	/**
	 * -480 and -400 are the hidden positions of the exit dialog. 480 matches the 800x480 frame
	 * used by the dialog background.
	 */
	public static int scrollY = -480, slideY = -400;

	// 1 slides the exit dialog in, -1 slides it out
	public static int bonusCount = 0;

	/**
	 * Also used as the per-frame scroll step of the exit dialog, so changing it changes the slide
	 * speed.
	 */
	public static int countdownSeconds = 30;

	public static int phase=0;

	public static long lastTickMillis = System.currentTimeMillis();

	public static int bonusCount2 = 0;

	static int clockOffset = 0;

	static int gameTickCounter = 10;

	static int gridSize = 24;

	public static float frameScale = 0;

	protected static boolean continueFlag = false;

	protected static int gearLimit = 8;

	/**
	 * These mode values are compared against gameMode. They are not final, so assigning to them
	 * changes every comparison.
	 */
	public static int MODE_PVE = 1, MODE_BOSS = 2, modeBoss = 3;

	public static CarGroup carGroup = null;

	public static EffectManager effectManager = null;

	public static boolean autoDrive = false;
	/* 记录模型是否载入 */
	public static boolean modelsLoaded = false;

	/**
	 * Added to raceTime to form coinBase when the last lap starts.
	 */
	public static Long coinCost = 1000L;

	static Long coinBase = 0L;

	public static boolean fuelEmpty = false;

	public static boolean crashed = false;

	/**
	 * Frame count the boss taunt stays on screen. It is decremented once per frame while shown.
	 */
	public static int fuelCapacity = 120;

	public static Long elapsedMs = 0L;

	public static int cameraDistance = 280;

	public static SimpleVector cameraPosition = null;

	boolean flagDrawn = false;

	private static boolean flagG;

	Polyline guideLine = null;

	private Object3D leftGuide = null;

	private static int bannerY;

	private static float bannerSpeed;

	private static float buttonAlpha;

	private static int frameCounter3;

	private static int tickCounter;

	private static float dragRatio;

	private Object3D checkpointModel = null;

	int lastCountdown = 0;

	/**
	 * Only index 0 is written here, with the start time of each frame.
	 */
	Long[] stepTimes = new Long[10];

	public static Handler uiHandler;

	boolean lapWarned = false;
	/**
	 * Guard so the battle type 2 opponent clear-out runs once.
	 */
	boolean carsCleared = false;

	/**
	 * True until the start boost check has run.
	 */
	private boolean purchaseAwarded = true;

	public RaceHud hud;

public static int chaButtonX;
public static int chaButtonY;
public static boolean chaButtonPressed;
public static int boxX;
public static int boxY;
public static boolean boxTopHit;
public static boolean boxBottomHit;
public static int buyFrame;
public static int animTick;
public static int tipBlink;
public static boolean dialogShown2;


//backDialog
public static boolean dialogShown;
public static int dialogX;
public static int dialogY;
public static int dialogAlpha;
public static int cellX ;
public static int buttonLeft ;
public static int closeButtonX ;
// 按钮是否被按下
public static boolean confirmPressed ;
public static boolean closePressed ;

	/**
	 * Called once per GL frame. While continueFlag is false each call runs setup instead of
	 * drawing the race. Once it is true, the call renders and draws the overlays first and
	 * advances the simulation afterwards, so the update sees flags set while drawing this frame.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		stepTimes[0] = System.currentTimeMillis();

		// Setup path. Models, assets and race state are initialised on every call until
		// continueFlag turns true. Only the buffer is cleared and shown, so the screen stays black
		// while loading.
		if (!continueFlag) {
			ImageDrawer.trace("rendergame  1  ");
			Long stim = System.currentTimeMillis();

			
					uiHandler.sendEmptyMessage(0);
			
			
			
			frameBuffer.clear(RGBColor.BLACK);
			

			// autoDrive marks that the full asset load has already run once. Later entries skip
			// Assets.load and reload models only while modelsLoaded is false.
			if (!autoDrive) {

				ImageDrawer.textureManager.getTextureCount();
				ImageDrawer.trace("rendergame  2  ");

				/* 加载赛车模型 */

				ModelLoader.loadModels(appContext);
				ImageDrawer.trace("rendergame  3  ");
				/* 加载一些资源 */
				if(Assets.instance == null) Assets.instance = new Assets();
				Assets.instance.load(appContext.getResources());
				ImageDrawer.trace("rendergame  4  ");
				/* 初始化状态 */
				initRaceState();
				ImageDrawer.trace("rendergame  5  ");
				
				
				Logger2.log("Stimes", "restart::"
						+ (System.currentTimeMillis() - stim));

				// Set after loading so that re-entering setup takes the lighter branch below.
				autoDrive = true;

			} else {
				if (!modelsLoaded) {
					ModelLoader.loadModels(appContext);
					modelsLoaded = true;
				}
				ImageDrawer.trace("rendergame  6  ");
				/* 初始化状态 */
				initRaceState();
				ImageDrawer.trace("rendergame  7  ");
			}

			// continueFlag is tested again because initialisation may have set it. Message 3 goes
			// out only on the call where setup finished.
			if (continueFlag) {
				
				
				if (autoDrive) {
					uiHandler.sendEmptyMessage(3);
				}

			}
			
			Logger2.log("Stimes",
					""
							+ (System.currentTimeMillis() - stim));
			frameBuffer.display();
		} else {
			try {
				if (phase == 1) {
					// Calculate frame stats...
					BaseScene.frameDelta = System.currentTimeMillis() - BaseScene.lastFrameTime;
					// deltaFactor is the frame time as a fraction of 100 ms, capped at 1. A 16 ms
					// frame gives 0.16, and a 250 ms stall gives 1.0, so a long pause cannot push
					// movement past one 100 ms step.
					BaseScene.deltaFactor = Math.min(BaseScene.frameDelta, 100L) / 100f;// 获取两次绘图时间差
					BaseScene.lastFrameTime = System.currentTimeMillis();

					// Once more than a second has passed since secondStart, the frame count is
					// published as lastFps and the per-second minimum and maximum are reset.
					if ((BaseScene.lastFrameTime - BaseScene.secondStart) > 1000) {
						BaseScene.secondStart = BaseScene.secondStart - 1000;

						if (BaseScene.lastFrameTime - BaseScene.secondStart > 1000) {
							// Synchronize with systime while the app is suspended
							BaseScene.secondStart = BaseScene.lastFrameTime;
						}

						BaseScene.lastFps = BaseScene.frameCount;
						BaseScene.frameCount = 0;
						// The seconds counter wraps into minutes: 59 becomes 60, minutes gains 1,
						// then the modulo turns seconds back to 0.
						BaseScene.minutes += (++BaseScene.seconds >= 60) ? 1 : 0;
						BaseScene.seconds %= 60;

						// The minimum starts at 1000 and the maximum at 0, so the first frame of
						// the new second replaces both.
						BaseScene.minFrameTime = 1000;
						BaseScene.maxFrameTime = 0;
					}

					BaseScene.frameCount++;
					BaseScene.secondElapsed = BaseScene.lastFrameTime - BaseScene.secondStart;

					BaseScene.minFrameTime = (int) Math.min(BaseScene.minFrameTime, BaseScene.frameDelta);
					BaseScene.maxFrameTime = (int) Math.max(BaseScene.maxFrameTime, BaseScene.frameDelta);
				}
				
				// Clean the frame buffer...
				frameBuffer.clear(GameConfig.clearColor);

				// Render the world
				world.renderScene(frameBuffer);

				// Draw the world
				world.draw(frameBuffer);
				// The pre-start camera sweep runs only while countdown is between -12 and 0 and
				// the race clock has not started. Phase 5 skips the camera moves but still re-aims
				// the camera.
				if (countdown >= -12 && countdown <= 0 && raceTime <= 0) {
					if (phase != 5) {
						if (gameMode == MODE_PVE && cameraPath.getState() == 1) {
							// Each countdown band uses its own camera move and step size: -4 to
							// -3, -2 to -1, and 0 because of the outer bound.
							if (countdown >= -4 && countdown <= -3) {
								camera.moveCamera(1, 0.31f);
							} else if (countdown >= -2 && countdown < 0) {
								if (battleType == 2) {
									camera.moveCamera(5,
											0.12f);
								} else {
									camera.moveCamera(5,
											0.2f);
								}
							} else if (countdown >= 0) {
								camera.moveCamera(2, 0.06f);
							}
						} else {
							if (battleType == 2) {
								if (countdown >= -11 && countdown <= -4)
									camera.moveCamera(6,
											0.3f);
							} else {
								if (countdown >= -4 && countdown <= -3) {
									camera.moveCamera(1,
											0.15f);
								} else if (countdown >= -2 && countdown < 0) {
									if (battleType == 2) {
										camera.moveCamera(5,
												0.06f);
									} else {
										camera.moveCamera(5,
												0.16f);
									}
								} else if (countdown >= 0) {
									camera.moveCamera(2, 0.06f);
								}
							}
						}//end if
					}//end if
					// In battle type 2 the camera watches the featured car until countdown passes
					// -4, then turns to the player car.
					if (battleType == 2) {
						if (countdown <= -4) {
							if(Assets.instance == null) Assets.instance = new Assets();
							camera.lookAt(Assets.instance.featuredCar.getTransformedCenter());
						} else {
							camera.lookAt(playerCar.getTransformedCenter());
							camera.moveCamera(1, 0.4f);
						}
					} else {
						camera.lookAt(playerCar.getTransformedCenter());
					}
				}

				// During countdown -10 to 0 the featured car keeps accelerating. It is hidden at
				// countdown 0, but only while the player is still on lap 0.
				if (battleType == 2 && countdown >= -10 && countdown <= 0) {
					if(Assets.instance == null) Assets.instance = new Assets();
					Assets.instance.featuredCar.accelerate(0.005f, Assets.instance.featuredCar.getSpeed());
					if (countdown == 0 && playerCar.getLap() == 0) {
						if(Assets.instance == null) Assets.instance = new Assets();
						Assets.instance.featuredCar.setVisibility(false);
					}
				}
				// The three countdown slots sit at x 295, 365 and 435. The first slot always shows
				// daojishi3. The other two change with the count: at -3 both show daojishi0, at -2
				// the middle switches to daojishi2, and at -1 the last switches to daojishi1.
				if (countdown < 0) {
					ImageDrawer.drawImageAlpha(frameBuffer, "daojishi3.png", 295,
							65, 0, 0, 255, false, null);
					if (countdown >= -2) {

						ImageDrawer.drawImageAlpha(frameBuffer, "daojishi2.png",
								365, 65, 0, 0, 255, false, null);
					} else {

						ImageDrawer.drawImageAlpha(frameBuffer, "daojishi0.png",
								365, 65, 0, 0, 255, false, null);
					}
					if (countdown >= -1) {

						ImageDrawer.drawImageAlpha(frameBuffer, "daojishi1.png",
								435, 65, 0, 0, 255, false, null);
					} else {

						ImageDrawer.drawImageAlpha(frameBuffer, "daojishi0.png",
								435, 65, 0, 0, 255, false, null);
					}
				}

				// lastCountdown makes each countdown value write its pref entry only once, on the
				// first frame it appears. -3, -2 and -1 write COUNTDOWN_TICK, and 0 writes
				// COUNTDOWN_GO.
				if (lastCountdown != countdown && raceTime <= 0) {
					if (countdown == -3) {
						PrefsStore.put(
								PrefKeys.COUNTDOWN_TICK, 0L);
					} else if (countdown == -2) {
						PrefsStore.put(
								PrefKeys.COUNTDOWN_TICK, 0L);
					} else if (countdown == -1) {
						PrefsStore.put(
								PrefKeys.COUNTDOWN_TICK, 0L);
					} else if (countdown == 0) {
						PrefsStore.put(
								PrefKeys.COUNTDOWN_GO, 0L);
					}
					lastCountdown = countdown;

				}

				// Slide the exit dialog in or out
				if (bonusCount == 1) {
					// The scroll step is countdownSeconds, which starts at 30, and slideY steps by
					// 25. From -480 and -400 both reach 0 after 16 frames (480/30 and 400/25). The
					// final values are then set exactly to 0.
					if (scrollY < 0) {
						scrollY += countdownSeconds;
						slideY += 25;
					} else {
						scrollY = 0;
						slideY = 0;
						bonusCount = 0;
					}
				} else if (bonusCount == -1) {
					// Sliding out stops scrollY at -480. The end of the slide is decided by
					// slideY, and the dialog flags are cleared only when slideY reaches -400.
					if (scrollY > -480) {
						scrollY -= countdownSeconds;
					}
					if (slideY > -400) {
						slideY -= 25;
					} else {
						dialogShown2 = false;
						dialogShown = false;
						scrollY = -480;
						slideY = -400;
						bonusCount = 0;

					}
				}

				// The HUD handler is chosen by battleType. PvE battle type 4 and other unlisted
				// types draw no HUD here.
				if (gameMode == MODE_PVE) {
					if (battleType == 0) {
						RaceHud.MenuHandler.draw(gl);
					} else if (battleType == 1) {
						ScreenHandlerB.draw(gl);
					} else if (battleType == 3) {
						ScreenHandlerC.draw(gl);
					} else if (battleType == 2) {
						RaceHud.PanelHandler.draw(gl);
					}
					
					if (playerCar.isEngineRunning()
							&& (phase == 1 || phase == 5)) {
						CarSound.playEngine();
					}
					// purchaseAwarded starts true, so the first phase-1 frame at countdown 0 may
					// consume one item 3 and boost the player car. The flag is cleared even when
					// no item was available, so the check runs at most once while it stays false.
					if (phase == 1 && countdown == 0) {
						if (purchaseAwarded) {

							if (ItemManager.getInstance().getCount(3) > 0) {
								AccountData.getInstance()
										.useItem(3);
								playerCar.accelerate(
										playerCar.getTopSpeed(),
										GameConfig.nitroSpeed);
							}
							purchaseAwarded = false;
						}
					}

				} else if (gameMode == MODE_BOSS) {
					if (playerCar.isEngineRunning()
							&& (phase == 1 || phase == 5)) {
						CarSound.playEngine();
					}
					if (battleType == 4) {
						BattleHandler.draw(gl);
					} else if (battleType == 2) {
						RaceHud.PanelHandler.draw(gl);
					}

					// Same one-time start boost as in PvE mode.
					if (phase == 1 && countdown == 0 ) {
						if (purchaseAwarded) {

							if (ItemManager.getInstance().getCount(3) > 0) {
								AccountData.getInstance()
										.useItem(3);
								playerCar.accelerate(
										playerCar.getTopSpeed(),
										GameConfig.nitroSpeed);
							}
							purchaseAwarded = false;
						}
					}

				} else if (gameMode == modeBoss) {
					ScreenHandlerA.draw(gl);
				}

				// initStage runs every frame for battle types 0, 1 and 4. For type 2 it runs only
				// until the player completes the first lap.
				if (battleType == 0 || battleType == 1
						|| (battleType == 2 && playerCar.getLap() <= 0)
						|| battleType == 4 ) {
					initStage();
				}
				

				if(GameConfig.showPurchaseDialog){
					
					
					ImageDrawer.drawImageSized(frameBuffer, "black_bg.png", 0, 0, 800, 480);
					ImageDrawer.drawImage(frameBuffer,
							"car4_erci_bg.png", 80, 42);
					
					
					
					
					if(chaButtonPressed){
				
						ImageDrawer.drawImage(frameBuffer,
								"car4_erci_button_cha_pass.png", chaButtonX, chaButtonY);
					}else{
						ImageDrawer.drawImage(frameBuffer,
								"car4_erci_button_cha_nomal.png", chaButtonX, chaButtonY);
					}
					
					// firstPurchase is true only when the account has not paid. It is also false
					// while order 5 exists and hasOrder reports true.
					if(AccountData.getInstance().getOrder(5) != null){
						if(AccountData.getInstance().hasOrder()){
							GameConfig.firstPurchase = false;
						}else if(!AccountData.getInstance().hasPaid()){
							GameConfig.firstPurchase = true;
						}else{
							GameConfig.firstPurchase = false;
						}
					}else if(!AccountData.getInstance().hasPaid()){
						GameConfig.firstPurchase = true;
					}else{
						GameConfig.firstPurchase = false;
					}
					// purchaseType picks the offer layout. Values without a case draw only the
					// background, the close button and the buy buttons.
					switch(GameConfig.purchaseType){
					case 0:
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_guang.png", 92, 125);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti34.png", 299, 90);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_baoxiang2.png", 193, 184);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti33.png", 470, 145);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti3.png", 473, 242);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti7.png", 550, 212);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuanjia.png", 178, 375);
						
						ImageDrawer.drawNumber(frameBuffer,"3", 240, 379, "car4_erci_shuzi", 22);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 257, 377);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_xianjia.png", 290, 375);
						
						ImageDrawer.drawNumber(frameBuffer,"2", 383, 377, "car4_erci_shuzi", 22);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 402, 377);
						
						ImageDrawer.drawImageSized(frameBuffer,"car4_erci_ziti_xian.png", 172, 379,140,26);
						
						
						
						if(GameConfig.firstPurchase){
							// tipBlink cycles from 0 to 59. The first 30 frames show one tip image
							// and the next 30 show the other.
							if (++tipBlink >= 60) {
								tipBlink = 0;
							}
							if (tipBlink < 30) {
								ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti2.png", 102, 163);
							} else {
								ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti3.png", 102, 163);
							}
							ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti1.png", 310, 315);
							
						
						}
						
						
						
						
						break;
					case 1:
					

						ImageDrawer.drawImage(frameBuffer,"car4_erci_guang.png", 92, 125);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti34.png", 299, 90);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_baoxiang2.png", 193, 184);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti32.png", 470, 145);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti3.png", 473, 242);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti7.png", 550, 212);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuanjia.png", 178, 375);
					
						ImageDrawer.drawNumber(frameBuffer,"10", 240, 379, "car4_erci_shuzi", 16);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 277, 377);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_xianjia.png", 310, 375);
					
						ImageDrawer.drawNumber(frameBuffer,"6", 403, 377, "car4_erci_shuzi", 22);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 422, 377);
					
						ImageDrawer.drawImageSized(frameBuffer,"car4_erci_ziti_xian.png", 177, 379,150,26);
						
						if(GameConfig.firstPurchase){
							if (++tipBlink >= 60) {
								tipBlink = 0;
							}
							if (tipBlink < 30) {
								ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti2.png", 102, 163);
							} else {
								ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti3.png", 102, 163);
							}
							ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti1.png", 310, 315);
						}
						
						break;
					case 2:
						

						ImageDrawer.drawImage(frameBuffer,"car4_erci_guang.png", 92, 125);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti34.png", 299, 90);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_baoxiang2.png", 193, 184);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti31.png", 450, 145);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti3.png", 473, 242);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti7.png", 550, 212);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuanjia.png", 178, 375);
					
						ImageDrawer.drawNumber(frameBuffer,"18", 240, 379, "car4_erci_shuzi", 16);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 277, 377);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_xianjia.png", 310, 375);
					
						ImageDrawer.drawNumber(frameBuffer,"10", 403, 377, "car4_erci_shuzi", 16);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 442, 377);
					
						ImageDrawer.drawImageSized(frameBuffer,"car4_erci_ziti_xian.png", 177, 389,150,26);

						if(GameConfig.firstPurchase){
							if (++tipBlink >= 60) {
								tipBlink = 0;
							}
							if (tipBlink < 30) {
								ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti2.png", 102, 163);
							} else {
								ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti3.png", 102, 163);
							}
							ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti1.png", 310, 315);
							
						}
						
						
						break;
					case 3:
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_guang.png", 92, 125);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti34.png", 299, 90);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_baoxiang2.png", 193, 184);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti30.png", 450, 145);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti3.png", 473, 242);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti7.png", 550, 212);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuanjia.png", 178, 375);
						
						ImageDrawer.drawNumber(frameBuffer,"25", 240, 379, "car4_erci_shuzi", 16);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 277, 377);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_xianjia.png", 310, 375);
						
						ImageDrawer.drawNumber(frameBuffer,"15", 403, 377, "car4_erci_shuzi", 16);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 442, 377);
						
						ImageDrawer.drawImageSized(frameBuffer,"car4_erci_ziti_xian.png", 177, 379,150,26);

						if(GameConfig.firstPurchase){
							if (++tipBlink >= 60) {
								tipBlink = 0;
							}
							if (tipBlink < 30) {
								ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti2.png", 102, 163);
							} else {
								ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti3.png", 102, 163);
							}
							ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti1.png", 310, 315);
						}

						
						break;
					
					case 4:
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_guang.png", 92, 125);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti34.png", 299, 90);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_baoxiang2.png", 193, 184);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti29.png", 450, 145);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti3.png", 473, 242);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti12.png", 550, 212);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuanjia.png", 178, 375);
					
						ImageDrawer.drawNumber(frameBuffer,"40", 240, 379, "car4_erci_shuzi", 16);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 277, 377);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_xianjia.png", 310, 375);
					
						ImageDrawer.drawNumber(frameBuffer,"19", 403, 377, "car4_erci_shuzi", 16);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 442, 377);
					
						ImageDrawer.drawImageSized(frameBuffer,"car4_erci_ziti_xian.png", 177, 379,150,26);

						if(GameConfig.firstPurchase){
							if (++tipBlink >= 60) {
								tipBlink = 0;
							}
							if (tipBlink < 30) {
								ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti2.png", 102, 163);
							} else {
								ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti3.png", 102, 163);
							}
							ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti1.png", 310, 315);
						}

						break;
					case 5:
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_guang.png", 92, 125);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti34.png", 299, 90);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_baoxiang2.png", 193, 184);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti28.png", 450, 145);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti3.png", 473, 242);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti4.png", 550, 212);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuanjia.png", 178, 375);
					
						ImageDrawer.drawNumber(frameBuffer,"70", 240, 379, "car4_erci_shuzi", 16);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 277, 377);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_xianjia.png", 310, 375);
					
						ImageDrawer.drawNumber(frameBuffer,"29", 403, 377, "car4_erci_shuzi", 16);
					
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 442, 377);
					
						ImageDrawer.drawImageSized(frameBuffer,"car4_erci_ziti_xian.png", 177, 379,150,26);

						if(GameConfig.firstPurchase){
							if (++tipBlink >= 60) {
								tipBlink = 0;
							}
							if (tipBlink < 30) {
								ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti2.png", 102, 163);
							} else {
								ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti3.png", 102, 163);
							}
							ImageDrawer.drawImage(frameBuffer,"car4_erci_shouci_ziti1.png", 310, 315);
						}

						
						break;
					
					
					
					case 10:
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_guang.png", 92, 125);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti1.png", 219, 90);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_tubiao_daoju1.png", 133, 124);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti19.png", 490, 145);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti3.png", 413, 242);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti7.png", 490, 212);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuanjia.png", 148, 375);
						
						ImageDrawer.drawNumber(frameBuffer,"10", 215, 379, "car4_erci_shuzi", 16);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 253, 377);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_xianjia.png", 286, 375);
						
						ImageDrawer.drawNumber(frameBuffer,"6", 389, 377, "car4_erci_shuzi", 16);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 430, 377);
						
						ImageDrawer.drawImageSized(frameBuffer,"car4_erci_ziti_xian.png", 152, 379,140,26);
						
						
						break;
					case 11:
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_guang.png", 192, 125);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti1.png", 219, 90);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti17.png", 171, 179);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_tubiao_kuang.png", 103, 223);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_daina.png", 279, 120);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti18.png", 334, 338);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti16.png", 480, 145);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti3.png", 473, 242);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti12.png", 550, 212);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuanjia.png", 158, 375);
						
						ImageDrawer.drawNumber(frameBuffer,"31.5", 220, 379, "car4_erci_shuzi", 16);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 294, 377);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_xianjia.png", 326, 375);
						
						ImageDrawer.drawNumber(frameBuffer,"15", 419, 377, "car4_erci_shuzi", 16);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 458, 377);
						
						ImageDrawer.drawImageSized(frameBuffer,"car4_erci_ziti_xian.png", 163, 379,180,26);
						
						
						
						break;
					case 12:
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_guang.png", 172, 125);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti1.png", 219, 90);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_car2.png", 10, 163);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti10.png", 101, 174);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti8.png", 480, 145);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti3.png", 433, 242);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti9.png", 510, 212);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuanjia.png", 148, 375);
						
						ImageDrawer.drawNumber(frameBuffer,"51.8", 210, 379, "car4_erci_shuzi", 16);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 277, 377);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_xianjia.png", 310, 375);
						
						ImageDrawer.drawNumber(frameBuffer,"19", 403, 377, "car4_erci_shuzi", 16);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 442, 377);
						
						ImageDrawer.drawImageSized(frameBuffer,"car4_erci_ziti_xian.png", 147, 379,160,26);
						
						
						
						break;
						
						
					case 13:
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_guang.png", 172, 125);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti1.png", 219, 90);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_car1.png", 50, 163);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti5.png", 101, 174);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti2.png", 480, 145);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti3.png", 473, 242);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti4.png", 550, 212);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuanjia.png", 148, 375);
						
						ImageDrawer.drawNumber(frameBuffer,"70", 220, 379, "car4_erci_shuzi", 16);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 261, 377);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_xianjia.png", 294, 375);
						
						ImageDrawer.drawNumber(frameBuffer,"29", 387, 377, "car4_erci_shuzi", 16);
						
						ImageDrawer.drawImage(frameBuffer,"car4_erci_ziti_yuan.png", 426, 377);
						
						ImageDrawer.drawImageSized(frameBuffer,"car4_erci_ziti_xian.png", 131, 379,160,26);
						
						
						
						break;
					
						
					}
					
					// Every 10 frames buyFrame advances. After the first wrap it cycles through 1
					// to 5, which picks the goumai animation image.
					if (++animTick >= 10) {
						animTick = 0;
						if (++buyFrame >= 6) {
							buyFrame = 1;
						}
					}
					if(MainActivity.wechatEnabled){
						if(boxBottomHit){
							ImageDrawer.drawImage(frameBuffer,"car4_erci_button_weixin1.png", boxX, boxY-55);
						}else{
							ImageDrawer.drawImage(frameBuffer,"car4_erci_button_weixin0.png", boxX, boxY-55);
						}
						
						
					}
					
					if(boxTopHit){
						ImageDrawer.drawImageScaled(frameBuffer,"car4_erci_button_goumai" + buyFrame + ".png", boxX, boxY,0.9f);
					}else{
						ImageDrawer.drawImage(frameBuffer,"car4_erci_button_goumai" + buyFrame + ".png", boxX, boxY);
					}
					
					// On frames 4 and 5 the button label is drawn 5% larger, so its pulse follows
					// the button animation.
					if(buyFrame >= 4){
						ImageDrawer.drawImageScaled(frameBuffer,"car4_erci_button_ziti1.png", 593, 379,1.05f);
					}else{
						ImageDrawer.drawImage(frameBuffer,"car4_erci_button_ziti1.png", 593, 379);
					}
					
					
					
					
				}
				
				// Tutorial and guide hand-offs wait until raceTime reaches 100, so they never
				// trigger during the countdown. Each guide sets nextSceneCode to 1 before
				// switching to scene 5.
				if (raceTime >= 100) {
					if (GameConfig.tutorialMode == 2 && GameConfig.tutorialStep == 0) {
						EventTracker.getInstance(MainActivity.context)
								.recordEventOnce(MainActivity.activity, "f_teach1");
						changeScene(5);
					}
					if (gameMode == MODE_PVE && battleType == 2 && MainActivity.guideEnabled) {			
						if (AccountData.getInstance().needsGuide(GameConfig.bossGuide)) {
							GameConfig.guideRequested = true;
							GameConfig.currentGuide = GameConfig.bossGuide;
							nextSceneCode = 1;
							changeScene(5);
						}
					}
					if (gameMode == MODE_PVE && battleType == 3 && MainActivity.guideEnabled) {
						if (AccountData.getInstance().needsGuide(GameConfig.challengeGuide)) {
							GameConfig.guideRequested = true;
							GameConfig.currentGuide = GameConfig.challengeGuide;
							nextSceneCode = 1;
							changeScene(5);
						}
					}
				}

				
				// Tutorial steps 1 and 2 hand off at player distances of 1000 and 2850.
				if (playerCar.getDistance() >= 1000 && GameConfig.tutorialMode == 2
						&& GameConfig.tutorialStep == 1) {
					EventTracker.getInstance(MainActivity.context)
							.recordEventOnce(MainActivity.activity, "f_teach2");
					nextSceneCode = 1;
					changeScene(5);
				}
				if (playerCar.getDistance() >= 2850 && GameConfig.tutorialMode == 2
						&& GameConfig.tutorialStep == 2) {
					EventTracker.getInstance(MainActivity.context)
							.recordEventOnce(MainActivity.activity, "f_teach3");
					nextSceneCode = 1;
					changeScene(5);
				}
				drawOverlay(gl);

				// Taunt from the boss from the second lap on
				if (battleType == 2
						&& phase == 1
						&& playerCar.getLap() >= 2
						&& crashed) {
					// fuelCapacity serves as a frame budget for the taunt, 120 by default. When it
					// runs out, crashed is cleared. It is not refilled here, so the budget is
					// shared by every later taunt.
					if (fuelCapacity > 0) {
						fuelCapacity--;

						ImageDrawer.drawImage(frameBuffer,"car-tiaoxin-kuang.png", 0, 31);								

						TextDrawer.drawText(frameBuffer, "哇刮刮，奥特曼你就这点本事吗，攻击就像给",
								249, 193);
						TextDrawer.drawText(frameBuffer, "我瘙痒一样，太菜了吧。", 249, 237);
					} else {
						crashed = false;
					}
				}
				
				// Layout: header at dialogY, a body of height cellX starting at dialogY + 45, and
				// a footer 3 px into the body's end. With the values below the footer sits at 130
				// + 45 - 3 + 100 = 272, plus scrollY.
				if (dialogShown) {
					
					dialogX = 127;
					dialogY = 130;
					cellX = 100;
					buttonLeft = 330;
					closeButtonX = 610;
					
					ImageDrawer.drawImageSized(frameBuffer, "black_bg.png", 0, 0, 800, 480);
					
					ImageDrawer.drawImageAlpha(frameBuffer, "car4_guanyu_bg1.png", dialogX, dialogY + scrollY, dialogAlpha, 50, 255, false, null);

					
					ImageDrawer.drawImageAlpha(frameBuffer, "car4_guanyu_bg3.png", dialogX, dialogY + 45 - 3 + cellX + scrollY, dialogAlpha, 55, 255, false, null);
					
					ImageDrawer.drawImageAlpha(frameBuffer, "car4_guanyu_bg2.png", dialogX, dialogY + 45 + scrollY, dialogAlpha, cellX, 255, false, null);
				
					ImageDrawer.drawImage(frameBuffer, "car4_tishi_ziti.png", dialogX + 10, dialogY + 5 + scrollY);
					// The message text is drawn only at rest (scrollY == 0) because its position
					// does not include scrollY.
					if (scrollY == 0) {
						TextDrawer.drawTextGl(gl, "您确定退出游戏吗", dialogX + 170,
								dialogY + 45 + 40, 25, -1);
					}
					// 按钮
					if (confirmPressed) {
						ImageDrawer.drawButtonScaled(frameBuffer, "car4_shangcheng_button_green2.png", buttonLeft,
								dialogY + 45 - 3 + cellX + scrollY, 0.9f);
						if (scrollY == 0) {
							TextDrawer.drawTextGl(gl, "确定", buttonLeft+40,
									dialogY + 45 - 3 + cellX + 15 + scrollY, 25, -1);
						}
					} else {
						ImageDrawer.drawButton(frameBuffer, "car4_shangcheng_button_green2.png", buttonLeft,
								dialogY + 45 - 3 + cellX + scrollY);
						if (scrollY == 0) {
							TextDrawer.drawTextGl(gl, "确定", buttonLeft+40,
									dialogY + 45 - 3 + cellX + 15 + scrollY, 25, -1);
						}
					}
					// ////////关闭按钮
					if (closePressed) {
						ImageDrawer.drawImageScaled(frameBuffer, "car4_confirm_close.png", closeButtonX, dialogY + 4 + scrollY, 0.9f);
					} else {
						ImageDrawer.drawImage(frameBuffer, "car4_confirm_close.png", closeButtonX, dialogY + 4 + scrollY);
					}
					
				}
				
				frameBuffer.display();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.log("Drawing thread terminated!", 2);
			}

			if(continueFlag) {
				if (countdown >= 0) {
					// startRace is called for the player and every opponent only while raceTime is
					// exactly 0.
					if (raceTime == 0) {
						playerCar.startRace();
						for (int i = 0; i < cars.length; i++) {
							cars[i].startRace();
						}
					}	
					updateAi();
				}
				
				if(startTime > 0 && phase == 1 && countdown >= 0){
					updateGame();
				}
				
				if (cameraDistance > 0 && (phase == 2 || phase == 3)) {
					updateCars();
				}

				if (startTime > 0 && phase == 1) {	
					// coinBase is fixed once, when the player enters the last lap: raceTime +
					// coinCost. For example, 50000 + 1000 = 51000. Races with one lap or fewer
					// never set it.
					if (distanceLimit > 1
							&& playerCar.getLap() == distanceLimit - 1
							&& !lapWarned) {
						coinBase = raceTime + coinCost;
						lapWarned = true;
					}		
					if (battleType == 2) {
						// In battle type 2, completing lap 1 removes every opponent from the world
						// after applyItem. cars is replaced by an empty array so the startRace
						// loop above does nothing from then on. carsCleared keeps this from
						// running twice.
						if (playerCar.getLap() == 1 && !carsCleared) {
							for (int i = 0; i < cars.length; i++) {
								if (cars[i] != null) {
									applyItem(cars[i]);
									world.removeObject(cars[i]);	
								}
							}
							cars = null;
							cars = new Car[0];
							carGroup.opponentList.clear();
							carGroup.targetList.clear();
							carGroup.pathList.clear();
							carsCleared = true;
							fuelEmpty = true;
							
							if (gameMode == MODE_PVE && MainActivity.guideEnabled) {
								if (AccountData.getInstance().needsGuide(GameConfig.bossDefeatedGuide)) {
									GameConfig.guideRequested = true;
									GameConfig.currentGuide = GameConfig.bossDefeatedGuide;
									nextSceneCode = 1;
									changeScene(5);
								}
							}
							// Effects and guide arrows are cleared together with the opponents.
							effectManager.reset();
							Arrows.removeFrom(world);
						}
					}
					if (battleType == 0) {
						// Battle type 0 ends when the lap count reaches distanceLimit. With
						// gearLimit above 3 it goes to scene 2, otherwise to scene 3.
						if (playerCar.getLap() >= distanceLimit) {
							if (gearLimit > 3) {
								changeScene(2);
							} else {
								changeScene(3);
							}
						}
					}

				} else if (cameraDistance > 0
						&& (phase == 2 || phase == 3)) {
					// After the race, in phase 3 of battle types 0 and 1, the camera is pinned at
					// cameraPosition. In phase 2 it only keeps aiming at the player car.
					if ((phase == 3)
							&& (battleType == 0 || battleType == 1)) {
						camera.setPosition(cameraPosition);
					}
					camera.lookAt(playerCar.getTransformedCenter());
				}
			}
			// Once a second, sample the frame count and derive the frame scale
			if (System.currentTimeMillis() - lastTickMillis >= 1000) {

				clockOffset = bonusCount2;
				if (clockOffset < gameTickCounter && clockOffset > 10) {
					gameTickCounter = clockOffset;

				}

				// gridSize takes a rate only if it is above gameTickCounter and at most 60, so
				// values above 60 are ignored.
				if (clockOffset > gameTickCounter && clockOffset <= 60) {
					gridSize = clockOffset;

				}

				frameScale = 1.0f;
				if (clockOffset < 40 && (clockOffset > 10)) {
					frameScale = 40.0f / (float) clockOffset;
				}

				bonusCount2 = 0;
				lastTickMillis = System.currentTimeMillis();
			}
			bonusCount2++;
			// elapsedMs follows raceTime only while racing, so after the phase changes it keeps
			// the last race time.
			if (phase == 1 && countdown >= 0) {
				elapsedMs = raceTime;
			}
		}
	}

	
}

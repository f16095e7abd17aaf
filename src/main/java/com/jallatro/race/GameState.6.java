package com.jallatro.race;

import android.content.Context;
import android.os.Handler;

import com.account.AccountData;
import com.account.car.CarManager;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Logger;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.World;
import com.jallatro.bi.BiReporter;
import com.jallatro.data.QueueItem;
import com.jallatro.model.Assets;
import com.jallatro.model.TextureLoader;
import com.jallatro.carupgrade.CarUpgradeScreen;
import com.jallatro.screen.EventScreen;
import com.jallatro.screen.FlashSaleScreen;
import com.jallatro.carupgrade.GameFlags;
import com.jallatro.carupgrade.GameMode;
import com.jallatro.carupgrade.GarageScreen;
import com.jallatro.screen.MapScreen;
import com.jallatro.screen.MenuOverlay;
import com.jallatro.carupgrade.NavigationState;
import com.jallatro.carupgrade.RacerSelectScreen;
import com.jallatro.screen.RecycleScreen;
import com.jallatro.screen.RewardScreen;
import com.jallatro.carupgrade.ShopScreen;
import com.jallatro.carupgrade.SkillConfig;
import com.jallatro.screen.StageScreen;
import com.jallatro.screen.StartScreen;
import com.jallatro.tools.BIconfig;
import com.jallatro.tools.GlobalConfig;
import com.jallatro.ultraman.route.MainActivity;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the menu and overlay state as statics, so every screen class can read and change it.
 * drawScene is called once per frame and dispatches on m_gameState, then on m_gMenuStep inside
 * state 18.
 */
public class GameState extends BaseScene {
	public static PolygonManager polygonManager;
	static int infinityCounter;
	protected static Context context;

	public static World world;
	public static Camera camera;
	public static FrameBuffer fb = null;
	private static CarViewNode bgPanel = null;

	public static boolean kefuWingan = false;
	public static int blinkCounter = 0;
	public static long startTime = -1L;
	/**
	 * Indexed by carIndex, so car ids from CarManager must stay within 0..10 (eleven slots).
	 */
	public static float[] car_rotate_angle = {0, 0, 0 ,0, 0, 0, 0, 0, 0,0,0};
	static int nLastFPS = 0;

	// 弹出面板的纵向偏移与滑动方向（1 滑入，-1 滑出）
	public static int dim_Last = -480;
	public static int m_sceneID = 0;
	public static int dimSpeed = 30;

	public static int gfs_slide[] = new int[5];
	protected static int gfs_slideStart = -400;
	public static int m_gameState = 2;
	public static int prevState = -1;
	public static boolean carTurnLeft = false;
	public static boolean carTurnRight = false;
	public static int turnSteps = 0;
	public static int carIndex = 0;
	public static boolean exchangeDone = false;
	public static int m_gMenuStep = 0;
	public static int panelX = 150;
	public static int panelY = 60;
	public static int buttonY3 = 110;
	public static int panelWidth = 547;
	public static int panelBodyHeight = 60;
	public static int anchorX = 330;
	public static int anchorY = 620;
	public static boolean busy = false;
	public static boolean pressed = false;
	public static int m_next_gameState = 0;
	static boolean resLoadFlag = false;
	private static boolean loadSuccessMessage = false;
	public static Handler uiHandler2 = new MainHandler();
	public static boolean loaded = false;
	public static int progress_bar_x = 0;
	public static int progress_bar_y = 0;
	public static int progress_bar_n = 20;
	public static int progress_bar_flag = 1;
	public static boolean progress_bar_dir = false;
	public static boolean slidePanelOpen = false;

	public int nFramePerS = 0;
	public long timeCount = System.currentTimeMillis();
	boolean firstDraw = false;
	int densityHeight = 1024;
	private boolean pressedadd = false;
	private boolean pressedremove = false;
	private int counter = 20;
	public int fireworksFrame = 0;
	public int pvpX = 100;
	public int pvpY = 15;
	public int closeX = 655;
	public int closeY = 25;
	public boolean fightPressed = false;

	@Override
	public final void drawScene(GL10 gl) {
		/* 模型加载 */
		if (resLoadFlag) {
			// The flag is cleared before loading so the load runs on one frame only. That frame
			// renders nothing, because the whole render path sits in the else branch.
			resLoadFlag = false;
			if (!loaded) {
				logLoadTime("loadMain_Assert");

				BiReporter.init(MainActivity.appContext);
				BiReporter.send(MainActivity.biAgent, BIconfig.loadMainEvent);

				TextureLoader.loadTextures(context);
				bgPanel = new CarViewNode(world, 0, 0, 800, 512,
						500, "car4_cheshou_bg");
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Assets.instance.loadModels(context.getResources());

				// With no current car, slot 0 is used. Otherwise the car id becomes the index into
				// car_rotate_angle.
				if (CarManager.getInstance().getCurrentCar() == null) {
					carIndex = 0;
				} else {
					carIndex = CarManager.getInstance().getCurrentCar().getId();

				}
				loadCarModel(carIndex);

				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Assets.instance.models[1].setVisibility(true);
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Assets.instance.models[2].setVisibility(true);
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Assets.instance.models[3].setVisibility(true);
				RacerSelectScreen.showRacer(
						RacerSelectScreen.currentRacer, 3);

				loaded = true;
				// Only the first queued item is inspected. Types 1..4 select menu steps 16..19.
				// Any other type leaves m_gMenuStep as it was, but state 18 is still entered.
				if (GlobalConfig.pendingQueue.size() != 0) {
					switch (((QueueItem) GlobalConfig.pendingQueue.get(0)).type) {
					case 1:
						m_gMenuStep = 16;
						break;
					case 2:
						m_gMenuStep = 17;
						break;
					case 3:
						m_gMenuStep = 18;
						break;
					case 4:
						m_gMenuStep = 19;
						break;

					default:
						break;
					}
					applyState(18);
				} else {
					System.out.println("loadOver000");

					if (MainActivity.startupFlag) {
						MainActivity.startupFlag = false;
					}
					// With nothing queued, loading ends on state 22. Case 22 then sends the
					// one-time load message.
					applyState(22);
					System.out.println("loadOver111:  " + m_gameState);
				}
			}
		} else {
			try {
				// The world is created lazily. The camera is re-read every frame, so it always
				// belongs to the current world.
				if (world == null) {
					world = new World();
				}
				camera = world.getCamera();
				// Clear the buffer to avoid artefacts in case the background isn't
				// painted
				fb.clear(GlobalConfig.backgroundColor);

				// Render the world onto the bitmap
				world.renderScene(fb);

				if (loaded) {
					if (Assets.instance == null) {
						Assets.instance = new Assets();
					}
					// The slow spin only runs once the main car array holds exactly 8 entries.
					if (Assets.instance.getMainCar().length == 8) {
						// The angle wraps at 360 and grows by 0.5 per frame, so one full turn
						// takes 720 frames: 359.5 -> 360 -> reset to 0 -> 0.5.
						if (car_rotate_angle[carIndex] >= 360) {
							car_rotate_angle[carIndex] = 0;
						}
						car_rotate_angle[carIndex] = car_rotate_angle[carIndex] + 0.5f;
						try {
							if (Assets.instance == null) {
								Assets.instance = new Assets();
							}
							if (Assets.instance.getBackdropModel() != null) {
								if (Assets.instance == null) {
									Assets.instance = new Assets();
								}
								// 0.0008726646 rad is pi/3600, about 0.05 degrees per frame. The
								// display model below turns twice as fast at pi/1800, about 0.1
								// degrees.
								Assets.instance.getBackdropModel().rotateY(0.0008726646f);
							}

							if (Assets.instance == null) {
								Assets.instance = new Assets();
							}
							Assets.instance.getDisplayModel().rotateY(0.0017453292f);
						} catch (Exception e) {
							if (Assets.instance == null) {
								Assets.instance = new Assets();
							}
							System.out
							.println("M_object3D_Factory.GetIntance().getMain_Car()"
									+ Assets.instance.getMainCar());
						}
					}
				}

				// Draw the scene
				if (fb.isInitialized() && fb != null) {
					world.draw(fb);
				}
				firstDraw = false;
				switch (m_gameState) {
				case 1:
					ShopScreen.draw(gl);
					break;
				case 2:
					StartScreen.draw(gl);
					break;
				case 3:
					RacerSelectScreen.draw(gl);
					MenuOverlay.draw( gl,2 );
					break;
				case 4:
					RacerSelectScreen.draw(gl);
					MenuOverlay.draw( gl,0 );
					break;
				case 5:
					RacerSelectScreen.draw(gl);
					MenuOverlay.draw( gl,1 );
					break;
				case 6:

					// 车库选车,换车,购车
					GarageScreen.drawScreen(gl);
					// 左右切换车辆时的镜头摆动
					if (carTurnLeft) {
						// turnSteps rises by 2 per frame. Values 2..18 give 9 moves of 2 (18
						// units), and 20 gives one move of 40 the other way. Then 22..42 give 11
						// moves of 2 (22 units), so the camera nets zero. At 44 nothing moves, and
						// the reset happens at 46.
						turnSteps += 2;
						if (turnSteps < 20) {
							camera.moveCamera(6, 2);
						}
						if (turnSteps == 20) {
							camera.moveCamera(5, 40);
						}
						if (turnSteps > 20 && turnSteps < 44) {
							camera.moveCamera(6, 2);
						}
						if (turnSteps > 44) {
							turnSteps = 0;
							carTurnLeft = false;
						}
					}
					// This mirrors the left swing with the two move directions swapped. It shares
					// the same turnSteps counter.
					if (carTurnRight) {
						turnSteps += 2;
						if (turnSteps < 20) {
							camera.moveCamera(5, 2);
						}
						if (turnSteps == 20) {
							camera.moveCamera(6, 40);
						}
						if (turnSteps > 20 && turnSteps < 44) {
							camera.moveCamera(5, 2);
						}
						if (turnSteps > 44) {
							turnSteps = 0;
							carTurnRight = false;
						}
					}

					break;
				case 7:
					MapScreen.draw(gl);
					break;
				case 11:
					GameFlags.draw(gl);
					break;
				case 13:
					StageScreen.draw(gl);
					break;
				case 14:
					StageScreen.draw(gl);
					GameMode.draw(gl);
					break;
				case 16:
					NavigationState.draw(gl);
					break;
				case 17:
					com.jallatro.tools.ImageDrawer.draw(fb, "black_bg",
							0, 0, 800, 480, 255, false, null);

					com.jallatro.tools.ImageDrawer.draw(fb, "pvp_top",
							pvpX, pvpY, 605, 70, 255, false, null);
					com.jallatro.tools.ImageDrawer.draw(fb, "pvp_black_bg",
							pvpX - 1, pvpY + 50, 610, 512, 255, false, null);
					com.jallatro.tools.ImageDrawer.draw(fb, "pvp_black_bg1",
							pvpX + 7, pvpY + 77, 0, 0, 255, false, null);

					com.jallatro.tools.ImageDrawer.draw(fb, "pvp_car_bg",
							pvpX + 200, pvpY + 45, 0, 0, 255, false, null);
					com.jallatro.tools.ImageDrawer.draw(fb, "pvp_txt1",
							pvpX + 30, pvpY + 10, 0, 0, 255, false, null);
					com.jallatro.tools.ImageDrawer.draw(fb, "pvp_txt2",
							pvpX + 32, pvpY + 57, 0, 0, 255, false, null);
					com.jallatro.tools.ImageDrawer.draw(fb, "pvp_txt3",
							pvpX + 244, pvpY + 306, 0, 0, 255, false, null);

					com.jallatro.tools.ImageDrawer.draw(fb,
							"my_info_close", closeX, closeY, 0, 0, 255, false,
							null);

					if (fightPressed) {
						com.jallatro.tools.ImageDrawer.draw(fb,
								"pvp_start_fight2", pvpX + 400, pvpY + 370, 0, 0,
								255, false, null);
					} else {
						com.jallatro.tools.ImageDrawer.draw(fb,
								"pvp_start_fight1", pvpX + 400, pvpY + 370, 0, 0,
								255, false, null);
					}

					// 烟火动画
					if (exchangeDone) {
						// Frames 10..39 draw images "yanhuoblue0".."yanhuoblue5", each held for 5
						// frames ((frame - 10) / 5). Frame 40 draws nothing, and frame 41 ends the
						// effect.
						fireworksFrame++;
						if (fireworksFrame > 9 && fireworksFrame <= 39) {
							com.jallatro.tools.ImageDrawer
							.draw(fb, "yanhuoblue"
									+ (fireworksFrame - 10) / 5,
									230, -90, 400, 400, 255, false, null);
						}
						if (fireworksFrame > 40) {
							fireworksFrame = 0;
							exchangeDone = false;

						}
					}
					break;
				case 18:
					if (m_gMenuStep == 0 || m_gMenuStep == 3) {
					} else if (m_gMenuStep == 6) {
						RacerSelectScreen.draw(gl);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);

						updateSlide();
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_guanyu_bg1.png", panelX, panelY + gfs_slideStart,
								panelWidth, 50, 255, false, null);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_guanyu_bg3.png", panelX, panelY + 45 - 3
								+ panelBodyHeight + gfs_slideStart, panelWidth, 55, 255, false, null);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_guanyu_bg2.png", panelX, panelY + 45 + gfs_slideStart,
								panelWidth, panelBodyHeight, 255, false, null);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_tishi_ziti.png", panelX + 10,
								panelY + 5 + gfs_slideStart);
						// Text is drawn only once the panel has fully slid into place, so it never
						// floats over a moving panel.
						if (gfs_slideStart == 0) {
							com.jallatro.tools.TextDrawer.drawText(gl, "您确定退出游戏吗",
									panelX + 170, panelY + 45 + 40, 25, 0xFFFFFFFF);
						}
						if (pressed) {
							com.jallatro.tools.ImageDrawer.drawCentered(fb,
									"car4_shangcheng_button_green2.png", anchorX, panelY + 45
									- 3 + panelBodyHeight + gfs_slideStart, 0.9f);
							if (gfs_slideStart == 0) {
								com.jallatro.tools.TextDrawer.drawText(gl, "确定", anchorX + 40, 
										(panelY + 45 - 3 + panelBodyHeight + 15) + gfs_slideStart,
										25, 0xFFFFFFFF);
							}
						} else {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car4_shangcheng_button_green2.png", 
									anchorX, panelY + 45 - 3 + panelBodyHeight + gfs_slideStart);
							if (gfs_slideStart == 0) {
								com.jallatro.tools.TextDrawer
								.drawText(gl, "确定",
										anchorX + 40,
										(panelY + 45 - 3 + panelBodyHeight + 15)
										+ gfs_slideStart, 25,
										0xFFFFFFFF);
							}
						}
						if (busy) {
							com.jallatro.tools.ImageDrawer
							.draw(fb, "car4_confirm_close.png",
									anchorY, panelY + 4 + gfs_slideStart, 0.9f);
						} else {
							com.jallatro.tools.ImageDrawer
							.draw(fb, "car4_confirm_close.png",
									anchorY, panelY + 4 + gfs_slideStart);
						}

					} else if (m_gMenuStep == 8) {
						ShopScreen.draw(gl);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_qiandao_bg.png", panelX, panelY);
						com.jallatro.tools.ImageDrawer
						.draw(fb, "car-19yuan-biaotou.png", panelX + 182, panelY + 4);
						com.jallatro.tools.ImageDrawer
						.draw(fb, "car-libao-dikuang.png", panelX + 33, panelY + 80);
						com.jallatro.tools.ImageDrawer
						.draw(fb, "car-libao-meizi.png", panelX + 7, panelX + 8);

						com.jallatro.tools.ImageDrawer
						.draw(fb, "car-19yuan-xiaozi.png", panelX + 150, panelY + 120);

						com.jallatro.tools.ImageDrawer
						.draw(fb, "car-19yuan-wu1.png", panelX + 180, panelY + 173);

						// This overwrites the shared static anchorX. Later steps that read anchorX
						// see this value until something resets it.
						anchorX = panelX + 204;
						if (pressed) {

							com.jallatro.tools.ImageDrawer
							.draw( fb, "car-shijia-queding1.png",
									anchorX, panelY + 317, 0.9f);

						} else {
							com.jallatro.tools.ImageDrawer
							.draw( fb, "car-shijia-queding0.png", anchorX, panelY + 317);
						}

					} else if (m_gMenuStep == 9) {
						GarageScreen.drawScreen(gl);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_qiandao_bg.png", panelX, panelY);
						com.jallatro.tools.ImageDrawer
						.draw(fb, "car-19yuan-biaotou.png", panelX + 182, panelY + 4);
						com.jallatro.tools.ImageDrawer
						.draw(fb, "car-libao-dikuang.png", panelX + 33, panelY + 80);
						com.jallatro.tools.ImageDrawer
						.draw(fb, "car-libao-meizi.png", panelX + 7, panelX + 8);
						com.jallatro.tools.ImageDrawer
						.draw(fb, "car-19yuan-xiaozi.png", panelX + 150, panelY + 120);

						com.jallatro.tools.ImageDrawer
						.draw(fb, "car-19yuan-wu0.png", panelX + 180, panelY + 173);

						anchorX = panelX + 204;
						if (pressed) {
							com.jallatro.tools.ImageDrawer
							.draw( fb, "car-shijia-queding1.png", anchorX,
									panelY + 317, 0.9f);

						} else {
							com.jallatro.tools.ImageDrawer
							.draw( fb, "car-shijia-queding0.png", anchorX, panelY + 317);
						}

					} else if (m_gMenuStep == 10 || m_gMenuStep == 11 || m_gMenuStep == 12) {

					} else if (m_gMenuStep == 13) {
						// Item画面
						drawShopItems();

						// panelY is forced back to 60 every frame while this step is shown.
						panelY = 60;
						com.jallatro.tools.ImageDrawer.draw(fb, 
								"black_bg", 0, 0, 800, 480, 125, false, null);

						updateSlide();

						com.jallatro.tools.ImageDrawer.draw(fb,
								"c_tankuang_1_lite", panelX, panelY + gfs_slideStart, 512, 50, 255,
								false, null);

						com.jallatro.tools.ImageDrawer.draw(fb,
								"c_tankuang_2_lite", panelX, panelY + 49 + gfs_slideStart, 512, 185,
								255, false, null);

						com.jallatro.tools.ImageDrawer.draw(fb,
								"c_tankuang_3_lite", panelX, panelY + 50 + 178 + gfs_slideStart,
								512, 56, 255, false, null);

						// 大礼包图片
						com.jallatro.tools.ImageDrawer.draw(fb,
								"props_gift_packs_lite", panelX + 185, panelY + 8 + gfs_slideStart,
								0, 0, 255, false, null);

						com.jallatro.tools.ImageDrawer.draw(fb,
								"props_gift_packs_bk", panelX + 12, panelY + 36 + gfs_slideStart,
								486, 184, 255, false, null);

						com.jallatro.tools.ImageDrawer.draw(fb,
								"jineng_fanhudun_lite", panelX + 200, panelY + 150 + gfs_slideStart,
								0, 0, 255, false, null);

						// 钻石图片
						com.jallatro.tools.ImageDrawer.draw(fb,
								"diamond_200", panelX + 340, panelY + 180 + gfs_slideStart, 0, 0,
								255, false, null);

						// “x10”图片
						com.jallatro.tools.ImageDrawer.draw(fb,
								"text_multiply_ten_lite", panelX + 265, panelY + 190 + gfs_slideStart,
								0, 0, 255, false, null);

						// 技能文字
						com.jallatro.tools.ImageDrawer.draw(fb,
								"skill_1_introduce_lite", panelX + 195, panelY + 65 + gfs_slideStart,
								0, 0, 255, false, null);

						// 确定按钮
						if (pressed) {
							// anchorX is the horizontal position here and buttonY3 the vertical
							// one.
							com.jallatro.tools.ImageDrawer.draw(fb,
									"c_btn_queding_2_lite", anchorX, buttonY3 - 10
									+ gfs_slideStart, 0, 0, 255, false, null);
						} else {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"c_btn_queding_1_lite", anchorX, buttonY3 - 10
									+ gfs_slideStart, 0, 0, 255, false, null);
						}

						// 关闭按钮
						if (busy) {
							// Both branches draw the same close image. The busy flag changes
							// nothing in this step.
							com.jallatro.tools.ImageDrawer.draw(fb,
									"set_closed_lite", anchorY, panelY + 10 + gfs_slideStart,
									0, 0, 255, false, null);
						} else {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"set_closed_lite", anchorY, panelY + 10 + gfs_slideStart,
									0, 0, 255, false, null);
						}

					} else if (m_gMenuStep == 14) {
						// Item画面
						drawShopItems();
						// 技能2
						drawSkill2Panel();
					} else if (m_gMenuStep == 15) {
						// Item画面
						drawShopItems();
						// 技能3
						drawSkill3Panel();
					} else if (m_gMenuStep == 16 || m_gMenuStep == 17 || m_gMenuStep == 18 || m_gMenuStep == 19
							|| m_gMenuStep == 20 || m_gMenuStep == 21) {

					} else if (m_gMenuStep == 22) {
						GarageScreen.drawScreen(gl);

						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"pay_mm_car_tanchuang_bg.png", panelX, panelY + gfs_slideStart);

						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_huodong_ziti2.png", panelX + 188, 
								panelY + 21 + gfs_slideStart);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_huodong_ziti1.png", panelX + 176, 
								panelY + 107 + gfs_slideStart);

						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_confirm_close.png", panelX + 539,
								panelY + 7 + gfs_slideStart);

						com.jallatro.tools.ImageDrawer
						.draw(fb, "car4_huodong_kuang_15_nomal.png",
								panelX + 85, panelY + 162 + gfs_slideStart);

						com.jallatro.tools.ImageDrawer
						.draw(fb, "car4_huodong_kuang_29_pass.png",
								panelX + 233, panelY + 157 + gfs_slideStart);

						com.jallatro.tools.ImageDrawer
						.draw(fb, "car4_huodong_kuang_19_nomal.png",
								panelX + 377, panelY + 162 + gfs_slideStart);

						// The slide is advanced after this frame's images, so they use the
						// previous frame's offset.
						updateSlide();

						// 客服按钮闪烁
						blinkCounter++;
						// The counter cycles 1..29. Values up to 15 show the first blink image and
						// 16..29 the second, unless kefuWingan holds the first one steady.
						if (blinkCounter >= 30) {
							blinkCounter = 1;
						}
						if (kefuWingan) {
							com.jallatro.tools.ImageDrawer
							.draw(fb, "car_libao_kefu0.png", 0, 390);
						} else if (blinkCounter <= 15) {
							com.jallatro.tools.ImageDrawer
							.draw(fb, "car_libao_kefu1.png", 0, 390);
						} else {
							com.jallatro.tools.ImageDrawer
							.draw(fb, "car_libao_kefu2.png", 0, 390);
						}

					} else if (m_gMenuStep == 23) {
						EventScreen.draw(gl);

					} else if (m_gMenuStep == 24) {
						// Item画面
						drawShopItems();
						// 金币不足兑换
						drawExchangePanel();

					} else if (m_gMenuStep == 25 || m_gMenuStep == 26) {

					} else if (m_gMenuStep == 27) {
						EventScreen.draw(gl);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_gerenxinxi_bg.png", panelX, panelY, panelWidth, 208);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_tishi_ziti.png", panelX + 5, panelY + 2, 90, 20);

						// 关闭按钮
						if (busy) {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7, 0.9f);
						} else {							
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7);
						}
						com.jallatro.tools.TextDrawer.drawText(gl, "您是否使用",
								panelX + 50, panelY + 80, 28, 0xFFFFFFFF);
						com.jallatro.tools.ImageDrawer
						.drawCentered(fb, "car-zhujiemian-jingbi22.png",
								313, 208);
						com.jallatro.tools.ImageDrawer
						.drawNumber(fb, "x20", panelX + 218, panelY + 86, "car4_duobao_shuzi_", 14);
						com.jallatro.tools.TextDrawer.drawText(gl, "进入赏金赛?", panelX + 277 , panelY + 80,
								28, 0xFFFFFFFF);

						if (pressed) {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car4_shangcheng_button_green2.png", panelX + 207,
									panelY + 144, 0.9f);
						} else {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car4_shangcheng_button_green2.png", panelX + 207
									, panelY + 144);
						}
						com.jallatro.tools.TextDrawer.drawText(gl, "确 定", 370, 283, 22,
								0xFFFFFFFF);

					} else if (m_gMenuStep == 28) {
						// The screen behind the dialog is the one being switched to. If
						// m_next_gameState matches none of these, only the dark backdrop shows.
						if (m_next_gameState == 19) {
							RewardScreen.draw(gl);
						} else if (m_next_gameState == 22) {
							RacerSelectScreen.draw(gl);
						} else if (m_next_gameState == 18) {
							EventScreen.draw(gl);
						} else if (m_next_gameState == 7) {
							// 地图画面
							MapScreen.draw(gl);
						} else if (m_next_gameState == 6) {

							GarageScreen.drawScreen(gl);
						}
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_gerenxinxi_bg.png", panelX, panelY + dim_Last, panelWidth, 208);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_tishi_ziti.png", panelX + 5, panelY + 2 + dim_Last, 90, 20);

						// 关闭按钮
						if (busy) {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7
									+ dim_Last, 0.9f);
						} else {			
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7
									+ dim_Last);
						}
						// The text waits until the panel has slid fully in (dim_Last back at 0).
						if (dim_Last >= 0) {
							com.jallatro.tools.TextDrawer.drawText(gl, "您是否使用",
									panelX + 50, panelY + 80 + dim_Last, 28,
									0xFFFFFFFF);
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car-zhujiemian-jingbi22.png",
									310, dim_Last + 208);
							com.jallatro.tools.ImageDrawer
							.drawNumber(fb, "x3000", panelX + 215, panelY + 80 + dim_Last, 
									"car-duihuan-shuzi", 16);
							com.jallatro.tools.TextDrawer.drawText(gl, "兑换", panelX + 307,
									panelY + 80 + dim_Last, 28, 0xFFFFFFFF);
							com.jallatro.tools.ImageDrawer
							.drawNumber(fb, "210w", panelX + 363, panelY + 80 + dim_Last, 
									"car-duihuan-shuzi", 16);
							com.jallatro.tools.TextDrawer.drawText(gl, "金币?", panelX + 450,
									panelY + 80 + dim_Last, 28, 0xFFFFFFFF);
						}

						if (pressed) {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car4_shangcheng_button_green2.png",
									panelX + 207, panelY + 144 + dim_Last, 0.9f);
						} else {			
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car4_shangcheng_button_green2.png",
									panelX + 207, panelY + 144 + dim_Last);
						}
						com.jallatro.tools.TextDrawer.drawText(gl, "确 定", 
								370, 283 + dim_Last, 22, 0xFFFFFFFF);

					} else if (m_gMenuStep == 29) {
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_gerenxinxi_bg.png", panelX, panelY, panelWidth, 208);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_tishi_ziti.png", panelX + 5, panelY + 2, 90, 20);

						// 关闭按钮
						if (busy) {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7, 0.9f);
						} else {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7);
						}
						com.jallatro.tools.TextDrawer.drawText(gl, "您是否花费",
								panelX + 50, panelY + 80, 28, 0xFFFFFFFF);
						com.jallatro.tools.ImageDrawer
						.drawNumber(fb, "29y", panelX + 218 - 40, panelY + 80, 
								"car-duihuan-shuzi", 16);
						com.jallatro.tools.TextDrawer.drawText(gl, "购买", panelX + 297 - 60, 
								panelY + 80, 28, 0xFFFFFFFF);
						com.jallatro.tools.ImageDrawer
						.drawNumber(fb, "3688", panelX + 353 - 60, panelY + 80, 
								"car-duihuan-shuzi", 16);
						com.jallatro.tools.TextDrawer.drawText(gl, "钻石?", panelX + 450 - 60, 
								panelY + 80, 28, 0xFFFFFFFF);

						if (pressed) {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car4_shangcheng_button_green2.png", panelX + 207, 
									panelY + 144, 0.9f);
						} else {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car4_shangcheng_button_green2.png", panelX + 207, 
									panelY + 144);
						}
						com.jallatro.tools.TextDrawer.drawText(gl, "确 定", 370, 283, 22,
								0xFFFFFFFF);

					} else if (m_gMenuStep == 30) {
						GarageScreen.drawScreen(gl);

						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_gerenxinxi_bg.png", panelX, panelY + dim_Last, panelWidth, 208);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_tishi_ziti.png", panelX + 5, panelY + 2 + dim_Last, 90, 20);

						// 关闭按钮
						if (busy) {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7
									+ dim_Last, 0.9f);
						} else {			
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7
									+ dim_Last);
						}
						if (dim_Last >= 0) {
							com.jallatro.tools.TextDrawer.drawText(gl, "你没有此辆车，是否现在购买使用?",
									panelX + 50, panelY + 80 + dim_Last, 28,
									0xFFFFFFFF);
						}

						if (pressed) {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car-shangcheng-goumai2.png", panelX + 207, 
									panelY + 144 + dim_Last, 0.9f);
						} else {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car-shangcheng-goumai02.png", panelX + 207, 
									panelY + 144 + dim_Last);
						}
					} else if (m_gMenuStep == 31) {
						// The background depends on the state the dialog was opened from. Any
						// other prevState leaves only the dark backdrop.
						if ( prevState == 6) {
							GarageScreen.drawScreen(gl);
						} else if (prevState == 22) {
							RacerSelectScreen
							.draw(gl);
						}
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						updateSlide();

						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_yici_bg.png", panelX - 35, panelY + gfs_slideStart, 637, 364);

						if (busy) {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_erci_button_cha_pass.png", panelX + 555, 
									panelY + gfs_slideStart + 33, 0.9f);
						} else {							
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_erci_button_cha_nomal.png", panelX + 555,
									panelY + gfs_slideStart + 33);
						}

						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_yici_ziti31.png", panelX + 176, panelY
								+ gfs_slideStart + 7);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_yici_ziti27.png", panelX + 14, panelY + gfs_slideStart
								+ 86);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_yici_kuang.png", panelX, panelY + gfs_slideStart + 142);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_yici_bg2.png", panelX + 380, panelY + gfs_slideStart
								+ 83);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_erci_tubiao_daoju2.png", panelX + 315, panelY
								+ gfs_slideStart + 35);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_yici_ziti33.png", panelX + 95, panelY + gfs_slideStart
								+ 303);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_yici_ziti32.png", panelX + 290, panelY + gfs_slideStart
								+ 315);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_yici_ziti26.png", panelX - 25, panelY + gfs_slideStart
								+ 15);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_erci_ziti21.png", panelX + 270, panelY + gfs_slideStart
								+ 180);
						if (kefuWingan) {
							com.jallatro.tools.ImageDrawer
							.draw(fb, "car4_yici_button_kefu.png", 
									93, gfs_slideStart + 365, 0.9f);
						} else {
							com.jallatro.tools.ImageDrawer
							.draw(fb, "car4_yici_button_kefu.png", 93,
									gfs_slideStart + 365);
						}
						// 购买按钮的帧动画
						infinityCounter++;
						if (pressed) {
							com.jallatro.tools.ImageDrawer
							.draw(fb, "car4_erci_button_goumai"
									+ String.valueOf((infinityCounter / 10) % 5 + 1)
									+ ".png", panelX + 438, panelY + gfs_slideStart + 298, 0.9f);
						} else {
							com.jallatro.tools.ImageDrawer
							.draw(fb, "car4_erci_button_goumai"
									+ String.valueOf((infinityCounter / 10) % 5 + 1)
									+ ".png", panelX + 438, panelY + gfs_slideStart + 298);
						}
						if ((infinityCounter / 15) % 2 == 0) {
							com.jallatro.tools
							.ImageDrawer.draw(fb, "car4_erci_button_ziti1.png", panelX
									+ 463, panelY + gfs_slideStart + 317, 1.05f);
						} else {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_erci_button_ziti1.png", panelX + 463, panelY
									+ gfs_slideStart + 317);
						}
					} else if (m_gMenuStep == 32) {
						// The dark backdrop is drawn twice, which doubles the dimming.
						RacerSelectScreen.draw(gl);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_gerenxinxi_bg.png", panelX, panelY + dim_Last, panelWidth, 208);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_tishi_ziti.png", panelX + 5, panelY + 2 + dim_Last, 90, 20);

						// 关闭按钮
						if (busy) {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7
									+ dim_Last, 0.9f);
						} else {			
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7
									+ dim_Last);
						}
						if (dim_Last >= 0) {
							com.jallatro.tools.TextDrawer.drawText(gl, "你没有此奥特曼，是否现在购买使用?",
									panelX + 50, panelY + 80 + dim_Last, 28,
									0xFFFFFFFF);
						}

						if (pressed) {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car-shangcheng-goumai2.png", panelX + 207, 
									panelY + 144 + dim_Last, 0.9f);
						} else {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car-shangcheng-goumai02.png", panelX + 207, 
									panelY + 144 + dim_Last);
						}

					} else if (m_gMenuStep == 33) {
						RacerSelectScreen.draw(gl);
						updateSlide();
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car_xianshi_diban.png", panelX, panelY + gfs_slideStart);

						// 关闭按钮
						if (busy) {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 628, panelY + 30 
									+ gfs_slideStart, 0.9f);
						} else {		
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 628, panelY + 30
									+ gfs_slideStart);
						}
						com.jallatro.tools.ImageDrawer.drawNumber(fb, "3788z", panelX + 203,
								panelY + 340 + gfs_slideStart, "car_xianshi_shuzhong", 21);
						com.jallatro.tools.ImageDrawer.drawNumber(fb, "4", panelX + 401, panelY
								+ 336 + gfs_slideStart, "car_xianshi_shuda", 29);
						com.jallatro.tools.ImageDrawer.drawNumber(fb, "1600", panelX + 458, panelY
								+ 335 + gfs_slideStart, "car_xianshi_shuda", 26);
						// 一小时一轮的活动倒计时
						long fD = (long) (1000 * 60 * 60 - ((System
								.currentTimeMillis()) - startTime));
						if (fD <= 0) {
							startTime = System.currentTimeMillis();
							fD = (long) (1000 * 60 * 60 - ((System
									.currentTimeMillis()) - startTime));
						}
						// Whole minutes and leftover seconds. For example, fD = 125,000 gives 2
						// and 5, shown as "02分05秒".
						long fs = (int) ((fD / 1000L) / 60.0);
						long temp_fs = (int) (fD / 1000.0) % 60;
						String m_s, s_s, timeLast;
						// The countdown is only drawn once the panel offset is no longer negative.
						if (gfs_slideStart >= 0) {
							com.jallatro.tools.TextDrawer.drawText(gl, "离活动" + "结束:",
									panelX + 126, panelY + 387 + gfs_slideStart, 17, 0xFFFFFFFF);
							if (temp_fs < 10) {
								s_s = "0" + temp_fs;
							} else {
								s_s = temp_fs + "";
							}
							if (fs < 10) {
								m_s = "0" + fs;
							} else {
								m_s = fs + "";
							}
							timeLast = m_s + "分" + s_s + "秒";
							com.jallatro.tools.TextDrawer.drawText(gl, timeLast, panelX + 126,
									panelY + 409 + gfs_slideStart, 17, 0xFFFFFFFF);
						}
						if (pressed) {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car_xianshi_goumai0.png", panelX + 277, panelY + 378
									+ gfs_slideStart, 0.9f);
						} else {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car_xianshi_goumai1.png", panelX + 277, panelY + 378
									+ gfs_slideStart);
						}

					} else if (m_gMenuStep == 34) {
						updateSlide();
						// The backdrop is the event screen at its step 12 or the map at its step
						// 7. Otherwise only the dark backdrop is drawn.
						if (EventScreen.step == 12) {
							EventScreen.draw(gl);
						} else if (MapScreen.mapStep == 7) {
							MapScreen.draw(gl);
						}
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);

						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_guanyu_bg1.png", panelX, panelY + gfs_slideStart, panelWidth, 50,
								255, false, null);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_guanyu_bg3.png", panelX, panelY + 42 + 60 + panelBodyHeight
								+ gfs_slideStart, panelWidth, 55, 255, false, null);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_guanyu_bg2.png", panelX, panelY + 45 + gfs_slideStart, panelWidth,
								120, 255, false, null);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_tishi_ziti.png", panelX + 10, panelY + 5 + gfs_slideStart);
						if (gfs_slideStart == 0) {
							com.jallatro.tools.TextDrawer.drawText(gl, "您的竞技力偏低，可能无法应对接下来的挑战",
									panelX + 45, panelY + 45 + 40, 27, 0xFFFFFFFF);
							com.jallatro.tools.TextDrawer.drawText(gl, "是否继续？", panelX + 220,
									panelY + 45 + 75, 27, 0xFFFFFFFF);
						}
						if (pressed) {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_guanka_button_jixu.png", anchorX + 110, panelY + 45
									- 3 + panelBodyHeight + gfs_slideStart + 68, 0.9f);
						} else {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_guanka_button_jixu.png", anchorX + 110, panelY + 45
									- 3 + panelBodyHeight + gfs_slideStart + 68);
						}
						if (busy) {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_guanka_button_genghuan.png",
									anchorX - 80, panelY + 45 - 3 + panelBodyHeight + gfs_slideStart + 68,
									0.9f);

						} else {		
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_guanka_button_genghuan.png",
									anchorX - 80, panelY + 45 - 3 + panelBodyHeight + gfs_slideStart + 68);
						}

					}

					break;
				case 19:
					RewardScreen.draw(gl);
					break;
				case 20:
					FlashSaleScreen.draw(gl);
					break;
				case 21:
					RecycleScreen.draw(gl);
					break;
				case 22:
					// 加载完成后只通知一次
					if(!loadSuccessMessage&&loaded){
						loadSuccessMessage=true;
						uiHandler2.sendEmptyMessage(3);
					}
					RacerSelectScreen.draw(gl);
					break;
				case 23:
					CarUpgradeScreen.draw(gl);
					break;
				case 24:
					SkillConfig.draw(gl);
					break;
				default:
					break;
				}
				firstDraw = true;

				// Labelled block: breaking out of it skips the bar swing for this frame.
				progressBar: {
					if (GlobalConfig.showCoinAnimation) {
						drawCoinAnimation();
					} else {
						// From the third launch on, the account is refreshed every frame. The bar
						// stays still while the key is not valid.
						if (GlobalConfig.launchCount > 2) {
							AccountData.refresh();
							if (!AccountData.isValid(GlobalConfig.accountKey)) {
								break progressBar;
							}
						}
						// 进度条来回摆动
						if (progress_bar_x < (progress_bar_y - progress_bar_n)) {
							progress_bar_dir = true;
						} else if (progress_bar_x > progress_bar_y) {
							progress_bar_dir = false;
						}
						if (progress_bar_dir) {
							progress_bar_x = progress_bar_x + progress_bar_flag;
						} else {
							progress_bar_x = progress_bar_x - progress_bar_flag;
						}
					}
				}

				if (m_gameState == 1) {
					updateCoins();
				}

				long curTime = System.currentTimeMillis();
				// Frames are counted per wall-clock second. nLastFPS keeps the last complete
				// count.
				if (curTime - timeCount >= 1000) {
					System.out.println(nFramePerS);
					nLastFPS = nFramePerS;
					nFramePerS = 0;
					timeCount = System.currentTimeMillis();
				}
				nFramePerS++;

				/**
				 * 滑动页面
				 */
				if (m_sceneID == 1) {
					if (dim_Last < 0) {
						dim_Last = dim_Last + dimSpeed;
					} else {
						dim_Last = 0;
						m_sceneID = 0;
					}
				} else if (m_sceneID == -1) {
					// m_sceneID -1 slides the dialog out to -480. The follow-up state change runs
					// only on the frame after the panel is fully off screen.
					if (dim_Last > -480) {
						dim_Last = dim_Last - dimSpeed;
					} else {
						dim_Last = -480;
						m_sceneID = 0;
						if (m_gameState == 18
								&& m_gMenuStep == 28) {
							// Setting the menu step before applyState means a return to state 18
							// opens the event screen, not this dialog again.
							if (m_next_gameState == 18) {
								m_gMenuStep = 23;
							}
							applyState(m_next_gameState);
						} else if (m_gameState == 14) {
							applyState(13);
						} else if (m_gameState == 7) {
							// On the map, closing the slide only clears the open flag. The state
							// stays the same.
							slidePanelOpen = false;
						}  else if (m_gameState == 19) {					
							applyState(19);
						} else if (m_gameState == 18
						 && m_gMenuStep == 30) {
						 applyState(m_next_gameState );
						 } else if (m_gameState == 18 && m_gMenuStep == 32) {
								// currentRacer is saved because applyState(22) may change it. It
								// is restored and shown again afterwards.
								int curCar = RacerSelectScreen.currentRacer;
								applyState(22);
								RacerSelectScreen.currentRacer = curCar;
								RacerSelectScreen.showRacer(curCar, 0);
						 } 
					}
				}

				// display runs last so the 3D scene and every overlay drawn above appear in the
				// same frame.
				fb.display();
				fb.isInitialized();

			} catch (Exception e) {
				// Any exception drops the rest of this frame, including display. The next
				// drawScene call starts over.
				e.printStackTrace();
				Logger.log("Drawing thread terminated!", 2);
			}
			
	}
	
	}

}

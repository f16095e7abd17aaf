/*
 * Runs a touch-driven racer selection and upgrade screen entirely through static state shared by
 * three entry points. onPress hit-tests fixed rectangles and only raises pressed flags. draw runs
 * once per frame: it reads those flags to show pressed art, refreshes wallet and racer stats, and
 * advances every animation by a fixed step. onRelease clears the flags and then performs the
 * action under the release point. Negative GameConfig.stage values form a guided sequence (-3
 * claim gift, -2 forced upgrade, -1 continue), and each completed step increments the stage. A
 * racer switch starts with setState(-2), after which draw walks screenState from -2 to -1 to 2 to
 * 3 as each model animation phase ends, calling changeRacer to show the new model.
 */
package com.jallatro.carupgrade;

import android.widget.Toast;

import com.core.AccountData;
import com.core.NetworkManager;
import com.core.manager.PlayerRacers;
import com.core.manager.config.RacerConfigTable;
import com.core.model.racer.RacerInfo;
import com.threed.jpct.RGBColor;
import com.threed.jpct.FrameBuffer;
import com.jallatro.model.Assets;
import com.jallatro.client.MessageManager;
import com.jallatro.payment.EventTracker;
import com.jallatro.payment.PaymentManager;
import com.jallatro.player.PlayerData;
import com.jallatro.prefs.PrefKeys;
import com.jallatro.prefs.PrefsStore;
import com.jallatro.race.FrameClock;
import com.jallatro.race.GameState;
import com.jallatro.tools.ChannelConfig;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ultraman.route.EventKeys;
import com.jallatro.ultraman.route.MainActivity;

import javax.microedition.khronos.opengles.GL10;

/**
 * Hit rectangles are tested with strict inequalities in the same pixel space that draw uses, so a
 * tap exactly on an edge misses.
 */
public final class RacerSelectScreen extends GameState {
	/**
	 * Cached copy of the PlayerData wallet coins, overwritten at every draw before it is
	 * displayed.
	 */
	public static long coinCount = 0L;
	public static boolean coinPressed = false;
	/**
	 * Top-left of the coin plus button; onPress and onRelease test a 50 by 26 rectangle from here,
	 * the same size as the diamond button.
	 */
	public static int coinButtonX = 268;
	public static int coinButtonY = 5;
	public static int diamondCount = 0;
	public static boolean diamondPressed = false;
	public static int diamondButtonX = 645;
	public static int diamondButtonY = 5;
	public static boolean exitPressed = false;
	public static boolean aboutPressed = false;
	public static boolean helpPressed = false;
	public static boolean settingsPressed = false;
	public static boolean exchangePressed = false;
	public static boolean extraPressed = false;
	public static boolean eventPressed = false;
	public static boolean promoPressed = false;
	/**
	 * Event button top-left; onPress and onRelease test an 80 by 50 rectangle from here, as they
	 * do for sign-in.
	 */
	public static int eventX = 717;
	public static int eventY = 7;
	public static int promoX = 5;
	public static int promoY = 7;
	/**
	 * Menu buttons are hit-tested as 60 by 35 rectangles at menuY, while draw places them at menuY
	 * + menuOffset.
	 */
	public static int menuY = 446;
	public static int exitX = 170;
	public static int aboutX = 250;
	public static int helpX = 331;
	public static int settingsX = 414;
	public static int exchangeX = 495;
	public static int extraX = 580;
	/**
	 * Slides between 0 and 30 in steps of 5 per frame, toward 30 while menuOpen is true and toward
	 * 0 otherwise; the bottom bar and menu buttons shift down by it, and menu taps act only once
	 * it is back to 0.
	 */
	public static int menuOffset = 0;
	/**
	 * Starts true, so the bar first slides down 30 pixels; a tap on the toggle area at x 370 to
	 * 432 flips it.
	 */
	public static boolean menuOpen = true;
	public static int coinButtonLX = 5;
	public static int coinButtonLY = 7;
	private static int signInX = 5;
	private static int signInY = 7;
	private static boolean signInPressed = false;
	public static boolean spareFlag = false;
	/**
	 * Index 0 to 4 into racerNames, the portraits and the racer models; the stat panel and the bar
	 * tables are only used while it is below 4.
	 */
	public static int currentRacer = 0;
	static int lastRacer = 0;
	static int[] racerOrder = { 1, 0, 2, 3, 4 };
	private static int panelX = 11;
	private static int panelY = 117;
	/**
	 * Set by draw to the owned racer's info, or null when the player does not own currentRacer;
	 * the buy, upgrade and progress bar code all branch on it.
	 */
	static RacerInfo currentRacerInfo;
	/**
	 * One row per racer index 0 to 3: {total segments, segments filled before any progress}.
	 * Progress out of 50 fills the remaining segments proportionally.
	 */
	private static int[][] skillBarSteps = { { 7, 2 }, { 8, 3 }, { 9, 4 }, { 10, 6 } };
	private static int[][] attackBarSteps = { { 8, 2 }, { 9, 3 }, { 10, 5 }, { 10, 6 } };
	private static int[][] lifeBarSteps = { { 6, 1 }, { 7, 2 }, { 9, 5 }, { 10, 6 } };
	private static boolean buyButtonPressed = false;
	private static boolean upgradeButtonPressed = false;
	private static boolean continueButtonPressed = false;
	/**
	 * continueFrameCount counts draws and advances continueFrame every 10 of them, cycling it
	 * through 1 to 6 to animate the continue button, 60 draws per cycle.
	 */
	private static int continueFrameCount = 0;
	private static int continueFrame = 1;
	/**
	 * Stat numbers shown beside the arrows; draw reloads them each frame from the owned racer or,
	 * when unowned, from RacerConfigTable.
	 */
	private static int skillLevel = 2;
	private static int attackLevel = 2;
	private static int lifeLevel = 2;

	/**
	 * Only marks which control is under the finger so draw can show its pressed image; the action
	 * itself waits for onRelease. Branches are tested in order and the first matching rectangle
	 * wins, so in an overlap the earlier branch gets the tap.
	 */
	public static void onPress(float x, float y) {
		// Taps are ignored while a racer switch animation is running (screenState -2 or -1).
		if (screenState == -1 || screenState == -2) {
			return;
		}
		
		// 新手礼包
		if (GameConfig.stage == -3) {
			// Guided step -3: only the claim button (180 by 43 at claimButtonX, claimButtonY)
			// responds, and it reuses buyButtonPressed for its pressed look.
			if (currentRacer < 4 && x > claimButtonX && x < claimButtonX + 180
					&& y > claimButtonY && y < claimButtonY + 43) {
				buyButtonPressed = true;
			}
		} else if (GameConfig.stage == -2) {
			// Step -2: only the upgrade button at x 4 to 144, y 404 to 457 responds.
			if (currentRacer < 4 && x > 4 && x < 140 + 4 && y > 404 && y < 404 + 53) {
				buyButtonPressed = true;
			}
		} else if (GameConfig.stage == -1) {
			// Step -1: any tap shows the continue button pressed; onRelease still checks the
			// button rectangle before acting.
			continueButtonPressed = true;
		} else if (currentRacer < 4 && x > 4 && x < 140 + 4 && y > 404 && y < 404 + 53) {
			// Outside the guided steps the same rectangle is the buy or the upgrade button,
			// depending on whether the racer is owned.
			buyButtonPressed = true;
		} else if (x > 652 && x < 141 + 652 && y > 404 && y < 404 + 53) {
			//继续按钮
			continueButtonPressed = true;
		// 新手礼包
		} else if (x > newbieGiftX + 35 && x < newbieGiftX + 105 && y > newbieGiftY + 28
				&& y < newbieGiftY + 84) {
			// The gift's hit area is the inner part of its image, offset 35 to 105 horizontally
			// and 28 to 84 vertically.
			if (hasNewbieGift()) {
				newbieGiftPressed = true;
			}
		} else if (x > eventX && x < eventX + 80 && y > eventY && y < eventY + 50) {
			eventPressed = true;
		} else if (x > signInX && x < signInX + 80 && y > signInY && y < signInY + 50) {
			signInPressed = true;
		} else if (x > exitX && x < exitX + 60 && y > menuY && y < menuY + 35) {
			exitPressed = true;
		} else if (x > aboutX && x < aboutX + 60 && y > menuY && y < menuY + 35) {
			aboutPressed = true;
		} else if (x > helpX && x < helpX + 60 && y > menuY && y < menuY + 35) {
			helpPressed = true;
		} else if (x > settingsX && x < settingsX + 60 && y > menuY && y < menuY + 35) {
			settingsPressed = true;
		} else if (x > exchangeX && x < exchangeX + 60 && y > menuY && y < menuY + 35) {
			exchangePressed = true;
		} else if (x > extraX && x < extraX + 60 && y > menuY && y < menuY + 35) {
			extraPressed = true;
		} else if (AccountData.getInstance().isLogin() && MainActivity.showBanner && x > iconX + 35 && x < iconX + 105
				&& y > iconY + 28 && y < iconY + 84) {
			// The icon responds only when logged in with MainActivity.showBanner set, and uses the
			// same inner offsets as the gift.
			iconPressed = true;
		// 金币按钮
		} else if (x > coinButtonX && x < coinButtonX + 50 && y > coinButtonY && y < coinButtonY + 26) {
			coinPressed = true;
		} else if (x > diamondButtonX && x < diamondButtonX + 50 && y > diamondButtonY
				&& y < diamondButtonY + 26) {
			diamondPressed = true;
		} else if (currentRacer < 4 && x > 4 && x < 140 + 4 && y > 343 && y < 343 + 53) {
			// 一键升级
			upgradeButtonPressed = true;
		}
	}

	/**
	 * Switch animation phase: -2 and -1 block input, 2 and 3 allow it. draw moves -2 to -1 to 2 to
	 * 3 each time the animated model reports a finished phase.
	 */
	public static int screenState = 2;
	/**
	 * Alpha for the gift and icon images, bouncing between 0.5 and 0.6 by 0.002 per frame, about
	 * 50 frames each way.
	 */
	public static float pulseAlpha = 0.5f;
	public static boolean pulseDown = true;
	public static int initialState = 2;
	/**
	 * Set to 1 when the gift is claimed and to -1 after the forced upgrade; draw moves
	 * bubbleOffsetY from it during step -2.
	 */
	public static int resultDirection = 0; // 0 = hidden, 1 = sliding in, -1 =
										// sliding out

	static float animTimer = 0.0f;
	
	/**
	 * Renders one frame and advances each animation by a fixed step per call, so animation speed
	 * follows the frame rate. Besides drawing, it changes shared state: stats, wallet counts,
	 * effect positions, screenState and model visibility.
	 */
	public static void draw(GL10 gl) {
		FrameBuffer graphics = frameBuffer;
		if (currentRacer < 4) {
			// 等级界面
			ImageDrawer.draw(graphics, "car4_cheshou_button_dengji.png", panelX,
					panelY);

			
			// Assigns the shared currentRacerInfo; a null result means the racer is not owned, and
			// the base stats then come from the config table.
			if ((currentRacerInfo = PlayerRacers.getInstance().getRacerInfo(currentRacer)) != null) {
				skillLevel = currentRacerInfo.getSkillLevel();
				attackLevel = currentRacerInfo.getAttackLevel();
				lifeLevel = currentRacerInfo.getLifeLevel();
			} else {
				skillLevel = RacerConfigTable.getInstance().get(currentRacer).getSkillLevel();
				attackLevel = RacerConfigTable.getInstance().get(currentRacer).getAttackLevel();
				lifeLevel = RacerConfigTable.getInstance().get(currentRacer).getLifeLevel();
			}
			
			// Progress is shown out of 50, the same divisor the bars use.
			if (currentRacerInfo != null) {
				TextDrawer.draw(gl,
						currentRacerInfo.getProgress() + "/50",
						panelX + 65, panelY + 7, 16, -1);
			} else {
				TextDrawer.draw(gl, "0/50", panelX + 65, panelY + 7, 16, -1);
			}
			
			// Unowned racers other than index 0 get an extra image below the panel, named from the
			// racer index.
			if (currentRacerInfo == null && currentRacer != 0) {
				ImageDrawer.draw(graphics, "car4_aoteman_xianshi" + currentRacer
						+ ".png", panelX + 17, panelY + 224);
			}

			ImageDrawer.draw(graphics, "car4_fengmian_tiao.png", 0, 0);
			ImageDrawer.draw(graphics, "car4_fengmian_tiao2.png", 0,
					424 + menuOffset);
			// 签到
			if (signInPressed) {
				ImageDrawer.draw(graphics, "car4_cheshou_button_qiandao2.png",
						signInX, signInY);
			} else {
				ImageDrawer.draw(graphics, "car4_cheshou_button_qiandao1.png",
						signInX, signInY);
			}
			// 活动
			if (eventPressed) {
				ImageDrawer.draw(graphics,
						"car4_fengmian_button_huodong_pass.png", eventX,
						eventY);
			} else {
				ImageDrawer.draw(graphics,
						"car4_fengmian_button_huodong_nomal.png", eventX,
						eventY);
			}

			// 购买
			if (currentRacerInfo == null) {
				// The pressed look is the same image moved 7 pixels right (and here 2 down) and
				// shrunk by 14 by 5 pixels; the pressed buttons below use the same inset.
				if (buyButtonPressed) {
					ImageDrawer.draw(graphics,
							"car4_cheshou_button_goumai.png", 4 + 7, 406, 140 - 14,
							53 - 5);
				} else {
					ImageDrawer.draw(graphics,
							"car4_cheshou_button_goumai.png", 4, 404, 140, 53);
				}
			} else if (!PlayerRacers.getInstance().getSelected().isMaxLevel()) {
				
				// 一键
				if (upgradeButtonPressed) {
					ImageDrawer.draw(graphics,
							"car4_cheshou_button_yijian.png", 4 + 7, 341 + 2,
							140 - 14, 53 - 5);
					
					TextDrawer.draw(gl,PlayerRacers.getInstance().getSelected().getDiamondCost() + "钻", 44 + 7, 365 + 3, 18, -1);
				} else {
					ImageDrawer.draw(graphics,
							"car4_cheshou_button_yijian.png", 4, 338 + 2, 140,
							53);
					TextDrawer.draw(gl,PlayerRacers.getInstance().getSelected().getDiamondCost() + "钻", 44, 365, 17, -1);
				}
				
				// 升级
				if (buyButtonPressed) {
					ImageDrawer.draw(graphics,
							"car4_cheshou_button_shengji.png", 4 + 7, 406,
							140 - 14, 53 - 5);
					
					// 价格
					ImageDrawer.draw(graphics, PlayerRacers.getInstance()
							.getSelected().getCoinCost()+"", 4 + 7 + 48, 3 + 406, 16, 18, "car4_duobao_shuzi_", 15);
				} else {
					ImageDrawer.draw(graphics,
							"car4_cheshou_button_shengji.png", 4, 403, 140, 53);
															
					
					// 价格
					ImageDrawer.draw(graphics, PlayerRacers.getInstance()
							.getSelected().getCoinCost()+"", 4 + 47, 3 + 403, 16, 18, "car4_duobao_shuzi_", 15);
							// Red dot on the upgrade button when the player can afford it. This
							// branch only runs for a non-max racer, so the test comes down to
							// AccountData coins >= getCoinCost(); 1200 coins against a cost of
							// 1000 shows the dot.
							AccountData.getInstance();
							if (AccountData.getInstance() != null) {
								AccountData.getInstance();
								long count = AccountData
										.getCoins();
								RacerInfo r = PlayerRacers.getInstance()
										.getSelected();
								int price = r.isMaxLevel() ? 0 : r
										.getCoinCost();
								if (count >= (r.isMaxLevel() ? -1 : price)) {
									ImageDrawer.drawSized(graphics,
											"car-zhujiemian-hongdian.png", 131, 402,
											12, 12);
								}

							}
				}

			} else {
				// At max level no upgrade or one-key button is drawn, and the upgrade tap in
				// onRelease does nothing.
				ImageDrawer.draw(graphics, "car4_cheshou_button_max.png",
						4 + 7, 406, 140 - 14, 53 - 5);
			}

			// 箭头
			ImageDrawer.drawSized(graphics, "car4_cheshou_button_jiantou.png",
					panelX + 14, panelY + 33 + 3);
			// 竞技力
			TextDrawer.draw(gl, "竞技力+" + skillLevel, panelX + 36,
					panelY + 33 + 3, 16, -1);
			
			// 各项指标的进度条
			for (int i = 0; i < skillBarSteps[currentRacer][0]; i++) {
				// Empty segments first, 21 pixels apart, across the full length of the row.
				ImageDrawer.drawSized(graphics, "car4_aoteman_jindu2.png",
						19 + panelX + i * 21, panelY + 33 + 3 + 24, 21, 13);
			}
			// Then the filled segments: the first base ones, plus (total - base) * progress / 50
			// more after them, with integer division. For racer 0 (row {7, 2}) at progress 25 that
			// is 5 * 25 / 50 = 2 extra, so 4 of 7 segments are lit; at progress 50 all 7 are.
			for (int i = 0; i < skillBarSteps[currentRacer][0]; i++) {
				if (i < skillBarSteps[currentRacer][1]) {
					ImageDrawer.drawSized(graphics, "car4_aoteman_jindu1.png",
							19 + panelX + i * 21, panelY + 33 + 3 + 24, 21, 13);
				}
				if (currentRacerInfo != null
						&& i < (skillBarSteps[currentRacer][0] - skillBarSteps[currentRacer][1])
								* currentRacerInfo.getProgress() / 50) {
					ImageDrawer.drawSized(graphics, "car4_aoteman_jindu1.png",
							19 + panelX + (skillBarSteps[currentRacer][1] + i) * 21,
							panelY + 33 + 3 + 24, 21, 13);
				}
			}
			// 箭头
			ImageDrawer.drawSized(graphics, "car4_cheshou_button_jiantou.png",
					panelX + 14, panelY + 111 - 24);
			// 攻击伤害
			TextDrawer.draw(gl, "攻击伤害+" + attackLevel, panelX + 36, panelY
					+ 111 - 24, 16, -1);
			// progress bar
			for (int i = 0; i < attackBarSteps[currentRacer][0]; i++) {
				ImageDrawer.drawSized(graphics, "car4_aoteman_jindu2.png",
						19 + panelX + i * 21, panelY + 111, 21, 13);
			}
			// Same scheme for attack; racer 2's row {10, 5} at progress 30 gives 5 * 30 / 50 = 3
			// extra, so 8 of 10 are lit.
			for (int i = 0; i < attackBarSteps[currentRacer][0]; i++) {
				if (i < attackBarSteps[currentRacer][1]) {
					ImageDrawer.drawSized(graphics, "car4_aoteman_jindu1.png",
							19 + panelX + i * 21, panelY + 111, 21, 13);
				}
				if (currentRacerInfo != null
						&& i < (attackBarSteps[currentRacer][0] - attackBarSteps[currentRacer][1])
								* currentRacerInfo.getProgress() / 50) {
					ImageDrawer.drawSized(graphics, "car4_aoteman_jindu1.png",
							19 + panelX + (attackBarSteps[currentRacer][1] + i) * 21,
							panelY + 111, 21, 13);
				}
			}
			// 箭头
			ImageDrawer.drawSized(graphics, "car4_cheshou_button_jiantou.png",
					panelX + 14, panelY + 138);
			// 生存力
			TextDrawer.draw(gl, "生存力+" + lifeLevel, panelX + 36, panelY + 138,
					16, -1);
			// 进度
			for (int i = 0; i < lifeBarSteps[currentRacer][0]; i++) {
				ImageDrawer.drawSized(graphics, "car4_aoteman_jindu2.png",
						19 + panelX + i * 21, panelY + 138 + 24, 21, 13);
			}
			// Same scheme for life; racer 0's row {6, 1} at progress 49 gives 5 * 49 / 50 = 4
			// extra, so the last segment lights only at 50.
			for (int i = 0; i < lifeBarSteps[currentRacer][0]; i++) {
				if (i < lifeBarSteps[currentRacer][1]) {
					ImageDrawer.drawSized(graphics, "car4_aoteman_jindu1.png",
							19 + panelX + i * 21, panelY + 138 + 24, 21, 13);
				}
				if (currentRacerInfo != null
						&& i < (lifeBarSteps[currentRacer][0] - lifeBarSteps[currentRacer][1])
								* currentRacerInfo.getProgress() / 50) {
					ImageDrawer.drawSized(graphics, "car4_aoteman_jindu1.png",
							19 + panelX + (lifeBarSteps[currentRacer][1] + i) * 21,
							panelY + 138 + 24, 21, 13);
				}
			}

			// While the racer is unowned, the icon beside the buy button breathes between scale
			// 0.9 and 1.0 at 0.002 per frame.
			if (currentRacerInfo == null) {
				if (glowDown) {
					glowScale += 0.002f;
				} else {
					glowScale -= 0.002f;
				}
				if (glowScale >= 1.0f) {
					glowDown = false;
				} else if (glowScale <= 0.9) {
					glowDown = true;
				}
				ImageDrawer.drawScaled(graphics, "car4_aoteman_tubiao.png", 103,
						390,  glowScale);
			}

			// tick advances by 2 and is taken modulo 255, then folded so that white rises from 0
			// to 127 and falls back; the halo tint therefore pulses between grey 128 and about
			// 255. For tick 200, white is 55 and the tint is 183.
			int white = (tick += 2) % 255;
			  if (white >= 128) { 
				  white = 255 - white; 
			  }
			 
			ImageDrawer.drawTinted(graphics, "car4_cheshou_guanghuan.jpg", 226,
					110 + 33, 344, 273, 255, true, new RGBColor(128 + white,
							128 + white, 128 + white));

			// 车手模型动画
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			// advance receives the speed and the current phase and returns true when that phase
			// ends; only the model at dialogIndex is advanced.
			if (Assets.instance.racerModels[GameState.dialogIndex].advance(speed,
					screenState)) {
				// Phase -2 ends by making currentRacer the shown and animated model through
				// changeRacer mode 2; phase 3 is left as it is.
				if (screenState == -2) {
					screenState = -1;
					RacerSelectScreen.changeRacer(RacerSelectScreen.currentRacer,
							2);
				} else if (screenState == -1){
					screenState = 2;
				} else if (screenState == 2) {
					screenState = 3;
				}
				
			}	
				
		}
		if (pulseDown) {
			RacerSelectScreen.pulseAlpha -= 0.002f;
		} else {
			RacerSelectScreen.pulseAlpha += 0.002f;
		}
		if (RacerSelectScreen.pulseAlpha <= 0.5) {
			RacerSelectScreen.pulseDown = false;
		} else if (RacerSelectScreen.pulseAlpha >= 0.6) {
			RacerSelectScreen.pulseDown = true;
		}

		// 车手头像
		for (int n = 0; n < 5; n++) {
			// Portraits stack down the right edge 56 pixels apart; the selected one uses its _pass
			// image.
			if (n == currentRacer) {
				ImageDrawer.drawSized(graphics, "car4_cheshou_touxiang_"
						+ (n + 1) + "_pass.png", 740, 92 + n * 56, 56, 56);
			} else {

				ImageDrawer.drawSized(graphics, "car4_cheshou_touxiang_"
						+ (n + 1) + "_nomal.png", 740, 92 + n * 56, 56, 56);
			}
		}
		// arrowDrift runs 0 to 100, pushing the switch arrows outward by up to 20 px.
		if (++arrowDrift > 100) {
			arrowDrift = 0;
		}
		// The previous arrow is hidden for racer 0 and the next arrow for racer 4.
		if (currentRacer > 0) {
			ImageDrawer.drawSized(graphics, "car-zhujiemian-zuojiantou.png",
					160 - arrowDrift / 5, 300);
		}
		if (currentRacer < 4) {
			ImageDrawer.drawSized(graphics, "car-zhujiemian-youjiantou.png",
					590 + arrowDrift / 5, 300);
		}

		// 活动
		if (GameConfig.showRedDot) {
			ImageDrawer.drawSized(graphics, "car-zhujiemian-hongdian.png",
					RacerSelectScreen.eventX + 13,
					RacerSelectScreen.eventY + 6, 12, 12);
		}
	
		// The display reads PlayerData's wallet, while onRelease checks affordability against
		// NetworkManager's wallet.
		coinCount = PlayerData.getInstance().getWallet().getCoins();
		diamondCount = PlayerData.getInstance().getWallet().getGems();
		// 金币
		ImageDrawer.drawSized(graphics, "car4_fengmian_jinbitiao.png",
				110, 3);
		// Large balances switch to units of 10,000 with the 万 suffix, using integer division:
		// 2,345,678 shows as 234万.
		if (RacerSelectScreen.coinCount > 1000000L) {

			TextDrawer.draw(gl,
					(RacerSelectScreen.coinCount / 10000L) + "万",169,
					5, 26, 8);

		} else {
			TextDrawer.draw(gl, RacerSelectScreen.coinCount + "", 169, 5,
					26, 8);
		}
		if (coinPressed) {
			ImageDrawer.drawSized(graphics,
					"car4_fengmian_jinbi_jia2.png", RacerSelectScreen.coinButtonX, RacerSelectScreen.coinButtonY);
		} else {
			ImageDrawer.drawSized(graphics,
					"car4_fengmian_jinbi_jia.png", RacerSelectScreen.coinButtonX, RacerSelectScreen.coinButtonY);
		}
		// 钻石
		ImageDrawer.drawSized(graphics, "car4_fengmian_zuanshitiao.png",
				485, 3);
		TextDrawer.draw(gl, RacerSelectScreen.diamondCount + "", 485 + 68, 5,
				26, 8); 
		if (diamondPressed) {
			ImageDrawer.drawSized(graphics,
					"car4_fengmian_zuanshi_jia2.png", RacerSelectScreen.diamondButtonX, RacerSelectScreen.diamondButtonY);
		} else {
			ImageDrawer.drawSized(graphics,
					"car4_fengmian_zuanshi_jia.png", RacerSelectScreen.diamondButtonX, RacerSelectScreen.diamondButtonY);
		}

		
		// Title text from racerNames, indexed by currentRacer.
		TextDrawer.draw(gl, racerNames[currentRacer], 363, 6,  16, -1);
		// 菜单
		if (menuOpen) {
			if (menuOffset < 30) {
				menuOffset += 5;
			}
		} else {
			if (menuOffset > 0) {
				menuOffset -= 5;
			}
		}
		if (exitPressed) {
			ImageDrawer.drawSized(graphics,
					"car4_fengmian_button_tuichu_pass.png", exitX, menuY
							+ menuOffset);
		} else {
			ImageDrawer.drawSized(graphics,
					"car4_fengmian_button_tuichu_nomal.png", exitX, menuY
							+ menuOffset);
		}
		if (aboutPressed) {
			ImageDrawer.drawSized(graphics,
					"car4_fengmian_button_guanyu_pass.png", aboutX, menuY
							+ menuOffset);
		} else {
			ImageDrawer.drawSized(graphics,
					"car4_fengmian_button_guanyu_nomal.png", aboutX, menuY
							+ menuOffset);
		}
		if (helpPressed) {
			ImageDrawer.drawSized(graphics,
					"car4_fengmian_button_bangzhu_pass.png", helpX, menuY
							+ menuOffset);
		} else {
			ImageDrawer.drawSized(graphics,
					"car4_fengmian_button_bangzhu_nomal.png", helpX, menuY
							+ menuOffset);
		}
		if (settingsPressed) {
			ImageDrawer.drawSized(graphics,
					"car4_fengmian_button_shezhi2_pass.png", settingsX, menuY
							+ menuOffset);
		} else {
			ImageDrawer.drawSized(graphics,
					"car4_fengmian_button_shezhi2_nomal.png", settingsX,
					menuY + menuOffset);
		}
		if (exchangePressed) {
			ImageDrawer.drawSized(graphics,
					"car4_fengmian_button_duihuan_pass.png", exchangeX, menuY
							+ menuOffset);
		} else {
			ImageDrawer.drawSized(graphics,
					"car4_fengmian_button_duihuan_nomal.png", exchangeX, menuY
							+ menuOffset);
		}
		
		// 一堆闪耀光束
		if (RacerSelectScreen.shineY1 > 108) {
			// Each beam is drawn only while above its floor and rises by 1 to 3 pixels per frame.
			// Its fade value is (y - floor) * 10 / range with integer division, 10 at the reset
			// height and falling to 0 near the floor: beam 1 gives (373 - 108) * 10 / 265 = 10 at
			// 373 and 3 at y 200.
			ImageDrawer
					.drawTinted(
							graphics,
							"car-bosszhunbei-shengjiguang1.jpg",
							325-2,
							RacerSelectScreen.shineY1,
							63,
							126,
							(RacerSelectScreen.shineY1 - 108) * 10 / 265, true,
							RGBColor.WHITE);
			RacerSelectScreen.shineY1 -= 2;
		}
		if (RacerSelectScreen.shineY2 > 113) {
			ImageDrawer
					.drawTinted(
							graphics,
							"car-bosszhunbei-shengjiguang1.jpg",
							355-2,
							RacerSelectScreen.shineY2,
							63,
							126,
							(RacerSelectScreen.shineY2 - 113) * 10 / 250, true,
							RGBColor.WHITE);
			RacerSelectScreen.shineY2 -= 3;
		}
		if (RacerSelectScreen.shineY3 > 110) {
			ImageDrawer
					.drawTinted(
							graphics,
							"car-bosszhunbei-shengjiguang1.jpg",
							395-2,
							RacerSelectScreen.shineY3,
							63,
							126,
							(RacerSelectScreen.shineY3 - 110) * 10 / 143, true,
							RGBColor.WHITE);
			RacerSelectScreen.shineY3 -= 1;
		}
		if (RacerSelectScreen.shineY4 > 108) {
			ImageDrawer
					.drawTinted(
							graphics,
							"car-bosszhunbei-shengjiguang1.jpg",
							415-2,
							RacerSelectScreen.shineY4,
							63,
							126,
							(RacerSelectScreen.shineY4 - 108) * 10 / 255, true,
							RGBColor.WHITE);
			RacerSelectScreen.shineY4 -= 2;
		}
		if (RacerSelectScreen.shineY5 > 108) {
			ImageDrawer
					.drawTinted(
							graphics,
							"car-bosszhunbei-shengjiguang1.jpg",
							445-2,
							RacerSelectScreen.shineY5,
							63,
							126,
							(RacerSelectScreen.shineY5 - 108) * 10 / 265, true,
							RGBColor.WHITE);
			RacerSelectScreen.shineY5 -= 2;
		}
		if (RacerSelectScreen.shineY6 > 120) {
			ImageDrawer.drawTinted(
					graphics,
					"car-bosszhunbei-shengjiguang1.jpg", 462-2,
					RacerSelectScreen.shineY6, 63, 126,
					(RacerSelectScreen.shineY6 - 120) * 10 / 243, true,
					RGBColor.WHITE);
			RacerSelectScreen.shineY6 -= 3;
		}
		// The ring and light column run while ringY is above 113. Each frame draws them with the
		// previous frame's values and then recomputes; ringY drops by ringStep 4 from 373, so the
		// effect lasts about 65 frames.
		if (RacerSelectScreen.ringY > 113) {
			ImageDrawer.drawTinted(graphics, "car-cheshou-yuanhuan.png",
					RacerSelectScreen.ringX, RacerSelectScreen.ringY,
					RacerSelectScreen.ringWidth, 53,
					(RacerSelectScreen.ringY - 113) * 10 / 260, true,
					RGBColor.WHITE);
			ImageDrawer.drawTinted(graphics,
					"car-cheshou-guangzhu1.png", RacerSelectScreen.lightX,
					RacerSelectScreen.lightY, RacerSelectScreen.lightWidth,
					RacerSelectScreen.lightHeight, (RacerSelectScreen.ringY - 113)
							* 10 / 260, true,
					RGBColor.WHITE);
			RacerSelectScreen.ringY -= RacerSelectScreen.ringStep;
			// The width grows linearly from 153 at y 373 to 251 at y 113, and ringX moves left by
			// half the growth to keep the centre fixed. At ringY 243: 130 * 98 / 260 = 49, so the
			// width is 202 and ringX is 333 - 24 = 309.
			RacerSelectScreen.ringWidth = (373 - RacerSelectScreen.ringY)
					* 98 / (373 - 113);
			RacerSelectScreen.ringWidth += 153;
			RacerSelectScreen.ringX = 333 - (RacerSelectScreen.ringWidth - 153)
					/ 2;
			// The light column is 40 pixels narrower than the ring, inset 20, starts 15 below it
			// and reaches down to y 388; at ringY 243 it is 162 wide at x 329, starting at y 258
			// and 130 high.
			RacerSelectScreen.lightWidth = RacerSelectScreen.ringWidth - 40;
			RacerSelectScreen.lightX = RacerSelectScreen.ringX + 20;
			RacerSelectScreen.lightY = RacerSelectScreen.ringY + 15;
			RacerSelectScreen.lightHeight = 388 - RacerSelectScreen.lightY;
		}
		// Unless keepDialog is set, the shared dialog is hidden on every frame.
		if (!GameState.keepDialog) {
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			if (Assets.instance.getDialog().getVisibility()) {
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Assets.instance.getDialog().setVisibility(false);
			}
		}

		// 礼包闪动效果
		if (hasNewbieGift()) {
			// While pressed, the gift is drawn at a fixed 0.5 alpha; otherwise it pulses with
			// pulseAlpha.
			if (newbieGiftPressed) {
				ImageDrawer.draw(graphics, "car_juese_xinshoulibao1.png",
						newbieGiftX, newbieGiftY, 0.5f);
			} else {
				animTimer += 0.06;
				ImageDrawer.draw(graphics, "car_juese_xinshoulibao0.png",
						newbieGiftX, newbieGiftY, pulseAlpha);
			}
		}
		// icon的闪动效果
		AccountData.getInstance();
		if (AccountData.isLogin() && MainActivity.showBanner) {
			if (iconPressed) {
				ImageDrawer.draw(graphics, "car_xianshi_icon1.png", iconX,
						iconY, 0.5f);
			} else {
				ImageDrawer.draw(graphics, "car_xianshi_icon.png", iconX, iconY,
						pulseAlpha);
			}
		}

		// 继续按钮
		continueFrameCount++;
		if (continueFrameCount >= 10) {
			continueFrame++;
			continueFrameCount = 0;
		}
		if (continueFrame > 6) {
			continueFrame = 1;
		}
		if (continueButtonPressed) {
			ImageDrawer.draw(graphics, "car4_fengmian_button_jixu"
					+ continueFrame + ".png", 652 + 7, 404 + 2, 141 - 14, 52 - 5);
		} else {
			ImageDrawer.draw(graphics, "car4_fengmian_button_jixu"
					+ continueFrame + ".png", 652, 404, 141, 52);
		}


		// 360
		if (MainActivity.show360) {
			// The promo button is drawn only when MainActivity.show360 is set.
			if (promoPressed) {
				ImageDrawer.draw(graphics, "car4_fengmian_button_360_pass.png",
						promoX, promoY);
			} else {
				ImageDrawer.draw(graphics,
						"car4_fengmian_button_360_nomal.png", promoX, promoY);
			}
		}

		// 新手礼包宝箱
		if (GameConfig.stage == -3) {
			// Step -3 overlay: black_bg covers the whole 800 by 480 screen, and giftFrame then
			// sequences the rest.
			ImageDrawer.draw(graphics, "black_bg.png", 0, 0, 800, 480);
			giftFrame++;
			// Glow alpha is 0.7 plus 0.3 * sin(phase), so it swings between 0.4 and 1.0, with a
			// period of about 314 frames at 0.02 per frame.
			giftGlowPhase += 0.02;
			ImageDrawer.draw(graphics, "aoteman_baoxiang_guang1.png", 186, 16,
					(float) (0.7 + Math.sin(giftGlowPhase) * 0.3));
			ImageDrawer.draw(graphics, "aoteman_baoxiang_guang2.png", 120, 1,
					560, 479, 255, false, null, -200);

			ImageDrawer.draw(graphics, "aoteman_baoxiang_ziti1.png", 277, 94);

			ImageDrawer.draw(graphics, "aoteman_baoxiang.png", 318, 176);
			// From frame 60 the panel fades in by 0.1 per frame, reaching 1 after about 10 frames.
			if (giftFrame >= 60) {
				if (RacerSelectScreen.alpha < 1) {
					RacerSelectScreen.alpha += 0.1;
				}
				ImageDrawer.draw(graphics, "aoteman_xinshoulibao_bg.png", 205, 5,
						RacerSelectScreen.alpha);
			}
			// Frames 70 to 74 fade the claim button in by 0.2 each; from frame 75 it is drawn
			// fully, dimmed to 0.9 while pressed.
			if (giftFrame >= 75) {
				if (buyButtonPressed) {
					ImageDrawer.draw(graphics,
							"aoteman_xinshoulibao_button_lingqu.png",
							claimButtonX, claimButtonY, 0.9f);
				} else {
					ImageDrawer.draw(graphics,
							"aoteman_xinshoulibao_button_lingqu.png",
							claimButtonX, claimButtonY);
				}
			} else if (giftFrame >= 70) {
				claimButtonAlpha += 0.2;
				ImageDrawer.draw(graphics,
						"aoteman_xinshoulibao_button_lingqu.png",
						claimButtonX, claimButtonY, claimButtonAlpha);
			}

		// 训练引导
		} else if (GameConfig.stage == -2) {
			// The bubble moves 20 pixels per frame. Since -400 is a multiple of 20, the slide-in
			// lands exactly on 0, which is when its text appears; direction 0 snaps it back to
			// -400.
			if (resultDirection == -1) {
				if (bubbleOffsetY > -400) {
					bubbleOffsetY -= 20;
				} else if (bubbleOffsetY <= -400) {
				}
			} else if (resultDirection == 1) {
				if (bubbleOffsetY < 0) {
					bubbleOffsetY += 20;
				}
			} else if (resultDirection == 0) {
				bubbleOffsetY = -400;
			}
			ImageDrawer.draw(graphics, "black_bg.png", 0, 0, 800, 480);

			ImageDrawer.draw(graphics, "car_jiesuan_jixujiantou.png", 40,
					arrowY, 70, 90);

			ImageDrawer.draw(graphics, "car-yindao-dikuang.png", qipaoX1, qipaoY
					+ bubbleOffsetY);

			if (bubbleOffsetY == 0) {
				TextDrawer.draw(graphics, "奥特曼训练", qipaoX1+150+6, qipaoY
						+100+5, 0xffffff00, 32f, 1);
				TextDrawer.draw(graphics,
						"\u8BAD\u7EC3\u53EF\u8BA9\u4F60\u7684\u5965\u7279\u66FC\u53D8\u5F97\u66F4\u5F3A\u54E6!",
						qipaoX1 + 150, qipaoY + 107 + 45,
						0xffffffff, 20f, 100);
			}
			// Redraws the stat panel and upgrade button over the black overlay so they stay
			// visible; the bars here reuse currentRacerInfo and the levels set earlier in this
			// same call.
			ImageDrawer.draw(graphics, "car4_cheshou_button_dengji.png", panelX,
					panelY);
			TextDrawer.draw(gl, "0/50", panelX + 65, panelY + 7, 16, -1);
			if (buyButtonPressed) {
				ImageDrawer.draw(graphics,
						"car4_cheshou_button_shengji.png", 4 + 7, 406, 140 - 14,
						53 - 5);
				// 升级
				ImageDrawer.draw(graphics, PlayerRacers.getInstance()
						.getSelected().getCoinCost()+"", 4 + 7 + 48, 3 + 406, 16, 18, "car4_duobao_shuzi_", 15);
			} else {
				ImageDrawer.draw(graphics,
						"car4_cheshou_button_shengji.png", 4, 403, 140, 53);
				// 升级
				ImageDrawer.draw(graphics, PlayerRacers.getInstance()
						.getSelected().getCoinCost()+"", 4 + 47, 3 + 403, 16, 18, "car4_duobao_shuzi_", 15);
			}

			ImageDrawer.drawSized(graphics, "car4_cheshou_button_jiantou.png",
					panelX + 14, panelY + 33 + 3);
			TextDrawer.draw(gl, "竞技力+" + skillLevel, panelX + 36,
					panelY + 33 + 3, 16, -1);
			for (int i = 0; i < skillBarSteps[currentRacer][0]; i++) {
				ImageDrawer.drawSized(graphics, "car4_aoteman_jindu2.png",
						19 + panelX + i * 21, panelY + 33 + 3 + 24, 21, 13);
			}
			for (int i = 0; i < skillBarSteps[currentRacer][0]; i++) {
				if (i < skillBarSteps[currentRacer][1]) {
					ImageDrawer.drawSized(graphics, "car4_aoteman_jindu1.png",
							19 + panelX + i * 21, panelY + 33 + 3 + 24, 21, 13);
				}
				if (currentRacerInfo != null
						&& i < (skillBarSteps[currentRacer][0] - skillBarSteps[currentRacer][1])
								* currentRacerInfo.getProgress() / 50) {
					ImageDrawer.drawSized(graphics, "car4_aoteman_jindu1.png",
							19 + panelX + (skillBarSteps[currentRacer][1] + i) * 21,
							panelY + 33 + 3 + 24, 21, 13);
				}
			}

			ImageDrawer.drawSized(graphics, "car4_cheshou_button_jiantou.png",
					panelX + 14, panelY + 111 - 24);
			TextDrawer.draw(gl, "攻击伤害+" + attackLevel, panelX + 36, panelY
					+ 111 - 24, 16, -1);
			// progress bar
			for (int i = 0; i < attackBarSteps[currentRacer][0]; i++) {
				ImageDrawer.drawSized(graphics, "car4_aoteman_jindu2.png",
						19 + panelX + i * 21, panelY + 111, 21, 13);
			}
			for (int i = 0; i < attackBarSteps[currentRacer][0]; i++) {
				if (i < attackBarSteps[currentRacer][1]) {
					ImageDrawer.drawSized(graphics, "car4_aoteman_jindu1.png",
							19 + panelX + i * 21, panelY + 111, 21, 13);
				}
				if (currentRacerInfo != null
						&& i < (attackBarSteps[currentRacer][0] - attackBarSteps[currentRacer][1])
								* currentRacerInfo.getProgress() / 50) {
					ImageDrawer.drawSized(graphics, "car4_aoteman_jindu1.png",
							19 + panelX + (attackBarSteps[currentRacer][1] + i) * 21,
							panelY + 111, 21, 13);
				}
			}
			ImageDrawer.drawSized(graphics, "car4_cheshou_button_jiantou.png",
					panelX + 14, panelY + 138);
			 
			TextDrawer.draw(gl, "生存力+" + lifeLevel, panelX + 36, panelY + 138,
					16, -1);
			for (int i = 0; i < lifeBarSteps[currentRacer][0]; i++) {
				ImageDrawer.drawSized(graphics, "car4_aoteman_jindu2.png",
						19 + panelX + i * 21, panelY + 138 + 24, 21, 13);
			}
			for (int i = 0; i < lifeBarSteps[currentRacer][0]; i++) {
				if (i < lifeBarSteps[currentRacer][1]) {
					ImageDrawer.drawSized(graphics, "car4_aoteman_jindu1.png",
							19 + panelX + i * 21, panelY + 138 + 24, 21, 13);
				}
				if (currentRacerInfo != null
						&& i < (lifeBarSteps[currentRacer][0] - lifeBarSteps[currentRacer][1])
								* currentRacerInfo.getProgress() / 50) {
					ImageDrawer.drawSized(graphics, "car4_aoteman_jindu1.png",
							19 + panelX + (lifeBarSteps[currentRacer][1] + i) * 21,
							panelY + 138 + 24, 21, 13);
				}
			}
		} else if (GameConfig.stage == -1) {
			// Step -1 overlay points the arrow at the continue button, at x 688.
			ImageDrawer.draw(graphics, "black_bg.png", 0, 0, 800, 480);

			ImageDrawer.draw(graphics, "car_jiesuan_jixujiantou.png", 688,
					arrowY, 70, 90);

			if (continueButtonPressed) {
				ImageDrawer.draw(graphics, "car4_cheshou_button_jixu.png",
						652 + 7, 404 + 2, 141 - 14, 52 - 5);
			} else {
				ImageDrawer.draw(graphics, "car4_cheshou_button_jixu.png", 652,
						404, 141, 52);
			}
		}
		// changeRacer mode 0 sets pendingRefresh to 1 on its first run; the next draw re-applies
		// the current racer with mode 2 and moves it to 2, so this happens only once.
		if (pendingRefresh == 1) {
			changeRacer(currentRacer, 2);
			pendingRefresh = 2;
		}
		if (!(screenState == -1 || screenState == -2)) {
			// Once 300 ms have passed since FrameClock.lastTick and no switch is running, the
			// current racer's model is made visible again if it was hidden; the loop repeats that
			// same check once per model entry.
			if (System.currentTimeMillis() > FrameClock.lastTick + 300L) {
				for (int i = 0;; i++) {
					if (Assets.instance == null) {
						Assets.instance = new Assets();
					}
					if (Assets.instance.racerModels.length <= i) {
						break;
					}
					if (Assets.instance == null) {
						Assets.instance = new Assets();
					}
					if (Assets.instance.racerModels[currentRacer] != null) {
						if (Assets.instance == null) {
							Assets.instance = new Assets();
						}
						if (!Assets.instance.racerModels[currentRacer]
								.getVisibility()) {
							if (Assets.instance == null) {
								Assets.instance = new Assets();
							}
							Assets.instance.racerModels[currentRacer]
									.setVisibility(true);
						}
					}
				}
			}
		}
	}



	/**
	 * Every release first clears all pressed flags, wherever the finger lifts, so draw returns the
	 * buttons to normal. The action is then chosen from the release coordinates, not the press
	 * ones.
	 */
	public static void onRelease(float x, float y) {
		if (screenState == -1 || screenState == -2) {
			return;
		}

		if (tapLatched) {
			tapLatched = false;
		}
		if (buyButtonPressed) {
			buyButtonPressed = false;
		}
		if (continueButtonPressed) {
			continueButtonPressed = false;
		}
		if (newbieGiftPressed) {
			newbieGiftPressed = false;
		}
		if (coinPressed) {
			coinPressed = false;
		}
		if (diamondPressed) {
			diamondPressed = false;
		}
		if (exitPressed) {
			exitPressed = false;
		}
		if (aboutPressed) {
			aboutPressed = false;
		}
		if (helpPressed) {
			helpPressed = false;
		}
		if (settingsPressed) {
			settingsPressed = false;
		}
		if (exchangePressed) {
			exchangePressed = false;
		}
		if (extraPressed) {
			extraPressed = false;
		}
		if (eventPressed) {
			eventPressed = false;
		}
		if (iconPressed) {
			iconPressed = false;
		}
		if (promoPressed) {
			promoPressed = false;
		}
		if (upgradeButtonPressed) {
			upgradeButtonPressed = false;
		}
		if (signInPressed) {
			signInPressed = false;
		}

		
			// 领取新手礼包
		if (GameConfig.stage == -3) {
			// Claiming grants 600 gems and 1000 coins, saves, and moves to step -2 with the bubble
			// sliding in.
			if (currentRacer < 4 && x > claimButtonX && x < claimButtonX + 180 && y > claimButtonY
					&& y < claimButtonY + 43) {

				AccountData.getInstance();
				AccountData.addGems(600);
				AccountData.getInstance();
				AccountData.addCoins(1000);
				AccountData.getInstance();
				AccountData.save();
				GameConfig.stage++;	
				racerFlagA = 1;
				resultDirection = 1;

			}
		} else if (GameConfig.stage == -2) {
			// The forced upgrade does not check coins. It starts the light effect, resets the
			// RACER_UPGRADE preference, saves, and moves to step -1 with the bubble sliding out.
			if (currentRacer < 4 && x > 4 && x < 140 + 4 && y > 404 && y < 404 + 53) {
				AccountData.getInstance();
				AccountData.upgradeRacer(
						PlayerRacers.getInstance().getSelected()
								.getRacerId());
				EventKeys.postMessage("2", "b_racer" + currentRacer + "_update", "", "0");

				resetUpgradeLights();
				PrefsStore.put(PrefKeys.RACER_UPGRADE, Long.valueOf(0L));

				racerFlagA = 2;
				resultDirection = -1;

				AccountData.getInstance();
				AccountData.save();
				GameConfig.stage++;
			}
		} else if (GameConfig.stage == -1) {
			// Continue ends the sequence: the stage becomes 0, the arrow resets, and state 6 opens
			// with 22 as its return target.
			if (x > 652 && x < 652 + 141 && y > 404 && y < 404 + 53) {
				GarageScreen.backTargetState = 22;
				arrowY = 0;
				arrowOffset = 0;

				GameConfig.stage++;
				applyState(6);
				resultDirection = 0;
			}
		} else {
			// switch car
			if (y > 250 && y < 400) {
				// select previous car
				if ((x > 150) && (x < 220)) {
					// The back arrow covers x 150 to 220 and the forward arrow x 580 to 648, both
					// within y 250 to 400. A switch starts the animation with setState(-2), resets
					// the RACER_SWITCH preference to 0, and loads the racer's data only if it is
					// owned.
					if (currentRacer > 0) {
						if(screenState!=-1&&screenState!=-2){
							currentRacer--;
							setState(-2);
							PrefsStore.put(PrefKeys.RACER_SWITCH, Long.valueOf(0L));
							if (PlayerRacers.getInstance().getRacerInfo(
									currentRacer) != null) {
								PlayerRacers.getInstance().loadRacer(
										currentRacer);
							}
						}
					}
					// next car
				} else if (x > 580 && x < 648) {
					if (currentRacer < 4) {
						
					if(screenState!=-1&&screenState!=-2){
						// From racer 3 the forward arrow shows a toast and does not advance.
						if (currentRacer == 3)
							Toast
									.makeText(MainActivity.activity,
											"迪迦奥特曼即将开启，敬请期待.....",
											Toast.LENGTH_SHORT)
									.show();
						else {
							currentRacer++;
							setState(-2);
							PrefsStore.put(PrefKeys.RACER_SWITCH, Long.valueOf(0L));
							if (PlayerRacers.getInstance().getRacerInfo(
									currentRacer) != null) {
								PlayerRacers.getInstance().loadRacer(
										currentRacer);
							}
						}
					}
				}
				}
			}
			// upgrade buttons
			if (currentRacer < 4 && x > 4 && x < 140 + 4 && y > 404 && y < 404 + 53) {
				// Owned and below max: upgrade if NetworkManager's coin balance covers
				// getCoinCost(); otherwise set pendingAction 22 and subState 28 and open state 18.
				if (PlayerRacers.getInstance().getRacerInfo(currentRacer) != null) {
					if (!PlayerRacers.getInstance().getSelected()
							.isMaxLevel()) {
						if (NetworkManager.getInstance()
								.getWallet().getCoins() >= PlayerRacers
								.getInstance().getSelected().getCoinCost()) {
							AccountData.getInstance();
							AccountData
									.upgradeRacer(
											PlayerRacers.getInstance()
													.getSelected()
													.getRacerId());
							EventKeys.postMessage("2", "b_racer" + currentRacer + "_update", "", "0");

							resetUpgradeLights();
							PrefsStore.put(PrefKeys.RACER_UPGRADE, Long.valueOf(0L));
						} else {
							GameState.pendingAction = 22;
							subState = 28;
							applyState(18);
						}
					}
				} else {
					// Unowned: the unlock price from RacerConfigTable is compared with gems; if
					// the player is short, payByAmount gets the full price.
					int cost = RacerConfigTable.getInstance().get(currentRacer)
							.getPrice();
					if (NetworkManager.getInstance()
							.getWallet().getGems() >= cost) {
						resetUpgradeLights();
						AccountData.getInstance();
						AccountData.unlockRacer(
								currentRacer, false);
						EventKeys.postMessage("4", "st_buyracer" + currentRacer, "", "0");
						// setState(2) zeroes every model's alpha and sets the phase to 2, so draw
						// moves it to 3 when the model finishes that phase.
						setState(2);
					} else {
						if (PaymentManager.instance == null) {
							PaymentManager.instance = new PaymentManager();
						}
						PaymentManager.instance
								.payByAmount(cost);
					}

				}
			} // 一键
			else if (currentRacer < 4 && x > 4 && x < 140 + 4 && y > 343
					&& y < 343 + 53) {
				if (PlayerRacers.getInstance().getRacerInfo(currentRacer) != null) {
					if (!PlayerRacers.getInstance().getSelected()
							.isMaxLevel()) {
						// One-key upgrade: if gems cover the cost, fullUpgradeRacer runs and the
						// cost is deducted through addGems with a negative amount; if not,
						// payByAmount gets only the shortfall. For a cost of 80 with 30 gems, it
						// requests 50.
						int diamondCost = PlayerRacers
								.getInstance().getSelected()
								.getDiamondCost();
						if (NetworkManager.getInstance()
								.getWallet().getGems() >= diamondCost) {
							AccountData.getInstance();
							AccountData.fullUpgradeRacer(
									currentRacer);
							AccountData.getInstance();
							AccountData.addGems(
									-diamondCost);
							resetUpgradeLights();
							PrefsStore.put(PrefKeys.RACER_UPGRADE, Long.valueOf(0L));
							EventKeys.postMessage("2", "b_racer" + currentRacer + "_fullup", "", "0");
						} else {
							if (PaymentManager.instance == null) {
								PaymentManager.instance = new PaymentManager();
							}
							PaymentManager.instance
									.payByAmount(diamondCost
											- NetworkManager.getInstance()
													.getWallet()
													.getGems());
						}
					}
				}
			}
			// continue button
			else if (x > 652 && x < 141 + 652 && y > 404 && y < 404 + 53) {
				// An owned racer goes straight to the garage; an unowned one goes to screen 18
				// with subState 32.
				if (PlayerRacers.getInstance().getRacerInfo(currentRacer) != null) {
					GarageScreen.backTargetState = 22;
					applyState(6);
				} else {
					GameState.pendingAction = 22;
					dialogSlideDir = 1;
					subState = 32;
					applyState(18);
				}
			} else if (x > newbieGiftX + 35 && x < newbieGiftX + 105
					&& y > newbieGiftY + 28 && y < newbieGiftY + 84) {

				if (hasNewbieGift()) {
					subState = 31;
					applyState(18);
					MessageManager.getInstance().postMsg(
							"14",
							"0.1", "", "0");
				}
			} else if (x > eventX && x < eventX + 80 && y > eventY
					&& y < eventY + 50) {
				// Sends message 12 to the main handler and clears the event red dot drawn by draw.
				mainHandler.sendEmptyMessage(12);
				GameConfig.showRedDot = false;
			} else if (x > signInX && x < signInX + 80 && y > signInY
					&& y < signInY + 50) {
				// Sign-in needs a network connection; it sends the request and opens state 24 with
				// 22 as the screen to return to.
				if (NetworkManager.getInstance().isOnline()) {
					AccountData.getInstance();
					AccountData.requestSignIn();

					SkillConfig.returnScreen = 22;
					applyState(24);

				} else {
					Toast.makeText(MainActivity.activity, "请检查网络",
							Toast.LENGTH_SHORT).show();
				}

			} else if (x > exitX && x < exitX + 60 && y > menuY && y < menuY
					+ 35) {
				// Menu buttons act only when menuOffset is 0, which happens while menuOpen is
				// false and the bar has finished sliding up.
				if (menuOffset <= 0) {
					subState = 6;
					applyState(18);

				}
			} else if (x > aboutX && x < aboutX + 60 && y > menuY && y < menuY
					+ 35) {
				if (menuOffset <= 0) {
					applyState(5);
				}
			} else if (x > helpX && x < helpX + 60 && y > menuY && y < menuY
					+ 35) {
				if (menuOffset <= 0) {
					applyState(4);
				}
			} else if (x > settingsX && x < settingsX + 60 && y > menuY
					&& y < menuY + 35) {
				if (menuOffset <= 0) {
					applyState(3);
				}
			} else if (x > exchangeX && x < exchangeX + 60 && y > menuY
					&& y < menuY + 35) {
				if (menuOffset <= 0) {
					mainHandler.sendEmptyMessage(8);
				}
			} else if (!(x > extraX) || !(x < extraX + 60) || !(y > menuY)
					|| !(y < menuY + 35)) {
				// Reached for any tap that is not on the extra menu button, so taps on that button
				// do nothing here; the icon, coin and diamond buttons are tested inside.
				AccountData.getInstance();
				if (AccountData.isLogin() && MainActivity.showBanner
						&& x > iconX + 35 && x < iconX + 105 && y > iconY + 28
						&& y < iconY + 84) {

					// Keeps only the time of the first icon tap, with -1 meaning not yet set.
					if (firstTapTime == -1L) {
						firstTapTime = System
								.currentTimeMillis();
					}
					subState = 33;
					applyState(18);

				} else if (x > coinButtonX && x < coinButtonX + 50 && y > coinButtonY
						&& y < coinButtonY + 26) {
					// tabIndex tells the screen opened by applyState(1) which currency was tapped: 0
					// for coins, 1 for diamonds.
					tabIndex = 0;
					EventTracker.getInstance(MainActivity.appContext);
					EventTracker.recordEvent(MainActivity.activity,
							ChannelConfig.coinEvent);
					applyState(1);
				} else if (x > diamondButtonX && x < diamondButtonX + 50
						&& y > diamondButtonY && y < diamondButtonY + 26) {
					tabIndex = 1;
					EventTracker.getInstance(MainActivity.appContext);
					EventTracker.recordEvent(MainActivity.activity,
							ChannelConfig.diamondEvent);
					applyState(1);
				}
			}

			// The toggle runs after the other branches on every normal-stage release. Its hit box
			// follows the bar: y 454 to 483 while menuOpen is true (offset heading to 30), and y
			// 424 to 453 otherwise.
			if (menuOpen) {
				if (x > 370 && x < 432 && y > 424 + 30 && y < 453 + 30) {
					menuOpen = false;
				}
			} else {
				if (x > 370 && x < 432 && y > 424 && y < 453) {
					menuOpen = true;
				}
			}

		}
	}


	
	private static int arrowDrift = 0;
	public static boolean menuOpen1 = false;
	/**
	 * Step passed to the racer model's advance on each frame.
	 */
	static float speed = 0.008f;

	public static boolean menuVisible = true;


	
	/**
	 * Sets the phase and zeroes alpha on every racer model, so each entry of racerModels must be
	 * non-null. It is called with -2 to start a switch and with 2 after buying.
	 */
	public static void setState(int value) {
		screenState = value;
		for (int i = 0;; i++) {
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			if (i >= Assets.instance.racerModels.length) {
				return;
			}
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			Assets.instance.racerModels[i].setAlpha(0f);
		}
	}

	/**
	 * All models are hidden first. Mode 0 shows every model the first time only (pendingRefresh
	 * goes from 0 to 1), plus racerIndex, and leaves dialogIndex alone. Modes 1, 2 and 3 all show
	 * only racerIndex and make it the animated model. A racerIndex of -1 leaves everything hidden.
	 */
	public static void changeRacer(int racerIndex, int mode) {
		System.out.println("changeracer" + mode);
		for (int i = 0;; i++) {
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			if (i >= Assets.instance.racerModels.length) {
				break;
			}
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			Assets.instance.racerModels[i].setVisibility(false);
		}
		switch (mode) {
		case 0:
			if (pendingRefresh == 0) {
				pendingRefresh = 1;
				for (int i = 0;; i++) {
					if (Assets.instance == null) {
						Assets.instance = new Assets();
					}
					if (i >= Assets.instance.racerModels.length) {
						break;
					}
					if (Assets.instance == null) {
						Assets.instance = new Assets();
					}
					Assets.instance.racerModels[i].setVisibility(true);
				}
			}
			if (racerIndex != -1) {
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				// racerIndex must be a valid index into racerModels; only -1 is handled specially.
				Assets.instance.racerModels[racerIndex].setVisibility(true);
			}
			break;
		case 1:
			if (racerIndex != -1) {
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Assets.instance.racerModels[racerIndex].setVisibility(true);
				GameState.dialogIndex = racerIndex;
			}
			break;
		case 2:
			if (racerIndex != -1) {
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Assets.instance.racerModels[racerIndex].setVisibility(true);
				GameState.dialogIndex = racerIndex;
			}
			break;
		case 3:
			if (racerIndex != -1) {
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Assets.instance.racerModels[racerIndex].setVisibility(true);
				GameState.dialogIndex = racerIndex;
			}
			break;
		default:
			break;
		}
	}


	/**
	 * 0 before changeRacer mode 0 has run, 1 until the next draw re-applies the racer, then 2 from
	 * then on.
	 */
	static int pendingRefresh = 0;
	private static boolean newbieGiftPressed = false;
	/**
	 * Gift image top-left; its hit area is the inner rectangle offset 35 to 105 by 28 to 84.
	 */
	private static int newbieGiftX = 560;
	private static int newbieGiftY = 133;

	/**
	 * Icon image top-left, hit-tested with the same inner offsets as the gift.
	 */
	public static int iconX = 560;
	public static int iconY = 46;
	private static boolean iconPressed = false;
	/**
	 * Set to 1 when the gift is claimed and to 2 after the forced upgrade.
	 */
	public static int racerFlagA = 0;

	/**
	 * Everything on this screen is static; the constructor only passes two nulls to GameState.
	 */
	protected RacerSelectScreen() {
		super(null, null);
	}
	
	/**
	 * Indexed by currentRacer for the title; its five entries match the five portraits drawn.
	 */
	static String[] racerNames = { "盖亚奥特曼", "戴拿奥特曼", "希卡利奥特曼", "麦克斯奥特曼", "迪迦奥特曼" };
	
	static boolean pendingFlag = false;

	/**
	 * Counts draws during step -3; the panel appears at 60 and the claim button at 70.
	 */
	private static int giftFrame = 0;

	private static double giftGlowPhase = 1.0;
	private static float alpha = 0.0f;
	/**
	 * Claim button top-left; onPress and onRelease test a 180 by 43 rectangle from here.
	 */
	private static int claimButtonX = 313;
	private static int claimButtonY = 423;

	private static float claimButtonAlpha = 0.0f;

	// 奥特曼气泡
	public static int qipaoX1 = 165;
	/**
	 * Top-left of the guidance bubble frame, drawn at qipaoY + bubbleOffsetY.
	 */
	public static int qipaoY = 55;
	public static int qipaoX2 = 458;
	public static int qipaoY2 = 265;
	/**
	 * Vertical offset of the guidance bubble: -400 keeps it off the top of the screen, and 0 is
	 * its resting place.
	 */
	public static int bubbleOffsetY = -400;
	public static float spareScale = 0.0f;

	/**
	 * Beams start at or just above their floors, so they stay idle until resetUpgradeLights
	 * raises them.
	 */
	private static int shineY1 = 110;
	private static int ringX = 153;
	private static int ringY = 110;
	private static int ringWidth = 151;
	/**
	 * Pixels the ring rises per frame.
	 */
	private static int ringStep = 4;
	private static int lightX = 155;
	private static int lightY = 202;
	private static int lightWidth = 0;
	private static int lightHeight = 0;
	private static int shineY2 = 110;
	private static int shineY3 = 110;
	private static int shineY4 = 110;
	private static int shineY5 = 110;
	private static int shineY6 = 110;
	/**
	 * Counter behind the halo tint pulse, advanced by 2 per frame.
	 */
	static int tick = 0;

	/**
	 * Scale of the unowned-racer icon, kept between 0.9 and 1.0 by draw.
	 */
	private static float glowScale = 1.0f;
	private static boolean glowDown = false;

	
	/**
	 * Starts the upgrade effect: the ring and light go to y 373 and each beam to its own start
	 * height between 353 and 373, all above their floors, so draw animates them until they reach
	 * their floors.
	 */
	private static void resetUpgradeLights() {
		ringX = 333;
		ringY = 373;
		ringWidth = 153;
		lightX = 335; 
		lightY = 373;
		lightWidth = 132;
		lightHeight = 0;
		shineY1 = 373;
		shineY2 = 363;
		shineY3 = 353;
		shineY4 = 363;
		shineY5 = 373;
		shineY6 = 363;
	}

}

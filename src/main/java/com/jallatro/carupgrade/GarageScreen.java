/*
 * Draws and handles touch for the garage screen, where the player browses eight car slots, buys or
 * upgrades the shown car, and jumps to other game states. All state is static and shared with
 * GameState, so other screens read and write the same fields. drawScreen runs every frame. It
 * draws the car panel, the buttons and the animated decorations, then the HUD through drawHud, and
 * any tutorial overlay last. Input has two phases. pressScreenButtons and pressTopPanels only set
 * pressed flags, which the draw methods read to pick pressed sprites. onTap and activateTopPanels
 * clear those flags and perform the action, mostly through applyState. Tutorial steps 0 and 1
 * narrow both phases to a single button.
 */
package com.jallatro.carupgrade;

import android.widget.Toast;

import com.core.AccountData;
import com.core.NetworkManager;
import com.game.car.CarManager;
import com.core.manager.PlayerRacers;
import com.game.model.car.CarData;
import com.game.model.car.CarLevelInfo;
import com.jallatro.config.CarConfig;
import com.jallatro.player.PlayerData;
import com.jallatro.payment.EventTracker;
import com.jallatro.prefs.PrefKeys;
import com.jallatro.prefs.PrefsStore;
import com.jallatro.race.GameState;
import com.jallatro.race.RaceScene;
import com.jallatro.race.ScoreState;
import com.jallatro.tools.ChannelConfig;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ui.HelpDialog;
import com.jallatro.ui.NicknameDialog;
import com.jallatro.ultraman.route.EventKeys;
import com.jallatro.ultraman.route.MainActivity;
import com.jallatro.ultraman.route.R;
import com.threed.jpct.FrameBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Every member is static, so this class holds no per-object state. Fields used here but not
 * declared here, such as carIndex, subState, backPressed and backButtonX, are inherited static
 * state.
 */
public final class GarageScreen extends GameState {
	public static NicknameDialog dialogView = null;
	private static boolean hintArrowDescending;
	public static int introPanelX = 130;
	public static int introPanelY = -224;
	public static int introPanelStartY = -344;
	private static int introPanelWidth = 192;
	private static int introPanelHeight = 115;
	private static float introPanelAlpha = 0;
	public static int sidePanelX = 482;
	public static int sidePanelY = 0;
	private static int sidePanelOffset = 0;
	private static int sidePanelHeight = 480;
	private static float sidePanelAlpha = 0;
	public static int slidePanelX = 804;
	private static int slidePanelWidth = 478;
	private static int slidePanelHeight = 76;
	private static float slidePanelAlpha = 0;
	private static boolean slidePanelVisible = false;
	/**
	 * Horizontal offset of the step-0 tutorial panel. At -800 the panel is fully off the left edge
	 * and at 0 it is at rest. A tutorialSlideDirection of 1 slides it in, -1 slides it out and 0
	 * holds it still. Each frame it moves by tutorialSlideSpeed pixels.
	 */
	public static int tutorialPanelX = -800;
	public static int tutorialSlideDirection = 1;
	public static int tutorialSlideSpeed = 50;
	/**
	 * Button origins are in 800x480 screen pixels. The hit boxes in the press and tap methods
	 * extend right and down from these origins by fixed sizes, with strict comparisons. For
	 * example, the grand prix box is the open rectangle x 355–465, y 433–473, so a touch exactly
	 * on an edge misses.
	 */
	public static int grandPrixButtonX = 355;
	public static int grandPrixButtonY = 433;
	public static int treasureButtonX = 125;
	public static int treasureButtonY = 433;
	public static int activityButtonX = 240;
	public static int activityButtonY = 433;
	public static int taskButtonX = 240;
	public static int taskButtonY = 433;
	public static int challengeButtonX = 475;
	public static int challengeButtonY = 355;
	public static int storyButtonX = 630;
	public static int storyButtonY = 355;
	public static int racerButtonX = 10;
	public static int racerButtonY = 433;
	public static int leftArrowX = 112;
	public static int leftArrowY = 265;
	public static int rightArrowX = 642;
	public static int rightArrowY = 265;
	/**
	 * Frame counter from 0 to 100 that moves the car arrows. Divided by 5, it pushes each arrow
	 * outward by up to 20 pixels, then snaps back to 0.
	 */
	private static int arrowBounce = 0;
	public static int pageDotsX = 404;
	public static int pageDotsY = 148;
	public static int pageDotSpacing = 23;
	public static int buyButtonX = 665;
	public static int buyButtonY = 79;
	public static int carInfoX = 210;
	public static int carInfoY = 80;
	/**
	 * Pressed flags are set by the press methods and read by drawScreen and drawHud to pick the
	 * pressed sprite. The tap methods clear them, mostly whether or not the release lands on the
	 * same button.
	 */
	public static boolean grandPrixPressed = false;
	public static boolean treasurePressed = false;
	public static boolean taskPressed = false;
	public static boolean storyPressed = false;
	public static boolean challengePressed = false;
	public static boolean buyPressed = false;
	private static boolean servicePressed = false;
	public static boolean showIntro = true;
	private static int bubbleOffset = 0;
	private static int bubbleTick = 0;
	private static boolean bubbleFalling = false;
	private static int hintArrowOffset = 0;
	/**
	 * Frame counter for the service badge blink. drawScreen shows the badge while the counter is
	 * 1–30, hides it while it is 31–59, and resets it at 60, giving a 60-frame cycle.
	 */
	static int serviceBlinkTick = 0;
	public static boolean racerPressed = false;
	/**
	 * Frame counter for the progress-bar marker blink. The marker shows while the counter is below
	 * 25 and the counter wraps at 50, so the marker is on for half of each 50-frame cycle.
	 */
	private static int upgradeBlinkTick = 0;
	public static boolean refreshPending = false;
	public static int shopButtonX = 578;
	public static int shopButtonY = 2;
	public static int goldPanelX = 223;
	public static int goldPanelY = 2;
	public static int gemPanelX = 400;
	public static int gemPanelY = 2;
	public static boolean goldPanelPressed = false;
	public static boolean gemPanelPressed = false;
	public static boolean shopPressed = false;
	/**
	 * Vertical positions of the eight post-upgrade light beams. At rest they sit at 140, which is
	 * at or below each beam's draw threshold, so nothing is drawn until resetLightTimers lifts
	 * them. Each draw then moves a beam up by glowSpeed pixels.
	 */
	private static int glowY1 = 140;
	private static int glowY2 = 140;
	private static int glowY3 = 140;
	private static int glowY4 = 140;
	private static int glowY5 = 140;
	private static int glowY6 = 140;
	private static int glowY7 = 140;
	private static int glowY8 = 140;
	private static float glowSpeed = 10F;
	/**
	 * State entered by the first back tap when the screen was not reached from the story. onTap
	 * overwrites it with 22 after using it.
	 */
	public static int backTargetState = 2;

	/**
	 * HUD copies of the wallet balances. drawHud draws these values and then refreshes them from
	 * the wallet unless currencyLocked is set, so the HUD lags the wallet by one frame and starts
	 * at 0.
	 */
	public static long gold = 0;
	public static int gems = 0;

	/**
	 * Only sets pressed flags, and the boxes may overlap. The gold box spans x 223–403 and the gem
	 * box spans x 400–580, so a press at x 401, y 20 sets both flags. Likewise, x 579 sets both
	 * the gem and shop flags.
	 */
	public static void pressTopPanels(float x, float y) {
		if (x > goldPanelX && x < goldPanelX + 180 && y > goldPanelY && y < goldPanelY + 40) {
			goldPanelPressed = true;
		}
		if (x > gemPanelX && x < gemPanelX + 180 && y > gemPanelY && y < gemPanelY + 40) {
			gemPanelPressed = true;
		}
		if (x > shopButtonX && x < shopButtonX + 130 && y > shopButtonY && y < shopButtonY + 40) {
			shopPressed = true;
		}
		if (x > backButtonX && x < backButtonX + 90 && y > backButtonY && y < backButtonY + 53) {
			backPressed = true;
		}
	}
	
	/**
	 * Draws the top bar: the frame, the avatar, the level digits, the power text, the racer name,
	 * the gold and gem panels and the shop button. The avatar image and the racer name both come
	 * from the selected racer's id. A panel whose pressed flag is set is drawn with its pressed
	 * sprite.
	 */
	public static void drawHud(GL10 gl) {
		FrameBuffer drawContext = frameBuffer;
		ImageDrawer.drawSprite(drawContext, "car-zhujiemian-wanjiaxinxikuang.png", 0, 0);
		ImageDrawer.drawSprite(drawContext, "car-zhujiemian-tili0.png", 60, 35);
		ImageDrawer.drawSprite(drawContext, "car-zhujiemian-dengji.png", 63, -5);
		if (goldPanelPressed) {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-qiankuang0.png", goldPanelX, goldPanelY);
		} else {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-qiankuang1.png", goldPanelX, goldPanelY);
		}
		if (gemPanelPressed) {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-qiankuang0.png", gemPanelX, gemPanelY);
		} else {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-qiankuang1.png", gemPanelX, gemPanelY);
		}
		if (shopPressed) {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-shangcheng0.png", shopButtonX, shopButtonY);
		} else {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-shangcheng1.png", shopButtonX, shopButtonY);
		}
		ImageDrawer.drawSprite(drawContext, "car-zhujiemian-jingbi.png", 230, 12);
		ImageDrawer.drawSprite(drawContext, "car-zhujiemian-zuanshi.png", 410, 12);
		AccountData.getInstance();
		TextDrawer.drawText(gl, "综合竞技力：" + AccountData.calculatePower(0, 0, true), 75, 42, 15, -256);
		ImageDrawer.drawImage(drawContext, "car-zhujiemian-touxiang" + PlayerRacers.getInstance().getSelected().getRacerId() + ".png", 0, 0);
		ImageDrawer.drawNumber(drawContext, "" + NetworkManager.getInstance().getWallet().getLevel(), 100, -5, "car-zhujiemian-shuzixiao", 12);
		TextDrawer.drawText(gl, RacerSelectScreen.racerNames[PlayerRacers.getInstance().getSelected().getRacerId()], 75, 21, 16, -1);
		// Large gold amounts are shown in ten-thousands followed by a suffix character. For
		// example, 2,345,678 becomes 234 plus the suffix. Exactly 1,000,000 still prints in full
		// because the test is strictly greater.
		if (gold > 1000000) {
			TextDrawer.drawText(gl, "" + gold / 10000 + "万", 260, 10, 26, 8);
		} else {
			TextDrawer.drawText(gl, "" + gold, 260, 10, 26, 8);
		}
		TextDrawer.drawText(gl, "" + gems, 450, 10, 26, 8);
		// The refresh comes after the text is drawn. A balance change therefore appears on the
		// next frame, and while currencyLocked is true the last copied values stay on screen.
		if (!currencyLocked) {
			gold = PlayerData.getInstance().getWallet().getCoins();
			gems = PlayerData.getInstance().getWallet().getGems();
		}
	}

	/**
	 * Runs on release in the normal (non-tutorial) flow. A hit on the gold panel opens state 1
	 * with tabIndex 0. A hit on the gem panel or the shop button opens state 1 with tabIndex 1.
	 * Each hit also records its channel event first. Clearing backPressed here keeps the back
	 * sprite from sticking after a top-bar tap.
	 */
	public static void activateTopPanels(float x, float y) {
		if (backPressed) {
			backPressed = false;
		}
		// These three hit tests are not exclusive. A point inside more than one box runs each
		// matching branch in order, and the last tabIndex written stands. The pressed flag is
		// cleared whether or not the box was hit.
		if (x > goldPanelX && x < goldPanelX + 180 && y > goldPanelY && y < goldPanelY + 40) {
			goldPanelPressed = false;
			tabIndex = 0;
			EventTracker.getInstance(MainActivity.appContext);
			EventTracker.recordEvent(MainActivity.activity, ChannelConfig.goldEvent);
			applyState(1);
		} else {
			goldPanelPressed = false;
		}
		if (x > gemPanelX && x < gemPanelX + 180 && y > gemPanelY && y < gemPanelY + 40) {
			gemPanelPressed = false;
			tabIndex = 1;
			EventTracker.getInstance(MainActivity.appContext);
			EventTracker.recordEvent(MainActivity.activity, ChannelConfig.gemEvent);
			applyState(1);
		} else {
			gemPanelPressed = false;
		}
		if (x > shopButtonX && x < shopButtonX + 130 && y > shopButtonY && y < shopButtonY + 40) {
			shopPressed = false;
			tabIndex = 1;
			EventTracker.getInstance(MainActivity.appContext);
			EventTracker.recordEvent(MainActivity.activity, ChannelConfig.shopEvent);
			applyState(1);
		} else {
			shopPressed = false;
		}
	}

	public static void drawScreen(GL10 gl) {
		FrameBuffer drawContext = frameBuffer;
		// The reward prompt needs tutorial step 3 or later, no open popup, the pending flag and a
		// reward at index 5. Clearing the flag and checking subState 22 keep it from reopening
		// every frame.
		if (GameConfig.tutorialStep >= 3 && !popupShowing && rewardPromptPending && AccountData.getInstance().getSlot(5) != null) {
			AccountData.getInstance();
			if (AccountData.hasOpenSlot() && subState != 22) {
				rewardPromptPending = false;
				subState = 22;
				applyState(18);
			}
		}
		// The bottom bar and the car info frame are drawn first, so every later sprite in this
		// method layers on top of them.
		ImageDrawer.drawImage(drawContext, "car-zhujiemian-xiakuang.png", 0, 431);
		ImageDrawer.drawImage(drawContext, "car-zhujiemian-chexinxikuang.png", carInfoX, carInfoY);
		// carIndex indexes the car list directly. The arrows keep it within 0–7, so the list
		// needs at least eight cars.
		CarData carData = (CarData) PlayerData.getInstance().getCars().get(carIndex);
		// Locked car: base stats and purchase button; owned car: upgrade stats and upgrade button
		if (CarManager.getInstance().getOwnedCar(carIndex) == null) {
			// Locked-car branch. The power comes from the catalog CarData, the grade always shows
			// as d0, and the bar uses only the base width from CarConfig, because there is no
			// upgrade level yet.
			ImageDrawer.drawNumber(drawContext, carData.getPower() + "", carInfoX + 166, carInfoY + 33, "car-zhujiemian-jinjishu", 15);
			ImageDrawer.drawNumber(drawContext, "d0", carInfoX + 361, carInfoY + 35, "car-zhujiemian-jinjishu", 15);
			ImageDrawer.drawImage(drawContext, "car-zhujiemian-datiao0.png", carInfoX + 276, carInfoY + 15);
			ImageDrawer.drawScaledImage(drawContext, "car-zhujiemian-datiao1.png", carInfoX + 276, carInfoY + 15, CarConfig.barWidths[carIndex], 15);
			ImageDrawer.drawTransformedImage(drawContext, "car-zhujiemian-suo1.png", 356, 208, 80, 80, 255, false, null, -200);
			ImageDrawer.drawScaledImage(drawContext, "car-zhujiemian-suo0.png", 350, 205, 90, 90);
			// The buy button has three looks. Car 5 uses the sale artwork while specialCarOnSale
			// is set. Cars 4, 6 and 7 use cash artwork while cash prices are shown. All others use
			// the standard button. The first two sprites sit 7 pixels higher, and the sale sprite
			// also sits 10 pixels left.
			if (carIndex == 5 && specialCarOnSale) {
				if (buyPressed) {
					ImageDrawer.drawImage(drawContext, "car_zhujiemian_goumaich1.png", buyButtonX - 10, buyButtonY - 7);
				} else {
					ImageDrawer.drawImage(drawContext, "car_zhujiemian_goumaich0.png", buyButtonX - 10, buyButtonY - 7);
				}
			} else if (MainActivity.showCashPrices && (carIndex == 4 || carIndex == 6 || carIndex == 7)) {
				if (buyPressed) {
					ImageDrawer.drawImage(drawContext, "car_zhujiemian_goumai1.png", buyButtonX, buyButtonY - 7);
				} else {
					ImageDrawer.drawImage(drawContext, "car_zhujiemian_goumai0.png", buyButtonX, buyButtonY - 7);
				}
			} else if (buyPressed) {
				ImageDrawer.drawImage(drawContext, "car-zhujiemian-goumai1.png", buyButtonX, buyButtonY);
			} else {
				ImageDrawer.drawImage(drawContext, "car-zhujiemian-goumai0.png", buyButtonX, buyButtonY);
			}
		} else {
			CarLevelInfo carLevel = CarManager.getInstance().getOwnedCar(carIndex);
			ImageDrawer.drawNumber(drawContext, "" + carLevel.getPower(), carInfoX + 166, carInfoY + 33, "car-zhujiemian-jinjishu", 15);
			ImageDrawer.drawNumber(drawContext, "d" + carLevel.getGrade(), carInfoX + 361, carInfoY + 35, "car-zhujiemian-jinjishu", 15);
			ImageDrawer.drawImage(drawContext, "car-zhujiemian-datiao0.png", carInfoX + 276, carInfoY + 15);
			// For an owned car the bar grows 2 pixels per upgrade level. For example, if the base
			// width were 100 and the level 5, the bar would be 110 pixels wide.
			ImageDrawer.drawScaledImage(drawContext, "car-zhujiemian-datiao1.png", carInfoX + 276, carInfoY + 15, CarConfig.barWidths[carIndex] + (carLevel.getLevel() * 2), 15);
			if (CarManager.getInstance().getOwnedCar(carIndex).isMaxLevel()) {
				ImageDrawer.drawImage(drawContext, "car-zhujiemian-qianghua2.png", buyButtonX - 10, buyButtonY - 30);
			} else {
				// Blinking marker at the end of the progress bar
				if (upgradeBlinkTick < 25) {
					// The marker sits at the bar's right end: 210+276−71 = 415 plus the bar width.
					// With the 110-pixel example above, it is drawn at x 525.
					ImageDrawer.drawImage(drawContext, "car-zhujiemian-datiao2.png", carInfoX + 276 - 71 + CarConfig.barWidths[carIndex] + carLevel.getLevel() * 2, carInfoY + 14);
				}
				if (buyPressed) {
					ImageDrawer.drawImage(drawContext, "car-zhujiemian-qianghua1.png", buyButtonX, buyButtonY);
				} else {
					ImageDrawer.drawImage(drawContext, "car-zhujiemian-qianghua0.png", buyButtonX, buyButtonY);
				}
				// The upgrade cost is printed over the button only when the car is below max
				// level. At max level a single max sprite replaces both the button and the cost.
				TextDrawer.drawText(gl, CarManager.getInstance().getOwnedCar(carIndex).getUpgradeCost() + "", buyButtonX + 35, buyButtonY + 33, 18, -1);
			}
			// Rising light beams after an upgrade, started by resetLightTimers()
			if (glowY1 > 140) {
				// Beam alpha is integer math on the current height. At 315 it is (315−125)*10/220
				// = 8, and it falls to 0 near the bottom, so each beam fades as it rises. glowY1
				// has three stacked draws per frame, each gated again and each subtracting
				// glowSpeed, so it drops up to 30 per frame.
				ImageDrawer.drawTintedImage(drawContext, "car-bosszhunbei-shengjiguang1.jpg", 350 - 45, glowY1, 63, 126, (glowY1 - 125) * 10 / 220,
						true, com.threed.jpct.RGBColor.WHITE);
				glowY1 -= glowSpeed;
			}
			if (glowY1 > 140) {
				ImageDrawer.drawTintedImage(drawContext, "car-bosszhunbei-shengjiguang1.jpg", 350 - 35, glowY1, 63, 126, (glowY1 - 125) * 10 / 220,
						true, com.threed.jpct.RGBColor.WHITE);
				glowY1 -= glowSpeed;
			}
			if (glowY1 > 140) {
				ImageDrawer.drawTintedImage(drawContext, "car-bosszhunbei-shengjiguang1.jpg", 350 - 25, glowY1, 63, 126, (glowY1 - 125) * 10 / 220,
						true, com.threed.jpct.RGBColor.WHITE);
				glowY1 -= glowSpeed;
			}
			// glowY2 and glowY8 likewise get two and three draws per frame at different x offsets.
			// For glowY2, starting at 335 and moving 20 per frame, it stays above 125 for 11
			// frames.
			if (glowY2 > 125) {
				ImageDrawer.drawTintedImage(drawContext, "car-bosszhunbei-shengjiguang1.jpg", 350, glowY2, 43, 106, (glowY2 - 125) * 10 / 220,
						true, com.threed.jpct.RGBColor.WHITE);
				glowY2 -= glowSpeed;
			}
			if (glowY2 > 125) {
				ImageDrawer.drawTintedImage(drawContext, "car-bosszhunbei-shengjiguang1.jpg", 350 + 10, glowY2, 43, 106, (glowY2 - 125) * 10 / 220,
						true, com.threed.jpct.RGBColor.WHITE);
				glowY2 -= glowSpeed;
			}
			if (glowY3 > 125) {
				ImageDrawer.drawTintedImage(drawContext, "car-bosszhunbei-shengjiguang1.jpg", 350 + 20, glowY3, 63, 126, (glowY3 - 125) * 10 / 220,
						true, com.threed.jpct.RGBColor.WHITE);
				glowY3 -= glowSpeed;
			}
			if (glowY4 > 125) {
				ImageDrawer.drawTintedImage(drawContext, "car-bosszhunbei-shengjiguang1.jpg", 350 + 70, glowY4, 63, 126, (glowY4 - 125) * 10 / 220,
						true, com.threed.jpct.RGBColor.WHITE);
				glowY4 -= glowSpeed;
			}
			if (glowY5 > 125) {
				ImageDrawer.drawTintedImage(drawContext, "car-bosszhunbei-shengjiguang1.jpg", 350 + 170, glowY5, 63, 126, (glowY5 - 125) * 10 / 220,
						true, com.threed.jpct.RGBColor.WHITE);
				glowY5 -= glowSpeed;
			}
			if (glowY6 > 125) {
				ImageDrawer.drawTintedImage(drawContext, "car-bosszhunbei-shengjiguang1.jpg", 350 + 200, glowY6, 63, 126, (glowY6 - 125) * 10 / 220,
						true, com.threed.jpct.RGBColor.WHITE);
				glowY6 -= glowSpeed;
			}
			if (glowY7 > 125) {
				ImageDrawer.drawTintedImage(drawContext, "car-bosszhunbei-shengjiguang1.jpg", 350 + 220, glowY7, 53, 116, (glowY7 - 125) * 10 / 220,
						true, com.threed.jpct.RGBColor.WHITE);
				glowY7 -= glowSpeed;
			}
			if (glowY8 > 125) {
				ImageDrawer.drawTintedImage(drawContext, "car-bosszhunbei-shengjiguang1.jpg", 350 + 250, glowY8, 43, 106, (glowY8 - 125) * 10 / 220,
						true, com.threed.jpct.RGBColor.WHITE);
				glowY8 -= glowSpeed;
			}
			if (glowY8 > 125) {
				ImageDrawer.drawTintedImage(drawContext, "car-bosszhunbei-shengjiguang1.jpg", 350 + 260, glowY8, 43, 106, (glowY8 - 125) * 10 / 220,
						true, com.threed.jpct.RGBColor.WHITE);
				glowY8 -= glowSpeed;
			}
			if (glowY8 > 125) {
				ImageDrawer.drawTintedImage(drawContext, "car-bosszhunbei-shengjiguang1.jpg", 350 + 270, glowY8, 43, 106, (glowY8 - 125) * 10 / 220,
						true, com.threed.jpct.RGBColor.WHITE);
				glowY8 -= glowSpeed;
			}
		}
		// The counter advances every frame, even when no owned car is shown, so the blink phase
		// carries over when the player switches cars.
		if (++upgradeBlinkTick >= 50) {
			upgradeBlinkTick = 0;
		}
		// The red notice dot at the button's top right is drawn in both the pressed and unpressed
		// states whenever GameConfig.racerNotice is set. The treasure and task buttons below
		// follow the same pattern.
		if (racerPressed) {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-cheshou1.png", racerButtonX, racerButtonY);
			if (GameConfig.racerNotice) {
				ImageDrawer.drawScaledSprite(drawContext, "car-zhujiemian-hongdian.png", racerButtonX + 100, racerButtonY + 2, 12, 12);
			}
		} else {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-cheshou0.png", racerButtonX, racerButtonY);
			if (GameConfig.racerNotice) {
				ImageDrawer.drawScaledSprite(drawContext, "car-zhujiemian-hongdian.png", racerButtonX + 100, racerButtonY + 2, 12, 12);
			}
		}
		if (grandPrixPressed) {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-dajiangsai1.png", grandPrixButtonX, grandPrixButtonY);
		} else {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-dajiangsai0.png", grandPrixButtonX, grandPrixButtonY);
		}
		if (treasurePressed) {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-duobao0.png", treasureButtonX, treasureButtonY);
			if (GameConfig.treasureNotice) {
				ImageDrawer.drawScaledSprite(drawContext, "car-zhujiemian-hongdian.png", treasureButtonX + 100, treasureButtonY + 2, 12, 12);
			}
		} else {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-duobao1.png", treasureButtonX, treasureButtonY);
			if (GameConfig.treasureNotice) {
				ImageDrawer.drawScaledSprite(drawContext, "car-zhujiemian-hongdian.png", treasureButtonX + 100, treasureButtonY + 2, 12, 12);
			}
		}
		if (taskPressed) {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-renwu1.png", taskButtonX, taskButtonY);
			if (GameConfig.taskNotice) {
				ImageDrawer.drawScaledSprite(drawContext, "car-zhujiemian-hongdian.png", taskButtonX + 100, taskButtonY + 2, 12, 12);
			}
		} else {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-renwu0.png", taskButtonX, taskButtonY);
			if (GameConfig.taskNotice) {
				ImageDrawer.drawScaledSprite(drawContext, "car-zhujiemian-hongdian.png", taskButtonX + 100, taskButtonY + 2, 12, 12);
			}
		}
		ImageDrawer.drawSprite(drawContext, "car-zhujiemian-tiaozhan4.png", challengeButtonX + 35, challengeButtonY);
		if (challengePressed) {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-tiaozhan0.png", challengeButtonX, challengeButtonY);
		} else {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-tiaozhan1.png", challengeButtonX, challengeButtonY);
		}
		ImageDrawer.drawSprite(drawContext, "car-zhujiemian-juqing4.png", storyButtonX + 35, storyButtonY);
		if (storyPressed) {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-juqing0.png", storyButtonX, storyButtonY);
		} else {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-juqing1.png", storyButtonX, storyButtonY);
		}
		// arrowBounce runs 0..100 and then resets. arrowBounce/5 moves the left arrow left and the
		// right arrow right by the same 0–20 pixels.
		if (++arrowBounce > 100) {
			arrowBounce = 0;
		}
		ImageDrawer.drawSprite(drawContext, "car-zhujiemian-zuojiantou.png", leftArrowX - arrowBounce / 5, leftArrowY);
		ImageDrawer.drawSprite(drawContext, "car-zhujiemian-youjiantou.png", rightArrowX + arrowBounce / 5, rightArrowY);
		// One dot per slot for indexes 0–7, placed 23 pixels apart from x 404 to x 565. The dot at
		// carIndex uses the highlighted sprite.
		for (int i = 0; i < 8; i++) {
			if (carIndex == i) {
				ImageDrawer.drawSprite(drawContext, "car-zhujiemian-dian0.png", pageDotsX + pageDotSpacing * i, pageDotsY);
			} else {
				ImageDrawer.drawSprite(drawContext, "car-zhujiemian-dian1.png", pageDotsX + pageDotSpacing * i, pageDotsY);
			}
		}
		ImageDrawer.drawSprite(drawContext, "car-zhujiemian-jinjili0.png", carInfoX + 100, carInfoY + 33);
		ImageDrawer.drawSprite(drawContext, "car-zhujiemian-jinjili2.png", carInfoX + 276, carInfoY + 35);
		// The price area is drawn only for a locked car that is not car 5 on sale. Cash cars 4, 6
		// and 7 get a price frame, a tag and a second price sprite when cash prices are on.
		if (CarManager.getInstance().getOwnedCar(carIndex) == null && (carIndex != 5 || !specialCarOnSale)) {
			if (MainActivity.showCashPrices && (carIndex == 4 || carIndex == 6 || carIndex == 7)) {
				ImageDrawer.drawSprite(drawContext, "car_zhujiemian_xianjiakuang.png", buyButtonX - 34, buyButtonY + 48);
				if (carIndex == 4) {
					ImageDrawer.drawSprite(drawContext, "car_zhujiemian_yuan_36.png", buyButtonX, buyButtonY - 7);
					ImageDrawer.drawSprite(drawContext, "car_zhujiemian_renqi.png", buyButtonX + 68, buyButtonY - 26);
					ImageDrawer.drawSprite(drawContext, "car_zhujiemian_19yuan.png", buyButtonX - 33, buyButtonY + 48);
				} else if (carIndex == 6) {
					ImageDrawer.drawSprite(drawContext, "car_zhujiemian_yuan_45.png", buyButtonX, buyButtonY - 7);
					ImageDrawer.drawSprite(drawContext, "car_zhujiemian_rexiao.png", buyButtonX + 68, buyButtonY - 26);
					ImageDrawer.drawSprite(drawContext, "car_zhujiemian_29yuan.png", buyButtonX - 33, buyButtonY + 48);
				} else if (carIndex == 7) {
					ImageDrawer.drawSprite(drawContext, "car_zhujiemian_yuan_9800.png", buyButtonX, buyButtonY - 7);
					ImageDrawer.drawSprite(drawContext, "car_zhujiemian_4zhe.png", buyButtonX + 68, buyButtonY - 26);
					ImageDrawer.drawSprite(drawContext, "car_zhujiemian_3600zuan.png", buyButtonX - 33, buyButtonY + 48);
				}
			} else if (GameState.carIndex != 2 && GameState.carIndex != 4 && GameState.carIndex != 6) {
				ImageDrawer.drawScaledSprite(drawContext, "car-zhujiemian-zuanshi.png", buyButtonX + 5, buyButtonY + 33, 23, 18);
				TextDrawer.drawText(gl, "" + carData.getPrice(), buyButtonX + 35, buyButtonY + 33, 18, -10288895);
			}
		}
		// The badge position is buyButtonX−609 = 56, buyButtonY+11 = 90, which matches the service
		// hit box in pressScreenButtons and onTap.
		if (++serviceBlinkTick <= 30) {
			ImageDrawer.drawSprite(drawContext, "car_zhujiemian_kefu2.png", buyButtonX - 435 - 174, buyButtonY + 56 - 45);
		} else {
			if (serviceBlinkTick >= 60) {
				serviceBlinkTick = 0;
			}
		}
		// Bubble bobs up and down between offsets 0 and 10
		if (bubbleOffset >= 10) {
			bubbleFalling = true;
		} else {
			if (bubbleOffset <= 0) {
				bubbleFalling = false;
			}
		}
		bubbleTick++;
		if (bubbleFalling) {
			if (bubbleTick >= 2) {
				bubbleTick = 0;
				bubbleOffset--;
			}
		} else {
			if (bubbleTick >= 2) {
				bubbleTick = 0;
				bubbleOffset++;
			}
		}
		// The bubble moves one pixel every two frames between offsets 0 and 10, so a full
		// up-and-down cycle takes about 40 frames.
		ImageDrawer.drawSprite(drawContext, "car_zhujiemian_qipao.png", buyButtonX - 435 - 200, buyButtonY + 56 + 14 + bubbleOffset);
		if (servicePressed) {
			ImageDrawer.drawSprite(drawContext, "car_zhujiemian_kefu0.png", buyButtonX - 435 - 174, buyButtonY + 56 - 45);
		} else {
			ImageDrawer.drawSprite(drawContext, "car_zhujiemian_kefu1.png", buyButtonX - 435 - 174, buyButtonY + 56 - 45);
		}
		// hintArrowOffset swings between −1 and 61. Divided by 4, this gives a bob of about 15
		// pixels for both the arrow here and the tip image drawn after the HUD.
		if (MainActivity.grandPrixOpen) {
			if (hintArrowDescending != false) {
				if (--hintArrowOffset < 0) {
					hintArrowDescending = false;
				}
			} else {
				if (++hintArrowOffset > 60) {
					hintArrowDescending = true;
				}
			}
			ImageDrawer.drawSprite(drawContext, "car4_dajiangsai_jiantou.png", 390, hintArrowOffset / 4 + 400);
		}
		ImageDrawer.drawSprite(drawContext, "car_zhujiemian_zhuangshi2.png", -17, 25);
		ImageDrawer.drawSprite(drawContext, "car_zhujiemian_zhuangshi1.png", 8, 33);
		ImageDrawer.drawSprite(drawContext, "car_zhujiemian_zhuangshi1.png", 203, 15);
		ImageDrawer.drawSprite(drawContext, "car_zhujiemian_zhuangshi0.png", 0, 363);
		ImageDrawer.drawSprite(drawContext, "car_zhujiemian_xuehua2.png", 0, 170);
		ImageDrawer.drawSprite(drawContext, "car_zhujiemian_xuehua1.png", 0, 198);
		ImageDrawer.drawSprite(drawContext, "car_zhujiemian_zhuangshi3.png", 782, 30);
		ImageDrawer.drawSprite(drawContext, "car_zhujiemian_xuehua0.png", 776, 129);
		// When the offer is active on another car, the tag at x 625, y 188 is drawn. onTap treats
		// a tap on that tag as a jump to car 5.
		if (isLimitedOfferActive()) {
			if (carIndex == 5) {
				ImageDrawer.drawSprite(drawContext, "car_fengmian_shengdanjiaqian.png", 708, 54);
			} else {
				ImageDrawer.drawScaledSprite(drawContext, "car_zhujiemian_xianshi2.png", 522, 152, 9, 66);
				ImageDrawer.drawSprite(drawContext, "car_zhujiemian_xianshi1.png", 522, 207);
				ImageDrawer.drawSprite(drawContext, "car_zhujiemian_xianshi.png", 625, 188);
			}
		}
		if (backPressed) {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-fanhui0.png", backButtonX, backButtonY);
		} else {
			ImageDrawer.drawSprite(drawContext, "car-zhujiemian-fanhui1.png", backButtonX, backButtonY);
		}
		// The HUD is drawn after the screen body so it stays on top. The grand prix tip, the car
		// logo and the tutorial overlays that follow are drawn over the HUD.
		drawHud(gl);
		if (MainActivity.grandPrixOpen) {
			ImageDrawer.drawImage(drawContext, "car4_dajiangsai_tishi.png", 338, hintArrowOffset / 4 + 350);
		}
		// The logo file is chosen by car type, and each type has its own offset from the info
		// frame. Types 2 and 4 share one offset, and any type not listed uses (−10, −35).
		if (carData.getType() == 2) {
			ImageDrawer.drawImage(drawContext, "car-zhujiemian-chebiao" + carData.getType() + ".png", carInfoX + 5, carInfoY - 23);
		} else if (carData.getType() == 4) {
			ImageDrawer.drawImage(drawContext, "car-zhujiemian-chebiao" + carData.getType() + ".png", carInfoX + 5, carInfoY - 23);
		} else if (carData.getType() == 7) {
			ImageDrawer.drawImage(drawContext, "car-zhujiemian-chebiao" + carData.getType() + ".png", carInfoX - 10, carInfoY - 23);
		} else if (carData.getType() == 1) {
			ImageDrawer.drawImage(drawContext, "car-zhujiemian-chebiao" + carData.getType() + ".png", carInfoX - 5, carInfoY - 33);
		} else if (carData.getType() == 0) {
			ImageDrawer.drawImage(drawContext, "car-zhujiemian-chebiao" + carData.getType() + ".png", carInfoX - 5, carInfoY - 30);
		} else {
			ImageDrawer.drawImage(drawContext, "car-zhujiemian-chebiao" + carData.getType() + ".png", carInfoX - 10, carInfoY - 35);
		}
		// Locked cars 2, 4 and 6 get a dedicated button image over the buy button. For 4 and 6 it
		// is skipped while cash prices are shown, because the cash artwork already covers that
		// spot.
		if (CarManager.getInstance().getOwnedCar(carIndex) == null) {
			if (GameState.carIndex == 2 || GameState.carIndex == 4 || GameState.carIndex == 6) {
				if (carIndex == 2) {
					ImageDrawer.drawImage(drawContext, "car-zhujiemian-jia0.png", buyButtonX, buyButtonY);
				} else if (carIndex == 4) {
					if (!MainActivity.showCashPrices) {
						ImageDrawer.drawImage(drawContext, "car-zhujiemian-jia1.png", buyButtonX, buyButtonY);
					}
				} else if (carIndex == 6) {
					if (!MainActivity.showCashPrices) {
						ImageDrawer.drawImage(drawContext, "car-zhujiemian-jia2.png", buyButtonX, buyButtonY);
					}
				}
			}
		}
		// Tutorial overlays: step 0 asks to buy a car, step 1 points at the story button
		if (GameConfig.tutorialStep == 0) {
			// Slide-in example: starting at −800 with speed 50, the panel reaches 0 after 16
			// frames. On the next frame the else branch pins it at 0 and stops the slide.
			if (tutorialSlideDirection == 1) {
				if (tutorialPanelX < 0) {
					tutorialPanelX += tutorialSlideSpeed;
				} else {
					tutorialSlideDirection = 0;
					tutorialPanelX = 0;
				}
			} else if (tutorialSlideDirection == -1) {
				// While still at step 0, sliding out moves the panel back to −800, stops it there
				// and advances the tutorial step.
				if (tutorialPanelX > -800) {
					tutorialPanelX -= tutorialSlideSpeed;
				} else {
					tutorialSlideDirection = 0;
					tutorialPanelX = -800;
					GameConfig.tutorialStep++;
				}
			}
			// The full-screen black background dims everything drawn so far. Only the tutorial buy
			// button and its price, drawn after it, stay bright.
			ImageDrawer.drawScaledImage(drawContext, "black_bg.png", 0, 0, 800, 480);
			ImageDrawer.drawImage(drawContext, "car-yindao-dikuang.png", tutorialPanelX + 167, 57);
			if (tutorialPanelX >= 0) {
				TextDrawer.drawText(gl, "奥特曼竞技世界", tutorialPanelX + 322, 165, 24, -18352);
				TextDrawer.drawWrappedText(gl, "想要打败怪兽,没有战车可不行哦!", tutorialPanelX + 323, 200, 17, -1, 16, 22);
				TextDrawer.drawWrappedText(gl, "赶快为自己买一辆吧!", tutorialPanelX + 323, 230, 17, -1, 14, 22);
			}
			if (buyPressed) {
				ImageDrawer.drawImage(drawContext, "tcar-zhujiemian-goumai1.png", buyButtonX, buyButtonY);
			} else {
				ImageDrawer.drawImage(drawContext, "tcar-zhujiemian-goumai0.png", buyButtonX, buyButtonY);
			}
			ImageDrawer.drawScaledImage(drawContext, "tcar-zhujiemian-zuanshi.png", buyButtonX + 5, buyButtonY + 33, 23, 18);
			ImageDrawer.drawScaledImage(drawContext, "car-zhujiemian-zuanshi.png", buyButtonX + 5, buyButtonY + 33, 23, 18);
			// The tutorial always quotes car 0's catalog price, whatever carIndex is.
			TextDrawer.drawText(gl, "" + ((CarData) PlayerData.getInstance().getCars().get(0)).getPrice(), buyButtonX + 35, buyButtonY + 33, 18, -1);
			ImageDrawer.drawScaledImage(drawContext, "car_jiesuan_jixujiantou.png", 677, guideArrowY, 70, 90);
		} else if (GameConfig.tutorialStep == 1) {
			ImageDrawer.drawScaledImage(drawContext, "black_bg.png", 0, 0, 800, 480);
			ImageDrawer.drawScaledImage(drawContext, "car_jiesuan_jixujiantou.png", 687, guideArrowY, 70, 90);
			ImageDrawer.drawImage(drawContext, "tcar-zhujiemian-juqing4.png", storyButtonX + 35, storyButtonY);
			if (storyPressed) {
				ImageDrawer.drawImage(drawContext, "tcar-zhujiemian-juqing0.png", storyButtonX, storyButtonY);
			} else {
				ImageDrawer.drawImage(drawContext, "tcar-zhujiemian-juqing1.png", storyButtonX, storyButtonY);
			}
		}
	}

	/**
	 * Only the button allowed by the current tutorial step can be pressed. At step 0 that is the
	 * buy button, at step 1 the story button, and later every button.
	 */
	public static void pressScreenButtons(float x, float y) {
		if (GameConfig.tutorialStep == 0) {
			if (x > buyButtonX && x < buyButtonX + 80 && y > buyButtonY && y < buyButtonY + 55) {
				buyPressed = true;
			}
		} else if (GameConfig.tutorialStep == 1) {
			if (x > storyButtonX && x < storyButtonX + 170 && y > storyButtonY && y < storyButtonY + 110) {
				storyPressed = true;
			}
		} else {
			pressTopPanels(x, y);
			// The grand prix button only shows as pressed while the event is open. onTap still
			// handles a tap there when it is closed, showing a toast instead.
			if (x > grandPrixButtonX && x < grandPrixButtonX + 110 && y > grandPrixButtonY && y < grandPrixButtonY + 40 && MainActivity.grandPrixOpen) {
				grandPrixPressed = true;
			}
			if (x > treasureButtonX && x < treasureButtonX + 110 && y > treasureButtonY && y < treasureButtonY + 40) {
				treasurePressed = true;
			}
			if (x > taskButtonX && x < taskButtonX + 110 && y > taskButtonY && y < taskButtonY + 40) {
				taskPressed = true;
			}
			if (x > challengeButtonX && x < challengeButtonX + 110 && y > challengeButtonY && y < challengeButtonY + 110) {
				challengePressed = true;
			}
			if (x > storyButtonX && x < storyButtonX + 170 && y > storyButtonY && y < storyButtonY + 110) {
				storyPressed = true;
			}
			if (x > buyButtonX && x < buyButtonX + 80 && y > buyButtonY && y < buyButtonY + 55) {
				buyPressed = true;
			}
			// The service box is checked only when the racer box misses. It spans x 56–165, y
			// 90–157, which lines up with the badge drawn in drawScreen.
			if (x > racerButtonX && x < racerButtonX + 110 && y > racerButtonY && y < racerButtonY + 40) {
				racerPressed = true;
			} else if (x > buyButtonX - 609 && x < buyButtonX - 609 + 109 && y > buyButtonY + 11 && y < buyButtonY + 78) {
				servicePressed = true;
			}
		}
	}

	/**
	 * Runs on release. The back, service, treasure and grand prix flags are cleared up front, so
	 * they never stay set after a tap, whichever branch follows.
	 */
	public static void onTap(float x, float y) {
		if (backPressed) {
			backPressed = false;
		}
		if (servicePressed) {
			servicePressed = false;
		}
		if (treasurePressed) {
			treasurePressed = false;
		}
		if (grandPrixPressed) {
			grandPrixPressed = false;
		}
		if (GameConfig.tutorialStep == 0) {
			if (buyPressed) {
				buyPressed = false;
			}
			// Tutorial purchase. If the shown car is already owned, 600 gems are deducted.
			// Otherwise the car goes through the normal updateBuyCar path. Either way the account
			// is saved, the step advances and the panel is told to slide out.
			if (x > buyButtonX && x < buyButtonX + 80 && y > buyButtonY && y < buyButtonY + 55) {
				if (CarManager.getInstance().getOwnedCar(carIndex) != null) {
					AccountData.getInstance();
					AccountData.addGems(-600);
				} else {
					updateBuyCar(carIndex);
				}
				AccountData.getInstance();
				AccountData.save();
				AccountData.getInstance();
				AccountData.save();
				GameConfig.tutorialStep++;
				tutorialSlideDirection = -1;
				GameConfig.tutorialCounter = 0;
				// The guide arrow is moved to y 260 for step 1, and tutorialCounter restarts at 0.
				guideArrowY = 260;
				guideArrowBaseY = 260;
			}
		} else if (GameConfig.tutorialStep == 1) {
			if (storyPressed) {
				storyPressed = false;
			}
			// Tutorial story tap. It sets PvE mode, saves, advances the step, resets the race
			// transition fields and enters the first level of the current chapter and stage. For
			// example, chapter 2, stage 3 gives enterCar(24).
			if (x > storyButtonX && x < storyButtonX + 170 && y > storyButtonY && y < storyButtonY + 110) {
				GameConfig.tutorialCounter++;
				RaceScene.setGameMode(RaceScene.MODE_PVE);
				AccountData.getInstance();
				AccountData.save();
				GameConfig.tutorialStep++;
				raceReady = false;
				transitionOffset = 480;
				transitionStarted = false;
				transitionDone = false;
				resetRace = true;
				GameState.enterCar(chapter * 10 + stage + 1);
			}
		} else {
			// Normal flow. Each region below is tested independently, so one tap can trigger
			// several actions if regions overlap. For example, a tap at x 500, y 357 lies in both
			// the car area and the challenge button.
			activateTopPanels(x, y);
			// The top-left 82x62 corner opens state 16, with this screen recorded as the place to
			// return to.
			if (x < 82 && y < 62) {
				NavigationState.returnState = 6;
				EventTracker.getInstance(MainActivity.appContext);
				EventTracker.recordEvent(MainActivity.activity, ChannelConfig.profileEvent);
				applyState(16);
			}
			// With the event open, an owned car enters the grand prix. A locked car instead opens
			// dialog subState 30, which returns to state 6.
			if (x > grandPrixButtonX && x < grandPrixButtonX + 110 && y > grandPrixButtonY && y < grandPrixButtonY + 40) {
				if (MainActivity.grandPrixOpen) {
					if (CarManager.getInstance().getOwnedCar(carIndex) != null) {
						AccountData.getInstance();
						AccountData.enterGrandPrix();
					} else {
						GameState.dialogReturnState = 6;
						dialogSlideDir = 1;
						subState = 30;
						applyState(18);
					}
				} else {
					Toast.makeText(MainActivity.activity, "大奖赛活动尚未开启,敬请期待", Toast.LENGTH_SHORT).show();
				}
			}
			// A tap on the central car area (x 200–600, y 168–358) opens the upgrade menu in state
			// 23.
			if (x > 200 && x < 600 && y > 168 && y < 358) {
				CarUpgradeScreen.isMenuOpen = true;
				applyState(23);
			}
			if (x > treasureButtonX && x < treasureButtonX + 110 && y > treasureButtonY && y < treasureButtonY + 40) {
				applyState(19);
			}
			if (x > taskButtonX && x < taskButtonX + 110 && y > taskButtonY && y < taskButtonY + 40) {
				taskPressed = false;
				applyState(21);
			} else {
				taskPressed = false;
			}
			// racerPressed is only cleared here and not before the tutorial branches. A racer
			// press during the tutorial therefore stays set until a later normal-flow tap.
			if (racerPressed) {
				racerPressed = false;
			}
			if (x > racerButtonX && x < racerButtonX + 110 && y > racerButtonY && y < racerButtonY + 40) {
				RacerSelectScreen.returnState = 6;
				EventTracker.getInstance(MainActivity.appContext);
				EventTracker.recordEvent(MainActivity.activity, ChannelConfig.racerEvent);
				applyState(22);
			}
			// Challenge needs an owned car. It then enters state 13 in boss mode and starts the
			// challenge. Without an owned car it shows the same subState 30 dialog as the grand
			// prix.
			if (x > challengeButtonX && x < challengeButtonX + 110 && y > challengeButtonY && y < challengeButtonY + 110) {
				challengePressed = false;
				if (CarManager.getInstance().getOwnedCar(carIndex) != null) {
					applyState(13);
					RaceScene.setGameMode(RaceScene.MODE_BOSS);
					AccountData.getInstance();
					AccountData.startChallenge();
				} else {
					GameState.dialogReturnState = 6;
					dialogSlideDir = 1;
					subState = 30;
					applyState(18);
				}
			} else {
				challengePressed = false;
			}
			// Story needs an owned car to go to state 11 in PvE mode. Without one, the subState 30
			// dialog opens and MainActivity.storyRequested is set.
			if (x > storyButtonX && x < storyButtonX + 170 && y > storyButtonY && y < storyButtonY + 110) {
				if (CarManager.getInstance().getOwnedCar(carIndex) != null) {
					RaceScene.setGameMode(RaceScene.MODE_PVE);
					applyState(11);
				} else {
					GameState.dialogReturnState = 6;
					dialogSlideDir = 1;
					subState = 30;
					MainActivity.storyRequested = true;
					applyState(18);
				}
				storyPressed = false;
			} else {
				storyPressed = false;
			}
			// The buy button both buys and upgrades. A locked car goes to updateBuyCar. An owned
			// car below max level upgrades when affordable. A max-level car does nothing beyond
			// the tracked event.
			if (x > buyButtonX && x < buyButtonX + 80 && y > buyButtonY && y < buyButtonY + 55) {
				EventTracker.getInstance(MainActivity.appContext);
				EventTracker.recordEvent(MainActivity.activity, ChannelConfig.buyEvent);
				if (CarManager.getInstance().getOwnedCar(carIndex) != null) {
					if (!CarManager.getInstance().getOwnedCar(carIndex).isMaxLevel()) {
						// checkCostStatus returning 0 means enough gems for the upgrade cost. Any other
						// value opens dialog 28 and comes back to state 6.
						if (GameState.checkCostStatus(CarManager.getInstance().getOwnedCar(carIndex).getUpgradeCost()) == 0) {
							AccountData.getInstance();
							// A return value of 1 from upgradeCar counts as success. Only then is
							// the upgrade mark pref set to 0, the message posted and the beams
							// restarted. For example, carIndex 3 posts "b_car3update".
							if (AccountData.upgradeCar(carIndex) == 1) {
								PrefsStore.put(PrefKeys.UPGRADE_MARK, Long.valueOf(0L));
								EventKeys.postMessage("2", "b_car" + carIndex + "update", "", "0");
								resetLightTimers();
							}
						} else {
							GameState.dialogReturnState = 6;
							dialogSlideDir = 1;
							subState = 28;
							applyState(18);
						}
					}
				} else {
					updateBuyCar(carIndex);
				}
				buyPressed = false;
			} else {
				buyPressed = false;
			}
			// A tap on the offer tag jumps straight to car 5. Like the arrows, it stamps
			// lastCarSwitchTime, loads the model, and selects and saves the car only if it is
			// owned.
			if (x > 625 && x < 625 + 92 && y > 188 && y < 188 + 55 && isLimitedOfferActive() && carIndex != 5) {
				carIndex = 5;
				lastCarSwitchTime = System.currentTimeMillis();
				GameState.loadCarModel(carIndex);
				if (CarManager.getInstance().getOwnedCar(carIndex) != null) {
					CarManager.getInstance().selectCar(carIndex);
					AccountData.getInstance();
					AccountData.saveSelectedCar();
				}
			}
			// Switches are spaced at least 700 ms apart. A switch at t = 1000 ms blocks both
			// arrows until t passes 1700. Locked cars are shown but not selected, so the saved
			// selection stays on the last owned car.
			if (x > leftArrowX && x < leftArrowX + 50 && y > leftArrowY && y < leftArrowY + 70 && carIndex != 0 && System.currentTimeMillis() - lastCarSwitchTime > 700) {
				lastCarSwitchTime = System.currentTimeMillis();
				// The index is decremented before the model loads, and carIndex != 0 above
				// keeps it from going below 0. The right arrow stops at 7, matching the eight page
				// dots.
				GameState.loadCarModel(--carIndex);
				if (CarManager.getInstance().getOwnedCar(carIndex) != null) {
					CarManager.getInstance().selectCar(carIndex);
					AccountData.getInstance();
					AccountData.saveSelectedCar();
				}
			}
			if (x > rightArrowX && x < rightArrowX + 50 && y > rightArrowY && y < rightArrowY + 70 && carIndex < 7 && System.currentTimeMillis() - lastCarSwitchTime > 700) {
				lastCarSwitchTime = System.currentTimeMillis();
				GameState.loadCarModel(++carIndex);
				if (CarManager.getInstance().getOwnedCar(carIndex) != null) {
					CarManager.getInstance().selectCar(carIndex);
					AccountData.getInstance();
					AccountData.saveSelectedCar();
				}
			}
			// Back from a story result restores previousCar and returns to state 11. Otherwise it
			// follows backTargetState.
			if (x > backButtonX && x < backButtonX + 90 && y > backButtonY && y < backButtonY + 53) {
				backPressed = false;
				if (ScoreState.fromStory) {
					carIndex = previousCar;
					applyState(11);
					ScoreState.fromStory = false;
				} else {
					// applyState reads backTargetState before it is reassigned. The first back
					// goes to the initial target, and every later back from here goes to state 22.
					applyState(backTargetState);
					backTargetState = 22;
				}
			} else if (x > buyButtonX - 609 && x < buyButtonX - 609 + 109 && y > buyButtonY + 11 && y < buyButtonY + 78) {
				activeDialog = new HelpDialog(MainActivity.activity, R.style.FullScreenDialog);
				activeDialog.show();
			}
		}
	}

	// Restarts the light beam animation shown after a successful upgrade
	public static void resetLightTimers() {
		// Each start height is above its draw threshold. For example, glowY1 at 315 with three
		// 10-pixel draws per frame falls through 285, 255 and so on, and stops drawing after 6
		// frames once it reaches 135.
		glowY1 = 315;
		glowY2 = 335;
		glowY3 = 345;
		glowY4 = 325;
		glowY5 = 305;
		glowY6 = 345;
		glowY7 = 325;
		glowY8 = 315;
	}

	/**
	 * Passes nulls to GameState, since this screen keeps nothing per object.
	 */
	protected GarageScreen() {
		super(null, null);
	}
}

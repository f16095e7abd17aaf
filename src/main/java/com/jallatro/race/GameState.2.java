package com.jallatro.race;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.core.AccountData;
import com.core.NetworkManager;
import com.core.manager.CarManager;
import com.core.manager.RacerManager;
import com.core.manager.RacerSelector;
import com.core.manager.SkillLock;
import com.core.model.ItemInfo;
import com.core.model.car.RacerInfo;
import com.core.model.team.RacerEntry;
import com.threed.jpct.FrameBuffer;
import com.jallatro.net.NetworkUtil;
import com.jallatro.carupgrade.GameFlags;
import com.jallatro.carupgrade.GarageScreen;
import com.jallatro.carupgrade.HintPanel;
import com.jallatro.carupgrade.RacerSelectScreen;
import com.jallatro.prefs.PrefKeys;
import com.jallatro.prefs.PrefsStore;
import com.jallatro.scene.Assets;
import com.jallatro.data.PlayerData;
import com.jallatro.data.ItemSync;
import com.jallatro.data.Reporter;
import com.jallatro.payment.EventTracker;
import com.jallatro.shop.core.ShopManager;
import com.jallatro.tools.ChannelConfig;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.Actions;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.ui.DialogHolder;
import com.jallatro.ultraman.route.MainActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state is held in static fields shared across screens, so values persist between calls
 * until something overwrites them.
 */
public class GameState
  extends BaseScene
{
  public static FrameBuffer frameBuffer = null;
  public static DialogHolder overlay = new DialogHolder();
  private static CarViewNode bgPanel = null;

  static int animTick;
  public static String gameMode2;
  public static boolean hasPendingList = false;
  public static int pageIndex = 0;
  public static List pendingItems = null;
  public static List pendingExtras = null;
  public static int bgOffset = 0;
  public static boolean autoPlay = true;
  public static int[] carFrameTicks = new int[5];
  public static int[] carFrameIndex = new int[5];
  public static int[] coinX = new int[5];
  public static int[] coinY = new int[5];
  public static boolean[] coinActive = new boolean[5];
  public static int coinSpeed = 0;
  public static int pressY = 0;
  public static int coinCount = 0;
  public static int coinSize = 0;
  public static int buttonX = 677;
  public static int buttonY = 99;
  public static boolean buttonPressed = false;
  public static Handler uiHandler2 = new MainHandler();
  public static Handler resultHandler = new ResultHandler();
  protected static Context appContext;
  private Resources resources;
  protected static int scrollOffset = -400;
  public static int originX = 113;
  public static int originY = 61;
  public static boolean buyHighlight = false;
  public static boolean raceStarted = false;
  public static int bonusCount = 0;
  public static int scoreStep = 5;
  public static boolean bonusRound = false;
  public static boolean sceneReady = false;
  public static boolean sceneLoaded = false;
  public static int pendingAction = -1;
  public static boolean rechargeShown = false;
  public static boolean overlayShown = false;
  public static Double bonusSpeed;
  public static Double playerSpeed;
  public static Double bonusScore;
  public static List playerTracks = new ArrayList();
  public static List enemyTracks = new ArrayList();
  public static int rewardCount = 0;
  public static int userBlood = 0;
  public static int carIndex = 0;
  public static int pageIndex2 = 0;
  public static int pageCol = 0;
  public static boolean drawPending = false;
  public static boolean duobaoReady = false;
  public static boolean lotteryDone = false;
  public static boolean buyLocked = false;
  public static boolean[] itemClaimed = { false, false, false, false, false, false, false, false, false, false, false, false };
  public static int lastItemIndex = 0;
  public static int animOffset = 0;
  public static float animScale = 0.5F;
  public static int duobaoMode = 0;
  public static List itemList = new ArrayList();
  public static int[] itemIndexes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  static boolean accessGranted = false;
  public static double sceneStartTime = 0.0D;
  public static int progressX = 0;
  public static int progressY = 0;

    private static void prepareLevel()
    {
    	GameState.scrollOffset = -400;
    	GameFlags.pendingFlag = 0;
    	bonusCount = 0;
    	// The bound is inclusive, so the counts array must hold at least maxTrackId + 1 entries.
    	for (int i = 0; i <= SkillLock.getInstance().getMaxTrackId(); i++) {
    		bonusCount += ItemSync.getInstance().getCounts()[i];
    	}
    	updateBonusTier();
    	// Below 5, scoreStep keeps whatever value it already had; it starts at 5.
    	if (bonusCount >= 90) {
    		scoreStep = 120;
    	} else if (bonusCount >= 60) {
    		scoreStep = 90;
    	} else if (bonusCount >= 30) {
    		scoreStep = 60;
    	} else if (bonusCount >= 15) {
    		scoreStep = 30;
    	} else if (bonusCount >= 5) {
    		scoreStep = 15;
    	}
    	// This clamps the page to the last one that has tracks. With 25 tracks and pageIndex2 = 3,
    	// 25 < 40, so it becomes page 2.
    	if (SkillLock.getInstance().getTracks().size() < (pageIndex2 + 1) * 10) {
    		pageIndex2 = SkillLock.getInstance().getTracks().size() / 10;
    	}
    	AccountData.getInstance();
    	if (!AccountData.isGuideDone(GameConfig.guideKey))
    	{
    		if (MainActivity.guideEnabled) {
    			RacerSelectScreen.resultStep = 1;
    		}
    	}
    	if (SkillLock.getInstance().getMaxTrackId() <= 15) {
    		GameFlags.randomStyle = Actions.randomInt(0, 2);
    	} else if ((SkillLock.getInstance().getMaxTrackId() >= 16) && (SkillLock.getInstance().getMaxTrackId() <= 30)) {
    		// In the middle band a roll of 1 is mapped to 0, so style 1 never comes out of this
    		// branch.
    		GameFlags.randomStyle = Actions.randomInt(1, 3);
    		if (GameFlags.randomStyle == 1) {
    			GameFlags.randomStyle = 0;
    		}
    	} else {
    		GameFlags.randomStyle = Actions.randomInt(3, 4);
    	}
    	System.out.println("(UserTrackManager.getInstance().getMaxTrackId())-1" + SkillLock.getInstance().getMaxTrackId());
    	// Each page is 800 pixels wide. With maxTrackId 23, (23 - 1) / 10 = 2 gives an offset of
    	// -1600 and a pageCount of 2. Integer division truncates toward zero, so maxTrackId 0
    	// still gives page 0.
    	GameFlags.pageOffset = (SkillLock.getInstance().getMaxTrackId() - 1) / 10 * -800;
    	GameFlags.pageCount = (SkillLock.getInstance().getMaxTrackId() - 1) / 10;
    	EventTracker.getInstance(MainActivity.activity);
    	EventTracker.recordEventOnce(MainActivity.appContext, "f_level");
    	EventTracker.getInstance(MainActivity.activity);
    	EventTracker.recordEvent(MainActivity.appContext, ChannelConfig.channel);
    }

  private static void startRace()
  {
	 // Stage number counts ten per page; with pageIndex2 = 1 and pageCol = 4 it is 14. When idle,
	 // every stage ending in 4 or 9, or any bonus round, forces car index 5 over the player's
	 // choice.
	 int stage = (pageIndex2 * 10) + pageCol;
    if ((isIdle()) && (((stage % 10 == 4) || (stage % 10 == 9)) || bonusRound)) {
      carIndex = 5;
    }
    raceStarted = true;
    EventTracker.getInstance(MainActivity.activity);
    EventTracker.recordEventOnce(MainActivity.appContext, "f_main");
    loadCarModel(carIndex);
    // Assets is created lazily, because the selected car model is loaded from it on the next line.
    if (Assets.instance == null) {
    	Assets.instance = new Assets();
    }
    Assets.instance.getCars()[carIndex].load();
    bgPanel.setVisibility(false);
    if (GameConfig.teachState == 0) {
      progressX = 0;
      progressY = 0;
    }
    else if (GameConfig.teachState == 1) {
      progressX = 260;
      progressY = 260;
    }
    sceneStartTime = System.currentTimeMillis();
    System.out.println("Commons.teachState" + GameConfig.teachState);
    // Queue at most one prompt for the race screen
    prompt: {
      if (GameConfig.showIntroA) {
        uiHandler2.sendEmptyMessageDelayed(25, 100L);
      } else if (GameConfig.showIntroB) {
        uiHandler2.sendEmptyMessageDelayed(26, 100L);
      } else {
        // The recharge prompt needs teachState of at least 3, a ready account, a network type
        // other than 0 and an online connection. It sets rechargeShown, so later calls skip it
        // while that flag stays true.
        if ((!rechargeShown) && (GameConfig.teachState >= 3)) {
          AccountData.getInstance();
          boolean bool = (AccountData.isAccountReady()) && (NetworkUtil.getNetworkType(appContext) != 0) && (NetworkManager.getInstance().isOnline());
          if (bool) {
            uiHandler2.sendEmptyMessageDelayed(15, 100L);
            pendingAction = 6;
            rechargeShown = true;
            overlayShown = true;
            break prompt;
          }
        }
        if (GameConfig.teachState >= 3 && autoPlay && AccountData.getInstance().findItem(5) != null) {
          AccountData.getInstance();
          if (AccountData.hasPending()) {
            break prompt;
          }
        }
        if (GameConfig.needTutorial && (!GameConfig.tutorialDone)) {
          uiHandler2.sendEmptyMessageDelayed(20, 100L);
        } else if ((GameConfig.needTutorialB) && (!GameConfig.tutorialBDone)) {
          uiHandler2.sendEmptyMessageDelayed(17, 100L);
        } else if (GameConfig.teachState >= 3 && ShopManager.getInstance().getSlot(10) != null && (!GameConfig.needTutorialC)) {
          uiHandler2.sendEmptyMessageDelayed(18, 100L);
        } else {
          if (GameConfig.teachState >= 3 && autoPlay && AccountData.getInstance().findItem(5) != null) {
            AccountData.getInstance();
            if (AccountData.hasPending()) {
              break prompt;
            }
          }
          if (GameConfig.needTutorial && (!GameConfig.tutorialDone)) {
            uiHandler2.sendEmptyMessageDelayed(20, 100L);
          } else if ((GameConfig.needTutorialB) && (!GameConfig.tutorialBDone)) {
            uiHandler2.sendEmptyMessageDelayed(17, 100L);
          } else if (GameConfig.teachState >= 3 && ShopManager.getInstance().getSlot(10) != null && (!GameConfig.needTutorialC)) {
            uiHandler2.sendEmptyMessageDelayed(18, 100L);
          }
        }
      }
    }

    sceneReady = true;
    sceneLoaded = true;
    int haificeGold;
    RacerInfo racer = RacerSelector.getInstance().getCurrentRacer();
    if (!racer.isLocked()) {
    	haificeGold = racer.getPrice();
    } else {
    	haificeGold = 0;
    }
    if (racer.isLocked()) {
    	haificeGold = -1;
    }
    AccountData.getInstance();
    // A locked racer's price is -1, so canBuy is false for it whatever the coin balance. An
    // unlocked racer can be bought when coins are at least its price.
    if ((AccountData.getWallet().getCoins() >= haificeGold) && (haificeGold != -1)) {
    	GameConfig.canBuy = true;
    	} else {
    		GameConfig.canBuy = false;
    	}
    	AccountData.getInstance();
    	// Any diamonds count as rich enough. Without diamonds, the player needs at least 10000
    	// coins.
    	if ((AccountData.getDiamondCount() <= 0)) {
    		AccountData.getInstance();
    		if (AccountData.getWallet().getCoins() < 10000L)
    		{
    			GameConfig.richEnough = false;
    		} else {
    			GameConfig.richEnough = true;
    		}
    	} else {
    		GameConfig.richEnough = true;
    	}
    	// The loop stops at the first racer with status 2. If the list is empty, hasSpecialCar
    	// keeps its previous value.
    	for (int i = 0; i < RacerManager.getInstance().getRacers().size(); i++) {
    		if (((RacerEntry)RacerManager.getInstance().getRacers().get(i)).getStatus() == 2)
    		{
    			GameConfig.hasSpecialCar = true;
    			break;
    		}
    		GameConfig.hasSpecialCar = false;
    	}
    	GarageScreen.gold = PlayerData.getInstance().getInfo().getGold();
    	GarageScreen.gems = PlayerData.getInstance().getInfo().getGems();
    }

public static void drawShopButtons()
  {
    // All positions are absolute within an 800 by 480 frame.
    ImageDrawer.draw(frameBuffer, "black_bg.png", 0, 0, 800, 480);
    ImageDrawer.draw(frameBuffer, "car4_erci_bg.png", 80, 42);
    ImageDrawer.draw(frameBuffer, "car_chongzhika_menghuanlibao.png", 260, 95);
    if (buttonPressed)
      ImageDrawer.draw(frameBuffer, "car4_erci_button_cha_pass.png", buttonX, buttonY);
    else {
      ImageDrawer.draw(frameBuffer, "car4_erci_button_cha_nomal.png", buttonX, buttonY);
    }
    ImageDrawer.draw(frameBuffer, "car4_erci_guang.png", -25, 137);
    ImageDrawer.draw(frameBuffer, "car4_erci_guang.png", 214, 137);

    ImageDrawer.draw(frameBuffer, "car_chongzhika_xikaliaoteman.png", 121, 157);
    ImageDrawer.draw(frameBuffer, "car_chongzhika_xikali.png", 128, 326);
    ImageDrawer.draw(frameBuffer, "car_chongzhika_jiahao.png", 236, 237);
    ImageDrawer.draw(frameBuffer, "car4_erci_car1.png", 171, 157, 0.5F);
    ImageDrawer.draw(frameBuffer, "car_chongzhika_saiche.png", 364, 326);

    ImageDrawer.draw(frameBuffer, "car4_yici_bg2.png", 496, 155);
    ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_huojian.png", 536, 167);
    ImageDrawer.draw(frameBuffer, "car4_yici_ziti7.png", 578, 176);
    ImageDrawer.draw(frameBuffer, "car4_yici_ziti12.png", 646, 177);

    ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_shandian.png", 536, 212);
    ImageDrawer.draw(frameBuffer, "car4_yici_ziti8.png", 578, 224);
    ImageDrawer.draw(frameBuffer, "car4_yici_ziti12.png", 646, 225);

    ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_chongci.png", 536, 259);
    ImageDrawer.draw(frameBuffer, "car4_yici_ziti9.png", 578, 272);
    ImageDrawer.draw(frameBuffer, "car4_yici_ziti12.png", 646, 273);

    ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_jinbi.png", 536, 302);
    ImageDrawer.draw(frameBuffer, "car4_yici_ziti10.png", 578, 310);
    ImageDrawer.draw(frameBuffer, "car4_yici_ziti11.png", 623, 310);

    ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_song.png", 476, 135);

    animTick += 1;

    if (buyHighlight)
    {
      // Cycles button frames 1 to 5, holding each frame for 10 ticks, so the loop repeats every 50
      // draws.
      ImageDrawer.draw(frameBuffer, "car4_erci_button_goumai" + (String.valueOf(animTick / 10 % 5 + 1) + ".png"), originX + 425, originY + 295, 0.9F);
    }
    else
    {
      ImageDrawer.draw(frameBuffer, "car4_erci_button_goumai" + (String.valueOf(animTick / 10 % 5 + 1) + ".png"), originX + 425, originY + 295);
    }

    // The label alternates between 1.05 scale and normal size every 15 ticks.
    if (animTick / 15 % 2 == 0)
      ImageDrawer.draw(frameBuffer, "car4_erci_button_ziti1.png", originX + 450, originY + 310, 1.05F);
    else {
      ImageDrawer.draw(frameBuffer, "car4_erci_button_ziti1.png", originX + 450, originY + 310);
    }
    ImageDrawer.draw(frameBuffer, "car4_erci_ziti_yuanjia.png", 148, 375);
    ImageDrawer.draw(frameBuffer, "108", 215, 379, "car4_erci_shuzi", 16);
    ImageDrawer.draw(frameBuffer, "car4_erci_ziti_yuan.png", 269, 377);

    ImageDrawer.draw(frameBuffer, "car4_erci_ziti_xianjia.png", 302, 375);
    ImageDrawer.draw(frameBuffer, "50", 405, 377, "car4_erci_shuzi", 16);
    ImageDrawer.draw(frameBuffer, "car4_erci_ziti_yuan.png", 446, 377);
    ImageDrawer.draw(frameBuffer, "car4_erci_ziti_xian.png", 168, 379, 140, 26);
  }

  public static void setupSlots(int x, int y, int amount, int count)
  {
    pressY = 0;
    // All five slots are reset and activated, even when count is smaller.
    for (int i = 0; i < 5; i++) {
      carFrameTicks[i] = 0;
      carFrameIndex[i] = 0;
      coinX[i] = x;
      coinY[i] = y;
      coinActive[i] = true;
    }
    coinSpeed = amount;
    // The five slot arrays cap the count at 5; larger counts are clamped.
    coinCount = count > 5 ? 5 : count;
    coinSize = y;
  }

  public static void enterGame(int status, String gameMode, List playerTracks, double playerSpeed1, double playerScore, int raceType, List enemyTracks, double bonusSpeed1, int RewardCount, int userBlood)
  {
    // Status 1 stores the race data and enters the race. Any other status keeps only the mode and
    // posts message 11 to resultHandler.
    if (status == 1)
    {
      GameState.playerTracks = playerTracks;
      playerSpeed = (Double)playerSpeed1;
      bonusScore = (Double)playerScore;
      GameState.enemyTracks = enemyTracks;
      bonusSpeed = (Double)bonusSpeed1;
      rewardCount = RewardCount;
      GameState.userBlood = userBlood;
      System.out.println("Player_Speed" + playerSpeed);
      System.out.println("PalelSpeed" + bonusScore);
      System.out.println("UserBlood" + GameState.userBlood);
      int savedMode = RaceScene.MODE_PVE;
      logLoadTime("gogame");
      RaceScene.restoreMode(savedMode);

      Arena.mode = 1;
      RaceScene.continueFlag = false;
    } else {
      gameMode2 = gameMode;
      resultHandler.sendEmptyMessage(11);
    }
  }

  public static void handleItemResult(int type, List itemList)
  {
    overlay.dismissAll();

    // Only type 1 with exactly 1 or 10 items starts a roll. Every other case just closes the
    // overlays.
    if (type == 1)
    {
      if (itemList.size() == 1) {
        startRoll(1, itemList);
      }
      else if (itemList.size() == 10) {
        startRoll(10, itemList);
      }
    }
  }

  public static void setPendingLists(int pageIndex2, List items2, int convertInt, List itemConverted)
  {
    pageIndex = pageIndex2;
    pendingItems = items2;
    pendingExtras = itemConverted;
    hasPendingList = true;
  }

  public static void loadItems(int pageIndex3, boolean duobao)
  {
	buyLocked = true;
	PrefsStore.apply(PrefKeys.ITEM_PREF_KEY);
    // Only page values 1 and 10 load items. Any other value still locks buying and syncs.
    if (pageIndex3 == 1) {
      lotteryDone = false;
      // Only the first ten of the twelve claim flags are cleared.
      for (int i = 0; i < 10; i++) {
        itemClaimed[i] = false;
      }
      AccountData.getInstance();
      itemList = AccountData.getCachedItems(1, duobao);

      int arrowDistance = 16 - lastItemIndex;
      drawPending = true;
      // arrowDistance uses the previous lastItemIndex, and the new one is assigned inside this
      // expression. With previous 3 and first quality 6: distance 13, new index 5, (5 + 13 + 2 *
      // 16) / 0.5 = 100.
      animOffset = ((int)(((lastItemIndex = ((ItemInfo)itemList.get(0)).getQuality() - 1) + arrowDistance + (lastItemIndex % 2 + 1) * 16) * (1F / animScale)));
    }
    else if (pageIndex3 == 10) {
      lotteryDone = false;
      for (int i = 0; i < 10; i++) {
        itemClaimed[i] = false;
      }
      AccountData.getInstance();
      itemList = AccountData.getCachedItems(10, false);
      // This fills HintPanel image slots 0 through 15.
      HintPanel.imageNames[0] = "car-duobao-daoju8.png";
      HintPanel.imageNames[1] = "car4_duobao_tubiao_huojiandan.png";
      HintPanel.imageNames[2] = "car-duobao-daoju5.png";
      HintPanel.imageNames[3] = "car4_duobao_tubiao_jinbi.png";
      HintPanel.imageNames[4] = "car-duobao-daoju9.png";
      HintPanel.imageNames[5] = "car-duobao-daoju11.png";
      HintPanel.imageNames[6] = "car4_duobao_tubiao_shandian.png";
      HintPanel.imageNames[7] = "car-duobao-daoju3.png";
      HintPanel.imageNames[8] = "car-duobao-daoju7.png";
      HintPanel.imageNames[9] = "car4_duobao_tubiao_jinbi.png";
      HintPanel.imageNames[10] = "car4_duobao_tubiao_jinbi.png";
      HintPanel.imageNames[11] = "car-duobao-daoju10.png";
      HintPanel.imageNames[12] = "car4_duobao_tubiao_jinbi.png";
      HintPanel.imageNames[13] = "car4_duobao_tubiao_jinbi.png";
      HintPanel.imageNames[14] = "car_duobao_maikesi2.png";
      HintPanel.imageNames[15] = "car-duobao-daoju4.png";
      for (int i = 0; i < 10; i++) {
        // A ten-pull needs at least ten cached items, and a single pull needs at least one.
        // Quality is stored zero-based.
        itemIndexes[i] = (((ItemInfo)itemList.get(i)).getQuality() - 1);
      }
      duobaoMode = 1;

      int arrowDistance = 16 - lastItemIndex;
      lastItemIndex = itemIndexes[0];
      duobaoReady = true;
      // Here the odd/even term adds 16 or 0 instead of 32 or 16. With previous 3 and first index
      // 5: (13 + 5 + 16) / 0.5 = 68.
      animOffset = ((int)((arrowDistance + lastItemIndex + lastItemIndex % 2 * 16) * (1F / animScale)));
    }
    ItemSync.getInstance().sync(CarManager.getInstance().getCars());
  }

  public static void storePendingList(int pageIndex2, boolean hasList, List extraData)
  {
    hasPendingList = hasList;
    // true stores the data as extras and false stores it as items. The other list keeps its
    // previous contents.
    if (hasList)
      pendingExtras = extraData;
    else {
      pendingItems = extraData;
    }

    pageIndex = pageIndex2;
  }

  public static void logLoadTime(String text)
  {
    System.out.println("load_text:" + text + "----" + (System.currentTimeMillis() - sceneStartTime));
    // Resetting the start time makes each call report the time since the previous call rather than
    // since the scene began.
    sceneStartTime = System.currentTimeMillis();
  }

  public static void reportTracks(List trackIds)
  {
    Reporter.getInstance().addTracks(trackIds);
    applyState(13);
  }

  public static void reportEvent(List tracks, String gold, String diamond, String bonus, int stars)
  {
    Reporter.getInstance().addEvent(tracks, gold, diamond, bonus, stars);
    applyState(20);
  }

  public static boolean hasEnoughCoins(int required)
  {
    return NetworkManager.getInstance().getUserInfo().getCoins() >= required;
  }

  public static int checkCostStatus(int amount)
  {
    // Returns 0 when diamonds cover the amount, 1 when coins times 1000 exceed it, and 2
    // otherwise. For amount 5000, 6 coins give 6000 > 5000 and so 1; exactly 5 coins give 5000,
    // which is not greater, and so 2.
    return NetworkManager.getInstance().getUserInfo().getDiamonds() >= amount ? 0 : NetworkManager.getInstance().getUserInfo().getCoins() * 1000 > amount ? 1 : 2;
  }
}

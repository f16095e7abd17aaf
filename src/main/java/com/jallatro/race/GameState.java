/*
 * Runs the menu half of the game as a state machine kept in static fields: gameState picks the
 * screen, and inside state 18 subState picks the dialog. applyState switches gameState after
 * per-state setup (shop flags, level preparation, race start, dialog geometry) and records the
 * state left behind in pendingAction and defaultState, which dialogs later return to. onDrawFrame
 * renders the jPCT world each frame, hands drawing to the screen class for gameState or to the
 * inline dialog code, advances the coin, progress and slide animations, and then displays the
 * buffer. Touches arrive through onTouch and onDrag, which mostly set pressed flags, and through
 * onTouchRelease, which acts on matching boxes. Sliding dialogs close through updateSlide, which
 * picks the next state once the panel is off screen, while the lottery wheel (startRoll,
 * loadItems, updateRoll, nextRollStep) and the purchase helpers read and change the same shared
 * fields.
 */
package com.jallatro.race;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.widget.Toast;
import android.content.Intent;

import com.core.AccountData;
import com.game.car.CarManager;
import com.core.inventory.ItemManager;
import com.core.manager.PlayerRacers;
import com.core.manager.SkillLock;
import com.threed.jpct.FrameBuffer;
import com.jallatro.carupgrade.GameFlags;
import com.jallatro.carupgrade.RacerSelectScreen;
import com.jallatro.model.Assets;
import com.jallatro.payment.EventTracker;
import com.jallatro.tools.ChannelConfig;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ultraman.route.MainActivity;
import com.core.NetworkManager;
import com.core.manager.RacerManager;
import com.core.manager.RacerSelector;
import com.core.model.ItemInfo;
import com.core.model.racer.RacerInfo;
import com.core.model.team.RacerEntry;
import com.jallatro.net.NetworkUtil;
import com.jallatro.carupgrade.GarageScreen;
import com.jallatro.carupgrade.HintPanel;
import com.jallatro.prefs.PrefKeys;
import com.jallatro.prefs.PrefsStore;
import com.jallatro.player.PlayerData;
import com.jallatro.data.ItemSync;
import com.jallatro.data.Reporter;
import com.jallatro.shop.core.ShopManager;
import com.jallatro.tools.Actions;
import com.jallatro.ui.DialogHolder;
import com.gamedata.car.CarCatalog;
import com.gamedata.progress.unlock.UnlockData;
import com.threed.jpct.Camera;
import com.jallatro.payment.ItemTable;
import com.jallatro.payment.PaymentManager;
import com.jallatro.carupgrade.ShopScreen;
import com.jallatro.prefs.Prefs;
import com.jallatro.ui.LoadingDialog;
import com.jallatro.ui.UiPanel;
import com.game.model.car.CarData;
import com.core.model.record.DetailRecord;
import com.core.model.record.ResultRecord;
import com.core.model.record.ScoreRecord;
import com.core.service.race.ProgressStore;
import com.core.service.race.StageLoader;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.jallatro.data.GarageData;
import com.jallatro.config.CarConfig;
import com.jallatro.model.ModelStore;
import com.jallatro.pay.Analytics;
import com.jallatro.payment.PayDispatcher;
import com.jallatro.carupgrade.GameMode;
import com.jallatro.carupgrade.SkillConfig;
import com.jallatro.tools.AppInfo;
import com.jallatro.ui.ResourceCleaner;
import com.jallatro.ultraman.route.EventKeys;
import com.threed.jpct.Logger;
import com.threed.jpct.World;
import com.game.data.stage.StageRepository;
import com.game.info.track.ResourceLoader;
import com.jallatro.bi.BiReporter;
import com.jallatro.data.QueueItem;
import com.jallatro.model.TextureLoader;
import com.jallatro.carupgrade.CarUpgradeScreen;
import com.jallatro.screen.EventScreen;
import com.jallatro.screen.FlashSaleScreen;
import com.jallatro.screen.MapScreen;
import com.jallatro.screen.MenuOverlay;
import com.jallatro.carupgrade.NavigationState;
import com.jallatro.screen.RecycleScreen;
import com.jallatro.screen.StageScreen;
import com.jallatro.screen.StartScreen;
import com.jallatro.tools.BIconfig;
import com.jallatro.tools.GlobalConfig;
import com.gamecore.garage.data.ItemRegistry;
import com.gamecore.stats.coin.CoinManager;
import com.jallatro.log.DebugLog;
import com.jallatro.ui.HelpDialog;
import com.jallatro.ultraman.route.R;
import com.jallatro.ultraman.route.SpriteConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import javax.microedition.khronos.opengles.GL10;

/**
 * Only layout numbers, a few press flags, the frame counters and paused/needRefresh live per
 * instance; everything else is static and shared by all instances. The framework reaches this
 * class through the overridden onSurfaceCreated, onSurfaceChanged and onDrawFrame and through the
 * public touch methods.
 */
public class GameState extends BaseScene {
    // Game engine
    public static FrameBuffer frameBuffer = null;

    // State flags
    protected static boolean carStartPressed = false;
    /**
     * Selects drawShopItems' second layout: three gold rows whose buy buttons each honour a
     * buyLocked flag, instead of the five-row layout with the upgrade column.
     */
    protected static boolean alternateLayout = false;

    /**
     * Set by startRace. updateShopState hides the bottom view only once a race screen has been
     * reached, while it hides the top view on every call.
     */
    public static boolean raceStarted = false;
    /**
     * Greys out the fifth row's buy button in the five-row layout, where it is read only after
     * isFirstChapterCleared() returns true, and the second row's button in the alternate layout.
     */
    protected static boolean buyLockedB = false;
    /**
     * Greys out the third buy button; only drawShopItems' alternate layout reads it.
     */
    protected static boolean buyLockedC = false;
    /**
     * Greys out the fourth row's buy button in the five-row layout, again only after the chapter
     * check passes, and the first row's button in the alternate layout.
     */
    protected static boolean buyLockedA = false;
    /**
     * Context from the most recent constructor call. startRace and isOnlineReady pass it to
     * NetworkUtil, and onDrawFrame and onSurfaceCreated load textures and models through it.
     */
    protected static Context appContext;
    /**
     * Receives numbered messages: 3 once after loading reaches state 22, 12 for the launch tip in
     * updateShopState, 15, 17, 18, 20, 25 and 26 from startRace's prompt chain, and 27 from
     * onSurfaceCreated.
     */
    public static Handler mainHandler = new MainHandler();
    /**
     * Highlight flags for the five buy buttons of drawShopItems, top row first. A highlighted
     * button swaps to the buy1 image, but where a buyLocked flag is checked for the same row, the
     * grey image wins.
     */
    protected static boolean buyHighlightA = false;
    protected static boolean buyHighlightB = false;
    protected static boolean buyHighlightC = false;
    protected static boolean buyHighlightD = false;
    protected static boolean buyHighlightE = false;
    /**
     * Pressed looks of the upgrade buttons for items 0 and 1. They are ignored once ItemManager
     * reports the item at max level, because the grey button is drawn instead.
     */
    protected static boolean upgradePressedA = false;
    protected static boolean upgradePressedB = false;

    // Layout
    public static int backButtonX = 710;
    /**
     * Back button position used by drawShopItems, together with backButtonX just above;
     * backButtonPressed draws the button at 0.9 scale.
     */
    public static int backButtonY = 15;
    public static boolean backButtonPressed = false;
    public static boolean backPressed = false;
    public int layoutX0 = 726;
    public int layoutY0 = 82;
    public int layoutX1 = 270;
    public int layoutY1 = 80;
    public int layoutX2 = 242;
    public int layoutY2 = 155;
    public int layoutX3 = 300;
    public int layoutY3 = 137;
    public int layoutX4 = 455;
    public int layoutY4 = 142;
    public int layoutX5 = 283;
    public int layoutY5 = 133;
    public int layoutY6 = 70;

    public boolean startPressed = false;
    public static int selectedIndex = 0;
    public static int dialogIndex = 0;
    // The state a menu-18 dialog returns to; applyState(18) keeps the same in pendingAction.
    public static int dialogReturnState = 0;
    public static int dialogId = 0;
    public static boolean keepDialog = false;
    public static int resultStep = 0;
    public static int returnState = 0;
    public static int tabIndex = 0;
    public static boolean fromStory = false;
    public int hoverIndex = 0;

    /**
     * Scroll requests raised by onDrag in state 17. The checks there compare listTopRow against
     * the ItemStore size, so these flags are only raised when the list can actually move that way.
     */
    public boolean scrollDownRequested = false;
    public boolean scrollUpRequested = false;
    public int lastTouchX2 = 0;
    public int listTopRow = 0;
    private Resources resources;

    /**
     * Progress marker position. updateShopState sets both values to 310 when a start or tutorial
     * flag is present, and startRace sets them to 0 or 260 for teachState 0 or 1.
     */
    public static int progressX = 0;
    public static int progressY = 0;

    public int textOffsetX = 20;
    public int textOffsetY = 63;
    public int priceX = 466;
    public int priceY = 82;
    public int iconPadding = 10;
    public int iconWidth = 80;
    public int iconHeight = 40;

    public int statX = 137;
    public int statY = 195;
    public int statWidth = 142;
    public int statHeight = 120;
    public int statSpacing = 100;

    public boolean[] itemVisible = new boolean[] {
        false, false, false, false, false, false, false
    };

    /**
     * Option tile grid of menu step 0 in onTouchRelease. Tile r spans x labelX + labelWidth * r to
     * +70 and y labelY to +70, so with the defaults tile 2 covers x 402..472 and y 190..260.
     */
    public int labelX = 222;
    public int labelY = 190;
    public int labelWidth = 90;

    // UI handling
    protected Handler uiHandler = new Handler();
    protected Runnable refreshTask = new RefreshTask(this);
    /**
     * One-shot guard for the launch tip message 12 in updateShopState. Once the tip is sent, later
     * visits to state 6 skip it for the rest of the process.
     */
    public static boolean tipPending = true;
    /**
     * Pressed look of item 2's upgrade button, the third upgrade row in drawShopItems.
     */
    protected static boolean upgradePressedC = false;

    /**
     * Stores the context in the static appContext, which the static helpers share with every other
     * instance; the arena argument is not kept.
     */
    public GameState(Context context, Arena arena) {
        appContext = context;
        resources = context.getResources();
    }

    /**
     * Resets racer selection from the account flags, hides the top view and all sprites, and
     * records tracking events. If GameFlags.refreshNeeded is set, it also refreshes visible racer
     * models once.
     */
    private static void updateShopState() {
        // Index for the refresh loop at the end of this method; it is only advanced when
        // GameFlags.refreshNeeded is set.
        int buttonIndex = 0;
        // AccountData.getInstance() runs again before every hasFlag call below. Keep that pairing if the
        // checks are reordered.
        AccountData.getInstance();
        // Either flag resets the racer selection
        boolean flagged = AccountData.hasFlag(GameConfig.flagStart);
        if (!flagged) {
            AccountData.getInstance();
            flagged = AccountData.hasFlag(GameConfig.flagTutorial);
        }
        // With a start or tutorial flag present, the racer result flow restarts: step 0, racer 0
        // and progress at 310. If the car-select flag is still missing, step 1 with direction 1 is
        // queued for RacerSelectScreen instead.
        if (flagged) {
            RacerSelectScreen.resultStep = 0;
            progressX = 310;
            progressY = 310;
            RacerSelectScreen.currentRacer = 0;
            AccountData.getInstance();
            if (!AccountData.hasFlag(GameConfig.flagCarSelect)) {
                RacerSelectScreen.resultDirection = 1;
                RacerSelectScreen.resultStep = 1;
            }
        }
        // This runs after the flag block, so currentRacer always ends up as the id of
        // the racer selected in PlayerRacers, whatever the block set.
        RacerSelectScreen.currentRacer = PlayerRacers.getInstance().getSelected().getRacerId();
        // Assets.instance is created lazily at each use throughout this class. Each of these
        // checks only makes sure the singleton exists before the call that follows it.
        if (Assets.instance == null) {
            Assets.instance = new Assets();
        }
        Assets.instance.getTopView().setVisibility(false);
        if (raceStarted) {
            if (Assets.instance == null) {
                Assets.instance = new Assets();
            }
            Assets.instance.getBottomView().setVisibility(false);
        }
        // Two analytics calls: the channel event is recorded on every call of this method, and
        // 'f_role' through recordEventOnce.
        EventTracker.getInstance(MainActivity.mainContext);
        EventTracker.recordEvent(MainActivity.gameContext, ChannelConfig.channel);
        EventTracker.getInstance(MainActivity.mainContext);
        EventTracker.recordEventOnce(MainActivity.gameContext, "f_role");
        // Re-selects the current racer with mode 0 and puts the racer screen into its state 2
        // before the racer models are faded out below.
        RacerSelectScreen.changeRacer(RacerSelectScreen.currentRacer, 0);
        RacerSelectScreen.screenState = 2;
        // The pending car slot flag is dropped once car 3 is owned; while car 3 is missing it
        // stays as it is.
        if (MainActivity.carSlotReady && CarManager.getInstance().getOwnedCar(3) != null) {
            MainActivity.carSlotReady = false;
        }
        // First pass sets alpha 0 on every racer model, so none of them remains visible in the
        // garage.
        int spriteIndex = 0;
        while (true) {
            if (Assets.instance == null) {
                Assets.instance = new Assets();
            }
            if (spriteIndex >= Assets.instance.racerModels.length) {
                break;
            }
            if (Assets.instance == null) {
                Assets.instance = new Assets();
            }
            Assets.instance.racerModels[spriteIndex].setAlpha(0.0f);
            spriteIndex++;
        }
        // The tip needs debugMode, a still-pending tip and a launch count of at least 3. For
        // example, on the third launch it is sent the first time state 6 is entered, and not again
        // in that process.
        if (GameConfig.debugMode && tipPending && GameConfig.launchCount >= 3) {
            mainHandler.sendEmptyMessage(12);
            tipPending = false;
        }
        // The flag is cleared before the loop, so the refresh of visible racer models runs once
        // per time the flag is raised elsewhere.
        if (GameFlags.refreshNeeded) {
            GameFlags.refreshNeeded = false;
            while (true) {
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                if (buttonIndex >= Assets.instance.racerModels.length) {
                    // This return ends the method once every racer model has been visited. Nothing may
                    // be placed after this loop expecting to run.
                    return;
                }
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                // Hidden racer models are skipped. Only visible ones are refreshed.
                if (Assets.instance.racerModels[buttonIndex].getVisibility()) {
                    if (Assets.instance == null) {
                        Assets.instance = new Assets();
                    }
                    Assets.instance.racerModels[buttonIndex].refresh();
                }
                buttonIndex++;
            }
        }
    }

    /**
     * Draws the whole item shop page onto frameBuffer. The pressed, highlight and lock flags only
     * choose which image is drawn at each fixed position; the touch handling for these buttons
     * lives elsewhere.
     */
    protected static void drawShopItems() {
        ImageDrawer.draw(frameBuffer, "goumaidaoju_bk", 0, 0, 800, 480, 255, false, null);
        ImageDrawer.draw(frameBuffer, "goumaidaoju_kuang", 22, 35, 420, 410, 255, false, null);
        RaceScene.isPaused();
        ItemManager.getInstance().getItem(3);
        ItemManager.getInstance().getItem(4);
        ItemManager.getInstance().getItem(5);
        ItemManager im = ItemManager.getInstance();
        if (!alternateLayout) {
            // Five row backgrounds 70 pixels apart starting at y 84 (84, 154, 224, 294, 364); rows
            // 0 to 2 use the diamond frame and rows 3 and 4 the gold frame.
            for (int i = 0; i < 5; i++) {
                if (i < 3) {
                    ImageDrawer.draw(frameBuffer, "goumaidaoju_diamond", 37, (i * 70) + 84, 390, 64, 255, false, null);
                } else {
                    ImageDrawer.draw(frameBuffer, "goumaidaoju_gold", 37, (i * 70) + 84, 390, 64, 255, false, null);
                }
            }
            for (int i = 0; i < 3; i++) {
                // Upgrade strips beside the first three rows. The upgrade buttons drawn below sit
                // 7 pixels above each strip, at y 77, 147 and 217.
                ImageDrawer.draw(frameBuffer, "daojuqianghua_gold", 432, (i * 70) + 84, 297, 50, 255, false, null);
            }
            // Row for item 0: at max level a grey button and the max badge replace the level
            // readout; otherwise the button follows upgradePressedA and the level is drawn as
            // digits after the lv image.
            if (im == null || !im.getItem(0).isMaxLevel()) {
                if (upgradePressedA) {
                    ImageDrawer.draw(frameBuffer, "daojuqianghua_qianghua1", 703, 77, 77, 64, 255, false, null);
                } else {
                    ImageDrawer.draw(frameBuffer, "daojuqianghua_qianghua", 703, 77, 77, 64, 255, false, null);
                }
                ImageDrawer.draw(frameBuffer, "daojuqianghua_lv", 485, 86, 0, 0, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, "" + im.getItem(0).getLevel(), 527, 90, "daojuqianghua_", 13);
            } else {
                ImageDrawer.draw(frameBuffer, "daojuqianghua_qianghua_grey", 703, 77, 77, 64, 255, false, null);
                ImageDrawer.draw(frameBuffer, "daojuqianghua_max", 485, 66, 0, 0, 255, false, null);
            }
            // Items 1 and 2 repeat the item 0 pattern one and two rows lower, 70 pixels per row,
            // with upgradePressedB and upgradePressedC.
            if (im.getItem(1).isMaxLevel()) {
                ImageDrawer.draw(frameBuffer, "daojuqianghua_qianghua_grey", 703, 147, 77, 64, 255, false, null);
                ImageDrawer.draw(frameBuffer, "daojuqianghua_max", 485, 136, 0, 0, 255, false, null);
            } else {
                if (upgradePressedB) {
                    ImageDrawer.draw(frameBuffer, "daojuqianghua_qianghua1", 703, 147, 77, 64, 255, false, null);
                } else {
                    ImageDrawer.draw(frameBuffer, "daojuqianghua_qianghua", 703, 147, 77, 64, 255, false, null);
                }
                ImageDrawer.draw(frameBuffer, "daojuqianghua_lv", 485, 156, 0, 0, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, "" + im.getItem(1).getLevel(), 527, 160, "daojuqianghua_", 13);
            }
            if (im.getItem(2).isMaxLevel()) {
                ImageDrawer.draw(frameBuffer, "daojuqianghua_qianghua_grey", 703, 217, 77, 64, 255, false, null);
                ImageDrawer.draw(frameBuffer, "daojuqianghua_max", 485, 206, 0, 0, 255, false, null);
            } else {
                if (upgradePressedC) {
                    ImageDrawer.draw(frameBuffer, "daojuqianghua_qianghua1", 703, 217, 77, 64, 255, false, null);
                } else {
                    ImageDrawer.draw(frameBuffer, "daojuqianghua_qianghua", 703, 217, 77, 64, 255, false, null);
                }
                ImageDrawer.draw(frameBuffer, "daojuqianghua_lv", 485, 226, 0, 0, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, "" + im.getItem(2).getLevel(), 527, 230, "daojuqianghua_", 13);
            }
            // Skill icons for the three upper rows at x 44, each 55 pixels square, 70 pixels
            // apart.
            ImageDrawer.draw(frameBuffer, "jineng_fanhudun", 44, 88, 55, 55, 255, false, null);
            ImageDrawer.draw(frameBuffer, "jineng_shandian", 44, 158, 55, 55, 255, false, null);
            ImageDrawer.draw(frameBuffer, "jineng_chongci", 44, 228, 55, 55, 255, false, null);
            ImageDrawer.drawNumber(frameBuffer, "5", 72, 123, "number_game_0", 12);
            // Upgrade prices and descriptions come from ItemManager for items 0 to 2. The strings
            // 200 and 30000 drawn further down in the left column are literals and are not read
            // from ItemManager.
            TextDrawer.drawText(frameBuffer, "" + im.getItem(0).getPrice(), 605, 98, Color.WHITE, 18.0f);
            TextDrawer.drawText(frameBuffer, "" + im.getItem(1).getPrice(), 605, 168, Color.WHITE, 18.0f);
            TextDrawer.drawText(frameBuffer, "" + im.getItem(2).getPrice(), 605, 238, Color.WHITE, 18.0f);
            TextDrawer.drawText(frameBuffer, im.getItem(0).getDescription(), 485, 120, Color.DKGRAY, 12.0f);
            TextDrawer.drawText(frameBuffer, im.getItem(1).getDescription(), 485, 190, Color.DKGRAY, 12.0f);
            TextDrawer.drawText(frameBuffer, im.getItem(2).getDescription(), 485, 260, Color.DKGRAY, 12.0f);
            TextDrawer.drawText(frameBuffer, "200", 145, 96, Color.BLACK, 18.0f);
            TextDrawer.drawText(frameBuffer, "200", 145, 166, Color.BLACK, 18.0f);
            TextDrawer.drawText(frameBuffer, "200", 145, 236, Color.BLACK, 18.0f);
            TextDrawer.drawText(frameBuffer, "30000", 145, 306, Color.BLACK, 18.0f);
            TextDrawer.drawText(frameBuffer, "30000", 145, 376, Color.BLACK, 18.0f);
            TextDrawer.drawText(frameBuffer, "发射火箭弹攻击前方的敌人", 118, 127, Color.BLACK, 18.0f);
            TextDrawer.drawText(frameBuffer, "使用闪电霹雳攻击敌人", 118, 197, Color.BLACK, 18.0f);
            TextDrawer.drawText(frameBuffer, "瞬间提高赛车的速度", 118, 267, Color.BLACK, 18.0f);
            TextDrawer.drawText(frameBuffer, "发车时，启动一次超级冲刺", 118, 337, Color.BLACK, 18.0f);
            TextDrawer.drawText(frameBuffer, "提高赛车的速度和加速度", 118, 407, Color.BLACK, 18.0f);
            if (buyHighlightA) {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_buy1", 327, 96, 90, 40, 255, false, null);
            } else {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_buy", 327, 96, 90, 40, 255, false, null);
            }
            if (buyHighlightB) {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_buy1", 327, 166, 90, 40, 255, false, null);
            } else {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_buy", 327, 166, 90, 40, 255, false, null);
            }
            if (buyHighlightC) {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_buy1", 327, 236, 90, 40, 255, false, null);
            } else {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_buy", 327, 236, 90, 40, 255, false, null);
            }
            // The last two rows show buy buttons only when isFirstChapterCleared() returns true. When it
            // returns false, they show the goumaidaoju_jiesuo image, and the buyLocked and
            // highlight flags are ignored.
            if (SkillLock.getInstance().isFirstChapterCleared()) {
                if (buyLockedA) {
                    ImageDrawer.draw(frameBuffer, "goumaidaoju_buy_grey", 327, 306, 90, 40, 255, false, null);
                } else if (buyHighlightD) {
                    ImageDrawer.draw(frameBuffer, "goumaidaoju_buy1", 327, 306, 90, 40, 255, false, null);
                } else {
                    ImageDrawer.draw(frameBuffer, "goumaidaoju_buy", 327, 306, 90, 40, 255, false, null);
                }
                if (buyLockedB) {
                    ImageDrawer.draw(frameBuffer, "goumaidaoju_buy_grey", 327, 376, 90, 40, 255, false, null);
                } else if (buyHighlightE) {
                    ImageDrawer.draw(frameBuffer, "goumaidaoju_buy1", 327, 376, 90, 40, 255, false, null);
                } else {
                    ImageDrawer.draw(frameBuffer, "goumaidaoju_buy", 327, 376, 90, 40, 255, false, null);
                }
                ImageDrawer.draw(frameBuffer, "goumaidaoju_qidong", 44, 298, 55, 55, 255, false, null);
                ImageDrawer.draw(frameBuffer, "goumaidaoju_yinqing", 44, 368, 55, 55, 255, false, null);
            } else {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_qidong", 44, 298, 55, 55, 255, false, null);
                ImageDrawer.draw(frameBuffer, "goumaidaoju_jiesuo", 327, 306, 90, 40, 255, false, null);
                ImageDrawer.draw(frameBuffer, "goumaidaoju_yinqing", 44, 368, 55, 55, 255, false, null);
                ImageDrawer.draw(frameBuffer, "goumaidaoju_jiesuo", 327, 376, 90, 40, 255, false, null);
            }
        } else {
            // Alternate layout: three gold rows only, no upgrade column, and every row checks its
            // own buyLocked flag before its highlight flag.
            for (int i = 0; i < 3; i++) {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_gold", 37, (i * 70) + 84, 390, 64, 255, false, null);
            }
            TextDrawer.drawText(frameBuffer, "30000", 145, 96, Color.BLACK, 18.0f);
            TextDrawer.drawText(frameBuffer, "30000", 145, 166, Color.BLACK, 18.0f);
            TextDrawer.drawText(frameBuffer, "30000", 145, 236, Color.BLACK, 18.0f);
            TextDrawer.drawText(frameBuffer, "发车时，启动一次超级冲刺", 118, 127, Color.BLACK, 18.0f);
            TextDrawer.drawText(frameBuffer, "提高赛车的速度和加速度", 118, 197, Color.BLACK, 18.0f);
            TextDrawer.drawText(frameBuffer, "降低冲刺所需的能量消耗", 118, 267, Color.BLACK, 18.0f);
            if (buyLockedA) {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_buy_grey", 327, 96, 90, 40, 255, false, null);
            } else if (buyHighlightA) {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_buy1", 327, 96, 90, 40, 255, false, null);
            } else {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_buy", 327, 96, 90, 40, 255, false, null);
            }
            if (buyLockedB) {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_buy_grey", 327, 166, 90, 40, 255, false, null);
            } else if (buyHighlightB) {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_buy1", 327, 166, 90, 40, 255, false, null);
            } else {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_buy", 327, 166, 90, 40, 255, false, null);
            }
            if (buyLockedC) {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_buy_grey", 327, 236, 90, 40, 255, false, null);
            } else if (buyHighlightC) {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_buy1", 327, 236, 90, 40, 255, false, null);
            } else {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_buy", 327, 236, 90, 40, 255, false, null);
            }
            // The alternate rows reuse the icons of the five-row layout's last two rows, plus a
            // third icon, at the first three row positions.
            ImageDrawer.draw(frameBuffer, "goumaidaoju_qidong", 44, 88, 55, 55, 255, false, null);
            ImageDrawer.draw(frameBuffer, "goumaidaoju_yinqing", 44, 158, 55, 55, 255, false, null);
            ImageDrawer.draw(frameBuffer, "goumaidaoju_danqi", 44, 228, 55, 55, 255, false, null);
        }
        // The back and start buttons are drawn last in both layouts, so they stay on top of the
        // rows.
        if (backButtonPressed) {
            ImageDrawer.draw(frameBuffer, "car_xuanguan_button_fanhui", backButtonX, backButtonY, 0, 0, 255, false, null, 0.9f);
        } else {
            ImageDrawer.draw(frameBuffer, "car_xuanguan_button_fanhui", backButtonX, backButtonY, 0, 0, 255, false, null);
        }
        if (carStartPressed) {
            ImageDrawer.draw(frameBuffer, "car_xuanguan_button_kaishi", CarSelectButtons.startX, CarSelectButtons.startY, 0, 0, 255, false, null, 0.9f);
        } else {
            ImageDrawer.draw(frameBuffer, "car_xuanguan_button_kaishi", CarSelectButtons.startX, CarSelectButtons.startY, 0, 0, 255, false, null);
        }
    }

  /**
   * Dialog holder whose dismissAll runs in handleItemResult and onSurfaceCreated.
   */
  public static DialogHolder overlay = new DialogHolder();
  /**
   * Backdrop node built in onDrawFrame's load step. startRace and applyState's cases 3, 4, 5 and
   * the state-22 branch of case 18 call setVisibility on it without the loaded test used at the
   * top of applyState, so the load step must have run before those states are entered.
   */
  private static CarViewNode bgPanel = null;

  /**
   * Reason text kept by enterGame when its status is not 1, just before message 11 is posted to
   * resultHandler.
   */
  public static String refusalMessage;
  /**
   * Paged list hand-off: setPendingLists fills both lists and raises hasPendingList, while
   * storePendingList writes only one of them and copies its hasList argument into the flag.
   */
  public static boolean hasPendingList = false;
  public static int pageIndex = 0;
  public static List pendingItems = null;
  public static List pendingExtras = null;
  public static int bgOffset = 0;
  /**
   * Starts true. When it is true, teachState is at least 3, slot 5 is filled and an open slot
   * exists, startRace's prompt chain stops without posting a tutorial prompt.
   */
  public static boolean autoPlay = true;
  /**
   * Per-coin state of the coin flight, five coins: the animation frame 0 to 5, the screen
   * position, and whether the coin is still moving.
   */
  public static int[] coinFrame = new int[5];
  public static int[] coinX = new int[5];
  public static int[] coinY = new int[5];
  public static boolean[] coinActive = new boolean[5];
  /**
   * Flight parameters set by showPayEffect: pixels per step, how many of the five coins move (at
   * most 5), and the starting y that scales the coin size in drawCoins.
   */
  public static int coinSpeed = 0;
  public static int pressY = 0;
  public static int coinCount = 0;
  public static int coinStartY = 0;
  /**
   * Y of the purchase overlay's close button, whose x is buttonX (677). onTouch and onTouchRelease
   * test the box x 672..713, y 96..134 with exclusive bounds.
   */
  public static int buttonY = 99;
  public static boolean buttonPressed = false;
  /**
   * Receives message 11 from enterGame when entry is refused.
   */
  public static Handler resultHandler = new ResultHandler();
  /**
   * Origin of drawShopButtons' buy button and label, drawn at originX + 425, originY + 295, which
   * is 538, 356 with the defaults.
   */
  public static int originX = 113;
  public static int originY = 61;
  public static boolean buyHighlight = false;
  /**
   * Sum of ItemSync counts over the unlocked tracks, recomputed by prepareLevel; it feeds
   * updateBonusTier and the scoreStep thresholds.
   */
  public static int bonusCount = 0;
  /**
   * Score step chosen from bonusCount in prepareLevel: 15 from 5, 30 from 15, 60 from 30, 90 from
   * 60 and 120 from 90. Below 5 it keeps its current value, which starts at 5.
   */
  public static int scoreStep = 5;
  public static boolean bonusRound = false;
  public static boolean sceneReady = false;
  public static boolean sceneLoaded = false;
  /**
   * rechargeShown limits startRace's recharge prompt (message 15) to once per process.
   * overlayShown is raised with it and cleared when the subState 31 dialog closes through
   * updateSlide.
   */
  public static boolean rechargeShown = false;
  public static boolean overlayShown = false;
  /**
   * Race tuning values, null until enterGame, loadRaceRecord or loadChallengeRecord fills them;
   * enterGame boxes its double arguments into these fields.
   */
  public static Double bonusSpeed;
  public static Double playerSpeed;
  public static Double bonusScore;
  /**
   * Track lists handed to the race. enterGame and loadRaceRecord in gameMode 2 replace the list
   * objects wholesale rather than adding to them.
   */
  public static List playerTracks = new ArrayList();
  public static List enemyTracks = new ArrayList();
  /**
   * Reward count from enterGame or, in gameMode 2, from the loaded detail record.
   */
  public static int rewardCount = 0;
  public static int userBlood = 0;
  public static boolean countdownDone = false;
  public static boolean resultDone = false;
  public static int missileDamage = 10;
  public static int purchaseState = 0;
  public static int rewardState = 1;
  /**
   * Both fields hold stage 10 from StageRepository, fetched once when the class is loaded.
   */
  public static ResourceLoader pvpOpponent = StageRepository.getInstance().getStage(10);
  public static ResourceLoader bountyInfo = StageRepository.getInstance().getStage(10);
  /**
   * Position in the level list. startRace combines them as chapter * 10 + stage, and prepareLevel
   * clamps chapter to the last page that has tracks.
   */
  public static int chapter = 0;
  public static int stage = 0;
  /**
   * Cleared whenever a roll starts and set by updateRoll when a single roll finishes.
   */
  public static boolean lotteryDone = false;
  static boolean accessGranted = false;
  /**
   * Time base for logLoadTime; startRace and onSurfaceCreated also reset it, so the next log line
   * measures from that point.
   */
  public static double sceneStartTime = 0.0D;

    /**
     * Prepares the level screen (state 11): resets the slide and the pressed level, recomputes the
     * bonus total, tier and score step, clamps the chapter, draws a random style from the player's
     * progress, and scrolls to the page of the highest unlocked track.
     */
    private static void prepareLevel()
    {
    	GameState.gfs_slideStart = -400;
    	GameFlags.pressedLevel = 0;
    	bonusCount = 0;
    	// Inclusive loop over track ids 0..maxTrackId, so the counts array must hold at least
    	// maxTrackId + 1 entries; maxTrackId 12 sums 13 counts.
    	for (int i = 0; i <= SkillLock.getInstance().getMaxTrackId(); i++) {
    		bonusCount += ItemSync.getInstance().getCounts()[i];
    	}
    	// The tier is evaluated with the freshly summed bonusCount, before scoreStep is derived
    	// from the same total.
    	updateBonusTier();
    	// Highest threshold first: bonusCount 47 passes neither 90 nor 60 but passes 30, giving
    	// scoreStep 60.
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
    	// This clamps the chapter to the last one that has tracks. With 25 tracks and chapter = 3,
    	// 25 < 40, so it becomes page 2.
    	if (SkillLock.getInstance().getTracks().size() < (chapter + 1) * 10) {
    		chapter = SkillLock.getInstance().getTracks().size() / 10;
    	}
    	AccountData.getInstance();
    	// The guide step is queued only when the account still needs the guide and guides are
    	// enabled in MainActivity.
    	if (AccountData.needsGuide(GameConfig.guideKey))
    	{
    		if (MainActivity.guideEnabled) {
    			RacerSelectScreen.resultStep = 1;
    		}
    	}
    	// The style range follows progress: up to track 15 randomInt(0, 2); tracks 16 to 30
    	// randomInt(1, 3) with a result of 1 turned into 0; beyond 30 randomInt(3, 4).
    	if (SkillLock.getInstance().getMaxTrackId() <= 15) {
    		GameFlags.randomStyle = Actions.randomInt(0, 2);
    	} else if ((SkillLock.getInstance().getMaxTrackId() >= 16) && (SkillLock.getInstance().getMaxTrackId() <= 30)) {
    		GameFlags.randomStyle = Actions.randomInt(1, 3);
    		if (GameFlags.randomStyle == 1) {
    			GameFlags.randomStyle = 0;
    		}
    	} else {
    		GameFlags.randomStyle = Actions.randomInt(3, 4);
    	}
    	System.out.println("(UserTrackManager.getInstance().getMaxTrackId())-1" + SkillLock.getInstance().getMaxTrackId());
    	// Pages hold ten tracks and are 800 pixels wide. maxTrackId 23 gives 22 / 10 = 2, so
    	// pageOffset -1600 and pageCount 2. With maxTrackId 0, Java's truncating division turns -1
    	// / 10 into 0, so the first page is shown.
    	GameFlags.pageOffset = (SkillLock.getInstance().getMaxTrackId() - 1) / 10 * -800;
    	GameFlags.pageCount = (SkillLock.getInstance().getMaxTrackId() - 1) / 10;
    	// Level screen analytics: 'f_level' once through recordEventOnce, then the channel event
    	// on every call.
    	EventTracker.getInstance(MainActivity.activity);
    	EventTracker.recordEventOnce(MainActivity.appContext, "f_level");
    	EventTracker.getInstance(MainActivity.activity);
    	EventTracker.recordEvent(MainActivity.appContext, ChannelConfig.channel);
    }

  /**
   * Runs on applyState(22): forces the trial car in idle mode, loads and shows the chosen car,
   * positions the progress marker for the tutorial, posts a startup prompt, and refreshes the buy
   * and wealth flags and the garage wallet cache.
   */
  private static void startRace()
  {
	 // Stage number counts ten per chapter; with chapter = 1 and stage = 4 it is 14. When idle,
	 // every stage ending in 4 or 9, or any bonus round, forces car index 5 over the player's
	 // choice.
	 int stageNumber = (chapter * 10) + GameState.stage;
    if ((isIdle()) && (((stageNumber % 10 == 4) || (stageNumber % 10 == 9)) || bonusRound)) {
      carIndex = 5;
    }
    // Marks that a race screen has been reached; updateShopState reads this flag to hide the
    // bottom view.
    raceStarted = true;
    EventTracker.getInstance(MainActivity.activity);
    EventTracker.recordEventOnce(MainActivity.appContext, "f_main");
    // loadCarModel shows the model in ModelStore, then Assets' car at the same index is loaded, so
    // both stores are indexed by carIndex.
    loadCarModel(carIndex);
    if (Assets.instance == null) {
    	Assets.instance = new Assets();
    }
    Assets.instance.getCars()[carIndex].load();
    bgPanel.setVisibility(false);
    // Tutorial positions: teachState 0 puts the marker at 0 and 1 at 260; other values keep the
    // previous position.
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
      // Order of precedence: intro A (25), intro B (26), the recharge prompt (15), then the
      // autoplay slot check, which ends without a message, then tutorial prompt 20, tutorial
      // prompt 17, and finally message 18, which needs teachState 3 or more, ShopManager slot 10
      // filled and needTutorialC off. Every message is posted 100 ms later.
      if (GameConfig.showIntroA) {
        mainHandler.sendEmptyMessageDelayed(25, 100L);
      } else if (GameConfig.showIntroB) {
        mainHandler.sendEmptyMessageDelayed(26, 100L);
      } else {
        // The recharge prompt needs teachState 3 or more, a prompt not yet shown this process, and
        // the same three online checks as isOnlineReady. pendingAction 6 becomes the state that a
        // later applyState(pendingAction) returns to.
        if ((!rechargeShown) && (GameConfig.teachState >= 3)) {
          AccountData.getInstance();
          if ((AccountData.isLogin()) && (NetworkUtil.getNetworkType(appContext) != 0) && (NetworkManager.getInstance().isOnline())) {
            mainHandler.sendEmptyMessageDelayed(15, 100L);
            pendingAction = 6;
            rechargeShown = true;
            overlayShown = true;
            break prompt;
          }
        }
        if (GameConfig.teachState >= 3 && autoPlay && AccountData.getInstance().getSlot(5) != null) {
          AccountData.getInstance();
          if (AccountData.hasOpenSlot()) {
            break prompt;
          }
        }
        if (GameConfig.needTutorial && (!GameConfig.tutorialDone)) {
          mainHandler.sendEmptyMessageDelayed(20, 100L);
        } else if ((GameConfig.needTutorialB) && (!GameConfig.tutorialBDone)) {
          mainHandler.sendEmptyMessageDelayed(17, 100L);
        } else if (GameConfig.teachState >= 3 && ShopManager.getInstance().getSlot(10) != null && (!GameConfig.needTutorialC)) {
          mainHandler.sendEmptyMessageDelayed(18, 100L);
        } else {
          if (GameConfig.teachState >= 3 && autoPlay && AccountData.getInstance().getSlot(5) != null) {
            AccountData.getInstance();
            if (AccountData.hasOpenSlot()) {
              break prompt;
            }
          }
          if (GameConfig.needTutorial && (!GameConfig.tutorialDone)) {
            mainHandler.sendEmptyMessageDelayed(20, 100L);
          } else if ((GameConfig.needTutorialB) && (!GameConfig.tutorialBDone)) {
            mainHandler.sendEmptyMessageDelayed(17, 100L);
          } else if (GameConfig.teachState >= 3 && ShopManager.getInstance().getSlot(10) != null && (!GameConfig.needTutorialC)) {
            mainHandler.sendEmptyMessageDelayed(18, 100L);
          }
        }
      }
    }

    sceneReady = true;
    sceneLoaded = true;
    int haificeGold;
    // Price check for the current racer: haificeGold is its price when unlocked and -1 when
    // locked, so canBuy is true only for an unlocked racer the coins cover. A price of 5000 with
    // 6000 coins gives true; a locked racer gives false whatever the coins.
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
    if ((AccountData.getCoins() >= haificeGold) && (haificeGold != -1)) {
    	GameConfig.canBuy = true;
    	} else {
    		GameConfig.canBuy = false;
    	}
    	AccountData.getInstance();
    	// richEnough is true with any gems at all; with none it needs 10000 coins, so 0 gems and
    	// 9999 coins give false.
    	if ((AccountData.getGems() <= 0)) {
    		AccountData.getInstance();
    		if (AccountData.getCoins() < 10000L)
    		{
    			GameConfig.richEnough = false;
    		} else {
    			GameConfig.richEnough = true;
    		}
    	} else {
    		GameConfig.richEnough = true;
    	}
    	// Stops at the first racer entry with status 2 and sets hasSpecialCar; each earlier entry
    	// sets it false. With an empty list the flag keeps its previous value.
    	for (int i = 0; i < RacerManager.getInstance().getRacers().size(); i++) {
    		if (((RacerEntry)RacerManager.getInstance().getRacers().get(i)).getStatus() == 2)
    		{
    			GameConfig.hasSpecialCar = true;
    			break;
    		}
    		GameConfig.hasSpecialCar = false;
    	}
    	// Copies the wallet into GarageScreen's cached gold and gems so the garage shows current
    	// values.
    	GarageScreen.gold = PlayerData.getInstance().getWallet().getCoins();
    	GarageScreen.gems = PlayerData.getInstance().getWallet().getGems();
    }

/**
 * Draws the gift-pack overlay full screen: the close button, the pack art, four reward rows on the
 * right, and an animated buy button with its price line.
 */
public static void drawShopButtons()
  {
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

    // animTick is shared with drawPurchaseScreen, which wraps it at 10; here it only grows. The
    // button frame is animTick / 10 % 5 + 1, so ticks 30..39 show frame 4, and the label grows to
    // 1.05 scale during every other run of 15 ticks.
    animTick += 1;

    if (buyHighlight)
    {
      ImageDrawer.draw(frameBuffer, "car4_erci_button_goumai" + (String.valueOf(animTick / 10 % 5 + 1) + ".png"), originX + 425, originY + 295, 0.9F);
    }
    else
    {
      ImageDrawer.draw(frameBuffer, "car4_erci_button_goumai" + (String.valueOf(animTick / 10 % 5 + 1) + ".png"), originX + 425, originY + 295);
    }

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
    // The strike line is stretched to 140 by 26 over the first price, which begins at x 148.
    ImageDrawer.draw(frameBuffer, "car4_erci_ziti_xian.png", 168, 379, 140, 26);
  }

  /**
   * Starts the coin flight toward the wallet: every coin restarts at (x, y) with its frame and
   * tick counters cleared, up to five coins move speed pixels per step, and y is kept as
   * coinStartY to scale their drawn size.
   */
  public static void showPayEffect(int x, int y, int speed, int count)
  {
    pressY = 0;
    for (int i = 0; i < 5; i++) {
      coinFrameTicks[i] = 0;
      coinFrame[i] = 0;
      coinX[i] = x;
      coinY[i] = y;
      coinActive[i] = true;
    }
    coinSpeed = speed;
    // A count above 5 is clamped, so 8 becomes 5; a count of zero or below leaves drawCoins' loop
    // empty.
    coinCount = count > 5 ? 5 : count;
    coinStartY = y;
  }

  public static void enterGame(int status, String reason, List playerTracks, double newPlayerSpeed, double playerScore, int raceType, List enemyTracks, double newBonusSpeed, int newRewardCount, int userBlood)
  {
    // Status 1 stores the race data and enters the race. Any other status keeps only the reason and
    // posts message 11 to resultHandler.
    if (status == 1)
    {
      // Every race value comes from the arguments; the parameters playerTracks, enemyTracks and
      // userBlood shadow the fields of the same name, hence the GameState. prefix on those
      // assignments.
      GameState.playerTracks = playerTracks;
      playerSpeed = (Double)newPlayerSpeed;
      bonusScore = (Double)playerScore;
      GameState.enemyTracks = enemyTracks;
      bonusSpeed = (Double)newBonusSpeed;
      rewardCount = newRewardCount;
      GameState.userBlood = userBlood;
      System.out.println("Player_Speed" + playerSpeed);
      System.out.println("PalelSpeed" + bonusScore);
      System.out.println("UserBlood" + GameState.userBlood);
      // Same tail as loadRaceRecord and loadChallengeRecord but with MODE_PVE: log the load step,
      // set the race mode, then Arena.mode 1 and no continue.
      int savedMode = RaceScene.MODE_PVE;
      logLoadTime("gogame");
      RaceScene.setGameMode(savedMode);

      Arena.mode = 1;
      RaceScene.continueFlag = false;
    } else {
      refusalMessage = reason;
      resultHandler.sendEmptyMessage(11);
    }
  }

  /**
   * Closes every overlay first, then starts a roll only for type 1 with exactly 1 or 10 items; any
   * other size or type just leaves the overlays closed.
   */
  public static void handleItemResult(int type, List itemList)
  {
    overlay.dismissAll();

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

  /**
   * Stores the page index and both lists and raises hasPendingList for whoever consumes them.
   */
  public static void setPendingLists(int newPageIndex, List items, int itemCount, List extras)
  {
    pageIndex = newPageIndex;
    pendingItems = items;
    pendingExtras = extras;
    hasPendingList = true;
  }

  /**
   * Loads cached roll items from AccountData and primes the wheel the same way startRoll does for
   * items passed in. duobao selects the cached set only for single pulls; ten-pulls always pass
   * false.
   */
  public static void loadItems(int pullCount, boolean duobao)
  {
	buyLocked = true;
	// Stamps the current time under ITEM_PREF_KEY before any pull count is checked.
	PrefsStore.putCurrentTime(PrefKeys.ITEM_PREF_KEY);
    // Only pull counts 1 and 10 load items. Any other value still locks buying and syncs.
    if (pullCount == 1) {
      lotteryDone = false;
      for (int i = 0; i < 10; i++) {
        itemClaimed[i] = false;
      }
      AccountData.getInstance();
      itemList = AccountData.getCachedItems(1, duobao);

      // arrowDistance must come from the old lastItemIndex before the assignment inside the next
      // expression replaces it. Old 4 with first item index 7 gives new 6, distance 12, and (6 +
      // 12 + 16) / 0.5 = 68 steps.
      int arrowDistance = 16 - lastItemIndex;
      drawPending = true;
      animOffset = ((int)(((lastItemIndex = ((ItemInfo)itemList.get(0)).getIndex() - 1) + arrowDistance + (lastItemIndex % 2 + 1) * 16) * (1F / animScale)));
    }
    else if (pullCount == 10) {
      lotteryDone = false;
      for (int i = 0; i < 10; i++) {
        itemClaimed[i] = false;
      }
      AccountData.getInstance();
      itemList = AccountData.getCachedItems(10, false);
      // The sixteen wheel images for a ten-pull are rewritten into HintPanel.imageNames here,
      // while startRoll writes HintPanel.iconNames instead.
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
        // Item indexes are 1-based in ItemInfo and stored 0-based here; the cached list must hold
        // at least ten items.
        itemIndexes[i] = (((ItemInfo)itemList.get(i)).getIndex() - 1);
      }
      duobaoMode = 1;

      int arrowDistance = 16 - lastItemIndex;
      lastItemIndex = itemIndexes[0];
      duobaoReady = true;
      // The first cell of a ten-pull adds a lap only for odd indexes: old 0 with first index 4
      // gives (16 + 4 + 0) / 0.5 = 40 steps.
      animOffset = ((int)((arrowDistance + lastItemIndex + lastItemIndex % 2 * 16) * (1F / animScale)));
    }
    ItemSync.getInstance().sync(CarManager.getInstance().getCars());
  }

  /**
   * hasList picks the destination: true stores extraData in pendingExtras, false in pendingItems,
   * and the flag itself becomes hasPendingList.
   */
  public static void storePendingList(int newPageIndex, boolean hasList, List extraData)
  {
    hasPendingList = hasList;
    if (hasList)
      pendingExtras = extraData;
    else {
      pendingItems = extraData;
    }

    pageIndex = newPageIndex;
  }

  /**
   * Prints the time since the previous mark and moves the mark to now, so consecutive calls
   * measure single steps; marks at 0, 300 and 500 ms print 300 and then 200.
   */
  public static void logLoadTime(String text)
  {
    System.out.println("load_text:" + text + "----" + (System.currentTimeMillis() - sceneStartTime));
    sceneStartTime = System.currentTimeMillis();
  }

  /**
   * Hands the track ids to Reporter and then switches to the stage screen, state 13.
   */
  public static void reportTracks(List trackIds)
  {
    Reporter.getInstance().addTracks(trackIds);
    applyState(13);
  }

  /**
   * Passes the event data to Reporter, then opens state 20, drawn by FlashSaleScreen.
   */
  public static void reportEvent(List tracks, String gold, String diamond, String bonus, int stars)
  {
    Reporter.getInstance().addEvent(tracks, gold, diamond, bonus, stars);
    applyState(20);
  }

  public static boolean hasEnoughCoins(int required)
  {
    return NetworkManager.getInstance().getWallet().getCoins() >= required;
  }

  /**
   * Three-way affordability: 0 when gems cover amount, else 1 when coins * 1000 exceed it, else 2.
   * With 50 gems, 1 coin and amount 100, the result is 1.
   */
  public static int checkCostStatus(int amount)
  {
    return NetworkManager.getInstance().getWallet().getGems() >= amount ? 0 : NetworkManager.getInstance().getWallet().getCoins() * 1000 > amount ? 1 : 2;
  }

  /**
   * Gem-only check; the coin balance plays no part.
   */
  public static boolean canAfford(int amount)
  {
    return NetworkManager.getInstance().getWallet().getGems() >= amount;
  }

    static UiPanel uiPanel;

    /**
     * Camera of world; onSurfaceCreated and every drawn frame fetch it again, and loadCarModel and
     * the garage sway move it.
     */
    public static Camera camera;

    /**
     * Direction for dialogSlideY: applyState(18) with subState 28 sets 1, and close or confirm
     * taps in subStates 28, 30 and 32 set -1. onDrawFrame resets it to 0 once the slide has
     * finished.
     */
    public static int dialogSlideDir = 0;

    /**
     * Vertical offset of sliding panels: -400 (or -480 for subState 34) is off screen and 0 is in
     * place. updateSlide moves it 20 per call, so sliding in from -400 takes 20 calls.
     */
    protected static int gfs_slideStart = -400;

    /**
     * Raised by close taps. updateSlide then slides the panel out, picks the next state, and
     * clears this flag after that dispatch.
     */
    public static boolean closing = false;

    /** 是否可领取奖励 */
    protected static boolean bonusReady = true;

    /** 奖励段位 */
    protected static int bonusTier = 0;

    /** 当前游戏状态 */
    /**
     * The starting value 2 sends the first touches to StartScreen.
     */
    public static int gameState = 2;

    /** 上一个状态 */
    public static int pendingAction = -1;

    /**
     * Checked with firstRun and GameConfig.loadTime by applyState's one-time jump from state 6 to
     * state 19.
     */
    public static boolean loadDone = false;

    /**
     * One of isIdle's conditions; while it is false the forced trial car in startRace cannot
     * apply.
     */
    public static boolean tryReady = false;

    /**
     * Cleared by nextRollStep when the next cell starts.
     */
    protected static boolean rollBusy = false;

    private static int pendingAction2 = 0;

    /** Roll动画进度 */
    protected static float rollProgress = 0.0F;

    /** Roll计时器 */
    protected static float rollTimer = 0.0F;
    /**
     * Reset to 0 whenever a single roll or a ten-pull cell finishes.
     */
    private static int rollFrames = 0;

    /** 当前选中车辆索引 */
    public static int carIndex = 0;
    public static int previousCar = 0;
    public static long lastCarSwitchTime = 0L;
    public static int unlockTier = 0;
    /**
     * With car 5 not owned, this flag makes isLimitedOfferActive true.
     */
    public static boolean specialCarOnSale = false;
    public static boolean currencyLocked = false;
    public static boolean popupShowing = false;
    /**
     * Starts true; setRewardPromptPending raises it again after the monthly card is bought.
     */
    public static boolean rewardPromptPending = true;

    /** 前一个非18/16的状态 */
    private static int defaultState = 0;

    /** 单次摇奖动画进行中 */
    public static boolean drawPending = false;

    /** Duobao动画进行中 */
    public static boolean duobaoReady = false;

    /**
     * Raised when a single roll or a ten-pull cell stops; updateRoll does not clear it.
     */
    public static boolean rollDone = false;

    /** Roll动画完成标志 */
    public static boolean rollFinished = false;

    /** 购买锁定标志 */
    public static boolean buyLocked = false;

    /** 是否首次运行 */
    public static boolean firstRun = true;

    /** Duobao每格动画是否已结束 */
    public static boolean[] itemClaimed = {
            false, false, false, false, false, false,
            false, false, false, false, false, false
    };

    /** 最后选中的道具索引 */
    public static int lastItemIndex = 0;

    /** 剩余动画帧数 */
    public static int animOffset = 0;

    /** 每帧滚动步长 */
    public static float animScale = 0.5F;

    /** Duobao当前格子序号 */
    public static int duobaoMode = 0;

    /** 当前Roll的道具列表 */
    public static List itemList = new ArrayList();

    /** 定时器 */
    static Timer taskTimer = new Timer();

    /** 每个Duobao格子的目标索引 */
    public static int[] itemIndexes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /** 当前子状态模式 */
    public static int subState = 0;

    /**
     * Dialog geometry defaults. applyState(18) rewrites panelX, panelY, anchorX, secondButtonX and
     * panelHeight for each subState, and the draw and touch code of that subState read them back,
     * so drawings and hit boxes move together.
     */
    public static int panelX = 150;

    public static int panelY = 60;

    /**
     * Confirm button base y used by onTouch for subStates 0 and 13 to 15; applyState writes
     * buttonRowY with the same value for the release handlers.
     */
    public static int confirmBaseY = 110;

    public static int panelHeight = 60;

    public static int anchorX = 330;

    /**
     * X of the second button, usually the close; subState 10 moves it to 200 and anchorX to 440,
     * swapping the two sides.
     */
    public static int secondButtonX = 620;

    /** 金币数量 */
    public static int coinCount2 = 0;

    /**
     * Exchange option 0, 1 or 2, chosen by tapping one of three tiles in subStates 7 and 24 and
     * priced by getSkillPrice; opening either dialog starts it at 1.
     */
    public static int exchangeChoice = 0;

    /**
     * Amount option of subState 12: 0 gives 500 and 1 gives 1000; opening that dialog resets it to
     * 0.
     */
    public static int selectedMode = 0;

    /**
     * Set once the one-time load in onDrawFrame completes. Before that, applyState skips its model
     * refresh and frames skip the car rotation.
     */
    public static boolean loaded = false;

    /**
     * Cleared whenever the map, state 7, is entered.
     */
    public static boolean menuFlag = false;
    float[] posXY = new float[]{0, 0};

    /**
     * Raised by subState 20 taps that switch altMode on.
     */
    boolean needRefresh = false;

    private boolean busy3 = false;

    public int frameRate = 30;

    /**
     * Starts a roll for items already delivered: mode 1 spins once to the first item, mode 10
     * spins cell by cell through ten items via updateRoll and nextRollStep. Any other mode only
     * locks buying, sets the ROLL_STARTED flag and syncs the cars.
     */
    private static void startRoll(final int mode, List items) {
        // 确定是一次购买还是十次购买
        buyLocked = true;
        Prefs.setFlag(PrefKeys.ROLL_STARTED);

        if (mode == 1) {
            lotteryDone = false;

            // 重置所有格子为未领取状态
            for (int i = 0; i < 10; ++i) {
                itemClaimed[i] = false;
            }

            // 获取道具列表
            itemList = items;

            // 计算动画偏移 - 首次摇奖
            int targetDiff = 16 - lastItemIndex;
            drawPending = true;

            lastItemIndex = ((ItemInfo) itemList.get(0)).getIndex() - 1;
            // The wheel moves 16 - old to finish its lap, then new, plus one or two more laps by
            // parity; with animScale 0.5 each unit costs two updateRoll steps. Old 0 and new 3
            // give (3 + 16 + 32) * 2 = 102 steps.
            animOffset = (int) ((lastItemIndex + targetDiff + (lastItemIndex % 2 + 1) * 16) * (1.0F / animScale));
        } else if (mode == 10) {
            lotteryDone = false;

            // 重置所有格子为未领取状态
            for (int i = 0; i < 10; ++i) {
                itemClaimed[i] = false;
            }

            // 获取十次购买的道具列表
            itemList = items;

            System.out.println("listGiftdiamon: " + itemList.toString());

            // 设置十次购买的特殊图标
            com.jallatro.carupgrade.HintPanel.iconNames[0] = "car4_duobao_tubiao_jinbi.png";
            com.jallatro.carupgrade.HintPanel.iconNames[1] = "car-duobao-daoju3.png";
            com.jallatro.carupgrade.HintPanel.iconNames[2] = "car-duobao-daoju10.png";
            com.jallatro.carupgrade.HintPanel.iconNames[3] = "car-duobao-daoju8.png";
            com.jallatro.carupgrade.HintPanel.iconNames[4] = "car-duobao-daoju4.png";
            com.jallatro.carupgrade.HintPanel.iconNames[5] = "car4_duobao_tubiao_huojiandan.png";
            com.jallatro.carupgrade.HintPanel.iconNames[6] = "car-duobao-daoju9.png";
            com.jallatro.carupgrade.HintPanel.iconNames[7] = "car4_duobao_tubiao_jinbi.png";
            com.jallatro.carupgrade.HintPanel.iconNames[8] = "car-duobao-daoju7.png";
            com.jallatro.carupgrade.HintPanel.iconNames[9] = "car4_duobao_tubiao_shandian.png";
            com.jallatro.carupgrade.HintPanel.iconNames[10] = "car4_duobao_tubiao_huojiandan.png";
            com.jallatro.carupgrade.HintPanel.iconNames[11] = "car-duobao-daoju6.png";
            com.jallatro.carupgrade.HintPanel.iconNames[12] = "car4_duobao_tubiao_jinbi.png";
            com.jallatro.carupgrade.HintPanel.iconNames[13] = "car4_duobao_tubiao_shandian.png";
            com.jallatro.carupgrade.HintPanel.iconNames[14] = "car-duobao-daoju3.png";
            com.jallatro.carupgrade.HintPanel.iconNames[15] = "car-duobao-daoju5.png";

            // 保存每个格子对应的道具索引
            for (int i = 0; i < 10; ++i) {
                // The list must hold at least ten ItemInfo entries; handleItemResult calls this
                // mode only with lists of exactly ten.
                itemIndexes[i] = ((ItemInfo)itemList.get(i)).getIndex() - 1;
                System.out.println("TenIndex[i]" + itemIndexes[i]);
            }

            // 初始化第一个格子的动画
            duobaoMode = 1;
            int targetDiff = 16 - lastItemIndex;

            duobaoReady = true;
            // The lap count differs from the single roll here: an odd first index adds one lap and
            // an even one none.
            animOffset = (int)((targetDiff + itemIndexes[0] + (16 * (itemIndexes[0] % 2))) * (1.0F / animScale));
            // lastItemIndex is updated after the offset, so nextRollStep measures its distance
            // from this cell's item.
            lastItemIndex = itemIndexes[0];
        }

        ItemSync.getInstance().sync(CarManager.getInstance().getCars());
    }

    public static int getState() {
        return gameState;
    }

    /**
     * 设置游戏状态（切换UI场景、更新标志等）
     */
    public static void applyState(final int newState) {
        // Every call first clears queued Actions and resets LAST_TIME to 0 when prefs are loaded,
        // whatever the target state.
        System.out.println("setStates" + newState);
        if (Prefs.prefs != null) {
            com.jallatro.tools.Actions.clearAll();

            Prefs.put(PrefKeys.LAST_TIME, Long.valueOf(0));
        }
        // After loading, each state change re-shows the backdrop, hides and re-shows panels A and
        // B, resets the racer view with changeRacer(-1, 1), and refreshes the current car and
        // enables its culling if that car is visible.
        if (loaded){
            bgPanel.setVisibility(true);
            if (Assets.instance==null) Assets.instance = new Assets();
            Assets.instance.panelA().setVisibility(false);
            if (Assets.instance==null) Assets.instance = new Assets();
            Assets.instance.panelA().setVisibility(true);

            if (Assets.instance==null) Assets.instance = new Assets();
            Assets.instance.panelB().setVisibility(false);
            if (Assets.instance==null) Assets.instance = new Assets();
            Assets.instance.panelB().setVisibility(true);

            RacerSelectScreen.changeRacer(-1, 1);
            if (Assets.instance==null) Assets.instance = new Assets();
            if (Assets.instance.getCars()[carIndex].getVisibility()){
                if (Assets.instance==null) Assets.instance = new Assets();
                Assets.instance.getCars()[carIndex].refresh();
                if (Assets.instance==null) Assets.instance = new Assets();
                Assets.instance.getCars()[carIndex].setCulling(true);
            }
        }

        switch (newState){
            case 1:
                // The shop remembers the state it was opened from; entering state 1 while already
                // in it keeps the earlier value.
                if (gameState != 1) ShopScreen.backScreen = gameState;
                break;
            case 2:
                EventTracker.getInstance(MainActivity.activity);
                EventTracker.recordEventOnce(MainActivity.activity, ChannelConfig.eventShop);
                break;
            case 3:
                // States 3, 4 and 5 show the backdrop with panel A hidden; onDrawFrame draws them
                // as the racer screen plus MenuOverlay modes 2, 0 and 1.
                bgPanel.setVisibility(true);
                if (Assets.instance==null) Assets.instance = new Assets();
                Assets.instance.panelA().setVisibility(false);
                break;
            case 4:
                bgPanel.setVisibility(true);
                if (Assets.instance==null) Assets.instance = new Assets();
                Assets.instance.panelA().setVisibility(false);
                break;
            case 5:
                bgPanel.setVisibility(true);
                if (Assets.instance==null) Assets.instance = new Assets();
                Assets.instance.panelA().setVisibility(false);
                break;
            case 6:
                updateShopState();
                break;
            case 7:
                // 预加载事件
                EventTracker.getInstance(MainActivity.activity);
                EventTracker.recordEvent(MainActivity.context, ChannelConfig.eventLoad);
                menuFlag = false;
                break;
            case 11:
                prepareLevel();
                break;
            case 13:
                // 退出事件
                EventTracker.getInstance(MainActivity.activity);
                EventTracker.recordEvent(MainActivity.context, ChannelConfig.eventExit);
                break;
            case 18:
                // 初始化子菜单状态
                gfs_slideStart = -400;
                // Defaults for every dialog before the subState overrides below. The override
                // chain reads subState, so callers set subState before calling applyState(18). For
                // subState 0 this gives panelY 110, base y 160 and height 140, so the confirm box
                // is y 300..350.
                panelX = 127;
                panelY = 77;
                anchorX = 330;
                secondButtonX = 610;

                if (subState == 0) {
                    panelY = 110;
                    confirmBaseY = buttonRowY = 160; // the release handler reads buttonRowY
                    panelHeight = 140;
                    // coinCount2 starts as the wallet's coin count; a tile tap in subState 0 later
                    // replaces it with the tapped option index.
                    coinCount2 = PlayerData.getInstance().getWallet().getCoins();
                }

                if (subState == 1) panelHeight = 200;
                if (subState == 2) panelHeight = 200;
                if (subState == 3) panelHeight = 160;
                if (subState == 4) panelHeight = 80;
                if (subState == 5) panelHeight = 180;
                if (subState == 6) {
                    panelX = 127;   panelY = 130;
                    panelHeight = 100;
                }
                if (subState == 7) {
                    exchangeChoice = 1;
                    panelHeight = 180;
                }

                if (subState == 8) {
                    panelHeight = 200;
                    panelX = 114;
                    panelY = 61;
                }
                if (subState == 9) {
                    panelHeight = 200;
                    panelX = 114;
                    panelY = 61;
                }
                if (subState == 10) {
                    anchorX = 440;
                    secondButtonX = 200;
                    panelHeight = 200;
                }
                if (subState == 11) panelHeight = 130;
                if (subState == 12) {
                    selectedMode = 0;
                    panelHeight = 190;
                }

                // The item offers 13 to 15 move the confirm to base y 300, so its press box is y
                // 290..330 at x 345..475.
                if (subState == 13 || subState == 14 || subState == 15) {
                    panelY = 55;
                    anchorX = 345;
                    confirmBaseY = buttonRowY = 300;
                }
                if (subState == 16) {
                    panelHeight = 180;
                } else if (subState == 17) {
                    panelHeight = 180;
                } else if (subState == 18) {
                    panelHeight = 180;
                } else if (subState == 19) {
                    panelHeight = 180;
                } else if (subState == 21) {
                    panelHeight = 180;
                    confirmBaseY = buttonRowY = 110; // the confirm's row, whichever panel set it last
                } else if (subState == 22) {
                    panelHeight = 180;
                    panelX = 120;   panelY = 73;
                } else if (subState == 24) {
                    exchangeChoice = 1;
                    panelHeight = 180;
                    confirmBaseY = buttonRowY = 110; // as for 21
                } else if (subState == 23) {
                    EventTracker.getInstance(MainActivity.activity);
                    EventTracker.recordEventOnce(MainActivity.context, "f_item");
                } else if (subState == 27) {
                    panelX = 125;   panelY = 126;
                } else if (subState == 28) {
                    // subState 28 slides its panel with dialogSlideY instead of gfs_slideStart,
                    // and this value starts that slide in.
                    dialogSlideDir = 1;
                    panelX = 125;   panelY = 126;
                } else if (subState == 29) {
                    panelX = 125;   panelY = 126;
                } else if (subState == 30 || subState == 32) {
                    panelY = 126;
                } else if (subState == 31) {
                    panelX = 113;
                    panelY = 61;
                    // Dialogs 31, 33 and 34 restart their slide and drop any pending close; 34
                    // starts lower, at -480.
                    gfs_slideStart = -400;
                    closing = false;
                } else if (subState == 33) {
                    panelX = 55;    panelY = 22;
                    gfs_slideStart = -400;
                    closing = false;
                } else if (subState == 34) {
                    panelX = 127;   panelY = 130;
                    gfs_slideStart = -480;
                    panelHeight = 60;
                    closing = false;
                }
                // When the dialog opens from the racer screen, panel A is hidden and the backdrop
                // shown behind it; gameState still holds the old state at this point.
                if (gameState == 22) {
                    if (Assets.instance==null) Assets.instance = new Assets();
                    Assets.instance.panelA().setVisibility(false);
                    bgPanel.setVisibility(true);
                }
                break;
            case 19:
                // Entering the roll panel clears the previous roll, including the wheel position,
                // and caches the gem balance for HintPanel.
                itemList = null;
                lastItemIndex = 0;
                animOffset = 0;
                rollProgress = 0.0F;
                rollTimer = 0.0F;
                AccountData.getInstance();
                HintPanel.balance = AccountData.getGems();
                break;
            case 21:
                RecycleScreen.cellWidth = 121;
                RecycleScreen.cellHeight = 140;
                // One pressed flag per car in the catalog, rebuilt on each entry into state 21.
                RecycleScreen.carPressed = new boolean[CarCatalog.getInstance().getCars().size()];
                break;
            case 22:
                startRace();
                break;
            case 23:
                loadCarModel(carIndex);
                break;
            case 24:
                EventTracker.getInstance(MainActivity.activity);
                EventTracker.recordEventOnce(MainActivity.activity, ChannelConfig.eventShop);
                break;
            default:
                break;
        }

        // === 更新当前状态 ===
        // 保存前一个非submenu状态
        if (gameState != 18 && gameState != 16) {
            defaultState = gameState;
        }

        // 记录上一个状态
        if (MainActivity.pendingFlag){
            // pendingFlag forces 6 as the recorded previous state once. While
            // MainActivity.loadPending is set, the case setup above has already run but neither
            // pendingAction nor gameState changes.
            MainActivity.pendingFlag = false;
            pendingAction = 6;
        }
        else if (!MainActivity.loadPending) pendingAction = gameState;
        if (!MainActivity.loadPending) {
            gameState = newState;
            System.out.println("loadOver888:  "+gameState);
        }
        System.out.println("loadOver88899:  "+gameState);

        System.out.println("loadOver777:  "+gameState);
        // 首次进入状态6且满足条件时转入状态19
        if (!firstRun || gameState != 6 || !loadDone || GameConfig.loadTime < 1000) return;
        firstRun = false;
        pendingAction2 = 2;
        applyState(19);
    }

    /**
     * 分数折算后累加，并拆分为十位和个位保存
     */
    public static void addScore(int n) {
        // Scores count in hundreds and are added to the stored value, then split into tens and
        // units: n 2350 with stored 7 gives 30, so high 3 and low 0. Totals under 10 set only the
        // low digit and leave the high one untouched.
        int num = n / 100;
        AccountData.getInstance();
        num += AccountData.getStoredScore();

        int high = num / 10;
        if (high > 0) {
            AccountData.getInstance();
            AccountData.setHigh(high);
            AccountData.getInstance();
            AccountData.setLow(num % 10);
        } else {
            AccountData.getInstance();
            AccountData.setLow(num);
        }
    }

    /** 检查并更新奖励段位状态 */
    public static boolean updateBonusTier() {
        // Tiers are checked from 1 upward, so the lowest unlocked tier whose threshold is met
        // wins: bonusCount 70 with tiers 1 and 4 unlocked gives tier 1. With no match bonusReady
        // ends false and bonusTier keeps its old value.
        bonusReady = false;
        if (UnlockData.getInstance().isUnlocked(1) && bonusCount >= 5) {
            bonusReady = true;
            bonusTier = 1;
        } else if (UnlockData.getInstance().isUnlocked(2) && bonusCount >= 15) {
            bonusReady = true;
            bonusTier = 2;
        } else if (UnlockData.getInstance().isUnlocked(3) && bonusCount >= 30) {
            bonusReady = true;
            bonusTier = 3;
        } else if (UnlockData.getInstance().isUnlocked(4) && bonusCount >= 60) {
            bonusReady = true;
            bonusTier = 4;
        } else if (UnlockData.getInstance().isUnlocked(5) && bonusCount >= 90) {
            bonusReady = true;
            bonusTier = 5;
        } else if (UnlockData.getInstance().isUnlocked(6) && bonusCount >= 120) {
            bonusReady = true;
            bonusTier = 6;
        }
        return bonusReady;
    }

    public static void buyPackage(int n) {
        // Pack numbers 0 to 5 keep their index, 6 becomes 15, 7 becomes 16, and any other number
        // 0. Numbers below 6 go through startPay and the rest through payByProduct, both with
        // ItemTable.items[0].
        int productIndex = 0;
        switch (n) {
            case 0:
                productIndex = 0;
                break;
            case 1:
                productIndex = 1;
                break;
            case 2:
                productIndex = 2;
                break;
            case 3:
                productIndex = 3;
                break;
            case 4:
                productIndex = 4;
                break;
            case 5:
                productIndex = 5;
                break;
            case 6:
                productIndex = 15;
                break;
            case 7:
                productIndex = 16;
                break;
        }
        if (n < 6){
            if (PaymentManager.instance==null) PaymentManager.instance = new PaymentManager();
            PaymentManager.instance.startPay("", productIndex, ItemTable.items[0]);
        }else{
            if (PaymentManager.instance==null) PaymentManager.instance = new PaymentManager();
            PaymentManager.instance.payByProduct("", productIndex, ItemTable.items[0]);
        }
    }

    protected static boolean isIdle() {
        // True only while none of cars 5, 6 and 7 is owned and tryReady is set.
        return (CarManager.getInstance().getOwnedCar(5) == null &&
                CarManager.getInstance().getOwnedCar(6) == null &&
                CarManager.getInstance().getOwnedCar(7) == null && tryReady);
    }

    /**
     * 推进摇奖滚动动画并处理结果
     */
    public static void updateRoll() {
        // One step per call. Each active step moves the wheel by animScale; since every target
        // distance is 16 - old + new plus whole laps, a wheel that starts at the old index stops
        // at the new lastItemIndex, modulo 16. A finished cell marks itemClaimed at duobaoMode -
        // 1, the cell whose item came from itemIndexes[duobaoMode - 1].
        if (drawPending) {
            // 单次摇奖动画
            if (animOffset > 0) {
                animOffset--;
                rollProgress += animScale;
                rollTimer = rollProgress;
            } else {
                // 动画完成
                drawPending = false;
                rollDone = true;
                rollFrames = 0;
                lotteryDone = true;
                rollFinished = true;
                buyLocked = false;   // 解锁购买
                // loadTime 0 keeps applyState's one-time jump to state 19 from firing until
                // loadTime reaches 1000 again.
                GameConfig.loadTime = 0;
            }
        } else if (duobaoReady) {
            // Duobao多格动画
            if (animOffset > 0) {
                // 继续滚动
                animOffset--;
                rollProgress += animScale;
                rollTimer = rollProgress;
            } else {
                // 当前格子动画完成，记录结果
                itemClaimed[duobaoMode - 1] = true;
                duobaoReady = false;
                rollDone = true;
                rollFrames = 0;
                Prefs.setFlag(PrefKeys.DUOBAO_DONE);
                // After the tenth cell no timer is scheduled, and tenDrawDone is raised instead.
                if (duobaoMode==10){
                    HintPanel.tenDrawDone = true;
                }

                // 如果还有下一个格子，启动延迟定时器（0.6秒延迟）
                if (duobaoMode < 10) {
                    // java.util.Timer runs the scheduled task on its own background thread 600 ms
                    // later, not on the thread that called updateRoll.
                    taskTimer.schedule(new RollTimerTask(), 600L);
                }
            }
        }

        // 滚轮转满一圈后归零
        if (rollProgress >= 16.0F) {
            rollProgress = 0.0F;
            rollTimer = 0.0F;
        }
    }

    public static void enterCar(int n) {
        // Shows a loading message, then starts the stage as a trial with RaceScene.failStep when
        // RaceScene.giftPending is set, or with the selected car otherwise; subState 34 passes
        // chapter * 10 + stage + 1.
        ResourceCleaner.showLoading(MainActivity.context, "加载中...");
        System.out.println("-------------------------IsTryCar"+RaceScene.giftPending);
        if (RaceScene.giftPending){
            AccountData.getInstance();
            AccountData.setTrial(n, RaceScene.failStep);
        }else{
            AccountData.getInstance();
            AccountData.enterStageWithSelectedCar(n);
        }
    }

    /**
     * 进入下一个Duobao格子的动画阶段
     */
    public static void nextRollStep() {
        Prefs.setFlag(PrefKeys.ROLL_STARTED);

        // 计算下一个格子的动画目标
        int targetDiff = 16 - lastItemIndex;
        rollBusy = false;
        duobaoReady = true;  // 启动Duobao动画
        // Reads itemIndexes[duobaoMode] before the increment: after the first cell (mode 1) it
        // targets index 1 and mode becomes 2. Later cells add one or two extra laps by parity;
        // last 4 and next 9 give (12 + 9 + 32) * 2 = 106 steps.
        int finalOffset = (int)((targetDiff + itemIndexes[duobaoMode] + (16 * (1 + itemIndexes[duobaoMode] % 2))) * (1.0F / animScale));
        lastItemIndex = itemIndexes[duobaoMode];
        animOffset = finalOffset;
        duobaoMode++;  // 移动到下一个格子
    }

    public static void upgradeCar(int level) {

        // Upgrades only when the car at carIndex is owned; the level goes straight to
        // CarManager.upgrade, and the account is saved afterwards.
        if (CarManager.getInstance().getOwnedCar(carIndex) != null) {
            CarManager.getInstance().upgrade(level);

            AccountData.getInstance();
            AccountData.save();

        }
    }

    public static void initDefaultCar() {
        // Bundle bought with gems: 1600 gems deducted, 10 each of items 0, 1 and 2, 150000 coins
        // and car 3, whose model is shown at once. subState 33's confirm calls this only after its
        // own 1600-gem check.
        AccountData.getInstance();
        AccountData.addGems(-1600);
        AccountData.getInstance();
        AccountData.addItem(0, 10);
        AccountData.getInstance();
        AccountData.addItem(2, 10);
        AccountData.getInstance();
        AccountData.addItem(1, 10);
        AccountData.getInstance();
        AccountData.addCoins(150000);
        AccountData.getInstance();
        AccountData.giveCar(3);
        loadCarModel(3);
        if (CarManager.getInstance().getOwnedCar(carIndex) != null) {
            CarManager.getInstance().upgrade(3);

            AccountData.getInstance();
            AccountData.save();

        }
        carIndex = 3;
        // The garage sync and the final save happen after carIndex has become 3.
        ItemSync.getInstance().sync(CarManager.getInstance().getCars());

        AccountData.getInstance();
        AccountData.save();
    }

    /** Gems were bought for car n (PayDispatcher codes 4 to 13): the car is bought with them now. */
    public static void grantItem(int n) {
        updateBuyCar(n);
    }

    /** A pack gave car n: its model is the one shown, as after initDefaultCar. */
    public static void showCarModel(int n) {
        loadCarModel(n);
    }

    /** The monthly card was bought: the garage offers its recharge bonus (menu step 22) again. */
    public static void setRewardPromptPending() {
        rewardPromptPending = true;
    }

    public static void addReward(int n) {
        // Adds n gems to the account; callers elsewhere pass negative values to addGems to deduct.
        AccountData.getInstance();
        AccountData.addGems(n);
    }

    /** Level n + 1 opens once level n has a star (SkillLock). */
    public static void unlockLevel(int n) {
        if (AccountData.getInstance().stars[n] == 0) {
            AccountData.getInstance().stars[n] = 1;
            AccountData.save();
        }
    }

    /** The newbie gift (pay item 9) is offered until it has opened slot 9. */
    protected static boolean hasNewbieGift() {
        return AccountData.getSlot(9) == null;
    }

    protected static boolean isLimitedOfferActive() {
        return specialCarOnSale && CarManager.getInstance().getOwnedCar(5) == null;
    }

	/**
	 * Polygon manager of the car last shown by loadCarModel.
	 */
	public static PolygonManager polygonManager;
	/**
	 * Score record read by loadChallengeRecord.
	 */
	static ScoreRecord progressRecord;

	// ====================================================================
	// 金币飞行动画相关
	// ====================================================================
	public static int[] coinFrameTicks = new int[5];
	/**
	 * Global step count of drawCoins; coin i starts moving once it reaches 6 * i, so coin 3 starts
	 * at step 18.
	 */
	public static int coinTicks = 0;

	/**
	 * Chooses loadRaceRecord's source: 1 reads ProgressStore's result, 2 reads StageLoader's
	 * detail for GameMode.stageId; other values load nothing before the race starts.
	 */
	public static int gameMode = 0;
	public static ResultRecord resultRecord = null;
	public static DetailRecord detailRecord = null;
	/**
	 * Cleared before each boss race and after a 20-gem entry in subState 27.
	 */
	public static boolean airplaneFlag = false;
	/**
	 * Passed to StageLoader.loadDetail in gameMode 2.
	 */
	public static boolean hardMode = false;
	/**
	 * Per-car offsets taken from CarConfig, replaced by loadCarModel.
	 */
	public static int[] slotOffsets = { 0, 0, 0, 0 };
	private static boolean modelLoaded = false;
	/**
	 * Read only by getSkillPrice.
	 */
	public static int mileage = 0;
	/**
	 * Set when a stage clear outside Arena mode 1 returns to the garage.
	 */
	public static boolean garageReopened = false;
	/**
	 * Set by a successful skill exchange; state 17 plays the fireworks while it is true and clears
	 * it when they end.
	 */
	public static boolean exchangeDone = false;
	/**
	 * State buyGoldForSkill returns to after a successful exchange, unless subState 24 sends it to
	 * 23.
	 */
	public static int returnScreen = 0;
	/**
	 * Session start time, set by startSession.
	 */
	public static long startTimeMillis = 0L;

	private boolean prepared = false;
	public int tickCount = 0;
	public int tickLimit = 30;

	/**
	 * Buys car targetCar. Cars 2, 4 and 6, judged by carIndex, go to fixed pay items 6, 7 and 8
	 * with callback codes 40, 41 and 42; otherwise enough gems buy the car at once, and too few
	 * start a gem payment of its price.
	 */
	public static void updateBuyCar(int targetCar) {
		System.out.println("UpdateBuyCar+执行买车上传方法: " + targetCar);

		boolean needBuy = false;
		if ((carIndex == 2) || (carIndex == 4) || (carIndex == 6)) {
			needBuy = true;
		}
		boolean purchased = needBuy;
		if (purchased) {
			if ((carIndex == 2) || (carIndex == 4) || (carIndex == 6)) {
				if (carIndex == 2) {
					if (PaymentManager.instance == null) {
						PaymentManager.instance = new PaymentManager();
					}
					PaymentManager.instance
							.startPayWithCallback(
									"",
									6,
									ItemTable.items[6],
									PayDispatcher.getInstance(), 40);
				} else if (carIndex == 4) {
					if (PaymentManager.instance == null) {
						PaymentManager.instance = new PaymentManager();
					}
					PaymentManager.instance
							.startPayWithCallback(
									"",
									7,
									ItemTable.items[7],
									PayDispatcher.getInstance(), 41);
				} else if (carIndex == 6) {
					if (PaymentManager.instance == null) {
						PaymentManager.instance = new PaymentManager();
					}
					PaymentManager.instance
							.startPayWithCallback(
									"",
									8,
									ItemTable.items[8],
									PayDispatcher.getInstance(), 42);
				}
			}

			return;
		}
		// The price is read from PlayerData's car list at targetCar, so targetCar must index that
		// list.
		int price = ((CarData) PlayerData.getInstance().getCars().get(targetCar)).getPrice();
		if (NetworkManager.getInstance().getWallet().getGems() >= price) {
			DialogHolder dialog = overlay;
			ResourceCleaner.showLoading(MainActivity.instance, "加载中");
			AccountData.getInstance();
			// Buys by the car's id rather than its list index, then posts the
			// b_car<targetCar>_update event.
			AccountData.buyCar(
					((CarData) PlayerData.getInstance().getCars().get(targetCar)).getId());
			EventKeys.postMessage("2", "b_car" + targetCar + "_update",
					"", "0");
			return;
		}
		if (Arena.mode == 1) {
			// Prices within gemAmounts[5] are paid through payByAmountWithCallback, tagged with the car index
			// plus 3.
			if (((CarData) PlayerData.getInstance().getCars().get(targetCar)).getPrice() <= ItemTable.gemAmounts[5]) {
				if (PaymentManager.instance == null) {
					PaymentManager.instance = new PaymentManager();
				}
				PaymentManager.instance
						.payByAmountWithCallback(((CarData) PlayerData.getInstance().getCars().get(targetCar)).getPrice(),
								PayDispatcher.getInstance(), targetCar + 3);
			} else {
				if (PaymentManager.instance == null) {
					PaymentManager.instance = new PaymentManager();
				}
				PaymentManager manager = PaymentManager.instance;
				((CarData) PlayerData.getInstance().getCars().get(targetCar)).getPrice();
				PayDispatcher.getInstance();
			}
		} else {
			// Outside Arena mode 1 the same gemAmounts[5] limit applies, but larger prices go
			// through payByAmount without a callback.
			System.out.println("MyJson.getInstance().GetCarList().get(Car_Index).getMasonry()"
					+ ((CarData) PlayerData.getInstance().getCars().get(targetCar)).getPrice());
			System.out.println("MyPayCommons.Dialmmod[MyPayCommons.PayIndex3666]"
					+ ItemTable.gemAmounts[5]);
			if (((CarData) PlayerData.getInstance().getCars().get(targetCar)).getPrice() <= ItemTable.gemAmounts[5]) {
				if (PaymentManager.instance == null) {
					PaymentManager.instance = new PaymentManager();
				}
				PaymentManager.instance
						.payByAmountWithCallback(((CarData) PlayerData.getInstance().getCars().get(targetCar)).getPrice(),
								PayDispatcher.getInstance(), targetCar + 3);
			} else {
				if (PaymentManager.instance == null) {
					PaymentManager.instance = new PaymentManager();
				}
				PaymentManager
						.instance
						.payByAmount(((CarData) PlayerData.getInstance().getCars().get(targetCar)).getPrice());
			}
		}
	}

	protected static void loadCarModel(int carId) {
		// Marks a model as loaded, hides every car model and shows carId, then rescales it, aims
		// the camera and takes the car's slot offsets.
		modelLoaded = true;
		if (ModelStore.instance == null) {
			ModelStore.instance = new ModelStore();
		}
		for (int i = 0; i < ModelStore.instance.getCars().length; i++) {
			ModelStore.instance.getCars()[i].hide();
		}
		ModelStore.instance.getCars()[carId].show();
		// The first call multiplies by 1 / getScale() and the second by the configured factor; on
		// a multiplicative scale a car at 1.2 goes to 1.0 and then to, say, 0.8, so repeated loads
		// don't compound.
		ModelStore.instance.getCars()[carId].scale(
				1.0F / ModelStore.instance.getCars()[carId].getScale());
		ModelStore.instance.getCars()[carId].scale(CarConfig.scales[carId][1]);
		polygonManager = ModelStore.instance.getCars()[carId]
				.getPolygonManager();
		GameConfig.markStep(1);
		// camera stays null until onSurfaceCreated or a frame assigns it. Any exception here only
		// skips the aiming; markStep(2) and the rest of the load still run.
		try {
			// The camera sits at (2.2, -5.5, 9) and looks at a point 2.5 units along y from the
			// stage's transformed center.
			camera.setPosition(2.2F, -5.5F, 9.0F);
			SimpleVector sv = ModelStore.instance.getStage()
					.getTransformedCenter()
					.calcAdd(new SimpleVector(0.0F, 2.5F, 0.0F));
			camera.lookAt(sv);
		} catch (Exception e) {
		}
		GameConfig.markStep(2);
		slotOffsets = CarConfig.slotOffsets[carId];
		// RESET_TIME is set back to 0 on each model load.
		PrefsStore.put(PrefKeys.RESET_TIME, Long.valueOf(0L));
	}

	protected static boolean isOnlineReady() {
		// Same three checks as startRace's recharge prompt: logged in, a network type other than
		// 0, and NetworkManager online.
		AccountData.getInstance();
		return (AccountData.isLogin())
				&& (NetworkUtil.getNetworkType(appContext) != 0)
				&& (NetworkManager.getInstance().isOnline());
	}

	public static void startDailyReward() {
		// subState must be set before applyState(18), whose setup sizes the dialog from it: 8
		// gives height 200 at (114, 61).
		subState = 8;
		applyState(18);
		// Posts the daily reward event with the fields 3 and 1900.
		EventKeys.postMessage("3", EventKeys.dailyRewardKey,
				"1900", "0");
	}

	public static void onKeyEvent(int keyCode) {
		switch (keyCode) {
		// 返回键
		case 4:
			// Back moves up one level: garage (6) to racer select (22) once progress is at least
			// 2, level list (11) to garage, map (7) to level list, skills (24) to
			// SkillConfig.returnScreen, stage screen (13) to garage. States not listed ignore the
			// key.
			if (gameState == 6) {
				if (GameConfig.progress >= 2) {
					applyState(22);
				}
			} else if (gameState == 11) {
				applyState(6);
			} else if (gameState == 7) {
				applyState(11);
			} else if (gameState == 24) {
				applyState(SkillConfig.returnScreen);
			} else if (gameState == 22) {
				// On the racer screen with a real selection (not -1 or -2) and progress above 2,
				// the first back shows the menu and the next one opens the exit dialog, subState
				// 6.
				if ((RacerSelectScreen.selectedIndex != -1)
						&& (RacerSelectScreen.selectedIndex != -2)
						&& (GameConfig.progress > 2)) {
					if (RacerSelectScreen.menuVisible) {
						subState = 6;
						applyState(18);
					} else {
						RacerSelectScreen.menuVisible = true;
					}
				}
			} else if (gameState == 19) {
				// While a roll holds buyLocked, back does nothing in state 19; otherwise it hides
				// the hint panel first and leaves for the garage only when the panel is already
				// hidden.
				if (!buyLocked) {
					if (HintPanel.shown) {
						HintPanel.hide();
					} else {
						applyState(6);
					}
				}
			} else if (gameState == 13) {
				applyState(6);
			}
			break;
		default:
			break;
		}
	}

	public static void switchToState16() {
		applyState(16);
	}

	public static void onReserved(int value) {
	}

	public static void loadRaceRecord() {
		// Boss race setup: mode 1 loads speeds and score from ProgressStore, mode 2 also takes the
		// reward count and both track lists from the stage detail; then the race starts in
		// MODE_BOSS with Arena.mode 1.
		if (gameMode == 1) {
			if (resultRecord == null) {
				resultRecord = new ResultRecord();
			}
			ProgressStore.getInstance();
			resultRecord = ProgressStore.loadResult();

			bonusScore = resultRecord.getBonusScore();
			bonusSpeed = resultRecord.getBonusSpeed();
			playerSpeed = resultRecord.getPlayerSpeed();
		} else if (gameMode == 2) {
			if (detailRecord == null) {
				detailRecord = new DetailRecord();
			}
			detailRecord = StageLoader.getInstance().loadDetail(GameMode.stageId, hardMode);
			bonusScore = detailRecord.getBonusScore();
			bonusSpeed = detailRecord.getBonusSpeed();
			playerSpeed = detailRecord.getPlayerSpeed();
			rewardCount = detailRecord.getRewardCount();

			playerTracks = detailRecord.getPlayerTracks();
			enemyTracks = detailRecord.getEnemyTracks();
		}

		airplaneFlag = false;

		int modeParam = RaceScene.MODE_BOSS;

		logLoadTime("gogame");

		RaceScene.setGameMode(modeParam);

		Arena.mode = 1;
		RaceScene.continueFlag = (false);
	}

	private static void buyGoldForSkill(int amount) {
		// The gem check uses GameConfig.skillPrice, while amount only sizes the payment when gems
		// fall short.
		System.out.println("BuyGoldForSkill" + amount);
		int price = GameConfig.skillPrice;
		if (NetworkManager.getInstance().getWallet().getGems() >= price) {
			AccountData.getInstance();
			AccountData.addGems(-GameConfig.skillPrice);
			// From subState 24 the dialog switches to 23 in place without applyState, so its
			// layout is not recomputed; any other subState leaves through
			// applyState(returnScreen).
			if (subState == 24) {
				subState = 23;
			} else {
				applyState(returnScreen);
			}
			Toast.makeText(MainActivity.instance, "兑换成功！", Toast.LENGTH_SHORT).show();
			exchangeDone = true;
		} else {
			int payIndex = GameConfig.payIndex;
			// payMode 1 caps direct payments at gemAmounts[3]; otherwise the cap index is
			// GameConfig.payIndex.
			int limitIndex = GameConfig.payMode == 1 ? 3 : payIndex;
			if (amount <= ItemTable.gemAmounts[limitIndex]) {
				if (PaymentManager.instance == null) {
					PaymentManager.instance = new PaymentManager();
				}
				PaymentManager.instance.payByAmount(amount);
			} else {
				if (PaymentManager.instance == null) {
					PaymentManager.instance = new PaymentManager();
				}
				PaymentManager manager = PaymentManager.instance;
			}
		}
	}

	// 每满 1000 里程奖励倍数加一
	private static int getSkillPrice(int type) {
		// Base prices are 5, 1 and 10 for types 0, 1 and 2, multiplied by mileage / 1000 + 1 once
		// mileage reaches 1000: mileage 2500 and type 2 give 3 * 10 = 30. Any other type costs 0.
		int amount = 0;
		if (mileage >= 1000) {
			switch (type) {
			case 0:
				amount = (mileage / 1000 + 1) * 5;
				break;
			case 1:
				amount = (mileage / 1000 + 1) * 1;
				break;
			case 2:
				amount = (mileage / 1000 + 1) * 10;
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case 0:
				amount = 5;
				break;
			case 1:
				amount = 1;
				break;
			case 2:
				amount = 10;
				break;
			default:
				break;
			}
		}
		return amount;
	}

	public static void onStageCleared() {
		// Arena mode 1: garage cars are synced, the car index taken from RaceScene.failStep, items
		// 0 to 2 reset to 5 each, the car selected and saved if owned, and the race allowed to
		// exit. Other modes sync, select the car and return to the garage.
		if (Arena.mode == 1) {
			GarageData.getInstance()
					.setCars(CarManager.getInstance().getCars());
			carIndex = RaceScene.failStep;
			AccountData.getInstance();
			AccountData.setItemCount(0, 5);
			AccountData.getInstance();
			AccountData.setItemCount(1, 5);
			AccountData.getInstance();
			AccountData.setItemCount(2, 5);
			int currentCar = carIndex;
			if (CarManager.getInstance()
					.getOwnedCar(carIndex) != null) {
				CarManager.getInstance().selectCar(
						currentCar);
				AccountData.getInstance();
				AccountData.saveSelectedCar();
			}
			RaceScene.cameraLocked = false;
			RaceScene.exitReady = true;
		} else {
			GarageData.getInstance()
					.setCars(CarManager.getInstance().getCars());
			int currentCar = carIndex;
			if (CarManager.getInstance()
					.getOwnedCar(carIndex) != null) {
				CarManager.getInstance().selectCar(
						currentCar);
				AccountData.getInstance();
				AccountData.saveSelectedCar();
			}
			applyState(6);
			garageReopened = true;
			GarageScreen.resetLightTimers();
		}
	}

	public static void loadChallengeRecord() {
		// Challenge race setup from PlayerRacers' score record, started with RaceScene.modeBoss
		// and Arena.mode 1.
		PlayerRacers.getInstance();
		progressRecord = PlayerRacers.loadScoreRecord();

		bonusScore = progressRecord.getBonusScore();
		playerSpeed = progressRecord.getPlayerSpeed();
		bonusSpeed = progressRecord.getBonusSpeed();

		int modeParam = RaceScene.modeBoss;

		logLoadTime("gogame");

		RaceScene.setGameMode(modeParam);

		Arena.mode = 1;
		RaceScene.continueFlag = (false);
	}

	// 13: 导弹, 14: 闪电, 15: 加速, 每份 200 钻石
	private static void buyItem(int itemId) {
		// itemId is the subState passed by the release handler; any id other than 13 to 15 does
		// nothing. A purchase adds 10 through AccountData and reopens state 18 on the event screen
		// (subState 23); too few gems start a 200-gem payment instead.
		switch (itemId) {
		case 13:
			if (NetworkManager.getInstance().getWallet().getGems() >= 200) {
				System.out.println("买导弹");
				AccountData.getInstance();
				AccountData.buyMissile(10);
				subState = 23;
				applyState(18);
				break;
			}
			if (PaymentManager.instance == null) {
				PaymentManager.instance = new PaymentManager();
			}
			PaymentManager.instance.payByAmount(200);
			break;
		case 14:
			if (NetworkManager.getInstance().getWallet().getGems() >= 200) {
				System.out.println("买闪电");
				AccountData.getInstance();
				AccountData.buyLightning(10);
				subState = 23;
				applyState(18);
				break;
			}
			if (PaymentManager.instance == null) {
				PaymentManager.instance = new PaymentManager();
			}
			PaymentManager.instance.payByAmount(200);
			break;
		case 15:
			if (NetworkManager.getInstance().getWallet().getGems() >= 200) {
				System.out.println("买加速");
				AccountData.getInstance();
				AccountData.buyBoost(10);
				subState = 23;
				applyState(18);
				break;
			}
			if (PaymentManager.instance == null) {
				PaymentManager.instance = new PaymentManager();
			}
			PaymentManager.instance.payByAmount(200);
			break;
		default:
			break;
		}
	}

	public static void startSession() {
		// Initialises analytics, sets the channel, logs 'f_start' and records the session start
		// time.
		Analytics.init(MainActivity.instance);
		Analytics.setChannel(MainActivity.instance, AppInfo.channelId);
		Analytics.init(MainActivity.instance);
		Analytics.onEvent(MainActivity.instance, "f_start");
		startTimeMillis = System.currentTimeMillis();
	}

	// 金币依次飞向 (228, 2)，离目标越近画得越小
	// The top bar shows the wallet again once the coins have flown to it.
	public static void updateCoins() {
		// onDrawFrame calls this on every frame while gameState is 1.
		GarageScreen.gold = PlayerData.getInstance().getWallet().getCoins();
		GarageScreen.gems = PlayerData.getInstance().getWallet().getGems();
	}

	private static void drawCoins() {
		coinTicks++;
		// Coins past coinCount are skipped; an inactive coin stops moving and drawing but keeps
		// its slot.
		for (int i = 0; i < coinCount; i++) {
			if (coinTicks >= i * 6 && coinActive[i]) {
				coinFrameTicks[i]++;
				// The animation frame advances every second active step and cycles through 0 to 5.
				if (coinFrameTicks[i] >= 2) {
					coinFrame[i]++;
					coinFrameTicks[i] = 0;
					if (coinFrame[i] > 5) {
						coinFrame[i] = 0;
					}
				}
				// Moves coinSpeed pixels along the straight line to (228, 2). A coin at (428, 202)
				// with speed 10 is 282.8 away and steps to (420, 194) after truncation.
				int dx = 228 - coinX[i];
				int dy = coinY[i] - 2;
				double dist = Math.sqrt(dx * dx + dy * dy);
				coinX[i] = (int) (coinX[i] + dx * coinSpeed / dist);
				coinY[i] = (int) (coinY[i] - coinSpeed * dy / dist);
				// dy, the remaining height above the target, sets the drawn size; clamping it to
				// coinStartY / 2 keeps the coin at least about half size. With coinStartY 40, any dy
				// below 20 draws at 26 by 27.
				if (dy <= coinStartY / 2) {
					dy = coinStartY / 2;
				}
				ImageDrawer.draw(frameBuffer, "car-jinbi-" + coinFrame[i] + ".png", coinX[i], coinY[i] + 6,
						dy * 52 / coinStartY, dy * 55 / coinStartY);
				// A coin within 3 pixels of the top stops; the others keep flying.
				if (coinY[i] <= 3) {
					coinActive[i] = false;
				}
			}
		}
	}

  /**
   * X of the purchase overlay's close button; its y is buttonY.
   */
  public static int buttonX = 677;

  /**
   * Buy button of drawPurchaseScreen, with the option B button 55 pixels above it. Its press box
   * is x 566..788, y 360..455; option B's box y 305..400 overlaps it, and the buy box is tested
   * first.
   */
  public static int offerBuyButtonX = 566; public static int offerBuyButtonY = 360;
  public static boolean buyButtonPressed = false;
  public static boolean optionBPressed = false;

  /**
   * Buy button animation frame, 1 to 5, advanced every 10 calls of drawPurchaseScreen.
   */
  public static int buyButtonFrame = 1;
  public static int animTick = 0;

  /**
   * Blink counter of the first-buy hint, 0 to 59: the first 30 calls show one hint image and the
   * next 30 the other.
   */
  public static int blinkTick = 0;

  /**
   * Draws the offer popup chosen by GameConfig.offerType (0 to 9 and 14): art, original and
   * current price with a strike line, an optional first-buy hint, and the animated buy button.
   * Other offer types get only the frame and the buttons.
   */
  private static void drawPurchaseScreen()
  {
    ImageDrawer.drawImageSized(frameBuffer, "black_bg.png", 0, 0, 800, 480);
    ImageDrawer.drawImage(frameBuffer, "car4_erci_bg.png", 80, 42);

    if (buttonPressed)
      ImageDrawer.drawImage(frameBuffer, "car4_erci_button_cha_pass.png", buttonX, buttonY);
    else {
      ImageDrawer.drawImage(frameBuffer, "car4_erci_button_cha_nomal.png", buttonX, buttonY);
    }

    // Decide whether the first-purchase hint is shown
    if ((AccountData.getInstance().getSlot(5) != null) && (AccountData.getInstance().hasOpenSlot()))
      GameConfig.showFirstBuyHint = false;
    else if (!AccountData.getInstance().isPaidBefore())
      GameConfig.showFirstBuyHint = true;
    else {
      GameConfig.showFirstBuyHint = false;
    }
    // The first-buy hint decided just above is drawn only by offer types 0 to 5, and by types 3 to
    // 5 only when offerVariant is not 1.
    switch (GameConfig.offerType)
    {
    case 0:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 92, 125);

      if (GameConfig.offerVariant == 0)
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti24.png", 219, 90);
      else {
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti34.png", 299, 90);
      }
      ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti33.png", 470, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti7.png", 550, 212);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 178, 375);
      ImageDrawer.drawNumber(frameBuffer, "3", 240, 379, "car4_erci_shuzi", 22);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 257, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 290, 375);
      ImageDrawer.drawNumber(frameBuffer, "2", 383, 377, "car4_erci_shuzi", 22);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 402, 377);
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 172, 379, 140, 26);

      if (GameConfig.showFirstBuyHint)
      {
        blinkTick += 1;
        if (blinkTick >= 60) {
          blinkTick = 0;
        }
        if (blinkTick < 30)
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti2.png", 102, 163);
        else {
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti3.png", 102, 163);
        }
        ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti1.png", 310, 315);
      }
      break;
    case 1:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 92, 125);

      if (GameConfig.offerVariant == 0)
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti24.png", 219, 90);
      else {
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti34.png", 299, 90);
      }
      ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti32.png", 470, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti7.png", 550, 212);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 178, 375);
      ImageDrawer.drawNumber(frameBuffer, "10", 240, 379, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
      ImageDrawer.drawNumber(frameBuffer, "6", 403, 377, "car4_erci_shuzi", 22);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 422, 377);
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 177, 379, 150, 26);

      if (GameConfig.showFirstBuyHint)
      {
        blinkTick += 1;
        if (blinkTick >= 60) {
          blinkTick = 0;
        }
        if (blinkTick < 30)
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti2.png", 102, 163);
        else {
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti3.png", 102, 163);
        }
        ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti1.png", 310, 315);
      }
      break;
    case 2:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 92, 125);

      if (GameConfig.offerVariant == 0)
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti24.png", 219, 90);
      else {
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti34.png", 299, 90);
      }
      ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti31.png", 450, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti7.png", 550, 212);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 178, 375);
      ImageDrawer.drawNumber(frameBuffer, "18", 240, 379, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
      ImageDrawer.drawNumber(frameBuffer, "10", 403, 377, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 442, 377);
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 177, 389, 150, 26);
      if (GameConfig.showFirstBuyHint)
      {
        blinkTick += 1;
        if (blinkTick >= 60) {
          blinkTick = 0;
        }
        if (blinkTick < 30)
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti2.png", 102, 163);
        else {
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti3.png", 102, 163);
        }
        ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti1.png", 310, 315);
      }
      break;
    case 3:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 92, 125);
      // Variant 1 swaps in the alternate art and prices and shows no first-buy hint.
      if (GameConfig.offerVariant == 1) {
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti36.png", 207, 90);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_yuan2.png", 142, 165);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti40.png", 400, 138);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 413, 242);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti39.png", 490, 212);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 128, 375);
        ImageDrawer.drawNumber(frameBuffer, "33.3", 190, 379, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 261, 377);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 294, 375);
        ImageDrawer.drawNumber(frameBuffer, "15", 387, 377, "car4_erci_shuzi", 22);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 429, 377);
        ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 127, 379, 180, 26);
      }
      else
      {
        if (GameConfig.offerVariant == 0)
          ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti24.png", 219, 90);
        else {
          ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti34.png", 299, 90);
        }
        ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti30.png", 450, 145);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti7.png", 550, 212);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 178, 375);
        ImageDrawer.drawNumber(frameBuffer, "25", 240, 379, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
        ImageDrawer.drawNumber(frameBuffer, "15", 403, 377, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 442, 377);
        ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 177, 379, 150, 26);

        if (GameConfig.showFirstBuyHint)
        {
          blinkTick += 1;
          if (blinkTick >= 60) {
            blinkTick = 0;
          }
          if (blinkTick < 30)
            ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti2.png", 102, 163);
          else {
            ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti3.png", 102, 163);
          }
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti1.png", 310, 315);
        }
      }
      break;
    case 4:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 92, 125);
      if (GameConfig.offerVariant == 1) {
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti36.png", 207, 90);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_yuan3.png", 142, 165);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti38.png", 400, 138);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti37.png", 550, 212);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 128, 375);
        ImageDrawer.drawNumber(frameBuffer, "65.4", 190, 379, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 261, 377);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 294, 375);
        ImageDrawer.drawNumber(frameBuffer, "19", 387, 377, "car4_erci_shuzi", 22);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 429, 377);
        ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 127, 379, 180, 26);
      }
      else
      {
        if (GameConfig.offerVariant == 0)
          ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti24.png", 219, 90);
        else {
          ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti34.png", 299, 90);
        }
        ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti29.png", 450, 145);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti12.png", 550, 212);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 178, 375);
        ImageDrawer.drawNumber(frameBuffer, "40", 240, 379, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
        ImageDrawer.drawNumber(frameBuffer, "19", 403, 377, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 442, 377);
        ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 177, 379, 150, 26);
        if (GameConfig.showFirstBuyHint)
        {
          blinkTick += 1;
          if (blinkTick >= 60) {
            blinkTick = 0;
          }
          if (blinkTick < 30)
            ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti2.png", 102, 163);
          else {
            ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti3.png", 102, 163);
          }
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti1.png", 310, 315);
        }
      }
      break;
    case 5:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 92, 125);
      if (GameConfig.offerVariant == 1) {
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti36.png", 207, 90);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_yuan4.png", 142, 165);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti35.png", 400, 138);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti22.png", 550, 212);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 128, 375);
        ImageDrawer.drawNumber(frameBuffer, "147.5", 190, 379, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
        ImageDrawer.drawNumber(frameBuffer, "29", 403, 377, "car4_erci_shuzi", 22);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 445, 377);
        ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 127, 379, 180, 26);
      }
      else
      {
        if (GameConfig.offerVariant == 0)
          ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti24.png", 219, 90);
        else {
          ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti34.png", 299, 90);
        }
        ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti28.png", 450, 145);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti4.png", 550, 212);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 178, 375);
        ImageDrawer.drawNumber(frameBuffer, "70", 240, 379, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
        ImageDrawer.drawNumber(frameBuffer, "29", 403, 377, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 442, 377);
        ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 177, 379, 150, 26);
        if (GameConfig.showFirstBuyHint)
        {
          blinkTick += 1;
          if (blinkTick >= 60) {
            blinkTick = 0;
          }
          if (blinkTick < 30)
            ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti2.png", 102, 163);
          else {
            ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti3.png", 102, 163);
          }
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti1.png", 310, 315);
        }
      }
      break;
    case 6:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 172, 125);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti1.png", 219, 90);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_car3.png", 50, 163);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti15.png", 101, 174);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti13.png", 500, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti14.png", 550, 212);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 148, 375);
      ImageDrawer.drawNumber(frameBuffer, "19.5", 210, 379, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
      ImageDrawer.drawNumber(frameBuffer, "15", 403, 377, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 442, 377);
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 147, 379, 160, 26);
      break;
    case 7:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 172, 125);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti1.png", 219, 90);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_car2.png", 20, 163);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti10.png", 101, 174);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti11.png", 500, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti12.png", 550, 212);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 148, 375);
      ImageDrawer.drawNumber(frameBuffer, "36.8", 210, 379, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
      ImageDrawer.drawNumber(frameBuffer, "19", 403, 377, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 442, 377);
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 147, 379, 160, 26);
      break;
    case 8:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 172, 125);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti1.png", 219, 90);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_car1.png", 50, 163);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti5.png", 101, 174);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti6.png", 500, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti7.png", 550, 212);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 148, 375);
      ImageDrawer.drawNumber(frameBuffer, "45", 210, 379, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 261, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 294, 375);
      ImageDrawer.drawNumber(frameBuffer, "29", 387, 377, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 426, 377);
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 131, 379, 160, 26);
      break;
    case 9:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 92, 125);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti1.png", 219, 90);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_tubiao_daoju2.png", 133, 124);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti20.png", 490, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 413, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti21.png", 490, 212);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 148, 375);
      ImageDrawer.drawNumber(frameBuffer, "3", 215, 379, "car4_erci_shuzi", 22);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 237, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 270, 375);
      ImageDrawer.drawNumber(frameBuffer, "0.1", 373, 377, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 430, 377);
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 152, 379, 140, 26);
      break;
    case 14:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 192, 125);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti24.png", 219, 90);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti27.png", 113, 169);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti26.png", 113, 220);
      ImageDrawer.drawImage(frameBuffer, "tcar-zhujiemian-zuanshi.png", 203, 225);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti25.png", 123, 260);
      ImageDrawer.drawSprite(frameBuffer, "car-zhujiemian-jingbi12.png", 200, 265);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang1.png", 293, 184);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti23.png", 450, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti22.png", 550, 212);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 178, 375);
      ImageDrawer.drawNumber(frameBuffer, "94", 240, 379, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
      ImageDrawer.drawNumber(frameBuffer, "19", 403, 377, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 442, 377);
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 177, 379, 150, 26);
    }

    // animTick wraps at 10 here, so each button frame holds for 10 calls; frame 5 wraps back to 1.
    animTick += 1;
    if (animTick >= 10)
    {
      animTick = 0;
      buyButtonFrame += 1;
      if (buyButtonFrame >= 6) {
        buyButtonFrame = 1;
      }
    }

    // The option B button is drawn only while MainActivity.wechatEnabled is set.
    if (MainActivity.wechatEnabled)
    {
      if (optionBPressed)
        ImageDrawer.drawImage(frameBuffer, "car4_erci_button_weixin1.png", offerBuyButtonX, offerBuyButtonY - 55);
      else
        ImageDrawer.drawImage(frameBuffer, "car4_erci_button_weixin0.png", offerBuyButtonX, offerBuyButtonY - 55);
    }

    if (buyButtonPressed)
      ImageDrawer.drawImageScaled(frameBuffer, "car4_erci_button_goumai" + buyButtonFrame + ".png", offerBuyButtonX, offerBuyButtonY, 0.9F);
    else {
      ImageDrawer.drawImage(frameBuffer, "car4_erci_button_goumai" + buyButtonFrame + ".png", offerBuyButtonX, offerBuyButtonY);
    }

    // The label grows to 1.05 scale while the button shows frames 4 and 5.
    if (buyButtonFrame >= 4)
      ImageDrawer.drawImageScaled(frameBuffer, "car4_erci_button_ziti1.png", 593, 379, 1.05F);
    else
      ImageDrawer.drawImage(frameBuffer, "car4_erci_button_ziti1.png", 593, 379);
  }

/**
 * Holds the menu and overlay state as statics, so every screen class can read and change it.
 * onDrawFrame is called once per frame and dispatches on gameState, then on subState inside
 * state 18.
 */
	static int buyAnimTick;

	/**
	 * jPCT world created in onSurfaceCreated, or by a frame if it is still null.
	 */
	public static World world;

	/**
	 * Pressed look of the kefu button in subStates 22 and 31; a press sets it and the release
	 * clears it.
	 */
	public static boolean kefuWingan = false;
	/**
	 * Blink counter of subState 22's kefu button, 1 to 29: up to 15 shows one image, above 15 the
	 * other.
	 */
	public static int blinkCounter = 0;
	/**
	 * Start of the hour-long countdown in subState 33; the initial -1 makes the first frame
	 * restart it at the current time.
	 */
	public static long startTime = -1L;
	/**
	 * Rotation angle per car index, 11 entries; the current car's angle grows 0.5 per frame and
	 * wraps at 360.
	 */
	public static float[] car_rotate_angle = {0, 0, 0 ,0, 0, 0, 0, 0, 0,0,0};
	/**
	 * Frames counted during the last full second.
	 */
	static int nLastFPS = 0;

	// 弹出面板的纵向偏移与滑动方向（1 滑入，-1 滑出）
	public static int dialogSlideY = -480;
	/**
	 * Pixels per frame for dialogSlideY: moving from -480 to 0 takes 16 frames.
	 */
	public static int dialogSlideStep = 30;

	public static int gfs_slide[] = new int[5];
	public static int prevState = -1;
	/**
	 * Garage camera sway flags; turnSteps counts up by 2 per frame through one sway.
	 */
	public static boolean carTurnLeft = false;
	public static boolean carTurnRight = false;
	public static int turnSteps = 0;
	/**
	 * Width of the stretched dialog pieces and panels.
	 */
	public static int panelWidth = 547;
	/**
	 * secondButtonPressed and pressed choose the 0.9-scale pressed images in the dialog drawing
	 * code.
	 */
	public static boolean secondButtonPressed = false;
	public static boolean pressed = false;
	/**
	 * When set, the next onDrawFrame call performs the one-time asset load instead of drawing.
	 */
	static boolean resLoadFlag = false;
	/**
	 * Guards message 3 so it is sent once, on the first frame of state 22 after loading.
	 */
	private static boolean loadSuccessMessage = false;
	/**
	 * Bouncing progress marker: x moves progress_bar_flag per frame between progress_bar_y -
	 * progress_bar_n and progress_bar_y; with the defaults it sweeps from -21 to 1.
	 */
	public static int progress_bar_x = 0;
	public static int progress_bar_y = 0;
	public static int progress_bar_n = 20;
	public static int progress_bar_flag = 1;
	public static boolean progress_bar_dir = false;
	/**
	 * Cleared when a map dialog slides out in state 7.
	 */
	public static boolean slidePanelOpen = false;

	/**
	 * Frames drawn since timeCount, reset once a second.
	 */
	public int nFramePerS = 0;
	public long timeCount = System.currentTimeMillis();
	boolean firstDraw = false;
	int densityHeight = 1024;
	private boolean pressedadd = false;
	private boolean pressedremove = false;
	private int counter = 20;
	public int fireworksFrame = 0;
	/**
	 * PvP panel origin in state 17; its close button sits at closeX, closeY.
	 */
	public int pvpX = 100;
	public int pvpY = 15;
	public int closeX = 655;
	public int closeY = 25;
	/**
	 * Pressed look of state 17's fight button.
	 */
	public boolean fightPressed = false;

	@Override
	public final void onDrawFrame(GL10 gl) {
		// Each call either runs the one-time load (when resLoadFlag is set) or renders the world,
		// draws the screen for gameState, advances the coin, progress and slide animations, and
		// displays the buffer.
		FrameBuffer fb = frameBuffer;
		/* 模型加载 */
		if (resLoadFlag) {
			// Cleared first so the load runs on a single frame; that frame draws and displays
			// nothing, and loaded prevents a second load.
			resLoadFlag = false;
			if (!loaded) {
				logLoadTime("loadMain_Assert");

				BiReporter.init(MainActivity.appContext);
				BiReporter.send(MainActivity.biAgent, BIconfig.loadMainEvent);

				TextureLoader.loadTextures(appContext);
				// The backdrop node is built here; applyState and startRace use it afterwards.
				bgPanel = new CarViewNode(world, 0, 0, 800, 512,
						500, "car4_cheshou_bg");
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Assets.instance.loadModels(appContext.getResources());

				// Starts on the current car, or on car 0 when none is selected.
				if (CarManager.getInstance().getCurrentCar() == null) {
					carIndex = 0;
				} else {
					carIndex = CarManager.getInstance().getCurrentCar().getId();

				}
				loadCarModel(carIndex);

				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				// Models 1 to 3 are made visible and the current racer is set with mode 3.
				Assets.instance.models[1].setVisibility(true);
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Assets.instance.models[2].setVisibility(true);
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Assets.instance.models[3].setVisibility(true);
				RacerSelectScreen.changeRacer(
						RacerSelectScreen.currentRacer, 3);

				loaded = true;
				// Only the first queued item is inspected. Types 1..4 select menu steps 16..19.
				// Any other type leaves subState as it was, but state 18 is still entered.
				if (GameConfig.queue.size() != 0) {
					switch (((QueueItem) GameConfig.queue.get(0)).type) {
					case 1:
						subState = 16;
						break;
					case 2:
						subState = 17;
						break;
					case 3:
						subState = 18;
						break;
					case 4:
						subState = 19;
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
					// With no queued dialog, loading ends on the racer screen, state 22.
					applyState(22);
					System.out.println("loadOver111:  " + gameState);
				}
			}
		} else {
			try {
				// world is normally created in onSurfaceCreated; this covers a frame that arrives
				// first.
				if (world == null) {
					world = new World();
				}
				camera = world.getCamera();
				// Clear the buffer to avoid artefacts in case the background isn't
				// painted
				fb.clear(GameConfig.clearColor);

				// Render the world onto the bitmap
				world.renderScene(fb);

				if (loaded) {
					if (Assets.instance == null) {
						Assets.instance = new Assets();
					}
					// The spin runs only when Assets holds exactly eight cars; per frame the
					// display model turns twice as far as the backdrop.
					if (Assets.instance.getCars().length == 8) {
						// The angle wraps one frame late: 359.5 + 0.5 gives 360, which the next
						// frame resets to 0 before adding 0.5.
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
									+ Assets.instance.getCars());
						}
					}
				}

				// Draw the scene
				if (fb.isInitialized() && fb != null) {
					world.draw(fb);
				}
				firstDraw = false;
				// States not listed, for example 8 to 10 and 12, show only the rendered world.
				switch (gameState) {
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
						// One sway per garage car switch: nine frames of 2 one way (turnSteps
						// 2..18), a jump of 40 back at 20, eleven more frames of 2 (22..42), and a
						// reset at 46. 18 - 40 + 22 = 0, so the camera ends where it began.
						turnSteps += 2;
						if (turnSteps < 20) {
							camera.moveCamera(Camera.CAMERA_MOVERIGHT, 2);
						}
						if (turnSteps == 20) {
							camera.moveCamera(Camera.CAMERA_MOVELEFT, 40);
						}
						if (turnSteps > 20 && turnSteps < 44) {
							camera.moveCamera(Camera.CAMERA_MOVERIGHT, 2);
						}
						if (turnSteps > 44) {
							turnSteps = 0;
							carTurnLeft = false;
						}
					}
					// Mirror of the left sway with the directions swapped.
					if (carTurnRight) {
						turnSteps += 2;
						if (turnSteps < 20) {
							camera.moveCamera(Camera.CAMERA_MOVELEFT, 2);
						}
						if (turnSteps == 20) {
							camera.moveCamera(Camera.CAMERA_MOVERIGHT, 40);
						}
						if (turnSteps > 20 && turnSteps < 44) {
							camera.moveCamera(Camera.CAMERA_MOVELEFT, 2);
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
				// PvP overview panel, with every part placed relative to pvpX and pvpY.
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
						// Frames 10 to 39 show images 0 to 5 for five frames each, since
						// (fireworksFrame - 10) / 5 is 3 at frame 27; at frame 41 the effect stops
						// and exchangeDone is cleared.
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
					// subStates 0 and 3 draw nothing here, so only the world shows behind them.
					if (subState == 0 || subState == 3) {
					} else if (subState == 6) {
						RacerSelectScreen.draw(gl);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);

						// Exit dialog: three stretched pieces slide with gfs_slideStart, and the
						// question text and confirm label appear only once the slide reaches 0.
						updateSlide();
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_guanyu_bg1.png", panelX, panelY + gfs_slideStart,
								panelWidth, 50, 255, false, null);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_guanyu_bg3.png", panelX, panelY + 45 - 3
								+ panelHeight + gfs_slideStart, panelWidth, 55, 255, false, null);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_guanyu_bg2.png", panelX, panelY + 45 + gfs_slideStart,
								panelWidth, panelHeight, 255, false, null);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_tishi_ziti.png", panelX + 10,
								panelY + 5 + gfs_slideStart);
						if (gfs_slideStart == 0) {
							com.jallatro.tools.TextDrawer.drawText(gl, "您确定退出游戏吗",
									panelX + 170, panelY + 45 + 40, 25, 0xFFFFFFFF);
						}
						if (pressed) {
							com.jallatro.tools.ImageDrawer.drawCentered(fb,
									"car4_shangcheng_button_green2.png", anchorX, panelY + 45
									- 3 + panelHeight + gfs_slideStart, 0.9f);
							if (gfs_slideStart == 0) {
								com.jallatro.tools.TextDrawer.drawText(gl, "确定", anchorX + 40, 
										(panelY + 45 - 3 + panelHeight + 15) + gfs_slideStart,
										25, 0xFFFFFFFF);
							}
						} else {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car4_shangcheng_button_green2.png", 
									anchorX, panelY + 45 - 3 + panelHeight + gfs_slideStart);
							if (gfs_slideStart == 0) {
								com.jallatro.tools.TextDrawer
								.drawText(gl, "确定",
										anchorX + 40,
										(panelY + 45 - 3 + panelHeight + 15)
										+ gfs_slideStart, 25,
										0xFFFFFFFF);
							}
						}
						if (secondButtonPressed) {
							com.jallatro.tools.ImageDrawer
							.draw(fb, "car4_confirm_close.png",
									secondButtonX, panelY + 4 + gfs_slideStart, 0.9f);
						} else {
							com.jallatro.tools.ImageDrawer
							.draw(fb, "car4_confirm_close.png",
									secondButtonX, panelY + 4 + gfs_slideStart);
						}

					} else if (subState == 8) {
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
						.draw(fb, "car-libao-meizi.png", panelX + 7, panelY + 8);

						com.jallatro.tools.ImageDrawer
						.draw(fb, "car-19yuan-xiaozi.png", panelX + 150, panelY + 120);

						com.jallatro.tools.ImageDrawer
						.draw(fb, "car-19yuan-wu1.png", panelX + 180, panelY + 173);

						// anchorX is rewritten on every frame to the confirm's drawn x (318 with
						// panelX 114), so onTouch tests the same spot.
						anchorX = panelX + 204;
						if (pressed) {

							com.jallatro.tools.ImageDrawer
							.draw( fb, "car-shijia-queding1.png",
									anchorX, panelY + 317, 0.9f);

						} else {
							com.jallatro.tools.ImageDrawer
							.draw( fb, "car-shijia-queding0.png", anchorX, panelY + 317);
						}

					} else if (subState == 9) {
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
						.draw(fb, "car-libao-meizi.png", panelX + 7, panelY + 8);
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

					} else if (subState == 10 || subState == 11 || subState == 12) {

					} else if (subState == 13) {
						// Item画面
						drawShopItems();

						// panelY is forced to 60 on each frame of this offer, overriding
						// applyState's 55.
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
							// anchorX is the horizontal position here and confirmBaseY the vertical
							// one.
							com.jallatro.tools.ImageDrawer.draw(fb,
									"c_btn_queding_2_lite", anchorX, confirmBaseY - 10
									+ gfs_slideStart, 0, 0, 255, false, null);
						} else {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"c_btn_queding_1_lite", anchorX, confirmBaseY - 10
									+ gfs_slideStart, 0, 0, 255, false, null);
						}

						// 关闭按钮
						if (secondButtonPressed) {
							// Both branches draw the same close image. The secondButtonPressed flag changes
							// nothing in this step.
							com.jallatro.tools.ImageDrawer.draw(fb,
									"set_closed_lite", secondButtonX, panelY + 10 + gfs_slideStart,
									0, 0, 255, false, null);
						} else {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"set_closed_lite", secondButtonX, panelY + 10 + gfs_slideStart,
									0, 0, 255, false, null);
						}

					} else if (subState == 14) {
						// Item画面
						drawShopItems();
						// 技能2
						drawSkill2Panel();
					} else if (subState == 15) {
						// Item画面
						drawShopItems();
						// 技能3
						drawSkill3Panel();
					} else if (subState == 21) {
						// Menu step 21 is drawn by drawGrandPrixEntry.
						drawGrandPrixEntry(gl);
					} else if (subState == 16 || subState == 17 || subState == 18 || subState == 19
							|| subState == 20 || subState == 21) {

					} else if (subState == 22) {
						// Pack dialog over the garage; updateSlide runs after the pieces are
						// drawn, so each frame uses the offset from the previous call.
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

						updateSlide();

						// 客服按钮闪烁
						blinkCounter++;
						// The blink cycles 1 to 29: kefu1 up to 15, kefu2 above 15, and kefu0
						// while the button is pressed.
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

					} else if (subState == 23) {
						EventScreen.draw(gl);

					} else if (subState == 24) {
						// Item画面
						drawShopItems();
						// 金币不足兑换
						drawExchangePanel();

					} else if (subState == 25 || subState == 26) {

					} else if (subState == 27) {
						// Bounty entry prompt over the event screen, drawn without sliding.
						EventScreen.draw(gl);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_gerenxinxi_bg.png", panelX, panelY, panelWidth, 208);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_tishi_ziti.png", panelX + 5, panelY + 2, 90, 20);

						// 关闭按钮
						if (secondButtonPressed) {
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

					} else if (subState == 28) {
						// The screen behind the dialog is the one being switched to. If
						// pendingAction matches none of these, only the dark backdrop shows.
						if (pendingAction == 19) {
							HintPanel.draw(gl);
						} else if (pendingAction == 22) {
							RacerSelectScreen.draw(gl);
						} else if (pendingAction == 18) {
							EventScreen.draw(gl);
						} else if (pendingAction == 7) {
							// 地图画面
							MapScreen.draw(gl);
						} else if (pendingAction == 6) {

							GarageScreen.drawScreen(gl);
						}
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_gerenxinxi_bg.png", panelX, panelY + dialogSlideY, panelWidth, 208);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_tishi_ziti.png", panelX + 5, panelY + 2 + dialogSlideY, 90, 20);

						// 关闭按钮
						if (secondButtonPressed) {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7
									+ dialogSlideY, 0.9f);
						} else {			
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7
									+ dialogSlideY);
						}
						// The text waits until the panel has slid fully in (dialogSlideY back at 0).
						if (dialogSlideY >= 0) {
							com.jallatro.tools.TextDrawer.drawText(gl, "您是否使用",
									panelX + 50, panelY + 80 + dialogSlideY, 28,
									0xFFFFFFFF);
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car-zhujiemian-jingbi22.png",
									310, dialogSlideY + 208);
							com.jallatro.tools.ImageDrawer
							.drawNumber(fb, "x3000", panelX + 215, panelY + 80 + dialogSlideY, 
									"car-duihuan-shuzi", 16);
							com.jallatro.tools.TextDrawer.drawText(gl, "兑换", panelX + 307,
									panelY + 80 + dialogSlideY, 28, 0xFFFFFFFF);
							com.jallatro.tools.ImageDrawer
							.drawNumber(fb, "210w", panelX + 363, panelY + 80 + dialogSlideY, 
									"car-duihuan-shuzi", 16);
							com.jallatro.tools.TextDrawer.drawText(gl, "金币?", panelX + 450,
									panelY + 80 + dialogSlideY, 28, 0xFFFFFFFF);
						}

						if (pressed) {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car4_shangcheng_button_green2.png",
									panelX + 207, panelY + 144 + dialogSlideY, 0.9f);
						} else {			
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car4_shangcheng_button_green2.png",
									panelX + 207, panelY + 144 + dialogSlideY);
						}
						com.jallatro.tools.TextDrawer.drawText(gl, "确 定", 
								370, 283 + dialogSlideY, 22, 0xFFFFFFFF);

					} else if (subState == 29) {
						// Fixed purchase prompt with no screen behind it, drawn without sliding.
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_gerenxinxi_bg.png", panelX, panelY, panelWidth, 208);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_tishi_ziti.png", panelX + 5, panelY + 2, 90, 20);

						// 关闭按钮
						if (secondButtonPressed) {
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

					} else if (subState == 30) {
						// Car purchase prompt over the garage, sliding with dialogSlideY; its text
						// appears once the panel is in place.
						GarageScreen.drawScreen(gl);

						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_gerenxinxi_bg.png", panelX, panelY + dialogSlideY, panelWidth, 208);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_tishi_ziti.png", panelX + 5, panelY + 2 + dialogSlideY, 90, 20);

						// 关闭按钮
						if (secondButtonPressed) {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7
									+ dialogSlideY, 0.9f);
						} else {			
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7
									+ dialogSlideY);
						}
						if (dialogSlideY >= 0) {
							com.jallatro.tools.TextDrawer.drawText(gl, "你没有此辆车，是否现在购买使用?",
									panelX + 50, panelY + 80 + dialogSlideY, 28,
									0xFFFFFFFF);
						}

						if (pressed) {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car-shangcheng-goumai2.png", panelX + 207, 
									panelY + 144 + dialogSlideY, 0.9f);
						} else {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car-shangcheng-goumai02.png", panelX + 207, 
									panelY + 144 + dialogSlideY);
						}
					} else if (subState == 31) {
						// The background depends on the state the dialog was opened from (and
						// returns to). Any other pendingAction leaves only the dark backdrop.
						if ( pendingAction == 6) {
							GarageScreen.drawScreen(gl);
						} else if (pendingAction == 22) {
							RacerSelectScreen
							.draw(gl);
						}
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						updateSlide();

						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_yici_bg.png", panelX - 35, panelY + gfs_slideStart, 637, 364);

						if (secondButtonPressed) {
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
						buyAnimTick++;
						// buyAnimTick grows by one per frame; the button frame is buyAnimTick / 10
						// % 5 + 1, and the label pulses every 15 frames.
						if (pressed) {
							com.jallatro.tools.ImageDrawer
							.draw(fb, "car4_erci_button_goumai"
									+ String.valueOf((buyAnimTick / 10) % 5 + 1)
									+ ".png", panelX + 438, panelY + gfs_slideStart + 298, 0.9f);
						} else {
							com.jallatro.tools.ImageDrawer
							.draw(fb, "car4_erci_button_goumai"
									+ String.valueOf((buyAnimTick / 10) % 5 + 1)
									+ ".png", panelX + 438, panelY + gfs_slideStart + 298);
						}
						if ((buyAnimTick / 15) % 2 == 0) {
							com.jallatro.tools
							.ImageDrawer.draw(fb, "car4_erci_button_ziti1.png", panelX
									+ 463, panelY + gfs_slideStart + 317, 1.05f);
						} else {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_erci_button_ziti1.png", panelX + 463, panelY
									+ gfs_slideStart + 317);
						}
					} else if (subState == 32) {
						// Racer purchase prompt over the racer screen, sliding with dialogSlideY.
						RacerSelectScreen.draw(gl);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_gerenxinxi_bg.png", panelX, panelY + dialogSlideY, panelWidth, 208);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car4_tishi_ziti.png", panelX + 5, panelY + 2 + dialogSlideY, 90, 20);

						// 关闭按钮
						if (secondButtonPressed) {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7
									+ dialogSlideY, 0.9f);
						} else {			
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 498, panelY + 7
									+ dialogSlideY);
						}
						if (dialogSlideY >= 0) {
							com.jallatro.tools.TextDrawer.drawText(gl, "你没有此奥特曼，是否现在购买使用?",
									panelX + 50, panelY + 80 + dialogSlideY, 28,
									0xFFFFFFFF);
						}

						if (pressed) {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car-shangcheng-goumai2.png", panelX + 207, 
									panelY + 144 + dialogSlideY, 0.9f);
						} else {
							com.jallatro.tools.ImageDrawer
							.drawCentered(fb, "car-shangcheng-goumai02.png", panelX + 207, 
									panelY + 144 + dialogSlideY);
						}

					} else if (subState == 33) {
						RacerSelectScreen.draw(gl);
						updateSlide();
						com.jallatro.tools.ImageDrawer.draw(fb,
								"black_bg.png", 0, 0, 800, 480);
						com.jallatro.tools.ImageDrawer.draw(fb,
								"car_xianshi_diban.png", panelX, panelY + gfs_slideStart);

						// 关闭按钮
						if (secondButtonPressed) {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 628, panelY + 30 
									+ gfs_slideStart, 0.9f);
						} else {		
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_confirm_close.png", panelX + 628, panelY + 30
									+ gfs_slideStart);
						}
						// The offer numbers are drawn as digit strings with the car_xianshi image
						// prefixes.
						com.jallatro.tools.ImageDrawer.drawNumber(fb, "3788z", panelX + 203,
								panelY + 340 + gfs_slideStart, "car_xianshi_shuzhong", 21);
						com.jallatro.tools.ImageDrawer.drawNumber(fb, "4", panelX + 401, panelY
								+ 336 + gfs_slideStart, "car_xianshi_shuda", 29);
						com.jallatro.tools.ImageDrawer.drawNumber(fb, "1600", panelX + 458, panelY
								+ 335 + gfs_slideStart, "car_xianshi_shuda", 26);
						// 一小时一轮的活动倒计时
						long fD = (long) (1000 * 60 * 60 - ((System
								.currentTimeMillis()) - startTime));
						// With startTime at -1, fD comes out negative, so the first frame restarts
						// the window at the current time; later it restarts each time the hour
						// runs out.
						if (fD <= 0) {
							startTime = System.currentTimeMillis();
							fD = (long) (1000 * 60 * 60 - ((System
									.currentTimeMillis()) - startTime));
						}
						// fD 125000 ms gives 2 minutes and 5 seconds, drawn as 02 and 05 after
						// zero-padding.
						long minutesLeft = (int) ((fD / 1000L) / 60.0);
						long secondsLeft = (int) (fD / 1000.0) % 60;
						String minutesText, secondsText, timeLeftText;
						if (gfs_slideStart >= 0) {
							com.jallatro.tools.TextDrawer.drawText(gl, "离活动" + "结束:",
									panelX + 126, panelY + 387 + gfs_slideStart, 17, 0xFFFFFFFF);
							if (secondsLeft < 10) {
								secondsText = "0" + secondsLeft;
							} else {
								secondsText = secondsLeft + "";
							}
							if (minutesLeft < 10) {
								minutesText = "0" + minutesLeft;
							} else {
								minutesText = minutesLeft + "";
							}
							timeLeftText = minutesText + "分" + secondsText + "秒";
							com.jallatro.tools.TextDrawer.drawText(gl, timeLeftText, panelX + 126,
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

					} else if (subState == 34) {
						// The background is the event screen at step 12 or the map at step 7;
						// otherwise only the dark backdrop shows.
						updateSlide();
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
								"car4_guanyu_bg3.png", panelX, panelY + 42 + 60 + panelHeight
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
									- 3 + panelHeight + gfs_slideStart + 68, 0.9f);
						} else {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_guanka_button_jixu.png", anchorX + 110, panelY + 45
									- 3 + panelHeight + gfs_slideStart + 68);
						}
						if (secondButtonPressed) {
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_guanka_button_genghuan.png",
									anchorX - 80, panelY + 45 - 3 + panelHeight + gfs_slideStart + 68,
									0.9f);

						} else {		
							com.jallatro.tools.ImageDrawer.draw(fb,
									"car4_guanka_button_genghuan.png",
									anchorX - 80, panelY + 45 - 3 + panelHeight + gfs_slideStart + 68);
						}

					}

					break;
				case 19:
					HintPanel.draw(gl);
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
						mainHandler.sendEmptyMessage(3);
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

				progressBar: {
					// With the coin animation off, from the third launch on the account is saved
					// each frame, and a failed validity check stops the progress marker for that
					// frame.
					if (GlobalConfig.showCoinAnimation) {
						drawCoins();
					} else {
						if (GameConfig.launchCount > 2) {
							AccountData.save();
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

				if (gameState == 1) {
					// The shop's wallet readout is refreshed on every frame.
					updateCoins();
				}

				long curTime = System.currentTimeMillis();
				// Once a second the frame count is printed and kept in nLastFPS.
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
				if (dialogSlideDir == 1) {
					// From -480 at 30 per frame, the dialog is in place after 16 frames.
					if (dialogSlideY < 0) {
						dialogSlideY = dialogSlideY + dialogSlideStep;
					} else {
						dialogSlideY = 0;
						dialogSlideDir = 0;
					}
				} else if (dialogSlideDir == -1) {
					// dialogSlideDir -1 slides the dialog out to -480. The follow-up state change runs
					// only on the frame after the panel is fully off screen.
					if (dialogSlideY > -480) {
						dialogSlideY = dialogSlideY - dialogSlideStep;
					} else {
						dialogSlideY = -480;
						dialogSlideDir = 0;
						// A subState 28 dialog that returns to state 18 reopens it on the event
						// screen, subState 23.
						if (gameState == 18
								&& subState == 28) {
							if (pendingAction == 18) {
								subState = 23;
							}
							applyState(pendingAction);
						} else if (gameState == 14) {
							applyState(13);
						} else if (gameState == 7) {
							slidePanelOpen = false;
						}  else if (gameState == 19) {					
							applyState(19);
						} else if (gameState == 18
						 && subState == 30) {
						 applyState(pendingAction );
						 } else if (gameState == 18 && subState == 32) {
								// Keeps the racer being bought selected across the switch to state
								// 22.
								int savedRacer = RacerSelectScreen.currentRacer;
								applyState(22);
								RacerSelectScreen.currentRacer = savedRacer;
								RacerSelectScreen.changeRacer(savedRacer, 0);
						 } 
					}
				}

				fb.display();
				fb.isInitialized();

			} catch (Exception e) {
				// Any exception drops the rest of this frame, including display. The next
				// onDrawFrame call starts over.
				e.printStackTrace();
				Logger.log("Drawing thread terminated!", 2);
			}
			
	}
	
	}

    /**
     * While set, onTouchRelease ignores every release.
     */
    public static boolean kefuActive = false;

    /**
     * Last press position; onDrag's list scroll compares each new y against lastTouchY.
     */
    static float lastTouchX = 0.0F;
    static float lastTouchY = 0.0F;
    /**
     * Pressed look of a dialog's confirm button, set by onTouch and cleared on release.
     */
    public static boolean button1Pressed = false;
    public static boolean touchBlocked = false;

    /**
     * Base of the small button box in subStates 1 and 2: x 552..602, y 70..120 with these
     * defaults.
     */
    public int buttonBaseX = 462;
    public int buttonBaseY = 90;
    public int panelW = 75;
    /**
     * Pressed state of state 17's close box and of the small box in subStates 1 and 2.
     */
    public boolean panelPressed = false;

    public final void onDrag(float x, float y) {
        // The garage (6) and level list (11) ignore drags; states 23, 20, 21 and 24 forward to
        // their own drag handlers, 17 scrolls its list, and every other state treats a drag as a
        // fresh press.
        if (gameState == 11 || gameState == 6) return;
        if (gameState == 23) {
            com.jallatro.carupgrade.CarUpgradeScreen.onTouchDrag(x, y);
            return;
        }
        if (gameState == 17) {
            // Only the list area (x 0..500, y 130..450) scrolls; dy is measured from the previous
            // event, and a move of more than 30 pixels either way counts.
            if (x > 0.0F && y > 130.0F && x < 500.0F && y < 450.0F) {
                float prevY = lastTouchY;
                lastTouchY = y;
                float dy = y - prevY;
                if (dy > 30.0F) {
                    // A downward drag sets scrollUpRequested only once listTopRow is above 0.
                    if (listTopRow > 0) {
                        scrollUpRequested = true;
                    }
                } else if (dy < -30.0F) {
                    // Only lists longer than 7 entries can set scrollDownRequested, and only while
                    // listTopRow is below size - 7. For example, with 10 items, listTopRow must
                    // be 0, 1 or 2.
                    if (com.game.data.ItemStore.getInstance().getItems().size() > 7 &&
                        listTopRow < com.game.data.ItemStore.getInstance().getItems().size() - 7) {
                        scrollDownRequested = true;
                    }
                }
            }
            return;
        }
        if (gameState == 20) {
            FlashSaleScreen.onTouchDrag(x, y);
            return;
        }
        if (gameState == 21) {
            RecycleScreen.onTouchDrag(x, y);
            return;
        }
        if (gameState == 24) {
            com.jallatro.carupgrade.SkillConfig.onTouchDrag(x, y);
            return;
        }
        onTouch(x, y);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10) {
        // Setup runs only when MainActivity.currentGame is null: a new world with full ambient
        // light, its camera, the models, background music at 0.8 volume, overlays closed, then
        // message 27.
        if (MainActivity.currentGame == null) {
            logLoadTime("sload+surfaceCreated");
            com.jallatro.stats.EventLogger.logEvent("step", "menu_creat");
            // Reset after the log line, so the next logLoadTime measures from this point.
            sceneStartTime = System.currentTimeMillis();
            world = new World();
            world.setAmbientLight(255, 255, 255);
            camera = world.getCamera();
            com.jallatro.model.ModelLoader.load(appContext);
            com.jallatro.sound.PrefsStore.playMusic("bg_main.ogg");
            com.jallatro.sound.PrefsStore.getPlayer().setVolume(0.8F, 0.8F);
            overlay.dismissAll();
            mainHandler.sendEmptyMessage(27);
        }
    }

    /**
     * While touchBlocked is set, every touch is dropped, and lastTouchX and lastTouchY keep their old
     * values.
     */
    public final void onTouch(float x, float y) {
        // touchBlocked is checked before lastTouchX and lastTouchY are updated.
        if (touchBlocked) { return; }
        lastTouchX = x;
        lastTouchY = y;
        // With the purchase overlay open, only its three buttons react; the buy box is tested
        // before option B, so the overlap y 360..400 counts as buy.
        if (GameConfig.menuOpen) {
            if (x > buttonX - 5 && x < buttonX + 36 &&
                y > buttonY - 3 && y < buttonY + 35) {
                buttonPressed = true;
            } else if (x > offerBuyButtonX && x < offerBuyButtonX + 222 &&
                       y > offerBuyButtonY && y < offerBuyButtonY + 95) {
                buyButtonPressed = true;
            } else if (x > offerBuyButtonX && x < offerBuyButtonX + 222 &&
                       y > offerBuyButtonY - 55 && y < offerBuyButtonY + 40) {
                optionBPressed = true;
            }
        } else {
            // Press handling for the screens, then a second chain for states 11 and up. Presses
            // mostly just set highlight flags, and the action happens in onTouchRelease.
            if (gameState == 6) {
                com.jallatro.carupgrade.GarageScreen.pressScreenButtons(x, y);
            } else if (gameState == 23) {
                com.jallatro.carupgrade.CarUpgradeScreen.onTouchDown(x, y);
            } else if (gameState == 4) {
                MenuOverlay.onPress(x, y, 0);
            } else if (gameState == 5) {
                MenuOverlay.onPress(x, y, 1);
            } else if (gameState == 3) {
                MenuOverlay.onPress(x, y, 2);
            } else if (gameState == 7) {
                MapScreen.onPress(x, y);
            } else if (gameState == 21) {
                RecycleScreen.onPress(x, y);
            } else if (gameState == 1) {
                com.jallatro.carupgrade.ShopScreen.onPress(x, y);
            }
            if (gameState == 11) com.jallatro.carupgrade.GameFlags.onPress(x, y);
            if (gameState == 13) {
                StageScreen.onPress(x, y);
            } else if (gameState == 14) {
                com.jallatro.carupgrade.GameMode.onPress(x, y);
            } else if (gameState == 20) {
                FlashSaleScreen.onPress(x, y);
            } else if (gameState == 16) {
                com.jallatro.carupgrade.NavigationState.onPress(x, y);
            } else if (gameState == 17) {
                // The drawn close; with the defaults it covers x 655..715, y 25..70.
                if (x > closeX && x < closeX + 60 &&
                    y > closeY && y < closeY + 45) {
                    panelPressed = true;
                } else {
                    panelPressed = false;
                }
            } else if (gameState == 2) {
                StartScreen.onPress(x, y);
            } else if (gameState == 24) {
                com.jallatro.carupgrade.SkillConfig.onPress(x, y);
            } else if (gameState == 18) {
                // Unlike the dialog boxes above, these bounds are inclusive. secondButtonX is the
                // second box's x throughout. With the defaults, the first box of subState 0 is x
                // 330..450, y 170..220, and the second is x 620..740, y 70..120.
                if (subState == 0) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= confirmBaseY + panelHeight && y <= confirmBaseY + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= secondButtonX && x <= secondButtonX + 120 &&
                        y >= panelY + 10 && y <= panelY + 10 + 50) {
                        secondButtonPressed = true;
                    } else {
                        secondButtonPressed = false;
                    }
                } else if (subState == 1 || subState == 2) {
                    // Small box at buttonBaseX + 90, buttonBaseY - 20, 50 pixels square.
                    if (x >= buttonBaseX + 90 && x <= buttonBaseX + 90 + 50 &&
                        y >= buttonBaseY - 20 && y <= buttonBaseY - 20 + 50) {
                        panelPressed = true;
                    } else {
                        panelPressed = false;
                    }
                } else if (subState == 3) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= confirmBaseY + panelHeight + 5 && y <= confirmBaseY + panelHeight + 5 + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= secondButtonX && x <= secondButtonX + 120 &&
                        y >= panelY + 10 && y <= panelY + 10 + 50) {
                        secondButtonPressed = true;
                    } else {
                        secondButtonPressed = false;
                    }
                } else if (subState == 4) {
                    // subState 4 puts both buttons on the confirm row, with the second at
                    // secondButtonX.
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= confirmBaseY + panelHeight + 20 && y <= confirmBaseY + panelHeight + 20 + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= secondButtonX && x <= secondButtonX + 120 &&
                        y >= confirmBaseY + panelHeight + 20 && y <= confirmBaseY + panelHeight + 20 + 50) {
                        secondButtonPressed = true;
                    } else {
                        secondButtonPressed = false;
                    }
                } else if (subState == 5) {
                    // subState 5's second button sits 230 pixels right of the first rather than at
                    // secondButtonX.
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= confirmBaseY + panelHeight + 20 && y <= confirmBaseY + panelHeight + 20 + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= anchorX + 230 && x <= anchorX + 230 + 120 &&
                        y >= confirmBaseY + panelHeight + 20 && y <= confirmBaseY + panelHeight + 20 + 50) {
                        secondButtonPressed = true;
                    } else {
                        secondButtonPressed = false;
                    }
                } else if (subState == 6) {
                    // Exit dialog: the confirm is 126 by 55 on the drawn confirm row, the close 32
                    // pixels square at secondButtonX.
                    if (x >= anchorX && x <= anchorX + 126 &&
                        y >= panelY + 45 - 3 + panelHeight && y <= panelY + 45 - 3 + panelHeight + 55) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= secondButtonX && x <= secondButtonX + 32 &&
                        y >= panelY + 4 && y <= panelY + 4 + 32) {
                        secondButtonPressed = true;
                    } else {
                        secondButtonPressed = false;
                    }
                } else if (subState == 7) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= confirmBaseY + panelHeight && y <= confirmBaseY + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= secondButtonX && x <= secondButtonX + 120 &&
                        y >= panelY + 10 && y <= panelY + 10 + 50) {
                        secondButtonPressed = true;
                    } else {
                        secondButtonPressed = false;
                    }
                } else if (subState == 8) {
                    if (x >= anchorX && x <= anchorX + 160 &&
                        y >= panelY + 317 && y <= panelY + 317 + 55) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                } else if (subState == 9) {
                    if (x >= anchorX && x <= anchorX + 160 &&
                        y >= panelY + 317 && y <= panelY + 317 + 55) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                } else if (subState == 10) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= confirmBaseY + panelHeight && y <= confirmBaseY + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= secondButtonX && x <= secondButtonX + 120 &&
                        y >= confirmBaseY + panelHeight && y <= confirmBaseY + panelHeight + 50) {
                        secondButtonPressed = true;
                    } else {
                        secondButtonPressed = false;
                    }
                } else if (subState == 11) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= confirmBaseY + panelHeight && y <= confirmBaseY + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= secondButtonX && x <= secondButtonX + 120 &&
                        y >= panelY + 10 && y <= panelY + 10 + 50) {
                        secondButtonPressed = true;
                    } else {
                        secondButtonPressed = false;
                    }
                } else if (subState == 12) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= confirmBaseY + panelHeight && y <= confirmBaseY + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= secondButtonX && x <= secondButtonX + 120 &&
                        y >= panelY + 10 && y <= panelY + 10 + 50) {
                        secondButtonPressed = true;
                    } else {
                        secondButtonPressed = false;
                    }
                } else if (subState == 13 || subState == 14 || subState == 15) {
                    if (x >= anchorX && x <= anchorX + 130 &&
                        y >= confirmBaseY - 10 && y <= confirmBaseY - 10 + 40) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= secondButtonX && x <= secondButtonX + 130 &&
                        y >= panelY + 10 && y <= panelY + 10 + 40) {
                        secondButtonPressed = true;
                    } else {
                        secondButtonPressed = false;
                    }
                } else if (subState == 16 || subState == 17 || subState == 18 || subState == 19) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= confirmBaseY + panelHeight && y <= confirmBaseY + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                } else if (subState == 20) {
                    // altMode checks only its one box; in normal mode the main box sets the flag,
                    // and the else clears it only when pageIndex + 1 is below 1.
                    if (altMode) {
                        if (x >= 330.0F && x <= 470.0F && y >= 300.0F && y <= 350.0F) {
                            button1Pressed = true;
                        }
                    } else if (x >= 330.0F && x <= 490.0F && y >= 355.0F && y <= 385.0F) {
                        button1Pressed = true;
                    } else {
                        int slot = pageIndex + 1;
                        if (slot != 1 && slot != 2 && slot != 3 &&
                            slot != 4 && slot != 5 && slot != 6 && slot < 7) {
                            button1Pressed = false;
                        }
                    }
                } else if (subState == 21) {
                    if (x >= anchorX && x <= anchorX + 130 &&
                        y >= confirmBaseY + panelHeight + 5 && y <= confirmBaseY + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= secondButtonX && x <= secondButtonX + 40 &&
                        y >= panelY + 10 && y <= panelY + 10 + 40) {
                        secondButtonPressed = true;
                    } else {
                        secondButtonPressed = false;
                    }
                } else if (subState == 23) {
                    EventScreen.onPress(x, y);
                } else if (subState == 24) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= confirmBaseY + panelHeight && y <= confirmBaseY + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= secondButtonX && x <= secondButtonX + 120 &&
                        y >= panelY + 10 && y <= panelY + 10 + 50) {
                        secondButtonPressed = true;
                    } else {
                        secondButtonPressed = false;
                    }
                } else if (subState == 27 || subState == 28 || subState == 29 || subState == 30) {
                    // The fixed dialogs share a 30-pixel close at panelX + 498 and a 126 by 55
                    // confirm at panelX + 207, panelY + 151.
                    if (x >= panelX + 498 && x <= panelX + 528 &&
                        y >= panelY + 7 && y <= panelY + 37) {
                        secondButtonPressed = true;
                    } else if (x >= panelX + 207 && x <= panelX + 333 &&
                               y >= panelY + 151 && y <= panelY + 206) {
                        button1Pressed = true;
                    }
                } else if (subState == 22) {
                    // Touches are ignored while the panel is still sliding in. gfs_slideStart starts
                    // at -400 and must reach 0 before this panel's boxes respond.
                    if (gfs_slideStart >= 0) {
                        if (x >= panelX + 539 && x <= panelX + 569 &&
                            y >= panelY + 7 && y <= panelY + 37) {
                            secondButtonPressed = true;
                        } else if (x >= 0.0F && x <= 476.0F && y >= 390.0F && y <= 480.0F) {
                            kefuWingan = true;
                        }
                    }
                } else if (subState == 33) {
                    if (x >= panelX + 628 && x <= panelX + 658 &&
                        y >= panelY + 30 && y <= panelY + 59) {
                        secondButtonPressed = true;
                    } else if (x >= panelX + 277 && x <= panelX + 403 &&
                               y >= panelY + 378 && y <= panelY + 433) {
                        button1Pressed = true;
                    }
                } else if (subState == 31) {
                    // The kefu box uses screen coordinates (x 93..193, y 365..410), not panel
                    // ones.
                    if (x >= panelX + 555 && x <= panelX + 585 &&
                        y >= panelY + 33 && y <= panelY + 63) {
                        secondButtonPressed = true;
                    } else if (x >= panelX + 375 && x <= panelX + 598 &&
                               y >= panelY + 265 && y <= panelY + 400) {
                        button1Pressed = true;
                    } else if (x >= 93.0F && x <= 193.0F && y >= 365.0F && y <= 410.0F) {
                        kefuWingan = true;
                    }
                } else if (subState == 34) {
                    // The box y uses panelHeight + 240, which matches the drawn buttons for
                    // subState 34's panelY 130 (130 + 42 + 68 = 240); with height 60 it spans y
                    // 300..345.
                    if (x >= anchorX + 110 && x <= anchorX + 223 &&
                        y >= panelHeight + 172 + 68 && y <= panelHeight + 172 + 45 + 68) {
                        button1Pressed = true;
                    } else if (x >= anchorX - 80 && x <= anchorX + 33 &&
                               y >= panelHeight + 172 + 68 && y <= panelHeight + 172 + 45 + 68) {
                        secondButtonPressed = true;
                    }
                }
            } else if (gameState == 19) {
                com.jallatro.carupgrade.HintPanel.onPress(x, y);
            } else if (gameState == 22) {
                com.jallatro.carupgrade.RacerSelectScreen.onPress(x, y);
            }
        }
    }

	/**
	 * Shared dialog created on first use by subStates 22 and 31.
	 */
	public static HelpDialog infoDialog;
	public static HelpDialog helpDialog;
	public static HelpDialog activeDialog;
	public static long lastClickTime = 0L;
	public static long firstTapTime = -1L;
	public static boolean tapLatched = false;
	public static int arrowY = 0;
	public static int arrowOffset = 0;
	public static int guideArrowY = 0;
	public static int guideArrowBaseY = 0;
	public static boolean raceReady = false;
	public static boolean resetRace = false;
	public static int transitionOffset = 0;
	public static boolean transitionStarted = false;
	public static boolean transitionDone = false;
	public static boolean extraPressed = false;
	/**
	 * subState 20's second mode, switched on by its taps.
	 */
	protected static boolean altMode = false;
	public static int roundCounter = 0;
	public static int[] slotValues = new int[5];
	public static int[] slotCounts = new int[5];
	public static boolean[] slotFlags = new boolean[5];
	public static int panelState = 0;
	public static int panelStep = 0;
	public static int panelTimer = 0;
	public static int panelMode = 0;
	/**
	 * Set to 2 by the small box in subStates 1 and 2.
	 */
	public static int dialogState = 1;
	/**
	 * Row base y read by the release handlers; applyState(18) sets it together with confirmBaseY
	 * for subStates 0, 13 to 15, 21 and 24.
	 */
	public static int buttonRowY = 110;
	/**
	 * subState 12's return: 13 only closes, anything else first restores subState from
	 * previousScreen.
	 */
	public static int exchangeReturnState = 0;
	public static int previousScreen = 1;
	SimpleVector focusVector = null;
	float[] touchOffset = new float[]{0, 0};
	int maxHeight = 1024;
	/**
	 * subState 20's paused mode, in which only the close box at x 330..470, y 300..350 reacts.
	 */
	boolean paused = false;
	private boolean initialized = false;
	private boolean ready = false;

	/** Handles a touch release at (x, y) for the current screen and dialog state. */
	public final void onTouchRelease(float x, float y) {
		if (kefuActive) {
		} else {
			if (GameConfig.menuOpen) {
				if (buttonPressed) {
					buttonPressed = false;
				}
				if (buyButtonPressed) {
					buyButtonPressed = false;
				}
				if (optionBPressed) {
					optionBPressed = false;
				}
				// The release decides the overlay action after the pressed flags are cleared.
				// Close only hides the overlay; buy records event A, pays through
				// startPayWithCallback for payType 1 or startPay otherwise, sets pendingTab and
				// returns.
				if (x > buttonX - 5 && x < buttonX + 36 && y > buttonY - 3
						&& y < buttonY + 35) {
					GameConfig.menuOpen = false;
				} else if (x > offerBuyButtonX && x < offerBuyButtonX + 222
						&& y > offerBuyButtonY && y < offerBuyButtonY + 95) {
					GameConfig.menuOpen = false;

					EventTracker.getInstance(MainActivity.context);
					EventTracker.recordEvent(MainActivity.context,
							ChannelConfig.offerEventA);
					if (GameConfig.payType == 1) {
						if (PaymentManager.instance == null)
							PaymentManager.instance = new PaymentManager();
						PaymentManager.instance.startPayWithCallback("",
								GameConfig.payPrice, GameConfig.payItemId,
								GameConfig.payCount, GameConfig.payExtra);
					} else {
						if (PaymentManager.instance == null)
							PaymentManager.instance = new PaymentManager();
						PaymentManager.instance.startPay("",
								GameConfig.payPrice, GameConfig.payItemId);
					}

					GameConfig.pendingTab = true;
					return;
				} else if ((x > offerBuyButtonX && x < offerBuyButtonX + 222)
						&& ((y > offerBuyButtonY - 55 && y < offerBuyButtonY + 40))
						&& MainActivity.isOnline) {
					// Option B works only while MainActivity.isOnline; it records event B and pays
					// through payItemWithCallback or payItem, and pendingTab is set after the
					// branches.
					GameConfig.menuOpen = false;

					EventTracker.getInstance(MainActivity.context);
					EventTracker.recordEvent(MainActivity.context,
							ChannelConfig.offerEventB);
					if (GameConfig.payType == 1) {
						if (PaymentManager.instance == null)
							PaymentManager.instance = new PaymentManager();
						PaymentManager.instance.payItemWithCallback("",
								GameConfig.payPrice, GameConfig.payItemId,
								GameConfig.payCount, GameConfig.payExtra);
					} else {
						if (PaymentManager.instance == null)
							PaymentManager.instance = new PaymentManager();
						PaymentManager.instance.payItem("",
								GameConfig.payPrice, GameConfig.payItemId);
					}
				} else {
					// A release outside the three boxes leaves the overlay open.
					return;
				}
				GameConfig.pendingTab = true;
			} else {
				DebugLog.log("", "" + x + "" + y);
				// Screen releases go to each screen's own handler; states 17 and 18 are handled
				// inline below.
				if (gameState == 2) {
					StartScreen.onTouchUp(x, y);
				} else if (gameState == 23) {
					CarUpgradeScreen.onTouchUp(x, y);
				} else if (gameState == 7) {
					MapScreen.onTouchUp(x, y);
				} else if (gameState == 24) {
					SkillConfig.onTouchUp(x, y);
				} else if (gameState == 21) {
					RecycleScreen.onTouchUp(x, y);
				} else if (gameState == 5) {
					MenuOverlay.onTouchUp(x, y, 1);
				} else if (gameState == 4) {
					MenuOverlay.onTouchUp(x, y, 0);
				} else if (gameState == 3) {
					MenuOverlay.onTouchUp(x, y, 2);
				} else if (gameState == 6) {
					GarageScreen.onTap(x, y);
				} else if (gameState == 1) {
					ShopScreen.onRelease(x, y);
				} else if (gameState == 13) {
					StageScreen.onTouchUp(x, y);
				} else if (gameState == 14) {
					GameMode.onTouchUp(x, y);
				} else if (gameState == 20) {
					FlashSaleScreen.onTouchUp(x, y);
				} else if (gameState == 16) {
					NavigationState.onTouchUp(x, y);
				} else if (gameState == 17) {
					if (x > closeX && x < closeX + 60 && y > closeY
							&& y < closeY + 45) {
						applyState(13);
						panelPressed = false;
					} else {
						panelPressed = false;
					}

				} else if (gameState == 11) {
					GameFlags.onTouchUp(x, y);
				} else if (gameState == 18) {
					if (subState == 0) {
						// A tile tap stores its row in coinCount2 (tile r at x labelX + 90r, 70
						// pixels square): a release at x 410, y 200 picks row 2.
						for (int row = 0; row < 4; row++) {
							if ((x < labelX + labelWidth * row)
									|| (x > labelX + labelWidth * row + 70)
									|| (y < labelY) || (y > labelY + 70)) {
								continue;
							}
							button1Pressed = false;
							coinCount2 = row;
						}
						// Confirm sends the chosen row to AccountData.chooseItem behind a loading
						// message; close goes to state 16.
						if (x < anchorX || x > anchorX + 120 || y < buttonRowY
								+ panelHeight || y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							if (subState == 0) {
								ResourceCleaner.showLoading(MainActivity.context, "");
								AccountData.getInstance();
								AccountData.chooseItem(coinCount2);
							}

						}
						if (x < secondButtonX || x > secondButtonX + 120 || y < panelY + 10
								|| y > panelY + 10 + 50) {
							secondButtonPressed = false;
						} else {
							secondButtonPressed = false;
							applyState(16);
						}
					} else if (subState == 1 || subState == 2) {
						if ((x >= buttonBaseX + 90)
								&& (x <= buttonBaseX + 90 + 50)
								&& (y >= buttonBaseY - 20)
								&& (y <= buttonBaseY - 20 + 50)) {
							if (subState == 1) {
								dialogState = 2;
							} else if (subState == 2) {

								dialogState = 2;
							}
							panelPressed = false;
						}
						else {
							panelPressed = false;
						}

						// The challenge button needs 100 points: with them, a grade above 10
						// creates the SpriteConfig if absent, otherwise a toast shows; without
						// them the exchange dialog (subState 12) opens and remembers this subState
						// and state 18 for the return.
						if ((x >= anchorX + 70)
								&& (x <= anchorX + 70 + 160)
								&& (y >= buttonRowY + panelHeight + 15)
								&& (y <= buttonRowY + panelHeight + 15 + 30)) {
							if (PlayerData.getInstance().getWallet().getPoints() >= 100) {
								if (PlayerData.getInstance().getWallet().getGrade() > 10) {
									if (GameConfig.spriteConfig == null) {
										GameConfig.spriteConfig = new SpriteConfig();
									}
								} else {
									Toast.makeText(MainActivity.context,
											"需要大师组才能挑战", Toast.LENGTH_SHORT)
											.show();
								}
							} else {
								exchangeReturnState = 18;
								previousScreen = subState;
								subState = 12;
								applyState(18);
							}
						}
					} else if (subState == 3) {
						if (x < anchorX || x > anchorX + 120 || y < buttonRowY + 5
								+ panelHeight || y > buttonRowY + panelHeight + 5
								+ 50) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							// Confirm buys the current car through updateBuyCar.
							updateBuyCar(carIndex);

						}
						if (x < secondButtonX || x > secondButtonX + 120 || y < panelY + 10
								|| y > panelY + 10 + 50) {
							secondButtonPressed = false;
						} else {
							secondButtonPressed = false;
							applyState(6);
						}
					} else if (subState == 6) {
						if (x < anchorX || x > anchorX + 126 || y < 45 - 3
								+ panelY + panelHeight || y > 45 - 3 + panelY
								+ panelHeight + 55) {
							button1Pressed = false;

						} else {
							button1Pressed = false;
							// Confirm in the exit dialog ends the app through
							// MainActivity.exit_All; close slides out, and updateSlide then
							// returns to state 22.
							MainActivity.exit_All();

						}
						if (x < secondButtonX || x > secondButtonX + 32 || y < panelY + 4
								|| y > panelY + 4 + 32) {
							secondButtonPressed = false;

						} else {
							secondButtonPressed = false;
							closing = true;
						}
					} else if (subState == 7) {
						if (x < anchorX || x > anchorX + 120 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 60) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							buyGoldForSkill(getSkillPrice(GameState.exchangeChoice));

						}
						if (x < secondButtonX || x > secondButtonX + 120 || y < panelY + 10
								|| y > panelY + 10 + 50) {
							secondButtonPressed = false;
						} else {
							secondButtonPressed = false;
							closing = true;
						}
						// Three exchange tiles 145 pixels apart and 130 wide; a tap at panelX +
						// 170 picks tile 1.
						for (int row = 0; row < 3; row++) {
							if ((x > panelX + 20 + row * 145)
									&& (x < panelX + 150 + row * 145)
									&& (y > panelY + 75)
									&& (y < panelY + 75 + 150)) {
								exchangeChoice = row;
							}
						}

					} else if (subState == 8) {
						if (x < anchorX || x > anchorX + 160 || y < panelY
								+ 317 || y > panelY + 317 + 55) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							// The daily offer's confirm opens the shop, state 1.
							applyState(1);
						}
					} else if (subState == 9) {
						if (x < anchorX || x > anchorX + 160 || y < panelY
								+ 317 || y > panelY + 317 + 55) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							AccountData.getInstance();
							// Claims the reward, sets the garage's back target to the racer
							// screen, and opens the garage.
							AccountData.claimReward();
							GarageScreen.backTargetState = 22;
							applyState(6);

						}
					} else if (subState == 10) {
						if (x < anchorX || x > anchorX + 120 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							AccountData.getInstance();
							AccountData.claimReward();
							applyState(6);
						}
						if (x < secondButtonX || x > secondButtonX + 120 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
							secondButtonPressed = false;
						} else {
							// The second button goes to the garage and then starts pay item 14.
							secondButtonPressed = false;
							applyState(6);
							if (PaymentManager.instance == null)
								PaymentManager.instance = new PaymentManager();
							PaymentManager.instance.startPay("", 14,
									ItemTable.items[14]);
						}
					} else if (subState == 11) {
						if (x < anchorX || x > anchorX + 120 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							// Opens the system airplane-mode settings through the standard Android
							// settings action.
							Intent intent = new Intent(
									"android.settings.AIRPLANE_MODE_SETTINGS");
							MainActivity.context.startActivity(intent);
						}
						if (x < secondButtonX || x > secondButtonX + 120 || y < panelY + 10
								|| y > panelY + 10 + 50) {
							secondButtonPressed = false;

						} else {
							secondButtonPressed = false;
							applyState(6);
						}
					} else if (subState == 12) {
						if (x < anchorX || x > anchorX + 120 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
						} else {
							button1Pressed = false;
							// The exchange costs 200 gems for 500 or 1000 by selectedMode; with
							// fewer gems a 200-gem payment starts instead.
							int price = 500;
							if (selectedMode == 0) {
								price = 500;
							} else if (selectedMode == 1) {
								price = 1000;
							}

							if ((NetworkManager.getInstance().getWallet().getGems() >= 200)) {
								AccountData.getInstance();
								AccountData.exchangeGems(200, price);

								Toast.makeText(MainActivity.context, "",
										Toast.LENGTH_SHORT).show();
								if (exchangeReturnState == 13) {
									closing = true;
								} else {
									subState = previousScreen;
									closing = true;
								}
							} else {
								if (PaymentManager.instance == null)
									PaymentManager.instance = new PaymentManager();
								PaymentManager.instance.payByAmount(200);
							}
							button1Pressed = false;
						}
						if (x < secondButtonX || x > secondButtonX + 120 || y < panelY + 10
								|| y > panelY + 10 + 50) {
							secondButtonPressed = false;
						} else {
							secondButtonPressed = false;

							if (exchangeReturnState == 13) {
								closing = true;
							} else {
								subState = previousScreen;
								closing = true;
							}
						}
						// Two amount tiles 230 pixels apart and 120 wide set selectedMode.
						for (int row = 0; row < 2; row++) {
							if ((x > panelX + 60 + row * 230)
									&& (x < panelX + 180 + row * 230)
									&& (y > panelY + 75)
									&& (y < panelY + 75 + 150)) {
								selectedMode = row;
							}
						}
					} else if (subState == 13) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY - 10
								|| y > buttonRowY - 10 + 40) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							// subState doubles as the item id for buyItem, 13, 14 or 15.
							buyItem(subState);
						}

						if (x < secondButtonX || x > secondButtonX + 130 || y < panelY + 10
								|| y > panelY + 10 + 40) {
							secondButtonPressed = false;
						} else {
							secondButtonPressed = false;
							closing = true;
						}
					} else if (subState == 14) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY - 10
								|| y > buttonRowY - 10 + 40) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							buyItem(subState);
						}

						if (x < secondButtonX || x > secondButtonX + 130 || y < panelY + 10
								|| y > panelY + 10 + 40) {
							secondButtonPressed = false;
						} else {
							secondButtonPressed = false;
							closing = true;
						}
					} else if (subState == 15) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY - 10
								|| y > buttonRowY - 10 + 40) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							buyItem(subState);
						}

						if (x < secondButtonX || x > secondButtonX + 130 || y < panelY + 10
								|| y > panelY + 10 + 40) {
							secondButtonPressed = false;
						} else {
							secondButtonPressed = false;
							closing = true;
						}
					} else if (subState == 16) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							for (int i = 0; i < GameConfig.queue.size(); i++) {
								System.out.println(subState
										+ GameConfig.queue.get(i).toString());
							}
							// Queue of startup dialogs: with two or more entries the head is
							// dropped and the next entry's type picks subState 16 to 19 in place,
							// without applyState; the last entry goes to the garage and stays in
							// the queue.
							if (GameConfig.queue.size() >= 2) {
								GameConfig.queue.remove(0);
								switch (((QueueItem) GameConfig.queue.get(0)).type) {
								case 1:
									subState = 16;
									break;
								case 2:
									subState = 17;
									break;
								case 3:
									subState = 18;
									break;
								case 4:
									subState = 19;
									break;

								default:
									break;
								}
							} else {
								applyState(6);
							}
							button1Pressed = false;
						}

					} else if (subState == 17) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							for (int i = 0; i < GameConfig.queue.size(); i++) {
								System.out.println(subState
										+ GameConfig.queue.get(i).toString());
							}
							// Same queue step as subState 16.
							if (GameConfig.queue.size() >= 2) {
								GameConfig.queue.remove(0);
								switch (((QueueItem) GameConfig.queue.get(0)).type) {
								case 1:
									subState = 16;
									break;
								case 2:
									subState = 17;
									break;
								case 3:
									subState = 18;
									break;
								case 4:
									subState = 19;
									break;

								default:
									break;
								}
							} else {
								applyState(6);
							}
							button1Pressed = false;
						}

					}

					else if (subState == 18) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							for (int i = 0; i < GameConfig.queue.size(); i++) {
								System.out.println(subState
										+ GameConfig.queue.get(i).toString());
							}
							if (GameConfig.queue.size() >= 2) {
								GameConfig.queue.remove(0);
								switch (((QueueItem) GameConfig.queue.get(0)).type) {
								case 1:
									subState = 16;
									break;
								case 2:
									subState = 17;
									break;
								case 3:
									subState = 18;
									break;
								case 4:
									subState = 19;
									break;

								default:
									break;
								}
							} else {
								applyState(6);
							}
							button1Pressed = false;
						}

					} else if (subState == 19) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							for (int i = 0; i < GameConfig.queue.size(); i++) {
								System.out.println(subState
										+ GameConfig.queue.get(i).toString());
							}
							if (GameConfig.queue.size() >= 2) {
								GameConfig.queue.remove(0);
								switch (((QueueItem) GameConfig.queue.get(0)).type) {
								case 1:
									subState = 16;
									break;
								case 2:
									subState = 17;
									break;
								case 3:
									subState = 18;
									break;
								case 4:
									subState = 19;
									break;

								default:
									break;
								}
							} else {
								applyState(6);
							}
							button1Pressed = false;
						}
					} else if (subState == 20) {
						// In paused mode only the close box at x 330..470, y 300..350 reacts, and
						// it ends the pause.
						if (paused) {
							if (x < 330 || x > 470 || y < 300 || y > 350) {

							} else {
								closing = true;
								paused = false;
								button1Pressed = false;
							}
						} else {
							// Outside the main box, page n (pageIndex + 1) has one 70 by 100 tile:
							// pages 1 to 4 at x 230, 330, 430 and 530 on y 115..215, pages 5, 6
							// and 7 or more at x 270, 380 and 490 on y 225..325.
							if (x < 330 || x > 490 || y < 355 || y > 385) {
								if ((pageIndex + 1) == 1) {
									if (x < 230 || x > 300 || y < 115
											|| y > 215) {
									} else {
										button1Pressed = false;
										altMode = true;
										needRefresh = true;
									}
								} else if ((pageIndex + 1) == 2) {
									if (x < 330 || x > 400 || y < 115
											|| y > 215) {
									} else {
										button1Pressed = false;
										altMode = true;
										needRefresh = true;
									}
								} else if ((pageIndex + 1) == 3) {
									if (x < 430 || x > 500 || y < 115
											|| y > 215) {

									} else {
										button1Pressed = false;
										altMode = true;
										needRefresh = true;
									}
								} else if ((pageIndex + 1) == 4) {
									if (x < 530 || x > 600 || y < 115
											|| y > 215) {
									} else {
										button1Pressed = false;
										altMode = true;
										needRefresh = true;

									}
								} else if ((pageIndex + 1) == 5) {
									if (x < 270 || x > 340 || y < 225
											|| y > 325) {
									} else {
										button1Pressed = false;
										altMode = true;
										needRefresh = true;
									}

								} else if ((pageIndex + 1) == 6) {
									if (x < 380 || x > 450 || y < 225
											|| y > 325) {
									} else {
										button1Pressed = false;
										altMode = true;
										needRefresh = true;
									}

								} else if ((pageIndex + 1) >= 7) {
									if (x < 490 || x > 560 || y < 225
											|| y > 325) {
									} else {
										button1Pressed = false;
										altMode = true;
										needRefresh = true;
									}
								} else {
									button1Pressed = false;
								}
							} else {
								button1Pressed = false;
								altMode = true;
								needRefresh = true;
							}
						}
					} else if (subState == 21) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY + panelHeight + 5
								|| y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							button1Pressed = false;

							// The entry fee of 200 gems is deducted and recorded with CoinManager,
							// then the level in RaceScene.currentLevel starts; with too few gems a
							// 200-gem payment starts.
							if ((NetworkManager.getInstance().getWallet().getGems() >= 200)) {
								AccountData.getInstance();
								AccountData.addGems(-200);
								CoinManager.getInstance().record("24", 200);
								int level = RaceScene.currentLevel;
								logLoadTime("gogame");
								RaceScene.startLevel(level);
								Arena.mode = 1;
								RaceScene.continueFlag = false;
							}

							else {
								if (PaymentManager.instance == null)
									PaymentManager.instance = new PaymentManager();
								PaymentManager.instance.payByAmount(200);
							}
						}
						if (x < secondButtonX || x > secondButtonX + 40 || y < panelY + 10
								|| y > panelY + 10 + 40) {
							secondButtonPressed = false;
						} else {
							secondButtonPressed = false;
							closing = true;
						}
					}

					else if (subState == 22) {
						// Taps count only after the pack panel has slid fully in.
						if (gfs_slideStart >= 0) {
							if (secondButtonPressed) {
								secondButtonPressed = false;
							}
							if (kefuWingan) {
								kefuWingan = false;
							}
							if ((x >= panelX + 539) && x <= panelX + 539 + 30
									&& (y >= panelY + 7)
									&& (y <= panelY + 7 + 30)) {
								closing = true;
							} else {
								if ((x >= panelX + 90)
										&& (x <= panelX + 90 + 160)
										&& (y >= panelY + 165)
										&& (y <= panelY + 165 + 160)) {
									// The left, middle and right pack boxes buy packages 3, 5 and
									// 4, each marking entryType 1.
									GameConfig.entryType = 1;
									buyPackage(3);
								} else if ((x >= panelX + 238)
										&& (x <= panelX + 238 + 160)
										&& (y >= panelY + 157)
										&& (y <= panelY + 157 + 160)) {
									GameConfig.entryType = 1;
									buyPackage(5);

								} else if ((x >= panelX + 382)
										&& (x <= panelX + 382 + 160)
										&& (y >= panelY + 165)
										&& (y <= panelY + 165 + 160)) {
									GameConfig.entryType = 1;
									buyPackage(4);

								} else if ((x >= 0) && (x <= 0 + 148)
										&& (y >= 0 + 390) && (y <= 0 + 390 + 90)) {
									// The bottom-left kefu box (x 0..148, y 390..480) shows the
									// info dialog.
									if (infoDialog == null) {
										infoDialog = new HelpDialog(
												MainActivity.context,
												R.style.FullScreenDialog);
									}
									infoDialog.isShowing();
									infoDialog.show();

								}
							}
						}
					}

					else if (subState == 23) {
						EventScreen.onTouchUp(x, y);
					}

					else if (subState == 24) {
						if (x < anchorX || x > anchorX + 120 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 60) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							buyGoldForSkill(getSkillPrice(GameState.exchangeChoice));

						}
						if (x < secondButtonX || x > secondButtonX + 120 || y < panelY + 10
								|| y > panelY + 10 + 50) {
							secondButtonPressed = false;
						} else {
							secondButtonPressed = false;
							closing = true;
						}
						for (int row = 0; row < 3; row++) {
							if ((x > panelX + 20 + row * 145)
									&& (x < panelX + 150 + row * 145)
									&& (y > panelY + 75)
									&& (y < panelY + 75 + 150)) {
								exchangeChoice = row;
							}
						}
					}

					else if (subState == 25) {
						DialogTouchHandler.onFirstDialogTouch(x, y);
					}

					else if (subState == 26) {
						DialogTouchHandler.onSecondDialogTouch(x, y);
					}

					else if (subState == 27) {
						if (secondButtonPressed) {
							secondButtonPressed = false;
						}
						if (button1Pressed) {
							button1Pressed = false;
						}
						if ((x >= panelX + 498)
								&& (x <= panelX + 498 + 30)
								&& (y >= panelY + 7)
								&& (y <= panelY + 7 + 30)) {
							// Close returns to the event screen directly, without a slide.
							subState = 23;
						} else if ((x >= panelX + 207)
								&& (x <= panelX + 207 + 126)
								&& (y >= panelY + 151)
								&& (y <= panelY + 151 + 55)) {

							// Entry costs 20 gems, then the boss race starts through
							// loadRaceRecord; with fewer gems a 20-gem payment starts.
							if ((NetworkManager.getInstance().getWallet().getGems() >= 20)) {
								AccountData.getInstance();
								AccountData.addGems(-20);
								airplaneFlag = false;
								loadRaceRecord();
							} else {
								if (PaymentManager.instance == null)
									PaymentManager.instance = new PaymentManager();
								PaymentManager.instance.payByAmount(20);
							}

						}
					}

					else if (subState == 28) {

						if (secondButtonPressed) {
							secondButtonPressed = false;
						}
						if (button1Pressed) {
							button1Pressed = false;
						}
						if ((x >= panelX + 498)
								&& (x <= panelX + 498 + 30)
								&& (y >= panelY + 7)
								&& (y <= panelY + 7 + 30)) {
							dialogSlideDir = -1;
						} else if ((x >= panelX + 207)
								&& (x <= panelX + 207 + 126)
								&& (y >= panelY + 151)
								&& (y <= panelY + 151 + 55)) {
							// The confirm acts only while no slide is running, so a second tap
							// during the slide-out is ignored. 3000 gems become 2100000 coins, and
							// the slide end in onDrawFrame then applies pendingAction.
							if (dialogSlideDir == 0) {

								if ((NetworkManager.getInstance().getWallet().getGems() >= 3000)) {
									AccountData.getInstance();
									AccountData.addCoins(2100000);
									AccountData.getInstance();
									AccountData.addGems(-3000);
									dialogSlideDir = -1;
								} else {
									if (PaymentManager.instance == null)
										PaymentManager.instance = new PaymentManager();
									PaymentManager.instance.payByAmount(3000);
								}
							}
						}
					}

					else if (subState == 30) {

						if (secondButtonPressed) {
							secondButtonPressed = false;
						}
						if (button1Pressed) {
							button1Pressed = false;
						}
						if ((x >= panelX + 498)
								&& (x <= panelX + 498 + 30)
								&& (y >= panelY + 7)
								&& (y <= panelY + 7 + 30)) {
							dialogSlideDir = -1;
						} else if ((x >= panelX + 207)
								&& (x <= panelX + 207 + 126)
								&& (y >= panelY + 151)
								&& (y <= panelY + 151 + 55)) {
							if (dialogSlideDir == 0) {
								// The slide-out starts before the purchase; the state change
								// follows once the panel is off screen.
								dialogSlideDir = -1;
								updateBuyCar(carIndex);
							}
						}
					}

					else if (subState == 32) {
						if (secondButtonPressed) {
							secondButtonPressed = false;
						}
						if (button1Pressed) {
							button1Pressed = false;
						}
						if ((x >= panelX + 498)
								&& (x <= panelX + 498 + 30)
								&& (y >= panelY + 7)
								&& (y <= panelY + 7 + 30)) {
							dialogSlideDir = -1;
						} else if ((x >= panelX + 207)
								&& (x <= panelX + 207 + 126)
								&& (y >= panelY + 151)
								&& (y <= panelY + 151 + 55)) {
							if (dialogSlideDir == 0) {
								dialogSlideDir = -1;
								// The racer's price comes from ItemRegistry by
								// RacerSelectScreen.currentRacer; with enough gems the racer is
								// unlocked, an event posted and the racer screen set to its state
								// 2.
								int requiredGem = ItemRegistry.getInstance()
										.getItem(RacerSelectScreen.currentRacer).getPrice();

								if ((NetworkManager.getInstance().getWallet().getGems() >= requiredGem)) {
									AccountData.getInstance();
									AccountData.unlockRacer(
											RacerSelectScreen.currentRacer, false);
									EventKeys.postMessage("4",
											"st_buyracer"
													+ RacerSelectScreen.currentRacer,
											"", "0");
									RacerSelectScreen.setState(2);
								} else {
									if (PaymentManager.instance == null)
										PaymentManager.instance = new PaymentManager();
									PaymentManager.instance
											.payByAmount(requiredGem);
								}
							}
						}

					} else if (subState == 31) {
						if (secondButtonPressed) {
							secondButtonPressed = false;
						}
						if (button1Pressed) {
							button1Pressed = false;
						}
						if (kefuWingan) {
							kefuWingan = false;
						}
						if ((x >= panelX + 555)
								&& (x <= panelX + 555 + 30)
								&& (y >= panelY + 33)
								&& (y <= panelY + 33 + 30)) {
							closing = true;
						} else if ((x >= panelX + 375)
								&& (x <= panelX + 375 + 223)
								&& (y >= panelY + 265)
								&& (y <= panelY + 265 + 135)) {
							if (PaymentManager.instance == null)
								PaymentManager.instance = new PaymentManager();
							// The buy area starts pay item 9.
							PaymentManager.instance.startPay("", 9,
									ItemTable.items[9]);
						} else if ((x >= 93) && (x <= 93 + 100)
								&& (y >= 0 + 365) && (y <= 0 + 365 + 45)) {

							if (infoDialog == null) {
								infoDialog = new HelpDialog(
										MainActivity.context,
										R.style.FullScreenDialog);
							}
							infoDialog.show();
						}
					} else if (subState == 33) {
						if (secondButtonPressed) {
							secondButtonPressed = false;
						}
						if (button1Pressed) {
							button1Pressed = false;
						}
						if ((x >= panelX + 628)
								&& (x <= panelX + 628 + 30)
								&& (y >= panelY + 30)
								&& (y <= panelY + 30 + 29)) {
							closing = true;
						} else if ((x >= panelX + 277)
								&& (x <= panelX + 277 + 126)
								&& (y >= panelY + 378)
								&& (y <= panelY + 378 + 55)) {

							// 1600 gems buy the bundle in initDefaultCar and close the dialog;
							// fewer start a 1600-gem payment with callback code 29.
							if ((NetworkManager.getInstance().getWallet().getGems() >= 1600)) {
								initDefaultCar();
								closing = true;

							} else {
								if (PaymentManager.instance == null)
									PaymentManager.instance = new PaymentManager();
								PaymentManager.instance.payByAmountWithCallback(
										1600, PayDispatcher.getInstance(), 29);
							}

						}
					}

					else if (subState == 34) {
						if (secondButtonPressed) {
							secondButtonPressed = false;
						}
						if (button1Pressed) {
							button1Pressed = false;
						}
						if ((x >= anchorX + 110)
								&& (x <= anchorX + 110 + 113)
								&& (y >= panelHeight + 172 + 68)
								&& (y <= panelHeight + 172 + 45 + 68)) {
							// Continue enters stage chapter * 10 + stage + 1, so chapter 1 and
							// stage 4 give 15.
							enterCar(chapter * 10 + stage + 1);
						} else if ((x >= anchorX - 80)
								&& (x <= anchorX - 80 + 113)
								&& (y >= panelHeight + 172 + 68)
								&& (y <= panelHeight + 172 + 45 + 68)) {
							// Change car opens the garage on a suggested car by event level: 4 to
							// 15 pick the first unowned of 4 and 6, else 7; 16 to 30 pick 6 if
							// unowned, else 7; 31 and up pick 7; levels 3 and below do nothing.
							// applyState(6) runs before carIndex changes.
							if (EventScreen.progress.getLevel() > 3
									&& EventScreen.progress.getLevel() <= 15) {
								if (CarManager.getInstance().getOwnedCar(4) == null) {
									applyState(6);
									carIndex = 4;
									loadCarModel(4);
								} else if (CarManager.getInstance()
										.getOwnedCar(6) == null) {
									applyState(6);
									carIndex = 6;
									loadCarModel(6);
								} else {
									applyState(6);
									carIndex = 7;
									loadCarModel(7);
								}
							} else if (EventScreen.progress.getLevel() >= 16
									&& EventScreen.progress.getLevel() <= 30) {
								if (CarManager.getInstance()
										.getOwnedCar(6) == null) {
									applyState(6);
									carIndex = 6;
									loadCarModel(6);
								} else {
									applyState(6);
									carIndex = 7;
									loadCarModel(7);
								}
							} else if (EventScreen.progress.getLevel() >= 31) {
								applyState(6);
								carIndex = 7;
								loadCarModel(7);
							}

						}
					}

				} else if (gameState == 19) {
					HintPanel.onTouchUp(x, y);
				} else if (gameState == 22) {
					RacerSelectScreen.onRelease(x, y);
				}
			}

		}

	}

	/**
	 * In state 11 a close with this set ends without a state change and clears the flag.
	 */
	protected static boolean reopenPending = false;

	/**
	 * Skill 2 offer dialog; every piece is offset by gfs_slideStart so the whole panel slides as
	 * one.
	 */
	private static void drawSkill2Panel() {
		// Same panel as subState 13's offer, with the skill 2 icon, its text and the diamond_350
		// image.
		panelY = 60;
		ImageDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 125, false, null);
		updateSlide();
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_1_lite", panelX, panelY + gfs_slideStart, 512, 50, 255, false, null);
		// With panelY 60, the pieces sit at 60, 109 and 288, all shifted by gfs_slideStart.
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_2_lite", panelX, panelY + 49 + gfs_slideStart, 512, 185, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_3_lite", panelX, panelY + 50 + 178 + gfs_slideStart, 512, 56, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "props_gift_packs_lite", panelX + 185, panelY + 8 + gfs_slideStart, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "props_gift_packs_bk", panelX + 12, panelY + 36 + gfs_slideStart, 486, 184, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "jineng_shandian_lite", panelX + 200, panelY + 150 + gfs_slideStart, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "diamond_350", panelX + 340, panelY + 180 + gfs_slideStart, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "text_multiply_ten_lite", panelX + 265, panelY + 190 + gfs_slideStart, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "skill_2_introduce_lite", panelX + 195, panelY + 65 + gfs_slideStart, 0, 0, 255, false, null);
		if (button1Pressed) {
			ImageDrawer.drawImage(frameBuffer, "c_btn_queding_2_lite", anchorX, confirmBaseY - 10 + gfs_slideStart, 0, 0, 255, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "c_btn_queding_1_lite", anchorX, confirmBaseY - 10 + gfs_slideStart, 0, 0, 255, false, null);
		}
		if (GameState.secondButtonPressed)
			;
		// secondButtonX is the close button's x here.
		ImageDrawer.drawImage(frameBuffer, "set_closed_lite", secondButtonX, panelY + 10 + gfs_slideStart, 0, 0, 255, false, null);
	}

	/**
	 * Offer panel for subState 15: the same layout with the skill 3 icon, its text and the
	 * diamond_200 image.
	 */
	private static void drawSkill3Panel() {
		panelY = 60;
		ImageDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 125, false, null);
		updateSlide();
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_1_lite", panelX, panelY + gfs_slideStart, 512, 50, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_2_lite", panelX, panelY + 49 + gfs_slideStart, 512, 185, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_3_lite", panelX, panelY + 50 + 178 + gfs_slideStart, 512, 56, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "props_gift_packs_lite", panelX + 185, panelY + 8 + gfs_slideStart, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "props_gift_packs_bk", panelX + 12, panelY + 36 + gfs_slideStart, 486, 184, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "jineng_chongci_lite", panelX + 200, panelY + 150 + gfs_slideStart, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "diamond_200", panelX + 340, panelY + 180 + gfs_slideStart, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "text_multiply_ten_lite", panelX + 265, panelY + 190 + gfs_slideStart, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "skill_3_introduce_lite", panelX + 195, panelY + 65 + gfs_slideStart, 0, 0, 255, false, null);
		if (GameState.button1Pressed) {
			ImageDrawer.drawImage(frameBuffer, "c_btn_queding_2_lite", anchorX, confirmBaseY - 10 + gfs_slideStart, 0, 0, 255, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "c_btn_queding_1_lite", anchorX, confirmBaseY - 10 + gfs_slideStart, 0, 0, 255, false, null);
		}
		if (GameState.secondButtonPressed)
			;
		ImageDrawer.drawImage(frameBuffer, "set_closed_lite", secondButtonX, panelY + 10 + gfs_slideStart, 0, 0, 255, false, null);
	}

	/** Menu step 21, the grand prix's entry for the track tapped (RaceScene.currentLevel): 200 gems, or the shop. */
	private static void drawGrandPrixEntry(GL10 gl) {
		FlashSaleScreen.draw(gl);
		ImageDrawer.draw(frameBuffer, "black_bg.png", 0, 0, 800, 480);
		updateSlide();
		// The panel height follows the confirm row: with buttonRowY 110, panelHeight 180 and
		// panelY 77 the panel is 288 tall (77 to 365) and the confirm sits at y 295, matching the
		// touch boxes.
		int confirmY = buttonRowY + panelHeight + 5 + gfs_slideStart;
		ImageDrawer.draw(frameBuffer, "car4_gerenxinxi_bg.png", panelX, panelY + gfs_slideStart, panelWidth, buttonRowY + panelHeight + 75 - panelY);
		ImageDrawer.draw(frameBuffer, "car4_confirm_close.png", secondButtonX, panelY + 10 + gfs_slideStart, secondButtonPressed ? 0.9f : 1f);
		ImageDrawer.draw(frameBuffer, "car4_shangcheng_button_green2.png", anchorX, confirmY, button1Pressed ? 0.9f : 1f);
		if (gfs_slideStart == 0) {
			TextDrawer.drawText(gl, "大奖赛 第" + RaceScene.currentLevel + "关", panelX + 190, panelY + 60, 28, Color.YELLOW);
			TextDrawer.drawText(gl, "入场费", panelX + 150, panelY + 150, 28, Color.WHITE);
			ImageDrawer.draw(frameBuffer, "car-zhujiemian-jingbi22.png", panelX + 250, panelY + 132);
			ImageDrawer.drawNumber(frameBuffer, "x200", panelX + 320, panelY + 156, "car4_duobao_shuzi_", 14);
			TextDrawer.drawText(gl, "确定", anchorX + 40, confirmY + 15, 25, Color.WHITE);
		}
	}

	/**
	 * Called from the draw code of each sliding dialog. gfs_slideStart moves 20 per call, so
	 * panels start at multiples of 20 (-400 or -480) and land exactly on 0.
	 */
	protected static void updateSlide() // 滑动动画效果
	{
		// Closing slides the panel up 20 per call; the next state is dispatched only on the call
		// where gfs_slideStart first reaches -400, so it fires once per close.
		if (GameState.closing) {
			if (gfs_slideStart <= -400) {

			} else {
				gfs_slideStart -= 20;
				if (gfs_slideStart <= -400) {
					if (GameState.gameState == 11 && GameState.reopenPending) {
						GameState.reopenPending = false;
					} else {
						// Next state after a close: exit dialog 6 and page dialog 20 go to the
						// racer screen, exchange 12 to 13 or back to 18, grand prix 21 to 20, pack
						// dialog 22 to pendingAction with a double-bonus flag for 6 or 1, item
						// offers 13 to 15 and 24 to the event screen, 31 to pendingAction, 33 to
						// 22, and anything else to defaultState.
						if (GameState.gameState == 18 && (GameState.subState == 6 || GameState.subState == 20)) {
							applyState(22);
						} else if (GameState.gameState == 18 && GameState.subState == 12) {
							if (GameState.exchangeReturnState == 13) {
								applyState(13);
							} else {
								applyState(18);
							}
						} else if (GameState.gameState == 18 && GameState.subState == 21) {
							applyState(20);
						} else if (GameState.gameState == 18 && GameState.subState == 22) {
							if (GameState.pendingAction == 6) {
								GameConfig.doubleBonusState6 = true;
							} else if (GameState.pendingAction == 1) {
								GameConfig.doubleBonusState1 = true;
							}
							System.out.println("overDuoBei: " + GameState.pendingAction);
							applyState(GameState.pendingAction);
						} else if (GameState.gameState == 18 && (GameState.subState == 13 || GameState.subState == 14 || GameState.subState == 15 || GameState.subState == 24)) {

							GameState.subState = 23;
							applyState(18);
						} else if (GameState.gameState == 18 && GameState.subState == 31) {
							System.out.println("stateOld11: " + GameState.pendingAction);
							GameState.overlayShown = false;
							applyState(GameState.pendingAction);
						} else if (GameState.gameState == 18 && GameState.subState == 33) {
							applyState(22);
						} else {
							applyState(GameState.defaultState);
						}
					}
					System.out.println("overDuoBei111: " + GameState.pendingAction);
					// Cleared after the dispatch, so a dialog opened by it starts with closing
					// false and slides in from its new start.
					GameState.closing = false;
				}
			}
		} else if (gfs_slideStart < 0) {
			// Slide in: 20 per call until 0.
			gfs_slideStart += 20;
		}
	}

	/**
	 * Exchange dialog of subState 24 over the item shop; panelHeight is forced to 180 each frame
	 * and the body starts at confirmBaseY (110), so the button lands at y 293.
	 */
	private static void drawExchangePanel() {
		panelHeight = 180;
		ImageDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
		updateSlide();
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_1", panelX, panelY + gfs_slideStart, 512, 50, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_2", panelX, confirmBaseY + gfs_slideStart, 512, panelHeight, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_3", panelX, confirmBaseY + panelHeight - 1 + gfs_slideStart, 512, 55, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "text_duihuan", panelX + 200, panelY + 10 + gfs_slideStart, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "dh_jinbuduihuandiban", panelX + 8, panelY + 58 + gfs_slideStart, 502, 237, 255, false, null);
		if (secondButtonPressed) {
		}
		ImageDrawer.drawImage(frameBuffer, "set_closed", secondButtonX, panelY + 10 + gfs_slideStart, 0, 0, 255, false, null);
		if (button1Pressed) {
			ImageDrawer.drawImage(frameBuffer, "btn_duihuan2_2", anchorX, confirmBaseY + panelHeight + 3 + gfs_slideStart, 0, 0, 255, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "btn_duihuan2_1", anchorX, confirmBaseY + panelHeight + 3 + gfs_slideStart, 0, 0, 255, false, null);
		}
	}

	/**
	 * Surface size changes need no work here, since every layout coordinate is a fixed constant.
	 */
	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
	}
}

package com.jallatro.race;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.gamedata.AccountData;
import com.gamedata.items.CarManager;
import com.gamedata.items.ItemManager;
import com.gamedata.items.ItemManager2;
import com.gamedata.items.SkillLock;
import com.threed.jpct.FrameBuffer;
import com.jallatro.carupgrade.GameFlags;
import com.jallatro.carupgrade.RacerSelectScreen;
import com.jallatro.models.Assets;
import com.jallatro.payment.EventTracker;
import com.jallatro.tools.ChannelConfig;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ultraman.route.MainActivity;

/**
 * Screen state for the item shop and item upgrade page. The flags and frameBuffer are static, so
 * every instance and the static updateShopState share them.
 */
public class GameState extends BaseScene {
    // Game engine
    public static FrameBuffer frameBuffer = null;

    // State flags
    protected static boolean carStartPressed = false;
    protected static boolean alternateLayout = false;

    public static boolean raceStarted = false;
    protected static boolean buyLockedB = false;
    protected static boolean buyLockedC = false;
    protected static boolean buyLockedA = false;
    protected static Context appContext;
    public static Handler uiHandler2 = new MainHandler();
    private boolean buyHighlightA = false;
    private boolean buyHighlightB = false;
    private boolean buyHighlightC = false;
    private boolean buyHighlightD = false;
    private boolean buyHighlightE = false;
    private boolean upgradePressedA = false;
    private boolean upgradePressedB = false;

    // Layout
    public int backButtonX = 710;
    public int backButtonY = 15;
    public boolean backButtonPressed = false;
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
    public int selectedIndex = 0;
    public int hoverIndex = 0;

    public boolean pendingBuy = false;
    public boolean pendingUpgrade = false;
    public int lastTouchX2 = 0;
    public int lastTouchY2 = 0;
    private Resources resources;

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

    public int labelX = 222;
    public int labelY = 190;
    public int labelWidth = 90;

    // UI handling
    protected Handler uiHandler = new Handler();
    protected Runnable refreshTask = new RefreshTask(this);
    public static boolean tipPending = true;
    private boolean upgradePressedC = false;

    public GameState(Context context, Arena arena) {
        // appContext is static, so each new GameState replaces the context seen by all instances.
        appContext = context;
        resources = context.getResources();
    }

    /**
     * Resets racer selection from the account flags, hides the top view and all sprites, and
     * records tracking events. If GameFlags.refreshNeeded is set, it also refreshes visible
     * buttons once.
     */
    private static void updateShopState() {
        int buttonIndex = 0;
        // AccountData.init() runs again before every hasFlag call below. Keep that pairing if the
        // checks are reordered.
        AccountData.init();
        // Either flag resets the racer selection
        boolean flagged = AccountData.hasFlag(GameConfig.flagStart);
        // flagTutorial is read only when flagStart is absent. Either flag leads into the same
        // reset block.
        if (!flagged) {
            AccountData.init();
            flagged = AccountData.hasFlag(GameConfig.flagTutorial);
        }
        if (flagged) {
            RacerSelectScreen.resultStep = 0;
            progressX = 310;
            progressY = 310;
            RacerSelectScreen.currentRacer = 0;
            AccountData.init();
            // Only accounts that lack flagCarSelect get resultDirection and resultStep set to 1.
            // The others keep resultStep at 0.
            if (!AccountData.hasFlag(GameConfig.flagCarSelect)) {
                RacerSelectScreen.resultDirection = 1;
                RacerSelectScreen.resultStep = 1;
            }
        }
        // This runs after the flag block, so currentRacer always ends up as the id of
        // ItemManager2's current item, whatever the block set.
        RacerSelectScreen.currentRacer = ItemManager2.getInstance().getCurrent().getId();
        // Assets.instance is created on demand before every access in this method, so none of the
        // reads below sees null.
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
        // Each static record call follows a getInstance call with the main context, while the
        // event itself takes gameContext.
        EventTracker.getInstance(MainActivity.mainContext);
        EventTracker.recordEvent(MainActivity.gameContext, ChannelConfig.channel);
        EventTracker.getInstance(MainActivity.mainContext);
        EventTracker.recordEventOnce(MainActivity.gameContext, "f_role");
        RacerSelectScreen.showRacer(RacerSelectScreen.currentRacer, 0);
        RacerSelectScreen.screenState = 2;
        // carSlotReady is cleared only when car slot 3 exists. Otherwise it stays set for a later
        // pass.
        if (MainActivity.carSlotReady && CarManager.getInstance().getCar(3) != null) {
            MainActivity.carSlotReady = false;
        }
        int spriteIndex = 0;
        // Sets every sprite's alpha to 0. The length is re-read on each pass, after the null
        // guard.
        while (true) {
            if (Assets.instance == null) {
                Assets.instance = new Assets();
            }
            if (spriteIndex >= Assets.instance.sprites.length) {
                break;
            }
            if (Assets.instance == null) {
                Assets.instance = new Assets();
            }
            Assets.instance.sprites[spriteIndex].setAlpha(0.0f);
            spriteIndex++;
        }
        // Message 12 goes out at most once per process, because tipPending is cleared here and
        // never set again in this class. It needs debugMode and a launchCount of at least 3.
        if (GameConfig.debugMode && tipPending && GameConfig.launchCount >= 3) {
            uiHandler2.sendEmptyMessage(12);
            tipPending = false;
        }
        if (GameFlags.refreshNeeded) {
            // The flag is cleared before the loop, so one request gives exactly one refresh pass.
            GameFlags.refreshNeeded = false;
            while (true) {
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                if (buttonIndex >= Assets.instance.getButtons().length) {
                    // This return ends the method once every button has been visited. Nothing may
                    // be placed after this loop expecting to run.
                    return;
                }
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                // Hidden buttons are skipped. Only visible ones are refreshed.
                if (Assets.instance.getButtons()[buttonIndex].getVisibility()) {
                    if (Assets.instance == null) {
                        Assets.instance = new Assets();
                    }
                    Assets.instance.getButtons()[buttonIndex].refresh();
                }
                buttonIndex++;
            }
        }
    }

    /**
     * Draws the shop page. Drawing order is layering: the background and frame go first, and the
     * back and start buttons go last so they sit on top.
     */
    private void drawShopItems() {
        ImageDrawer.draw(frameBuffer, "goumaidaoju_bk", 0, 0, 800, 480, 255, false, null);
        ImageDrawer.draw(frameBuffer, "goumaidaoju_kuang", 22, 35, 420, 410, 255, false, null);
        RaceScene.isPaused();
        // Items 3 to 5 are loaded before the shop is drawn.
        ItemManager.getInstance().loadItem(3);
        ItemManager.getInstance().loadItem(4);
        ItemManager.getInstance().loadItem(5);
        ItemManager im = ItemManager.getInstance();
        // The default layout has five purchase rows (three diamond, two gold) plus the upgrade
        // panel. The alternate layout has only three gold rows and no upgrade panel.
        if (!alternateLayout) {
            for (int i = 0; i < 5; i++) {
                if (i < 3) {
                    // Rows are 70 px apart from y = 84. For example, i = 0 gives 84 and i = 4
                    // gives 364. Text and buttons in the same row sit at fixed offsets from these
                    // values.
                    ImageDrawer.draw(frameBuffer, "goumaidaoju_diamond", 37, (i * 70) + 84, 390, 64, 255, false, null);
                } else {
                    ImageDrawer.draw(frameBuffer, "goumaidaoju_gold", 37, (i * 70) + 84, 390, 64, 255, false, null);
                }
            }
            for (int i = 0; i < 3; i++) {
                // Upgrade rows line up with the first three purchase rows, at 84, 154 and 224.
                // Their buttons are drawn 7 px higher, at 77, 147 and 217.
                ImageDrawer.draw(frameBuffer, "daojuqianghua_gold", 432, (i * 70) + 84, 297, 50, 255, false, null);
            }
            if (im == null || !im.getItem(0).isMaxLevel()) {
                if (upgradePressedA) {
                    ImageDrawer.draw(frameBuffer, "daojuqianghua_qianghua1", 703, 77, 77, 64, 255, false, null);
                } else {
                    ImageDrawer.draw(frameBuffer, "daojuqianghua_qianghua", 703, 77, 77, 64, 255, false, null);
                }
                ImageDrawer.draw(frameBuffer, "daojuqianghua_lv", 485, 86, 0, 0, 255, false, null);
                ImageDrawer.drawNumber(frameBuffer, "" + im.getItem(0).getLevel(), 527, 90, "daojuqianghua_", 13);
            } else {
                // At max level the upgrade button is greyed, and the MAX image replaces the level
                // label and number.
                ImageDrawer.draw(frameBuffer, "daojuqianghua_qianghua_grey", 703, 77, 77, 64, 255, false, null);
                ImageDrawer.draw(frameBuffer, "daojuqianghua_max", 485, 66, 0, 0, 255, false, null);
            }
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
            ImageDrawer.draw(frameBuffer, "jineng_fanhudun", 44, 88, 55, 55, 255, false, null);
            ImageDrawer.draw(frameBuffer, "jineng_shandian", 44, 158, 55, 55, 255, false, null);
            ImageDrawer.draw(frameBuffer, "jineng_chongci", 44, 228, 55, 55, 255, false, null);
            ImageDrawer.drawNumber(frameBuffer, "5", 72, 123, "number_game_0", 12);
            TextDrawer.drawText(frameBuffer, "" + im.getItem(0).getPrice(), 605, 98, -1, 18.0f);
            TextDrawer.drawText(frameBuffer, "" + im.getItem(1).getPrice(), 605, 168, -1, 18.0f);
            TextDrawer.drawText(frameBuffer, "" + im.getItem(2).getPrice(), 605, 238, -1, 18.0f);
            TextDrawer.drawText(frameBuffer, im.getItem(0).getDescription(), 485, 120, -12303292, 12.0f);
            TextDrawer.drawText(frameBuffer, im.getItem(1).getDescription(), 485, 190, -12303292, 12.0f);
            TextDrawer.drawText(frameBuffer, im.getItem(2).getDescription(), 485, 260, -12303292, 12.0f);
            TextDrawer.drawText(frameBuffer, "200", 145, 96, -16777216, 18.0f);
            TextDrawer.drawText(frameBuffer, "200", 145, 166, -16777216, 18.0f);
            TextDrawer.drawText(frameBuffer, "200", 145, 236, -16777216, 18.0f);
            TextDrawer.drawText(frameBuffer, "30000", 145, 306, -16777216, 18.0f);
            TextDrawer.drawText(frameBuffer, "30000", 145, 376, -16777216, 18.0f);
            TextDrawer.drawText(frameBuffer, "发射火箭弹攻击前方的敌人", 118, 127, -16777216, 18.0f);
            TextDrawer.drawText(frameBuffer, "使用闪电霹雳攻击敌人", 118, 197, -16777216, 18.0f);
            TextDrawer.drawText(frameBuffer, "瞬间提高赛车的速度", 118, 267, -16777216, 18.0f);
            TextDrawer.drawText(frameBuffer, "发车时，启动一次超级冲刺", 118, 337, -16777216, 18.0f);
            TextDrawer.drawText(frameBuffer, "提高赛车的速度和加速度", 118, 407, -16777216, 18.0f);
            // Buy buttons sit 12 px below their row top, for example 84 + 12 = 96. The first three
            // rows in the default layout have no greyed state.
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
            // The last two rows show buy buttons only when isLocked() returns true. When it
            // returns false, they show the goumaidaoju_jiesuo image, and the buyLocked and
            // highlight flags are ignored.
            if (SkillLock.getInstance().isLocked()) {
                // Button state priority is fixed: a greyed lock wins over a highlight, and a
                // highlight wins over the normal image.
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
            // In this layout the three rows carry the boost items. buyLockedA, buyLockedB and
            // buyLockedC map to rows 0, 1 and 2, unlike the default layout, where A and B map to
            // rows 3 and 4.
            for (int i = 0; i < 3; i++) {
                ImageDrawer.draw(frameBuffer, "goumaidaoju_gold", 37, (i * 70) + 84, 390, 64, 255, false, null);
            }
            TextDrawer.drawText(frameBuffer, "30000", 145, 96, -16777216, 18.0f);
            TextDrawer.drawText(frameBuffer, "30000", 145, 166, -16777216, 18.0f);
            TextDrawer.drawText(frameBuffer, "30000", 145, 236, -16777216, 18.0f);
            TextDrawer.drawText(frameBuffer, "发车时，启动一次超级冲刺", 118, 127, -16777216, 18.0f);
            TextDrawer.drawText(frameBuffer, "提高赛车的速度和加速度", 118, 197, -16777216, 18.0f);
            TextDrawer.drawText(frameBuffer, "降低冲刺所需的能量消耗", 118, 267, -16777216, 18.0f);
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
            ImageDrawer.draw(frameBuffer, "goumaidaoju_qidong", 44, 88, 55, 55, 255, false, null);
            ImageDrawer.draw(frameBuffer, "goumaidaoju_yinqing", 44, 158, 55, 55, 255, false, null);
            ImageDrawer.draw(frameBuffer, "goumaidaoju_danqi", 44, 228, 55, 55, 255, false, null);
        }
        // Pressed buttons pass an extra 0.9f argument. The unpressed draw uses the shorter
        // overload.
        if (backButtonPressed) {
            ImageDrawer.draw(frameBuffer, "car_xuanguan_button_fanhui", backButtonX, backButtonY, 0, 0, 255, false, null, 0.9f);
        } else {
            ImageDrawer.draw(frameBuffer, "car_xuanguan_button_fanhui", backButtonX, backButtonY, 0, 0, 255, false, null);
        }
        if (carStartPressed) {
            // The start button's position comes from CarSelectButtons, not from this class's
            // layout fields.
            ImageDrawer.draw(frameBuffer, "car_xuanguan_button_kaishi", CarSelectButtons.startX, CarSelectButtons.startY, 0, 0, 255, false, null, 0.9f);
        } else {
            ImageDrawer.draw(frameBuffer, "car_xuanguan_button_kaishi", CarSelectButtons.startX, CarSelectButtons.startY, 0, 0, 255, false, null);
        }
    }
}

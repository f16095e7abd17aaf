package com.jallatro.race;

import com.gamedata.AccountData;
import com.gamedata.car.CarCatalog;
import com.gamedata.car.CarManager;
import com.gamedata.item.ItemInfo;
import com.gamedata.progress.unlock.UnlockData;
import com.threed.jpct.Camera;
import com.jallatro.assets.Assets;
import com.jallatro.payment.EventTracker;
import com.jallatro.payment.ItemTable;
import com.jallatro.payment.PaymentManager;
import com.jallatro.carupgrade.HintPanel;
import com.jallatro.carupgrade.RacerSelectScreen;
import com.jallatro.carupgrade.ShopScreen;
import com.jallatro.carupgrade.TouchScreenU;
import com.jallatro.player.ItemSync;
import com.jallatro.player.PlayerData;
import com.jallatro.prefs.PrefKeys;
import com.jallatro.prefs.Prefs;
import com.jallatro.tools.ChannelConfig;
import com.jallatro.tools.GameConfig;
import com.jallatro.ui.LoadingDialog;
import com.jallatro.ui.Overlay;
import com.jallatro.ui.UiPanel;
import com.jallatro.ultraman.route.MainActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class GameState extends BaseScene {

    static UiPanel uiPanel;

    public static Camera camera;

    public static Overlay overlay = new Overlay();

    private static CarViewNode bgPanel = null;

    public static int menuChoice = 0;

    /**
     * State 18 restores this starting value for most submenus, and subState 34 uses -480.
     */
    protected static int scrollOffset = -400;

    public static boolean closing = false;

    public static int bonusCount = 0;

    /** 是否可领取奖励 */
    protected static boolean bonusReady = true;

    /** 奖励段位 */
    protected static int bonusTier = 0;

    /** 当前游戏状态 */
    public static int gameState = 2;

    /** 上一个状态 */
    public static int pendingAction = -1;

    public static boolean loadDone = false;

    public static boolean tryReady = false;

    protected static boolean rollBusy = false;

    private static int pendingAction2 = 0;

    /** Roll动画进度 */
    protected static float rollProgress = 0.0F;

    /** Roll计时器 */
    protected static float rollTimer = 0.0F;
    /**
     * This is reset to 0 whenever a roll animation finishes.
     */
    private static int rollFrames = 0;

    /** 当前选中车辆索引 */
    public static int carIndex = 0;

    /** 前一个非18/16的状态 */
    private static int defaultState = 0;

    /** 单次摇奖动画进行中 */
    public static boolean drawPending = false;

    /** Duobao动画进行中 */
    public static boolean duobaoReady = false;

    public static boolean rollDone = false;

    public static boolean lotteryDone = false;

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

    public static int panelX = 150;

    public static int panelY = 60;

    public static int buttonY3 = 110;

    public static int panelHeight = 60;

    public static int anchorX = 330;

    public static int anchorY = 620;

    /** 金币数量 */
    public static int coinCount2 = 0;

    public static int hideFlag = 0;

    public static int selectedMode = 0;

    public static boolean loaded = false;

    public static boolean menuFlag = false;
    float[] posXY = new float[]{0, 0};

    boolean needRefresh = false;

    private boolean busy3 = false;

    public int frameRate = 30;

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
            // Frames to run are (new index + 16 - previous index + one or two extra 16-cell turns
            // by parity) divided by animScale. For example, previous 4 and new 6 give (6 + 12 +
            // 16) / 0.5 = 68 frames, passing 34 cells and stopping on cell 6.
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
                // Indexes are made zero-based from getIndex(). itemList must hold at least ten
                // entries or get throws.
                itemIndexes[i] = ((ItemInfo)itemList.get(i)).getIndex() - 1;
                System.out.println("TenIndex[i]" + itemIndexes[i]);
            }

            // 初始化第一个格子的动画
            duobaoMode = 1;
            int targetDiff = 16 - lastItemIndex;

            duobaoReady = true;
            // The first cell adds an extra 16-cell turn only for an odd index. For example,
            // previous 3 and first index 5 give (13 + 5 + 16) / 0.5 = 68 frames.
            animOffset = (int)((targetDiff + itemIndexes[0] + (16 * (itemIndexes[0] % 2))) * (1.0F / animScale));
            lastItemIndex = itemIndexes[0];
        }

        // This runs for every mode. Modes other than 1 and 10 only set buyLocked and the started
        // flag before it.
        ItemSync.getInstance().sync(CarManager.getInstance().getCars());
    }

    public static int getState() {
        return gameState;
    }

    /**
     * 设置游戏状态（切换UI场景、更新标志等）
     */
    public static void applyState(final int n) {
        System.out.println("setStates" + n);
        if (Prefs.prefs != null) {
            com.jallatro.tools.Actions.clearAll();

            // This runs only once Prefs has been set up. LAST_TIME is then reset to 0 on every
            // state change.
            Prefs.put(PrefKeys.LAST_TIME, Long.valueOf(0));
        }
        // Before loaded is set, bgPanel and the Assets panels are left untouched.
        if (loaded){
            bgPanel.setVisibility(true);
            // Assets is created lazily before each access, so a null instance is replaced rather
            // than dereferenced.
            if (Assets.instance==null) Assets.instance = new Assets();
            Assets.instance.panelA().setVisibility(false);
            if (Assets.instance==null) Assets.instance = new Assets();
            Assets.instance.panelA().setVisibility(true);

            if (Assets.instance==null) Assets.instance = new Assets();
            Assets.instance.panelB().setVisibility(false);
            if (Assets.instance==null) Assets.instance = new Assets();
            Assets.instance.panelB().setVisibility(true);

            RacerSelectScreen.showRacer(-1, 1);
            if (Assets.instance==null) Assets.instance = new Assets();
            if (Assets.instance.slots()[carIndex].getVisibility()){
                if (Assets.instance==null) Assets.instance = new Assets();
                Assets.instance.slots()[carIndex].refresh();
                if (Assets.instance==null) Assets.instance = new Assets();
                Assets.instance.slots()[carIndex].setCulling(true);
            }
        }

        switch (n){
            case 1:
                // backScreen keeps the state to return to. Re-entering state 1 from itself does
                // not overwrite it.
                if (gameState != 1) ShopScreen.backScreen = gameState;
                break;
            case 2:
                EventTracker.getInstance(MainActivity.activity);
                EventTracker.recordEventOnce(MainActivity.activity, ChannelConfig.eventShop);
                break;
            case 3:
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
                scrollOffset = -400;
                panelX = 127;
                panelY = 77;
                anchorX = 330;
                anchorY = 610;

                if (subState == 0) {
                    panelY = 110;
                    buttonY3 = 160;
                    panelHeight = 140;
                    coinCount2 = PlayerData.getInstance().getAccount().getCoins();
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
                    hideFlag = 1;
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
                    anchorY = 200;
                    panelHeight = 200;
                }
                if (subState == 11) panelHeight = 130;
                if (subState == 12) {
                    selectedMode = 0;
                    panelHeight = 190;
                }

                if (subState == 13 || subState == 14 || subState == 15) {
                    panelY = 55;
                    anchorX = 345;
                    buttonY3 = 300;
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
                } else if (subState == 22) {
                    panelHeight = 180;
                    panelX = 120;   panelY = 73;
                } else if (subState == 24) {
                    hideFlag = 1;
                    panelHeight = 180;
                } else if (subState == 23) {
                    EventTracker.getInstance(MainActivity.activity);
                    EventTracker.recordEventOnce(MainActivity.context, "f_item");
                } else if (subState == 27) {
                    panelX = 125;   panelY = 126;
                } else if (subState == 28) {
                    menuChoice = 1;
                    panelX = 125;   panelY = 126;
                } else if (subState == 29) {
                    panelX = 125;   panelY = 126;
                } else if (subState == 30 || subState == 32) {
                    panelY = 126;
                } else if (subState == 31) {
                    panelX = 113;
                    panelY = 61;
                    scrollOffset = -400;
                    closing = false;
                } else if (subState == 33) {
                    panelX = 55;    panelY = 22;
                    scrollOffset = -400;
                    closing = false;
                } else if (subState == 34) {
                    panelX = 127;   panelY = 130;
                    scrollOffset = -480;
                    panelHeight = 60;
                    closing = false;
                }
                // gameState still holds the state being left, since it is updated only after the
                // switch.
                if (gameState == 22) {
                    if (Assets.instance==null) Assets.instance = new Assets();
                    Assets.instance.panelA().setVisibility(false);
                    bgPanel.setVisibility(true);
                }
                break;
            case 19:
                // This clears all roll animation state and reloads the balance shown in HintPanel.
                itemList = null;
                lastItemIndex = 0;
                animOffset = 0;
                rollProgress = 0.0F;
                rollTimer = 0.0F;
                AccountData.load();
                HintPanel.balance = AccountData.getBalance();
                break;
            case 21:
                TouchScreenU.widthHint = 121;
                TouchScreenU.heightHint = 140;
                // There is one flag per catalog car, and all start false.
                TouchScreenU.flags = new boolean[CarCatalog.getInstance().getCars().size()];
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
            // This must run before gameState is overwritten. It keeps the last state that was
            // neither 18 nor 16.
            defaultState = gameState;
        }

        // 记录上一个状态
        if (MainActivity.pendingFlag){
            // pendingFlag is consumed once and forces pendingAction to 6 instead of the current
            // state.
            MainActivity.pendingFlag = false;
            pendingAction = 6;
        }
        else if (!MainActivity.loadPending) pendingAction = gameState;
        if (!MainActivity.loadPending) {
            // While a load is pending, gameState keeps its value, and pendingAction changes only
            // through the pendingFlag branch.
            gameState = n;
            System.out.println("loadOver888:  "+gameState);
        }
        System.out.println("loadOver88899:  "+gameState);

        System.out.println("loadOver777:  "+gameState);
        // 首次进入状态6且满足条件时转入状态19
        if (!firstRun || gameState != 6 || !loadDone || GameConfig.loadTime < 1000) return;
        // firstRun is cleared before the recursive call, so the nested applyState(19) cannot
        // redirect again.
        firstRun = false;
        pendingAction2 = 2;
        applyState(19);
    }

    /**
     * 分数折算后累加，并拆分为十位和个位保存
     */
    public static void addScore(int n) {
        // The score is cut by 100 with integer division, added to the stored value, and split into
        // tens and units. For example, n = 2550 with a stored 3 gives 28, so high is 2 and low is
        // 8.
        int num = n / 100;
        AccountData.load();
        num += AccountData.getNum();

        int high = num / 10;
        if (high > 0) {
            AccountData.load();
            AccountData.setHigh(high);
            AccountData.load();
            AccountData.setLow(num % 10);
        } else {
            AccountData.load();
            AccountData.setLow(num);
        }
    }

    /** 检查并更新奖励段位状态 */
    public static boolean updateBonusTier() {
        // Tiers are tested from the lowest upward and the first match wins. bonusTier keeps its
        // old value when none match.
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

    public static void showEffect(int n) {
        int firePlane = 0;
        switch (n) {
            case 0:
                firePlane = 0;
                break;
            case 1:
                firePlane = 1;
                break;
            case 2:
                firePlane = 2;
                break;
            case 3:
                firePlane = 3;
                break;
            case 4:
                firePlane = 4;
                break;
            case 5:
                firePlane = 5;
                break;
            case 6:
                firePlane = 15;
                break;
            case 7:
                firePlane = 16;
                break;
        }
        // Values 0 to 5 map to themselves, and 6 and 7 map to 15 and 16. Any other n yields 0,
        // which goes to startPay when n is negative and to payByProduct when n is above 7.
        if (n < 6){
            if (PaymentManager.instance==null) PaymentManager.instance = new PaymentManager();
            PaymentManager.instance.startPay("", firePlane, ItemTable.productIds[0]);
        }else{
            if (PaymentManager.instance==null) PaymentManager.instance = new PaymentManager();
            PaymentManager.instance.payByProduct("", firePlane, ItemTable.productIds[0]);
        }
    }

    protected static boolean isIdle() {
        // This is idle only when cars 5, 6 and 7 are all absent and tryReady is set.
        return (CarManager.getInstance().getCar(5) == null &&
                CarManager.getInstance().getCar(6) == null &&
                CarManager.getInstance().getCar(7) == null && tryReady);
    }

    /**
     * 推进摇奖滚动动画并处理结果
     */
    public static void updateRoll() {
        if (drawPending) {
            // 单次摇奖动画
            if (animOffset > 0) {
                animOffset--;
                // Each frame moves the wheel by animScale, so at 0.5 one cell takes two frames.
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
                // Zeroing loadTime makes the loadTime check at the end of applyState fail until
                // the value reaches 1000 again.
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
                // After the tenth cell no timer is scheduled, and hintFlag is raised instead.
                if (duobaoMode==10){
                    HintPanel.hintFlag = true;
                }

                // 如果还有下一个格子，启动延迟定时器（0.6秒延迟）
                if (duobaoMode < 10) {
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
        LoadingDialog.showLoading(MainActivity.context, "加载中...");
        System.out.println("-------------------------IsTryCar"+RaceScene.giftPending);
        // In trial mode the car is stored as a trial with RaceScene.failStep; otherwise it becomes
        // the selected car.
        if (RaceScene.giftPending){
            AccountData.load();
            AccountData.setTrial(n, RaceScene.failStep);
        }else{
            AccountData.load();
            AccountData.selectCar(n);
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
        // duobaoMode still counts the cells already started, so itemIndexes[duobaoMode] is the
        // next cell's target, and the increment must come after this read. For example, previous 2
        // and next 7 give (14 + 7 + 32) / 0.5 = 106 frames.
        int finalOffset = (int)((targetDiff + itemIndexes[duobaoMode] + (16 * (1 + itemIndexes[duobaoMode] % 2))) * (1.0F / animScale));
        lastItemIndex = itemIndexes[duobaoMode];
        animOffset = finalOffset;
        duobaoMode++;  // 移动到下一个格子
    }


    public static void upgradeCar(int level) {

        // The upgrade and account refresh happen only when a car exists at carIndex.
        if (CarManager.getInstance().getCar(carIndex) != null) {
            CarManager.getInstance().upgrade(level);

            AccountData.load();
            AccountData.refresh();

        }
    }

    public static void initDefaultCar() {
        AccountData.load();
        AccountData.setX(-1600);
        AccountData.load();
        AccountData.setSlot(0, 10);
        AccountData.load();
        AccountData.setSlot(2, 10);
        AccountData.load();
        AccountData.setSlot(1, 10);
        AccountData.load();
        AccountData.setCoins(150000);
        AccountData.load();
        AccountData.setLevel(3);
        loadCarModel(3);
        // This check reads carIndex before it is set to 3 below.
        if (CarManager.getInstance().getCar(carIndex) != null) {
            CarManager.getInstance().upgrade(3);

            AccountData.load();
            AccountData.refresh();

        }
        carIndex = 3;
        // Items are resynced after the car change, and only then is the account saved.
        ItemSync.getInstance().sync(CarManager.getInstance().getCars());

        AccountData.load();
        AccountData.save();
    }
}

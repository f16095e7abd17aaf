package com.jallatro.race;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.base.AccountData;
import com.base.data.CarManager;
import com.base.data.ItemManager2;
import com.base.engine.event.ListenerHandle;
import com.base.engine.res.ResourceLoader;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.effect.EffectManager;
import com.jallatro.game.BackgroundNode;
import com.jallatro.game.CameraController;
import com.jallatro.game.Car;
import com.jallatro.game.CarSound;
import com.jallatro.game.Layout;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.ui.DialogHolder;
import com.jallatro.ui.HelpDialog;
import com.jallatro.ui.LoadingDialog;
import com.jallatro.ui.PurchaseDialog;
import com.jallatro.ultraman.route.SpriteConfig;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Race scene whose state sits almost entirely in static fields, so all instances share it. The
 * constructor only replaces appContext and sets its own arena.
 */
public class RaceScene extends BaseScene {
    static PurchaseDialog hud;
    private static Object3D model;
    public static SpriteConfig currentTrack;
    public static Object3D carModel;
    public static int gameMode;
    public static int stageIndex;
    static String resultAnim;
    static boolean initialized;
    static Long elapsedTime;
    protected static int sceneState;
    public static Context appContext;
    static int frameCounter;
    public static FrameBuffer frameBuffer;
    public static World world;
    public static Camera camera;
    public static Car playerCar;
    public static Car rivalCar;
    public static Car[] cars;
    public static Object3D[] bobObjects;
    static int[] bonusTimes;
    protected static float speedFactor;
    static String bgmName;
    public static String soundName;
    static int cueCount;
    static int cardCount;
    public static LoadingDialog loadingDialog;
    public static float tiltAngle;
    public static boolean tiltLeft;
    public static float swayAngle;
    public static boolean swayLeft;
    public static int touchX;
    public static int touchY;
    public static long touchDownTime;
    public static long touchUpTime;
    public static int swipeDx;
    public static int swipeDy;
    public static ResourceLoader resourceLoader;
    public static LinkedList pendingQueue;
    public static LinkedList activeQueue;
    public static LinkedList removedQueue;
    public static List rankList;
    public static SimpleVector cameraTarget;
    static DialogHolder hudPanel;
    private static float elapsedBase;
    public static boolean hardMode = true;
    public static Object3D counterModel = null;
    public static float fadeStep = 0.2F;
    public static int scrollY = -480;
    public static int panelSlideY = -400;
    public static int slideOffset = 0;
    public static int slideStep = 30;
    public static ListenerHandle listenerHandle = null;
    static HelpDialog helpDialog = new HelpDialog();
    public static int frameCounter2 = 0;
    public static boolean confirmShown = false;
    public static int blinkTick = 0;
    public static boolean giftPending = false;
    public static boolean giftShown = false;
    public static int modelIndex = 0;
    protected static int maxLevel = 7;
    public static Object3D targetModel = null;
    public static long lastTickMillis = System.currentTimeMillis();
    public static int tickCount = 0;
    static int loadStep = 0;
    static int loadDelay = 10;
    static int loadTotal = 24;
    public static float accel = 0.0F;
    protected static boolean sceneLocked = false;
    protected static int gearLimit = 8;
    static int lanesTotal = 8;
    public static int modeBoss = 1;
    public static int MODE_BOSS = 2;
    public static int MODE_PVE = 3;
    public static Controller carGroup = null;
    public static EffectManager effectManager = null;
    public static boolean paused = false;
    public static boolean crashed = false;
    public static boolean finished = false;
    protected static boolean bonusMode = false;
    public static boolean cameraLocked = false;
    public static RGBColor whiteColor = new RGBColor(255, 255, 255, 255);
    protected static float gravity = 0.0F;
    static boolean autoSteer = false;
    static boolean soundOn = false;
    public static Long coinCost = 1000L;
    static Long coinBase = 0L;
    public static Long gemCount = 0L;
    static boolean cameraLocked2 = false;
    static boolean raceOver = false;
    static long elapsedMillis = 0L;
    public static int gameTimeSec = 0;
    public static int lapCount = 0;
    public static int lapTotal = 0;
    protected static Long bestTime = 0L;
    public static boolean boostReady = false;
    public static boolean boostUsed = false;
    public static boolean shieldReady = false;
    public static boolean shieldUsed = false;
    public static boolean missileReady = false;
    public static boolean missileUsed = false;
    public static Long elapsedMs = 0L;
    static int lapIndex = 0;
    static Long bonusTime = 0L;
    public static Long checkpointTime = -1L;
    static Long goalTime = 0L;
    public static Long rewardCoins = 0L;
    public static Long stageTime = 0L;
    public static Long bestRecordTime = 0L;
    public static int bossPhase = 0;
    public static Long scoreBonus = 0L;
    public static boolean timeUp = false;
    public static int frameLimit = 120;
    public static boolean fuelEmpty = false;
    public static boolean fuelLow = false;
    public static int fuelCapacity = 120;
    public static boolean fadeActive = false;
    public static float fadeTimer = 15.0F;
    public static Long comboTime = 0L;
    public static Long msPerSecond = 1000L;
    static Long cooldownMillis = 200L;
    static float cooldownLeft = 0.0F;
    public static int comboCount = 0;
    public static float speedBoost = 0.0F;
    static float lastProgress = 0.0F;
    public static boolean steerLeft = false;
    public static boolean steerRight = false;
    public static boolean accelerating = false;
    public static boolean braking = false;
    public static int steerTicks = 0;
    public static int brakeTicks = 0;
    static double distanceTotal = 0.0;
    public static boolean autoDrive = false;
    static int comboHits = 0;
    static int comboPeak = 0;
    static int comboTotal = 0;
    public static boolean boosting = false;
    public static int boostDistance = 280;
    public static SimpleVector cameraPosition = null;
    public static int focusIndex = 0;
    static boolean confirmShown2 = false;
    static boolean rechargeShown = false;
    static boolean bonusShown = false;
    public static float cameraOffsetX = 0.0F;
    public static float cameraOffsetY = 0.0F;
    public static float cameraOffsetZ = 0.0F;
    public static float cameraRotX = 0.0F;
    public static float cameraRotY = 0.0F;
    public static float cameraRotZ = 0.0F;
    public static float cameraRoll = 0.0F;
    public static float[] laneSpeeds = {10.0F, 10.0F, 10.0F};
    public static boolean[] laneBlocked = {false, false, false};
    public static int[] laneCounts = {0, 0, 0};
    public static int laneIndex = 0;
    static float minSteer = 0.15F;
    static float maxSteer = 0.5F;
    public static int historySize = 10;
    /**
     * Sized by the literal 10, not by historySize, so changing historySize leaves this array at 10
     * while the three arrays below follow it.
     */
    public static float[] speedHistory = new float[10];
    public static float[] xHistory = new float[historySize];
    public static float[] yHistory = new float[historySize];
    public static float[] zHistory = new float[historySize];
    public static float[][] flowTable = new float[historySize][7];
    public static boolean[] flowEnabled = new boolean[historySize];
    public static long distanceA = 0L;
    public static long distanceB = 0L;
    public static final String[] flowImages =
            new String[]{"car_speed_flow_front.png", "car_speed_flow_inner.png", "car_speed_flow_outer.png"};
    protected static boolean showFlow = false;
    protected static boolean rageActive = false;
    static int distanceLimit = -1;
    private static boolean flowVisible = false;
    private static boolean flowStarted = false;
    public static boolean doneFlag = false;
    public static boolean readyFlag = false;
    public static int flowFrame = 0;
    public static int flowCount = 0;
    public static boolean crashFlag = false;
    public static boolean crashHandled = false;
    public static List carList = new ArrayList<>();
    public static List overlayList = new ArrayList<>();
    private static int slotCount = 20;
    /**
     * Sized by the literal 20 rather than slotCount, so the two must be changed together to keep
     * the slot arrays the same length.
     */
    public static boolean[] carActive = new boolean[20];
    static int[] slotX = new int[slotCount];
    static int[] slotY = new int[slotCount];
    static int[] slotType = new int[slotCount];
    static int[] slotTimer = new int[slotCount];
    static int[] slotState = new int[slotCount];
    static int slotLimit = 8;
    static int slotCursor = 0;
    static int slotFilled = 0;
    static int slotTick = 0;
    public static boolean hidden = false;
    public static boolean showHud = true;
    public static boolean showMap = true;
    public static int hudMode = 0;
    public static float cameraZoom = 0.0F;
    public static boolean flashPending = false;
    public static boolean missilePending = false;
    public static float zoomScale = 1.0F;
    static boolean slotDone = false;
    static float slotProgress = 0.0F;
    static int stepCounter = 0;
    static int stepTarget = 0;
    static int stepPhase = 0;
    static int stepDelay = 0;
    static int stepTimer = 0;
    static int stepLimit = 0;
    public static int introOffsetX = -224;
    public static int introOffsetY = -344;
    private static int introWidth = 192;
    private static int introHeight = 115;
    private static float introAlpha = 0.0F;
    public static int iconX = 482;
    public static int iconY = 0;
    private static int iconOffset = 0;
    private static int iconLimit = 480;
    private static float iconAlpha = 0.0F;
    public static int buttonX = 807;
    private static int buttonWidth = 458;
    private static int buttonHeight = 110;
    private static float buttonAlpha = 0.0F;
    private static int bannerWidth = 478;
    private static int bannerHeight = 76;
    private static float bannerAlpha = 0.0F;
    private static boolean bannerShown = false;
    public static int rewardOffsetX = -480;
    public static int nextSceneCode = 0;
    public static int panelX = -400;
    public static int panelY = 0;
    public static int buttonX2 = 165;
    public static int buttonY = 55;
    public static int resultWidth = 458;
    public static int resultHeight = 265;
    public static boolean blinkOn = false;
    public static float arrowOffset = 0.0F;
    public static boolean arrowUp = false;
    public static int rewardX = 0;
    private static int rankX = 145;
    private static int rankY = 179;
    private static int rankWidth = 480;
    private static int rankHeight = 179;
    public static float barProgress = 0.0F;
    public static float barStep = 0.03F;
    public static float textScale = 20.0F;
    public static float textScaleStep = 0.8F;
    protected static boolean bonusReady = false;
    private static String[] prizeIcons = new String[]{"car4_duobao_tubiao_jinbi.png", "car-duobao-daoju0.png",
            "car4_duobao_tubiao_huojiandan.png", "car4_duobao_tubiao_shandian.png", "car-duobao-daoju3.png"};
    private static int[] prizeIds = null;
    private static int[] prizeCounts = null;
    private static int prizeFrames = 20;
    private static int prizeDelay = 60;
    private static int prizeHold = 60;
    private static int prizeFade = 60;
    private static boolean prizeShown = false;
    protected static boolean bonusActive = false;
    protected static boolean bonusPicked = false;
    static boolean cameraShake = false;
    static float shakeRangeX = 0.3F;
    static float shakeRangeY = 0.3F;
    static float shakeRangeZ = 0.3F;
    static float shakeDamping = 0.8F;
    static float shakeX = 0.0F;
    static float shakeY = 0.0F;
    static float shakeZ = 0.0F;
    public static int baseCoins = 0;
    public static int gemBonus = 0;
    public static int rareBonus = 0;
    public static String[] iconNames = new String[]{"car4_daojugoumai_tubiao_11.png", "car4_daojugoumai_tubiao_21.png",
            "car4_daojugoumai_tubiao_51.png"};
    public static int buyIndex = 0;
    public static int buyCount = 0;
    public static final float[][] waveTable = new float[][]{{0.0F, 0.0F}, {5.0F, 0.567F}, {15.0F, -0.567F},
            {25.0F, 0.567F}, {35.0F, -0.567F}, {45.0F, 0.567F}, {55.0F, -0.667F}, {65.0F, 0.567F}};
    public static Layout sceneHelper = null;
    public static int chaButtonX = 677;
    public static int chaButtonY = 99;
    public static boolean chaButtonPressed = false;
    public static int boxX = 566;
    public static int boxY = 360;
    public static boolean boxTopHit = false;
    public static boolean boxBottomHit = false;
    public static int buyFrame = 1;
    public static int animTick = 0;
    public static int tipBlink = 0;
    public static float cameraDepth = 150.0F;
    public static boolean cameraFollow2 = false;
    public static boolean dialogShown2 = false;
    public static int exitCount = 0;
    public static boolean exitFlag = false;
    public static int boxType = 0;
    public static boolean exitConfirmed = false;
    public static boolean exitPending = false;
    public static boolean exitReady = false;
    public static boolean dialogShown = false;
    public static int failIndex = 0;
    public static int failStep = 1;
    protected static int landscapeOffsetY = 405;
    protected static int dialogX = 90;
    static boolean dialogOpen = false;
    public static int dialogY = 150;
    public static int shopWidth = 50;
    public static int cellX = 100;
    public static int panelWidth = 547;
    public static int cellY = 60;
    public static int panelX2 = 113;
    public static int panelY2 = 61;
    public static int cardWidth = 562;
    public static int cardHeight = 385;
    public static boolean cardSelected = false;
    public static boolean buyEnabled = false;
    public static boolean acceptingInput = false;
    public static int promptX = 330;
    public static int promptWidth = 620;
    public static boolean confirmPressed = false;
    public static boolean closePressed = false;
    public static int titleX = 140;
    public static int titleY = 190;
    public static int titleWidth = 80;
    public static Handler uiHandler = new SceneHandler();
    public static boolean landscape = false;
    public static int bossId = 0;
    public static int bossBloodLast = 0;
    public static int bossLevelA = 0;
    public static int bossLevelB = 0;
    public static int bossBloodMax = 1;
    public static int bossBloodInit = 0;
    public static int bossBloodCurrent = 0;
    public static int screenH = 320;
    public static int screenMargin = 200;
    int carPosition;
    public boolean dirty;
    ArrayList frameList;
    public Resources resources;
    int frameIndex;
    int frameCount;
    private float[] baseY;
    Matrix matrixA;
    Matrix matrixB;
    Matrix matrixC;
    Matrix matrixD;
    Object3D sceneModel = null;
    int maxIdle = 40;
    int viewCols = 650;
    int viewGap = 29;
    SimpleVector[] pointCache = new SimpleVector[400];
    boolean flagDrawn = false;
    Polyline trailLine = null;
    Polyline guideLine = null;
    private Object3D leftGuide = null;
    private Object3D checkpointModel = null;
    boolean lapStarted = false;
    int frames = 0;
    int lapState = 0;
    int lapStep = 1;
    int lapMax = 2;
    Long[] lapTimes = new Long[10];
    int lapTarget = 0;
    int lapRank = 0;
    boolean lapWarned = false;
    boolean lapFinished = false;
    long frameMillis = 1000L;
    long frameStart = 0L;
    int frameIndexA = 0;
    int frameIndexB = 1;
    private boolean purchaseAwarded = true;
    public CameraController cameraController = null;
    private CarSound carSound = null;
    public BackgroundNode backgroundNode = null;
    float[][] carLaneTable = {{1.02F, 1.0F, -10.0F, 100.0F}, {0.95F, 0.95F, -10.0F, 80.0F}, {0.9F, 0.9F, -10.0F, 50.0F},
            {0.8F, 0.5F, -50.0F, 50.0F}, {0.7F, 0.5F, -50.0F, 50.0F}, {0.6F, 0.5F, -50.0F, 50.0F},
            {0.5F, 0.5F, -50.0F, 50.0F}};
    float[][] carScaleTable = {{1.05F, 1.05F, 5.0F, 100.0F}, {0.95F, 0.98F, 5.0F, 80.0F}, {0.9F, 0.9F, 5.0F, 50.0F},
            {0.8F, 0.8F, -50.0F, 50.0F}, {0.7F, 0.7F, -50.0F, 50.0F}, {0.6F, 0.6F, -50.0F, 50.0F},
            {0.5F, 0.5F, -50.0F, 50.0F}};
    float[][] carSpeedTable = {{1.08F, 1.05F, 5.0F, 50.0F}, {0.95F, 1.0F, 5.0F, 50.0F}, {0.9F, 0.92F, 5.0F, 50.0F},
            {0.8F, 0.8F, -50.0F, 50.0F}, {0.7F, 0.7F, -50.0F, 50.0F}, {0.6F, 0.6F, -50.0F, 50.0F},
            {0.5F, 0.5F, -50.0F, 50.0F}};
    float defaultScale = 1.0F;
    public float baseRate = 0.3F;
    double baseAngle = 90.0;
    float offsetA = 0.0F;
    float offsetB = 10.0F;
    float animStep = 0.02F;
    int animTick2 = 0;
    int cameraIndex = 105;
    public boolean flowReady = false;
    public boolean flowActive = false;
    public Arena arena;

    /**
     * appContext is static, so the most recently constructed scene's context is the one every
     * other static use sees.
     */
    public RaceScene(Context context, Arena arena) {
        appContext = context;
        this.arena = arena;
    }

    /**
     * Draws the first gift offer over a full 800x480 black backdrop. Every panel part is offset by
     * scrollY, so the whole panel slides as one when scrollY changes.
     */
    private static void drawFirstGiftPanel() {
        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480);
        // With the initial scrollY of -480 the panel top is at 61 - 480 = -419, above the visible
        // area. It reaches its resting place when scrollY hits 0.
        ImageDrawer.drawImage(frameBuffer, "car4_qiandao_bg.png", panelX2, panelY2 + scrollY, cardWidth, cardHeight);
        if (cardSelected) {
            // The 0.9 scale draws the close button smaller while cardSelected is set, giving it a
            // pressed look.
            ImageDrawer.drawImage(frameBuffer, "car4_confirm_close.png", panelX2 + 525, panelY2 + 24 + scrollY, 0.9F);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car4_confirm_close.png", panelX2 + 525, panelY2 + 24 + scrollY);
        }
        ImageDrawer.drawImage(frameBuffer, "car-libao-daojulibao.png", panelX2 + 166, panelY2 + 7 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-dikuang.png", panelX2 + 14, panelY2 + 76 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-meizi.png", panelX2 + 7, panelY2 + 52 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-huojian0.png", panelX2 + 178, panelY2 + 101 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-huojian1.png", panelX2 + 182, panelY2 + 197 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-shoujia.png", panelX2 + 418, panelY2 + 266 + scrollY);
        // The blinking figure appears only once the slide-in has finished, that is, when scrollY
        // is no longer negative.
        if (scrollY >= 0) {
            // blinkTick cycles through 1..29. From 0 the first frame gives 1. Values 1..15 show
            // one frame (15 ticks) and 16..29 show the other (14 ticks), and reaching 30 wraps
            // back to 1.
            if (++blinkTick >= 30) {
                blinkTick = 1;
            }
            // While confirmShown is set, a single still frame is drawn and the blink cycle is
            // ignored, although blinkTick keeps counting.
            if (confirmShown) {
                ImageDrawer.drawImage(frameBuffer, "car_libao_kefu0.png", 0, 390);
            } else if (blinkTick <= 15) {
                ImageDrawer.drawImage(frameBuffer, "car_libao_kefu1.png", 0, 390);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_libao_kefu2.png", 0, 390);
            }
        }
        // buyEnabled picks which buy button image is drawn. The button sits at the bottom of the
        // panel and moves with scrollY.
        if (buyEnabled) {
            ImageDrawer.drawButton(frameBuffer, "car-shangcheng-goumai2.png", panelX2 + 202, panelY2 + 315 + scrollY);
        } else {
            ImageDrawer.drawButton(frameBuffer, "car-shangcheng-goumai02.png", panelX2 + 202, panelY2 + 315 + scrollY);
        }
    }

    /**
     * Same layout, offsets and blink handling as the first gift panel. Only the two item images
     * differ. It shares blinkTick with that panel, so switching between them carries the blink
     * phase across.
     */
    private static void drawRechargeGiftPanel() {
        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480);
        ImageDrawer.drawImage(frameBuffer, "car4_qiandao_bg.png", panelX2, panelY2 + scrollY, cardWidth, cardHeight);
        if (cardSelected) {
            ImageDrawer.drawImage(frameBuffer, "car4_confirm_close.png", panelX2 + 525, panelY2 + 24 + scrollY, 0.9F);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car4_confirm_close.png", panelX2 + 525, panelY2 + 24 + scrollY);
        }
        ImageDrawer.drawImage(frameBuffer, "car-libao-daojulibao.png", panelX2 + 166, panelY2 + 7 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-dikuang.png", panelX2 + 14, panelY2 + 76 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-meizi.png", panelX2 + 7, panelY2 + 52 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-chongci0.png", panelX2 + 178, panelY2 + 101 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-chongci1.png", panelX2 + 182, panelY2 + 197 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-shoujia.png", panelX2 + 418, panelY2 + 266 + scrollY);
        if (scrollY >= 0) {
            if (++blinkTick >= 30) {
                blinkTick = 1;
            }
            if (confirmShown) {
                ImageDrawer.drawImage(frameBuffer, "car_libao_kefu0.png", 0, 390);
            } else if (blinkTick <= 15) {
                ImageDrawer.drawImage(frameBuffer, "car_libao_kefu1.png", 0, 390);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_libao_kefu2.png", 0, 390);
            }
        }
        if (buyEnabled) {
            ImageDrawer.drawButton(frameBuffer, "car-shangcheng-goumai2.png", panelX2 + 202, panelY2 + 315 + scrollY);
        } else {
            ImageDrawer.drawButton(frameBuffer, "car-shangcheng-goumai02.png", panelX2 + 202, panelY2 + 315 + scrollY);
        }
    }

    // Chooses which gift panel to offer from the stored flag and the car level.
    private static void checkFreeItemHint() {
        // The offer check runs only when the sum of the two states is neither 0 nor 2. For
        // example, 1 passes, while 0 and 2 leave failIndex and exitPending untouched.
        if (GameState.purchaseState + GameState.rewardState != 0
                && GameState.purchaseState + GameState.rewardState != 2) {
            // The level is read once and used for every branch below.
            int level = CarManager.getInstance().getLevel();
            // Levels below 6 choose among three panels. Level 6 and above can only get index 3.
            if (level < 6) {
                AccountData.getInstance();
                // The stored flag has the highest priority. Clearing it means this branch fires
                // once per time the flag is set, and later calls fall through to giftPending or
                // the level checks.
                if (AccountData.hasFlag(GameConfig.firstGiftKey)) {
                    AccountData.getInstance();
                    AccountData.clearFlag(GameConfig.firstGiftKey);
                    failIndex = 0;
                    exitPending = true;
                } else if (giftPending) {
                    giftPending = false;
                    failIndex = 1;
                    exitPending = true;
                } else if (level < 4) {
                    failIndex = 2;
                    exitPending = true;
                } else if (level < 6) {
                    failIndex = 1;
                    exitPending = true;
                }
            } else if (ItemManager2.getInstance().getItem(1) == null) {
                // No branch ever sets exitPending back to false. When nothing matches, the
                // previous failIndex and exitPending remain in place.
                failIndex = 3;
                exitPending = true;
            }
        }
    }
}

package com.jallatro.race;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.graphics.Color;

import com.core.AccountData;
import com.game.car.CarManager;
import com.core.manager.PlayerRacers;
import com.game.net.result.ListenerHandle;
import com.game.info.track.ResourceLoader;
import com.core.model.record.DetailRecord;
import com.core.service.race.StageLoader;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.effects.EffectManager;
import com.jallatro.model.BackgroundNode;
import com.jallatro.model.CameraController;
import com.jallatro.model.Car;
import com.jallatro.model.CarSound;
import com.jallatro.game.Layout;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.ui.DialogHolder;
import com.jallatro.ui.HelpDialog;
import com.jallatro.ui.LoadingDialog;
import com.jallatro.ui.PurchaseDialog;
import com.jallatro.ultraman.route.SpriteConfig;
import com.core.NetworkManager;
import com.game.data.HeroStore;
import com.game.data.PlayerProgress;
import com.game.data.stage.StageRepository;
import com.game.info.extra.ExtraInfo;
import com.threed.jpct.Loader;
import com.threed.jpct.Primitives;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.data.TrackRepository;
import com.jallatro.model.Assets;
import com.jallatro.carupgrade.Coins;
import com.jallatro.pvp.PvpSession;
import com.jallatro.sound.CountDown;
import com.jallatro.sound.PrefsStore;
import com.jallatro.payment.EventTracker;
import com.jallatro.tools.Actions;
import com.jallatro.tools.AssetLoader;
import com.jallatro.tools.ShakeState;
import com.jallatro.tools.TaskKinds;
import com.jallatro.tools.TaskManager;
import com.jallatro.tools.WayPointTable;
import com.jallatro.effects.Arrows;
import com.jallatro.carupgrade.HintPanel;
import com.jallatro.ultraman.route.MainActivity;
import com.net.battle.service.BattleService;
import com.net.result.pvp.SettleResult;
import com.jallatro.log.DebugLog;
import com.jallatro.sound.SoundHandler;
import com.jallatro.sound.SoundIds;
import hud.HitFlash;
import com.core.inventory.ItemManager;
import com.jallatro.tools.TextDrawer;
import com.jallatro.carupgrade.BattleHandler;
import com.jallatro.payment.ItemTable;
import com.jallatro.payment.PayDispatcher;
import com.jallatro.payment.PaymentManager;
import com.jallatro.tools.ChannelConfig;
import com.jallatro.ultraman.route.R;
import com.sdk.model.item.ItemEntry;
import com.jallatro.player.PlayerData;
import com.jallatro.sound.PrefKeys;
import com.jallatro.ultraman.route.EventKeys;
import com.core.items.levels.LevelTable;
import com.core.record.stage.StageRecord;
import com.jallatro.audio.MusicPlayer;
import com.jallatro.screen.MapScreen;
import com.jallatro.storage.PreferenceStore;
import com.player.progress.reward.LevelRewards;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.sound.Sounds;
import com.jallatro.h.GameManager;
import com.sdk.game.camera.CameraPath;
import com.threed.jpct.Logger;
import com.jallatro.model.ModelLoader;
import com.jallatro.model.Stage;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;

import static com.jallatro.race.GameClock.countdown;
import static com.jallatro.race.GameClock.gameTime;
import static com.jallatro.race.GameClock.raceTime;

/**
 * Race scene whose state sits almost entirely in static fields, so all instances share it. The
 * constructor only replaces appContext and sets its own arena.
 */
public class RaceScene extends BaseScene {
    static PurchaseDialog purchaseDialog;
    public static SpriteConfig currentTrack;
    public static int stageIndex;
    static String resultAnim;
    protected static int sceneState;
    public static Context appContext;
    public static World world;
    public static Camera camera;
    public static Car rivalCar;
    static int[] bonusTimes;
    protected static float speedFactor;
    static String tipImage;
    public static String soundName;
    static int cueCount;
    static int cardCount;
    public static LoadingDialog loadingDialog;
    public static float tiltAngle;
    public static boolean tiltLeft;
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
    static DialogHolder dialogHolder;
    private static float elapsedBase;
    public static boolean hardMode = true;
    public static Object3D counterModel = null;
    public static float fadeStep = 0.2F;
    public static int panelSlideY = -400;
    public static int slideOffset = 0;
    public static int slideStep = 30;
    public static ListenerHandle listenerHandle = null;
    static HelpDialog helpDialog;
    public static int gaugeBase = 0;
    public static boolean offerHelpPressed = false;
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
    static int lanesTotal = 8;
    public static Controller carGroup = null;
    public static EffectManager effectManager = null;
    public static boolean paused = false;
    public static boolean crashed = false;
    public static boolean finished = false;
    protected static boolean bonusMode = false;
    public static boolean cameraLocked = false;
    public static RGBColor whiteColor = new RGBColor(255, 255, 255, 255);
    protected static float gravity = 0.0F;
    static boolean soundOn = false;
    public static Long gemCount = 0L;
    static boolean touchSteerLocked = false;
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
    public static boolean fuelLow = false;
    public static boolean fadeActive = false;
    public static float fadeTimer = 15.0F;
    public static Long comboTime = 0L;
    public static Long msPerSecond = 1000L;
    static Long cooldownMillis = 200L;
    static float cooldownLeft = 0.0F;
    public static int comboCount = 0;
    public static float speedBoost = 0.0F;
    static float lastProgress = 0.0F;
    public static boolean accelerating = false;
    public static boolean braking = false;
    public static int steerTicks = 0;
    public static int brakeTicks = 0;
    static double distanceTotal = 0.0;
    public static boolean assetsLoaded = false;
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
    public static float[] rankStarScale = {10.0F, 10.0F, 10.0F};
    public static boolean[] rankStarLanded = {false, false, false};
    public static int[] rankStarShake = {0, 0, 0};
    public static int rankShakeStep = 0;
    static float minSteer = 0.15F;
    static float rankStarShrink = 0.5F;
/**
 * The star arrays are sized once, when the class loads. Changing starSlots afterwards leaves
 * them at their old length.
 */
    public static int starSlots = 10;
    /**
     * Sized by the literal 10, not by starSlots, so changing starSlots leaves this array at 10
     * while the three arrays below follow it.
     */
    public static float[] starLeftDx = new float[10];
    public static float[] starLeftDy = new float[starSlots];
    public static float[] starRightDx = new float[starSlots];
    public static float[] starRightDy = new float[starSlots];
    public static float[][] starRows = new float[starSlots][7];
    public static boolean[] starDone = new boolean[starSlots];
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
	/** 赛车列表 **/
    public static List carList = new ArrayList<>();
    public static List overlayList = new ArrayList<>();
    private static int slotCount = 20;
    /**
     * Sized by the literal 20 rather than slotCount, so the two must be changed together to keep
     * the slot arrays the same length.
     */
    public static boolean[] goldActive = new boolean[20];
    static int[] slotX = new int[slotCount];
    static int[] slotY = new int[slotCount];
    static int[] slotType = new int[slotCount];
    static int[] slotTimer = new int[slotCount];
    static int[] slotState = new int[slotCount];
    static int slotLimit = 8;
    static int slotCursor = 0;
    static int slotFilled = 0;
    static int slotTick = 0;
	/** 其他赛车是否已隐藏 **/
    public static boolean hidden = false;
    public static boolean showHud = true;
    public static boolean showMap = true;
    public static int hudMode = 0;
	/** set when the flash effect has to be spawned on the next update */
    public static boolean flashPending = false;
	/** set when the missile has to be spawned on the next update */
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
    public static int introPic11Y = -224;
    public static int introPic12X = -344;
    private static int introWidth = 192;
    private static int introHeight = 115;
    private static float introAlpha = 0.0F;
    public static int introPic21Y = 482;
    public static int iconY = 0;
    private static int iconOffset = 0;
    private static int iconLimit = 480;
    private static float introPic22Scale = 0.0F;
    public static int buttonX = 807;
    private static int buttonWidth = 458;
    private static int buttonHeight = 110;
    private static float buttonAlpha = 0.0F;
    private static int bannerWidth = 478;
    private static int bannerHeight = 76;
    private static float bannerAlpha = 0.0F;
    private static boolean bannerShown = false;
    public static int guideSlideY = -480;
    public static int guideSlideDir = 0;
    public static int guidePanelX = -400;
    public static int guidePanelY = 0;
    public static int guideButtonX = 165;
    public static int guideButtonY = 55;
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
    static boolean rewardOpened = false;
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
    public static int chaButtonX = 677;
    public static int chaButtonY = 99;
    public static boolean chaButtonPressed = false;
    public static int payButtonX = 566;
    public static int payButtonY = 360;
    public static boolean payBuyPressed = false;
    public static boolean payWechatPressed = false;
    public static int buyFrame = 1;
    public static int animTick = 0;
    public static int tipBlink = 0;
    public static float cameraDepth = 150.0F;
    public static boolean cameraFollow2 = false;
    public static boolean itemOfferShown = false;
    public static int itemOfferSlot = 0;
    public static boolean exitFlag = false;
    public static int boxType = 0;
    public static boolean exitConfirmed = false;
    public static boolean exitPending = false;
    public static boolean exitReady = false;
//backDialog
    public static boolean dialogShown = false;
    public static int failIndex = 0;
    public static int failStep = 1;
    protected static int landscapeOffsetY = 405;
    protected static int dialogX = 90;
    static boolean dialogOpen = false;
    public static int dialogY = 150;
    public static int shopWidth = 50;
    public static int dialogBodyHeight = 100;
    public static int panelWidth = 547;
    public static int cellY = 60;
    public static int offerPanelX = 113;
    public static int offerPanelY = 61;
    public static int cardWidth = 562;
    public static int cardHeight = 385;
    public static boolean offerClosePressed = false;
    public static boolean offerBuyPressed = false;
    public static boolean acceptingInput = false;
    public static int promptX = 330;
    public static int promptWidth = 620;
// 按钮是否被按下
    public static boolean confirmPressed = false;
    public static boolean closePressed = false;
    public static int titleX = 140;
    public static int titleY = 190;
    public static int titleWidth = 80;
    public static Handler uiHandler = new SceneHandler();
    public static boolean landscape = false;
    public static int bossId = 0;
    public static int bossBloodLast = 0;
    public static int bossHitDamage = 0;
    public static int bossLevelB = 0;
    public static int bossBloodMax = 1;
    public static int bossBloodInit = 0;
    public static int bossBloodCurrent = 0;
    public static int screenH = 320;
    public static int screenMargin = 200;
    int carPosition;
    public boolean dirty;
    ArrayList weaponTargets;
    public Resources resources;
    int frameIndex;
    int frameCount;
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
    int aiLevelRow = 1;
    private CarSound carSound = null;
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
        // Reused from race to race (initRaceState clears them), so made once here
        achievedFlags = new boolean[10];
        overList = new ArrayList<>();
    }

    /**
     * Draws the first gift offer over a full 800x480 black backdrop. Every panel part is offset by
     * scrollY, so the whole panel slides as one when scrollY changes.
     */
    private static void drawFirstGiftPanel() {
        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480);
        // With the initial scrollY of -480 the panel top is at 61 - 480 = -419, above the visible
        // area. It reaches its resting place when scrollY hits 0.
        ImageDrawer.drawImage(frameBuffer, "car4_qiandao_bg.png", offerPanelX, offerPanelY + scrollY, cardWidth, cardHeight);
        if (offerClosePressed) {
            // The 0.9 scale draws the close button smaller while offerClosePressed is set, giving it a
            // pressed look.
            ImageDrawer.drawImage(frameBuffer, "car4_confirm_close.png", offerPanelX + 525, offerPanelY + 24 + scrollY, 0.9F);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car4_confirm_close.png", offerPanelX + 525, offerPanelY + 24 + scrollY);
        }
        ImageDrawer.drawImage(frameBuffer, "car-libao-daojulibao.png", offerPanelX + 166, offerPanelY + 7 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-dikuang.png", offerPanelX + 14, offerPanelY + 76 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-meizi.png", offerPanelX + 7, offerPanelY + 52 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-huojian0.png", offerPanelX + 178, offerPanelY + 101 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-huojian1.png", offerPanelX + 182, offerPanelY + 197 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-shoujia.png", offerPanelX + 418, offerPanelY + 266 + scrollY);
        // The blinking figure appears only once the slide-in has finished, that is, when scrollY
        // is no longer negative.
        if (scrollY >= 0) {
            // blinkTick cycles through 1..29. From 0 the first frame gives 1. Values 1..15 show
            // one frame (15 ticks) and 16..29 show the other (14 ticks), and reaching 30 wraps
            // back to 1.
            if (++blinkTick >= 30) {
                blinkTick = 1;
            }
            // While offerHelpPressed is set, a single still frame is drawn and the blink cycle is
            // ignored, although blinkTick keeps counting.
            if (offerHelpPressed) {
                ImageDrawer.drawImage(frameBuffer, "car_libao_kefu0.png", 0, 390);
            } else if (blinkTick <= 15) {
                ImageDrawer.drawImage(frameBuffer, "car_libao_kefu1.png", 0, 390);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_libao_kefu2.png", 0, 390);
            }
        }
        // offerBuyPressed picks which buy button image is drawn. The button sits at the bottom of the
        // panel and moves with scrollY.
        if (offerBuyPressed) {
            ImageDrawer.drawButton(frameBuffer, "car-shangcheng-goumai2.png", offerPanelX + 202, offerPanelY + 315 + scrollY);
        } else {
            ImageDrawer.drawButton(frameBuffer, "car-shangcheng-goumai02.png", offerPanelX + 202, offerPanelY + 315 + scrollY);
        }
    }

    /**
     * Same layout, offsets and blink handling as the first gift panel. Only the two item images
     * differ. It shares blinkTick with that panel, so switching between them carries the blink
     * phase across.
     */
    private static void drawRechargeGiftPanel() {
        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480);
        ImageDrawer.drawImage(frameBuffer, "car4_qiandao_bg.png", offerPanelX, offerPanelY + scrollY, cardWidth, cardHeight);
        if (offerClosePressed) {
            ImageDrawer.drawImage(frameBuffer, "car4_confirm_close.png", offerPanelX + 525, offerPanelY + 24 + scrollY, 0.9F);
        } else {
            ImageDrawer.drawImage(frameBuffer, "car4_confirm_close.png", offerPanelX + 525, offerPanelY + 24 + scrollY);
        }
        ImageDrawer.drawImage(frameBuffer, "car-libao-daojulibao.png", offerPanelX + 166, offerPanelY + 7 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-dikuang.png", offerPanelX + 14, offerPanelY + 76 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-meizi.png", offerPanelX + 7, offerPanelY + 52 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-chongci0.png", offerPanelX + 178, offerPanelY + 101 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-chongci1.png", offerPanelX + 182, offerPanelY + 197 + scrollY);
        ImageDrawer.drawImage(frameBuffer, "car-libao-shoujia.png", offerPanelX + 418, offerPanelY + 266 + scrollY);
        if (scrollY >= 0) {
            if (++blinkTick >= 30) {
                blinkTick = 1;
            }
            if (offerHelpPressed) {
                ImageDrawer.drawImage(frameBuffer, "car_libao_kefu0.png", 0, 390);
            } else if (blinkTick <= 15) {
                ImageDrawer.drawImage(frameBuffer, "car_libao_kefu1.png", 0, 390);
            } else {
                ImageDrawer.drawImage(frameBuffer, "car_libao_kefu2.png", 0, 390);
            }
        }
        if (offerBuyPressed) {
            ImageDrawer.drawButton(frameBuffer, "car-shangcheng-goumai2.png", offerPanelX + 202, offerPanelY + 315 + scrollY);
        } else {
            ImageDrawer.drawButton(frameBuffer, "car-shangcheng-goumai02.png", offerPanelX + 202, offerPanelY + 315 + scrollY);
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
            } else if (PlayerRacers.getInstance().getRacerInfo(1) == null) {
                // No branch ever sets exitPending back to false. When nothing matches, the
                // previous failIndex and exitPending remain in place.
                failIndex = 3;
                exitPending = true;
            }
        }
    }

/**
 * Scene that runs a single race. Most race state is static and outlives the scene, so
 * initRaceState must reset every field a race reads, or values from the previous race carry over.
 */
	private static Object3D playerHeadIcon;
	public static Object3D startLine;
	static boolean resultAnimPlayed;
	public static Car projectile;
	public static Object3D[] carHeadIcons;
	protected static float spawnSpeed;
	public static String messageText;
	public static float raceProgress;
	public static int lapCounter;
	public static int frameCounter;
	public static ResourceLoader trackInfo;
	public static LinkedList damageNPC;
	public static LinkedList pnlOtherList;
	public static LinkedList activeComponents;
	public static Object3D boostPad = null;
	public static int hudOffset = -480;
	public static int pendingScore = 0;
	public static int frameRate = 30;
	public static ExtraInfo currentEvent = null;
	static HintPanel hintPanel = new HintPanel();
	public static boolean rewardMode = false;
	public static Object3D trackModel = null;
	static int spacing = 10;
	static int rowHeight = 24;
	protected static boolean initialized = false;
	public static int MODE_ACTIVITY = 3;
	public static boolean showBonus = false;
	public static Long tipShownUntil = 0L;
	public static int hudMissileCount = 0;
	public static int hudLightningCount = 0;
	public static int hudBoostCount = 0;
	public static boolean pauseRequested = false;
	public static Long timeLimit = 0L;
	public static Long recordTime = 0L;
	public static Long activityTime = 0L;
	public static Long tipTimer = 0L;
	static float swayAngle = 0.0F;
	public static boolean hitFlagA = false;
	public static boolean hitFlagB = false;
	public static boolean hitFlagC = false;
	public static boolean menuLocked = false;
	public static boolean introDone = false;
	static int comboA = 0;
	static int comboB = 0;
	static int comboC = 0;
	protected static boolean showFlowTag;
	protected static boolean needBrake;
	static int mpcounter;
	private static boolean musicPaused;
	public static int selectedSlot;
	public static boolean dataUpdated;
	public static List overList;
	public static boolean[] achievedFlags;
	public static boolean popupVisible;
	public static boolean enterStage;
	private static int pathStep;
	private static float angleOffset;
	private static float turnRate;
	private static int spawnIndex;
	private static int tickIndex;
	private static float blendFactor;
	public static int itemsCollected;
	private static int hudX;
	private static int hudY;
	private static int hudState;
	private static String[] tipTexts;
	private static int[] tipIds;
	protected static boolean overlayShown;
	static boolean tintActive;
	static float bannerCircleStep;
	static float bannerLine1Step;
	static float bannerLine2Step;
	static float bannerCircleScale;
	static float bannerLine1Scale;
	static float bannerLine2Scale;
	public static int itemCount;
	public static int collectedCount;
	public static Layout layout;
	public static boolean shakeActive;
	public static int bossHpShown;
	public static int bossAttack;
	public static int bossDefense;
	public static int bossMaxHp;
	public static int bossStartHp;
	public static int bossHp;
	int needCrewCount;
	/** resting height of each guide arrow */
	private float[] itemHeights;
	private Object3D shadowModel = null;
	int stateB = 0;
	int stageLevel = 0;
	boolean bWarning = false;
	boolean bAggress = false;
	private CarSound effectData = null;
	public boolean bossArrived = false;
	public boolean bossDefeated = false;
	/** Set at each race start: the camera's depth behind the car, timing marks and tallies. */
	static int cameraZ, killCount, lossCount, missCount;
	static long startMillis, endMillis, lastMillis;
	/** The level id (chapter * 10 + level + 1) of the race set up last; startLevel replays it. */
	public static int currentLevel;

	/**
	 * Rebuilds the world for a new race. The order matters. It resets counters, picks trackInfo
	 * and battleType from gameMode, derives the limits, clears the world, loads the track and
	 * scenery, then creates the player before the NPCs. After that it places items, builds and
	 * compiles, and only then places the camera.
	 */
	private void initRaceState() {
		MemoryHelper.compact();
		// The online setting picks the graphics level. Boss and activity modes later force it back
		// to the default anyway.
		if (MainActivity.onlineConfig) {
			GameConfig.graphicsLevel = NetworkManager.getInstance().getGraphicsLevel();
		} else {
			GameConfig.graphicsLevel = GameConfig.defaultGraphicsLevel;
		}
		// Graphics level 2 turns effects off. No branch here turns them back on.
		if (GameConfig.graphicsLevel == 2) {
			GameConfig.effectLevel = 0;
		}
		ActivityRace.phase = 0;
		BossRace.hits = 0;
		GameState.countdownDone = false;
		GameState.resultDone = false;
		collectedCount = 0;
		raceProgress = 0.0F;
		lapCounter = 0;
		// achievedFlags is reused, not reallocated, so it must already exist before the first
		// race.
		for (int i = 0; i < achievedFlags.length; i++) {
			achievedFlags[i] = false;
		}
		itemsCollected = 0;
		tintActive = false;
		bannerCircleStep = 0.3F;
		bannerLine1Step = 0.3F;
		bannerLine2Step = 0.3F;
		bannerCircleScale = 0.0F;
		bannerLine1Scale = 0.0F;
		bannerLine2Scale = 0.0F;
		Actions.offsetX = 0.0F;
		Actions.offsetY = 0.0F;
		RaceHud.offsetX = -480;
		shakeActive = false;
		ShakeState.amountX = 0.0F;
		ShakeState.amountY = 0.0F;
		boosting = false;
		RaceScene.effectManager = null;
		RaceScene.effectManager = new EffectManager(RaceScene.world);
		introDone = false;
		musicPaused = false;
		startBoostPending = true;
		cameraDistance = 100;
		popupVisible = false;
		GameConfig.motionEnabled = false;
		// Start of the load timing that is logged at the end of this method.
		Long startTime = System.currentTimeMillis();
		tipTimer = 0L;
		swayAngle = 0.0F;
		frameStart = 0L;
		GameConfig.kickAngle = 1.5F;
		if (RaceScene.gameMode == RaceScene.MODE_PVE) {
			// PvE stage id is chapter * 10 + stage + 1. For chapter 2, level 3 that is
			// stage 24. GameConfig.trackList is indexed with the same pair but without the +1,
			// which gives index 23.
			distanceLimit = (trackInfo = StageRepository.getInstance()
					.getStage(GameState.chapter * 10 + GameState.stage + 1)).getDistance();
			battleType = trackInfo.getBattleType();
		} else if (RaceScene.gameMode == MODE_BOSS) {
			// Only challengeType 1 and 2 set trackInfo and battleType here. Any other value leaves
			// both as the previous race set them.
			if (GameState.gameMode == 1) {
				EventKeys.postMessage("4", EventKeys.playShangjinKey, "", "0");
				trackInfo = StageRepository.getInstance().getStage(10);
				battleType = 4;
			} else if (GameState.gameMode == 2) {
				battleType = 2;
				trackInfo = StageRepository.getInstance().getStage(GameState.pvpOpponent.getMapId());
				EventKeys.postMessage("4", "st_playpvp" + PvpSession.roomId, "", "0");
			}
		} else if (RaceScene.gameMode == MODE_ACTIVITY) {
			distanceLimit = 1;
			trackInfo = StageRepository.getInstance().getStage(6);
			EventKeys.postMessage("4", EventKeys.playActKey, "", "0");
		}
		// The race camera runs as the track says.
		cameraPath = trackInfo;
		ActivityRace.finished = false;
		mpcounter = -1;
		// This comes after the online lookup above, so boss and activity races always use the
		// default graphics level.
		if (RaceScene.gameMode == MODE_BOSS || RaceScene.gameMode == MODE_ACTIVITY) {
			GameConfig.graphicsLevel = GameConfig.defaultGraphicsLevel;
		}
		if (RaceScene.gameMode == MODE_ACTIVITY) {
			hudMissileCount = ItemManager.getInstance().getCount(0);
			hudLightningCount = ItemManager.getInstance().getCount(1);
			hudBoostCount = ItemManager.getInstance().getCount(2);
			comboA = 0;
			comboB = 0;
			comboC = 0;
			distanceA = 0L;
			distanceB = 0L;
		} else {
			hudMissileCount = ItemManager.getInstance().getCount(0);
			hudLightningCount = ItemManager.getInstance().getCount(1);
			hudBoostCount = ItemManager.getInstance().getCount(2);
		}
		bestTime = 0L;
		bWarning = false;
		bAggress = false;
		boostUsed = false;
		introPlaying = bossActive = partsOpening = false;
		rewardOpened = false; // a first clear's reward panel opens on its gift
		openDistance = 15.0F;
		frameLimit = 120;
		fadeActive = false;
		fadeTimer = 15.0F;
		cueCount = 240;
		hitFlagA = false;
		hitFlagB = false;
		hitFlagC = false;
		boolean reward = RaceScene.rewardMode;
		menuLocked = false;
		if (GameConfig.trackList == null) {
			GameConfig.trackList = TrackRepository.getInstance().getTracks();
		}
		cameraLocked = false;
		raceOver = false;
		elapsedMillis = 0L;
		stateB = 0;
		exitFlag = false;
		// The activity check below must stay after this branch, because it overrides cameraZ to -6
		// whatever battleType is.
		if (battleType == 2) {
			cameraZ = -12;
		} else {
			cameraZ = -6;
		}
		if (RaceScene.gameMode == MODE_ACTIVITY) {
			cameraZ = -6;
		}
		lastMillis = -1L;
		startMillis = 0L;
		killCount = 0;
		lossCount = 0;
		missCount = 0;
		endMillis = -1L;
		elapsedTime = 0L;
		bestRecordTime = 0L;
		tipShownUntil = 0L;
		tipImage = "";
		messageText = "";
		needCrewCount = 0;
		timeLimit = 0L;
		lapIndex = 0;
		bonusTime = 0L;
		checkpointTime = -1L;
		goalTime = 0L;
		stageLevel = 5;
		stageTime = 0L;
		recordTime = 0L;
		bonusTimes = new int[] { 0, 0, 0 };
		bossPhase = 0;
		activityTime = 0L;
		// Ten seconds in milliseconds, so 10000.
		comboTime = 10L * msPerSecond;
		maxLevel = 7;
		spawnSpeed = 0.0F;
		if (RaceScene.gameMode == MODE_BOSS) {
			if (battleType == 3) {
				// All time limits are stored in milliseconds as seconds * msPerSecond. For
				// example, 45L * 1000 = 45000 below.
				stageTime = GameState.bountyInfo.getTimeLimit() * msPerSecond;
				distanceLimit = 100;
				ItemRace.reset();
				ItemRace.setLevel(0);
				ItemRace.setScore(0);
				ItemRace.setStartTime(Long.valueOf(0L));
				ItemRace.setHits(0);
				ItemRace.setEndTime(Long.valueOf(0L));
			} else if (battleType == 2) {
				distanceLimit = 1;
				BossRace.round = 0;
				BossRace.roundCount = 1;
				// The chained assignment keeps the opponent's limit in seconds in
				// BossRace.timeLimit and in milliseconds in timeLimit.
				timeLimit = (BossRace.timeLimit = GameState.pvpOpponent.getTimeLimit()) * msPerSecond;
				Coins.setCount(0);
			} else if (battleType == 4) {
				distanceLimit = 3;
				stageTime = 45L * msPerSecond;
			}
		} else if (RaceScene.gameMode == MODE_ACTIVITY) {
			// Hard activity mode uses 5 NPC slots instead of 7.
			if (hardMode) {
				maxLevel = 5;
			} else {
				maxLevel = 7;
			}
			distanceLimit = 100;
			battleType = 6;
			activityTime = 90L * msPerSecond;
			bossPhase = 0;
		} else if (battleType == 1) {
			KnockoutRace.reset();
			timeLimit = KnockoutRace.timeLimit * msPerSecond;
			bonusTime = KnockoutRace.bonusTime * msPerSecond;
			distanceLimit = KnockoutRace.distance;
		} else if (battleType == 3) {
			stageTime = trackInfo.getTimeLimit() * msPerSecond;
			bonusTimes = new int[] { trackInfo.getGoldTime(), trackInfo.getSilverTime(), trackInfo.getBronzeTime() };
			distanceLimit = 1000;
			ItemRace.reset();
			ItemRace.setLevel(0);
			ItemRace.setScore(0);
			ItemRace.setStartTime(Long.valueOf(0L));
			ItemRace.setHits(0);
			ItemRace.setEndTime(Long.valueOf(0L));
		} else if (battleType == 2) {
			BossRace.reset();
			timeLimit = BossRace.timeLimit * msPerSecond;
			Coins.setCount(0);
		}
		// Lane and gear counts follow the NPC count: maxLevel 7 gives 8, and hard activity (5)
		// gives 6. playerRank is overwritten again once the player car exists.
		lanesTotal = playerRank = maxLevel + 1;
		// Everything from the previous race leaves the world here. Any object reused later, such
		// as the projectile, must be added again.
		RaceScene.world.removeAll();
		// The pools are cleared with the world so they don't grow from race to race.
		carList.clear();
		overList.clear();
		if (battleType == 2) {
			// hidden pools of small and large effect objects for the boss fight
			for (int i = 0; i < 10; i++) {
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Object3D obj = Assets.instance.models[8].cloneObject();
				Car effectCar = new Car(obj);
				effectCar.scale(0.2F);
				effectCar.setVisibility(false);
				RaceScene.world.addObject(effectCar);
				carList.add(effectCar);
			}
			for (int i = 0; i < 10; i++) {
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Object3D obj = Assets.instance.models[11].cloneObject();
				Car effectCar = new Car(obj);
				effectCar.scale(0.5F + Actions.randomFloat(0.0F, 1.5F));
				effectCar.setVisibility(false);
				RaceScene.world.addObject(effectCar);
				overList.add(effectCar);
			}
		}
		// A fresh list replaces the old one. itemHeights at the end of this method is sized from
		// whatever ends up in it.
		if (Arrows.objects != null) {
			Arrows.objects.clear();
		}
		Arrows.objects = null;
		Arrows.objects = new ArrayList<>();
		// trailLine and guideLine are removed together, keyed only on trailLine being set.
		if (trailLine != null) {
			RaceScene.world.removePolyline(trailLine);
			RaceScene.world.removePolyline(guideLine);
		}
		RaceScene.world.setFogging(0);
		if (RaceScene.gameMode == MODE_BOSS) {
			if (GameConfig.spriteConfig == null) {
				GameConfig.spriteConfig = new SpriteConfig();
			}
			if (battleType == 3) {
				currentTrack = GameConfig.spriteConfig.forMap(GameState.bountyInfo.getMapId());
			} else if (battleType == 2) {
				currentTrack = GameConfig.spriteConfig.forMap(GameState.pvpOpponent.getMapId());
			} else if (battleType == 4) {
				currentTrack = GameConfig.spriteConfig.forMap(10);
			}
		} else if (RaceScene.gameMode == MODE_ACTIVITY) {
			if (GameConfig.spriteConfig == null) {
				GameConfig.spriteConfig = new SpriteConfig();
			}
			currentTrack = GameConfig.spriteConfig.forMap(0);
		} else {
			if (GameConfig.spriteConfig == null) {
				GameConfig.spriteConfig = new SpriteConfig();
			}
			currentTrack = GameConfig.currentSprite = GameConfig.spriteConfig.forMap(((ResourceLoader) GameConfig.trackList
					.get(GameState.chapter * 10 + GameState.stage)).getMapId());
		}
		// battleType 6 always uses map 0, whichever mode branch ran above.
		if (battleType == 6) {
			currentTrack = GameConfig.spriteConfig.forMap(0);
		}
		if (Assets.instance == null) {
			Assets.instance = new Assets();
		}
		// The waypoint file is chosen by track kind. Kind 1 is read with 24 as the table's second
		// argument, and every other kind with 35.
		int stageId = currentTrack.getKind();
		if (stageId == 1) {
			Assets.wayPoints = new WayPointTable(AssetLoader.open("wayPoint/wayPoint_" + stageId + ".txt"), 24);
		} else {
			Assets.wayPoints = new WayPointTable(AssetLoader.open("wayPoint/wayPoint_" + stageId + ".txt"), 35);
		}
		trackModel = null;
		trackModel = Loader.loadSerializedObject(AssetLoader.open("models/sd/sd" + currentTrack.getKind() + "/lu.ser"));
		this.carPosition = 0;
		resultAnim = "";
		resultAnimPlayed = false;
		RGBColor tc = new RGBColor(255, 255, 255, 255);
		trackModel.setAdditionalColor(tc);
		RaceScene.world.addObject(trackModel);
		sceneModel = null;
		if (Assets.instance == null) {
			Assets.instance = new Assets();
		}
		// land[0] is the scene root passed to setupScene. All pieces, including the root, are
		// added to the world below.
		Object3D[] land = Assets.instance.loadScene("models/sd/sd" + currentTrack.getKind() + "/changjing",
				currentTrack.countTable[currentTrack.getKind()]);
		sceneModel = land[0];
		if (Assets.instance == null) {
			Assets.instance = new Assets();
		}
		Assets.setupScene(sceneModel, currentTrack.getKind(), land);
		for (int i = 0; i < land.length; i++) {
			if (RaceScene.gameMode == MODE_ACTIVITY && GameConfig.sceneVariant != 0 && GameConfig.sceneVariant != 1
					&& GameConfig.sceneVariant != 2) {
				int variant = GameConfig.sceneVariant;
			}
			land[i].setAdditionalColor(tc);
			// strip comes after build, because jPCT's strip drops data that building needs.
			land[i].getMesh().compress();
			land[i].compile();
			land[i].setCulling(false);
			land[i].build();
			land[i].translate(new SimpleVector(0.0F, 0.0F, 0.0F));
			land[i].strip();
			RaceScene.world.addObject(land[i]);
			// With assetsLoaded, loading progress moves by 2 per scenery piece. Otherwise it moves by
			// 5 once, just before the world is compiled.
			if (assetsLoaded) {
				GameConfig.advanceLoading(2);
			}
		}
		(startLine = Object3D.mergeAll(Loader.load3DS(AssetLoader.open("models/sd/start_line.3ds"), 0.4F)))
				.setAdditionalColor(tc);
		startLine.setTexture("start_line");
		MemoryHelper.compact();
		// The previous group and player car are released before new ones are made, so their
		// resources are not held twice.
		if (RaceScene.carGroup != null) {
			RaceScene.carGroup.release();
		}
		RaceScene.carGroup = null;
		RaceScene.carGroup = new Controller();
		if (RaceScene.playerCar != null) {
			clearCarRefs(RaceScene.playerCar);
		}
		RaceScene.playerCar = null;
		if (RaceScene.gameMode == RaceScene.MODE_PVE) {
			// With a gift pending, car model 6 is used instead of the player's own carId.
			if (giftPending) {
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				RaceScene.playerCar = Assets.instance.createCar(6, RaceScene.world, currentTrack, 1);
				EventKeys.postMessage("4", EventKeys.gameTryCarKey, "", "0");
			} else {
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				RaceScene.playerCar = Assets.instance.createCar(GameState.carIndex, RaceScene.world, currentTrack, 1);
			}
		} else {
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			RaceScene.playerCar = Assets.instance.createCar(GameState.carIndex, RaceScene.world, currentTrack, 1);
		}
		// Head icons exist only in battleTypes 3 and 1. The icon is both added to the world and
		// parented to the car so it follows it.
		if (battleType == 3 || battleType == 1) {
			playerHeadIcon = null;
			(playerHeadIcon = Primitives.getPlane(1, 7.0F)).setAdditionalColor(new RGBColor(255, 255, 255));
			playerHeadIcon.setTexture("aoteman_touxiang_play" + (HeroStore.getInstance().getCurrent().getRacerId() + 1));
			playerHeadIcon.setTransparency(255);
			SimpleVector viewpoint = RaceScene.playerCar.getTransformedCenter();
			playerHeadIcon.translate(viewpoint.x, -2.0F, viewpoint.z);
			playerHeadIcon.setScale(0.15F);
			playerHeadIcon.setBillboarding(true);
			RaceScene.world.addObject(playerHeadIcon);
			RaceScene.playerCar.addChild(playerHeadIcon);
		}
		if (battleType == 2) {
			enterStage = true;
			bossArrived = false;
			bossDefeated = false;
			// The projectile is created once and reused. It is added to the world every race because
			// removeAll above dropped it.
			if (projectile == null) {
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Object3D model = Assets.instance.models[16];
				(projectile = new Car(model)).setVisibility(false);
			}
			projectile.setVisibility(false);
			RaceScene.world.addObject(projectile);
			// The task pool is created with 20 entries only when empty, but it is reset every
			// race.
			if (TaskManager.getInstance().getTasks().size() == 0) {
				TaskManager.getInstance().init(20, TaskKinds.NORMAL);
			}
			TaskManager.getInstance().reset();
			if (RaceScene.gameMode == MODE_BOSS) {
				// A roll of 0 becomes 2 and a roll of 3 becomes 4, so bossId never stays 0 or 3.
				if ((bossId = Actions.randomInt(0, 4)) == 0) {
					bossId = 2;
				} else if (bossId == 3) {
					bossId = 4;
				}
				bossMaxHp = GameState.pvpOpponent.getBossMaxHp();
				bossAttack = GameState.pvpOpponent.getBossAttack();
				bossDefense = GameState.pvpOpponent.getBossDefense();
				// After this, bossMaxHp is never 0. A negative value still passes through.
				if (bossMaxHp == 0) {
					bossMaxHp = 1;
				}
				// Current HP starts from the stored blood value, while the shown HP starts at the
				// maximum.
				bossHp = bossStartHp = GameState.pvpOpponent.getBossBlood();
				bossHpShown = bossMaxHp;
			} else {
				bossId = trackInfo.getBossId();
				bossMaxHp = trackInfo.getBossMaxHp();
				bossAttack = trackInfo.getBossAttack();
				bossDefense = trackInfo.getBossDefense();
				if (bossMaxHp == 0) {
					bossMaxHp = 1;
				}
				System.out.println("trackInfo.getBossBlood()" + trackInfo.toString());
				bossHp = bossStartHp = GameState.userBlood;
				bossHpShown = bossMaxHp;
			}
			// The fight: the player's blood (the HUD's bar), what a boss blow or projectile takes off
			// it (the boss's attack), a blow every 5 s, a projectile every 3 s.
			bossBloodInit = bossBloodMax = 100;
			bossHitDamage = damage = bossAttack;
			bossAttackInterval = 150;
			projectileInterval = 90;
			projectileReady = true;
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			Assets.instance.loadBoss(RaceScene.world, bossId);
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			Assets.instance.boss.setVisibility(false);
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			Assets.instance.boss.getHpBar().setVisibility(false);
		} else if (trackInfo != null && trackInfo.getMapId() == 10) {
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			Assets.instance.loadBoss(RaceScene.world, 2);
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			Assets.instance.boss.scale(3.0F);
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			Assets.instance.boss.setVisibility(true);
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			Assets.instance.boss.getHpBar().setVisibility(false);
		}
		BossRace.counter = 0;
		Coins.total = 0;
		KnockoutRace.counter = 0;
		ItemRace.counter = 0;
		matrixA = null;
		matrixB = null;
		matrixC = null;
		matrixD = null;
		matrixA = new Matrix();
		matrixB = new Matrix();
		matrixC = new Matrix();
		matrixD = new Matrix();
		RaceScene.playerCar.resetState();
		RaceScene.playerCar.setLap(0);
		RaceScene.playerCar.setRank(0);
		RaceScene.playerCar.setHits(0);
		RaceScene.playerCar.setCombo(0);
		RaceScene.playerCar.setCoins(0);
		RaceScene.playerCar.setHp(RaceScene.playerCar.getMaxHp());
		RaceScene.playerCar.setEnergy(RaceScene.playerCar.getMaxEnergy());
		RaceScene.playerCar.setShield(RaceScene.playerCar.getMaxShield());
		GameState.playerSpeed.doubleValue();
		if (RaceScene.gameMode == MODE_ACTIVITY) {
			float speed = (float) GameState.playerSpeed.doubleValue();
			RaceScene.playerCar.setMaxSpeed(speed);
			RaceScene.playerCar.setSpeed(RaceScene.playerCar.getMaxSpeed());
			RaceScene.playerCar.setTargetSpeed(RaceScene.playerCar.getMaxSpeed());
			RaceScene.playerCar.setAcceleration((float) GameState.bonusSpeed.doubleValue());
			RaceScene.playerCar.setSpeed(RaceScene.playerCar.getMaxSpeed());
			RaceScene.playerCar.setTargetSpeed(RaceScene.playerCar.getMaxSpeed());
		} else {
			float speed = (float) GameState.playerSpeed.doubleValue();
			System.out.println(speed + "myplayer_speed_restart");
			// Item 4 is spent at every non-activity race start while the player owns one. It
			// raises max speed by half: 0.8 becomes 1.2.
			if (ItemManager.getInstance().getCount(4) > 0) {
				AccountData.getInstance();
				AccountData.useItem(4);
				RaceScene.playerCar.setMaxSpeed(speed * 1.5F);
				showFlowTag = true;
			} else {
				RaceScene.playerCar.setMaxSpeed(speed);
				showFlowTag = false;
			}
			System.out.println("log1");
			RaceScene.playerCar.setAcceleration((float) GameState.bonusSpeed.doubleValue());
			RaceScene.playerCar.setSpeed(RaceScene.playerCar.getMaxSpeed());
			RaceScene.playerCar.setTargetSpeed(RaceScene.playerCar.getMaxSpeed());
			needBrake = false;
			RaceTuning.threshold = 200;
			// Item 5 is spent only in boss mode. It lowers RaceTuning.threshold from 200 to 160.
			if (RaceScene.gameMode == MODE_BOSS && ItemManager.getInstance().getCount(5) > 0) {
				AccountData.getInstance();
				AccountData.useItem(5);
				needBrake = true;
				RaceTuning.threshold = 160;
			}
		}
		RaceScene.effectManager.addCar(RaceScene.playerCar);
		// The lists are re-created only for battleTypes 3, 6 and 1. Other types keep the previous
		// race's lists.
		if (battleType == 3) {
			damageNPC = new LinkedList<>();
			pnlOtherList = new LinkedList<>();
			activeComponents = new LinkedList<>();
			for (int i = 0; i < ItemRace.flags.length; i++) {
				ItemRace.flags[i] = false;
			}
			ItemRace.lastTime = 0L;
			ItemRace.nextTime = 0L;
			ItemRace.spawned = 0;
			ItemRace.collected = 0;
			ItemRace.missed = 0;
		} else if (battleType == 6) {
			damageNPC = new LinkedList<>();
			pnlOtherList = new LinkedList<>();
			activeComponents = new LinkedList<>();
			for (int i = 0; i < ItemRace.flags.length; i++) {
				ItemRace.flags[i] = false;
			}
			ItemRace.lastTime = 0L;
			ItemRace.nextTime = 0L;
			ItemRace.spawned = 0;
			ItemRace.collected = 0;
			ItemRace.missed = 0;
		} else if (battleType == 1) {
			damageNPC = new LinkedList<>();
			pnlOtherList = new LinkedList<>();
			activeComponents = new LinkedList<>();
			for (int i = 0; i < KnockoutRace.flags.length; i++) {
				KnockoutRace.flags[i] = false;
			}
			KnockoutRace.lastTime = 0L;
			KnockoutRace.nextTime = 0L;
		}
		RaceScene.playerCar.setReactionTime(5000);
		RaceScene.playerCar.setRecoverTime(5000);
		RaceScene.playerCar.setGearCount(11);
		RaceScene.playerCar.setGear(0);
		RaceScene.playerCar.setAiLevel(8);
		RaceScene.playerCar.setBoostTime(Long.valueOf(60000L));
		RaceScene.playerCar.setShieldTime(Long.valueOf(60000L));
		RaceScene.playerCar.setRecoverDelay(Long.valueOf(30000L));
		RaceScene.carGroup.cars.add(RaceScene.playerCar);
		RaceScene.playerCar.setAdditionalColor(tc);
		RaceScene.playerCar.isPlayer = true;
		RaceScene.playerCar.track = Assets.wayPoints;
		RaceScene.playerCar.getShadow().track = Assets.wayPoints;
		RaceScene.playerCar.initPhysics();
		RaceScene.playerCar.attach(RaceScene.world);
		// This replaces the value derived from maxLevel above: 8 normally, 2 in boss mode.
		playerRank = 8;
		if (RaceScene.gameMode == MODE_BOSS) {
			RaceScene.playerCar.collidable = false;
			playerRank = 2;
		}
		// carHeadIcons has maxLevel slots, the same length cars gets for these battle types.
		if (battleType == 3 || battleType == 1) {
			carHeadIcons = null;
			carHeadIcons = new Object3D[maxLevel];
		}
		RaceScene.cars = null;
		// battleType 2 has 4 NPCs and battleType 4 has none. Every other type has one NPC per
		// maxLevel.
		if (battleType == 2) {
			RaceScene.cars = new Car[4];
		} else if (battleType == 4) {
			RaceScene.cars = new Car[0];
		} else {
			RaceScene.cars = new Car[maxLevel];
		}
		for (int i = 0; i < RaceScene.cars.length; i++) {
			if (RaceScene.gameMode == MODE_BOSS) {
				if (battleType == 2) {
					// Rolls of 0 and 2 both become 4, so only monsters 1 and 4 are created here.
					int monsterId = Actions.randomInt(0, 2);
					if (monsterId == 0) {
						monsterId = 4;
					} else if (monsterId == 2) {
						monsterId = 4;
					}
					Car[] npcs = RaceScene.cars;
					if (Assets.instance == null) {
						Assets.instance = new Assets();
					}
					npcs[i] = Assets.instance.createMonster(monsterId, RaceScene.world, currentTrack, true);
				} else {
					Car[] npcs = RaceScene.cars;
					if (Assets.instance == null) {
						Assets.instance = new Assets();
					}
					npcs[i] = Assets.instance.createCar(i, RaceScene.world, currentTrack, 2);
				}
				RaceScene.cars[i].resetState();
				RaceScene.cars[i].setReactionTime(5000);
				RaceScene.cars[i].setRecoverTime(0);
				RaceScene.cars[i].setHp(0);
				RaceScene.cars[i].setGearCount(9);
				RaceScene.cars[i].setGear(-1);
				RaceScene.cars[i].setAiLevel(-1);
				RaceScene.cars[i].setBoostTime(Long.valueOf(4000000000L));
				RaceScene.cars[i].setShieldTime(Long.valueOf(4000000000L));
				RaceScene.cars[i].setRecoverDelay(Long.valueOf(15000L));
				// The NPC speed and acceleration lists are read by slot index, so they need an
				// entry for every NPC slot.
				if (battleType == 2) {
					RaceScene.cars[i].setMaxSpeed((float) ((Double) GameState.playerTracks.get(i)).doubleValue());
					RaceScene.cars[i].setAcceleration((float) ((Double) GameState.enemyTracks.get(i)).doubleValue());
				} else {
					RaceScene.cars[i].setMaxSpeed(1.0F);
					RaceScene.cars[i].setAcceleration(0.05F);
				}
				RaceScene.cars[i].setSpeed(RaceScene.cars[i].getMaxSpeed());
				RaceScene.cars[i].setTargetSpeed(RaceScene.cars[i].getMaxSpeed());
			} else {
				int modelId = Actions.pickNpcModel(i, GameState.chapter * 10 + GameState.stage);
				if (battleType == 2) {
					int monsterId = Actions.randomInt(0, 2);
					if (monsterId == 0) {
						monsterId = 4;
					} else if (monsterId == 2) {
						monsterId = 4;
					}
					Car[] npcs = RaceScene.cars;
					if (Assets.instance == null) {
						Assets.instance = new Assets();
					}
					npcs[i] = Assets.instance.createMonster(monsterId, RaceScene.world, currentTrack, false);
				} else if (battleType == 6) {
					// In hard mode every slot is a raised monster. Otherwise slots 0 to 3 are cars
					// and 4 to 6 are raised monsters. With maxLevel 7 that fills every slot; a
					// larger maxLevel would leave slots past 6 empty.
					if (hardMode) {
						Car[] npcs = RaceScene.cars;
						if (Assets.instance == null) {
							Assets.instance = new Assets();
						}
						npcs[i] = Assets.instance.createMonster(0, RaceScene.world, currentTrack, false);
						RaceScene.cars[i].translate(0.0F, 2.5F, 0.0F);
						RaceScene.cars[i].setBehavior(0);
					} else if (i < 4) {
						Car[] npcs = RaceScene.cars;
						if (Assets.instance == null) {
							Assets.instance = new Assets();
						}
						npcs[i] = Assets.instance.createCar(modelId, RaceScene.world, currentTrack, 2);
						RaceScene.cars[i].setBehavior(1);
					} else if (i < 7) {
						int monsterId = Actions.randomInt(0, 2);
						if (monsterId == 0) {
							monsterId = 4;
						} else if (monsterId == 2) {
							monsterId = 4;
						}
						Car[] npcs = RaceScene.cars;
						if (Assets.instance == null) {
							Assets.instance = new Assets();
						}
						npcs[i] = Assets.instance.createMonster(monsterId, RaceScene.world, currentTrack, false);
						RaceScene.cars[i].translate(0.0F, 2.5F, 0.0F);
						RaceScene.cars[i].setBehavior(0);
					}
				} else {
					Car[] npcs = RaceScene.cars;
					if (Assets.instance == null) {
						Assets.instance = new Assets();
					}
					npcs[i] = Assets.instance.createCar(modelId, RaceScene.world, currentTrack, 2);
				}
				RaceScene.cars[i].setBoostTime(Long.valueOf(1000000000000L));
				RaceScene.cars[i].setShieldTime(Long.valueOf(1000000000000L));
				RaceScene.cars[i].setRecoverDelay(Long.valueOf(1000000000000L));
			}
			RaceScene.effectManager.addCar(RaceScene.cars[i]);
			// PvE replaces the per-type speeds with the stored per-slot values. battleType 3 then
			// scales max speed by the track's NPC speed factor. Reaction time and AI level come
			// from computeCarSpeed with reactionTimeRow (0) and aiLevelRow (1).
			if (RaceScene.gameMode == RaceScene.MODE_PVE) {
				RaceScene.cars[i].setMaxSpeed((float) ((Double) GameState.playerTracks.get(i)).doubleValue());
				RaceScene.cars[i].setAcceleration((float) ((Double) GameState.enemyTracks.get(i)).doubleValue());
				if (battleType == 3) {
					RaceScene.cars[i].setMaxSpeed(RaceScene.cars[i].getMaxSpeed() * (float) trackInfo.getNpcSpeedScale());
				}
				RaceScene.cars[i].setSpeed(RaceScene.cars[i].getMaxSpeed());
				RaceScene.cars[i].setTargetSpeed(RaceScene.cars[i].getMaxSpeed());
				RaceScene.cars[i].setReactionTime(
						computeCarSpeed(reactionTimeRow, i, GameState.chapter * 10 + GameState.stage));
				RaceScene.cars[i].setAiLevel(
						computeCarSpeed(aiLevelRow, i, GameState.chapter * 10 + GameState.stage));
				DebugLog.log("speed", "" + RaceScene.cars[i].getMaxSpeed());
			} else if (RaceScene.gameMode == MODE_ACTIVITY) {
				// Slots 0 to 5 get a random speed between 0.85 and 0.95. Slot 6 follows the
				// player: with carId 6 and player speed 1.0 it gets (11 - 6) * 0.1 * 1.0 = 0.5,
				// and below carId 4 it gets 0.98 of player speed.
				if (i < 4) {
					RaceScene.cars[i].setMaxSpeed(Actions.randomFloat(0.85F, 0.95F));
				} else if (i < 6) {
					RaceScene.cars[i].setMaxSpeed(Actions.randomFloat(0.85F, 0.95F));
				} else if (GameState.carIndex >= 4) {
					RaceScene.cars[i].setMaxSpeed(
							(float) ((11 - GameState.carIndex) * 0.1 * GameState.playerSpeed.doubleValue()));
				} else {
					RaceScene.cars[i].setMaxSpeed((float) (GameState.playerSpeed.doubleValue() * 0.9800000190734863));
				}
				RaceScene.cars[i].setSpeed(RaceScene.cars[i].getMaxSpeed());
				RaceScene.cars[i].setAcceleration(0.03F);
			}
			// random lane offset, mirrored to either side
			float cwt = Actions.randomOffset(Actions.randomInt(0, 1));
			if (Actions.randomInt(0, 8) >= 4) {
				cwt = -cwt;
			}
			RaceScene.cars[i].laneOffset = cwt;
			RaceScene.cars[i].isPlayer = false;
			RaceScene.cars[i].collidable = true;
			RaceScene.cars[i].setAdditionalColor(tc);
			RaceScene.carGroup.cars.add(RaceScene.cars[i]);
			if (battleType == 3 || battleType == 1) {
				// Math.random() is below 1, so index is 1 to 5.
				int index = (int) (Math.random() * 5.0) + 1;
				carHeadIcons[i] = Primitives.getPlane(1, 7.0F);
				carHeadIcons[i].setAdditionalColor(new RGBColor(255, 255, 255));
				carHeadIcons[i].setTexture("aoteman_touxiang_boss" + index);
				carHeadIcons[i].setTransparency(255);
				SimpleVector viewpoint = RaceScene.cars[i].getTransformedCenter();
				carHeadIcons[i].translate(viewpoint.x, -2.2F, viewpoint.z);
				carHeadIcons[i].setScale(0.2F);
				carHeadIcons[i].setBillboarding(true);
				RaceScene.world.addObject(carHeadIcons[i]);
				RaceScene.cars[i].addChild(carHeadIcons[i]);
			}
			RaceScene.cars[i].track = Assets.wayPoints;
		}
		RaceScene.effectManager.wayPoints = Assets.wayPoints;
		PrefsStore.playMusic(CountDown.Bgm);
		// The item count comes from the track list in every mode. Boss races other than battleType
		// 2 then replace it with the bounty's count.
		int placedItemCount = ((ResourceLoader) GameConfig.trackList.get(GameState.chapter * 10 + GameState.stage))
				.getItemCount();
		boostPad = Loader.loadSerializedObject(AssetLoader.open("models/item/jiasudai.ser"));
		if (RaceScene.gameMode == RaceScene.MODE_PVE) {
			RaceScene.effectManager.placeItems(placedItemCount,
					((ResourceLoader) GameConfig.trackList.get(GameState.chapter * 10 + GameState.stage))
							.getItemType());
			if (RaceScene.gameMode == 1 && battleType == 1) {
				for (int i = 0; i < KnockoutRace.markerCount; i++) {
					EffectManager manager = RaceScene.effectManager;
					// Marker i is placed between 30% and 40% of the waypoint count times (i + 1).
					// With 1000 waypoints, marker 0 lands in 300 to 400 and marker 1 in 600 to
					// 800.
					int rand = Actions.randomInt((int) (RaceScene.playerCar.track.size * 0.3F * (i + 1)),
							(int) (RaceScene.playerCar.track.size * 0.4F * (i + 1)));
					if (Assets.instance == null) {
						Assets.instance = new Assets();
					}
					manager.spawn(rand, 1, 9, Assets.instance.models[17]);
				}
			}
		} else if (RaceScene.gameMode == MODE_ACTIVITY) {
			spawnEffects();
			ActivityRace.reset();
			ActivityRace.startIndex = RaceScene.playerCar.trackIndex;
		} else if (RaceScene.gameMode == MODE_BOSS) {
			if (battleType != 2) {
				placedItemCount = GameState.bountyInfo.getItemCount();
			}
			EffectManager manager = RaceScene.effectManager;
			StageRepository.getInstance();
			manager.placeItems(placedItemCount, ((Integer) StageRepository.getValues().get(5)).intValue());
		}
		if (currentTrack.getKind() == 10) {
			RaceScene.effectManager.placeMarker(1089, 7, true);
		} else if (currentTrack.getKind() == 0) {
			RaceScene.effectManager.placeMarker(1162, 7, true);
		} else if (currentTrack.getKind() == 1) {
			RaceScene.effectManager.placeMarker(784, 7, true);
		} else if (currentTrack.getKind() == 1) {
			RaceScene.effectManager.placeMarker(1169, 7, true);
		}
		// battleType 2 reports no items, even though items were placed for it.
		itemCount = battleType == 2 ? 0 : placedItemCount;
		startLine.clearRotation();
		startLine.clearTranslation();
		if (!assetsLoaded) {
			GameConfig.advanceLoading(5);
		}
		// All world objects must be added before this build and compile pass. startLine is added
		// only after it.
		RaceScene.world.buildAllObjects();
		RaceScene.world.compileAllObjects();
		MemoryHelper.compact();
		RaceScene.camera = null;
		(RaceScene.camera = RaceScene.world.getCamera()).align(RaceScene.playerCar);
		RaceScene.camera.setFOV(3.0F);
		updateScene();
		updateFocus();
		RaceScene.world.addObject(startLine);
		// In battleType 2 the camera starts beside the boss, offset by (+40, -3, -30) from the
		// boss's center, and looks at it.
		if (battleType == 2) {
			Camera cam = RaceScene.camera;
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			float camX = Assets.instance.boss.getTransformedCenter().x + 40.0F;
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			float camY = Assets.instance.boss.getTransformedCenter().y - 3.0F;
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			cam.setPosition(camX, camY, Assets.instance.boss.getTransformedCenter().z - 30.0F);
			Camera cam1 = RaceScene.camera;
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			cam1.lookAt(Assets.instance.boss.getTransformedCenter());
		} else {
			if (RaceScene.gameMode == RaceScene.MODE_PVE) {
				// Camera type 1 uses ring point 5 with x shifted by 34. Other cases use ring point
				// 4.
				if (trackInfo.getState() == 1) {
					RaceScene.camera.setPosition(Actions.ringPoints(RaceScene.playerCar, 8.0F)[5].x + 34.0F,
							Actions.ringPoints(RaceScene.playerCar, 4.0F)[5].y - 10.0F,
							Actions.ringPoints(RaceScene.playerCar, 12.0F)[5].z);
				} else {
					RaceScene.camera.setPosition(Actions.ringPoints(RaceScene.playerCar, 22.0F)[4].x,
							Actions.ringPoints(RaceScene.playerCar, 6.0F)[4].y - 10.0F,
							Actions.ringPoints(RaceScene.playerCar, 22.0F)[4].z);
				}
			} else {
				RaceScene.camera.setPosition(Actions.ringPoints(RaceScene.playerCar, 22.0F)[4].x,
						Actions.ringPoints(RaceScene.playerCar, 6.0F)[4].y - 10.0F,
						Actions.ringPoints(RaceScene.playerCar, 22.0F)[4].z);
			}
			RaceScene.camera.lookAt(RaceScene.playerCar.getTransformedCenter());
		}
		PrefsStore.playMusic((new String[] { "bg_boss.ogg" })[0]);
		PrefsStore.getPlayer().setVolume(0.8F, 0.8F);
		for (int i = 0; i < RaceScene.cars.length; i++) {
			DebugLog.log("npcSpeed", RaceScene.cars[i].getSpeed() + "--" + RaceScene.cars[i].getMaxSpeed() + "--"
					+ RaceScene.cars[i].getAcceleration());
		}
		DebugLog.log("playerSpeed", RaceScene.playerCar.getSpeed() + "--" + RaceScene.playerCar.getMaxSpeed() + "--"
				+ RaceScene.playerCar.getAcceleration());
		// startRound(1) clears it again, so the result screen's one-time setup runs at the end.
		initialized = true;
		startRound(1);
		DebugLog.log("mTime", "" + (System.currentTimeMillis() - startTime.longValue()));
		// The guide dialog opens in PvE from player level 6 when any of the three item counts is
		// zero or less.
		if (RaceScene.gameMode == RaceScene.MODE_PVE && PlayerProgress.getInstance().getLevel() >= 6
				&& (hudBoostCount <= 0 || hudLightningCount <= 0 || hudMissileCount <= 0) && MainActivity.guideEnabled) {
			openItemOffer(6);
		}
		EventTracker.init(MainActivity.appContext);
		EventTracker.recordEventOnce(MainActivity.activity, "f_run");
		// battleTypes 3 and 6 load no layout and keep whatever layout the previous race left.
		if (battleType != 3 && battleType != 6) {
			(layout = new Layout(this)).load("test");
		}
		cameraController = null;
		if (cameraController == null) {
			cameraController = new CameraController();
		}
		cameraController.setup(RaceScene.world, 1.5F, 8, RaceScene.playerCar);
		this.effectData = null;
		if (this.effectData == null) {
			this.effectData = new CarSound(appContext.getResources());
			this.effectData.attach(RaceScene.world);
			RaceScene.playerCar.addChild(this.effectData);
			// A rotation of 3.14 radians is about a half turn, so the node faces backwards
			// relative to the car.
			this.effectData.rotateY(3.14F);
			this.effectData.setScale(0.6F);
			this.effectData.translate(0.02F, 0.6F, -1.5F);
			this.effectData.setCulling(false);
			RaceScene.playerCar.setEffectNode(this.effectData);
			CarSound.setFrameBuffer(frameBuffer);
		}
		backgroundNode = null;
		if (backgroundNode == null) {
			backgroundNode = new BackgroundNode(appContext.getResources());
			backgroundNode.attach(RaceScene.world);
			RaceScene.playerCar.setBackgroundNode(backgroundNode);
			RaceScene.playerCar.addChild(backgroundNode);
			backgroundNode.rotateY(3.14F);
			backgroundNode.setScale(1.2F);
		}
		// itemHeights records each arrow object's starting height and is index-aligned with
		// Arrows.objects.
		itemHeights = new float[Arrows.objects.size()];
		for (int i = 0; i < Arrows.objects.size(); i++) {
			itemHeights[i] = ((Object3D) Arrows.objects.get(i)).getTransformedCenter().y;
		}
		frameCounter = 0;
		overlayShown = false;
	}

	/**
	 * Starts the race just built in startPhase: the countdown to GO (twelve seconds with the boss
	 * race's showcase, four otherwise), a fresh race clock, the result screen armed again, and the
	 * scene handed over from loading to the race (continueFlag).
	 */
	private void startRound(int startPhase) {
		setPhase(startPhase);
		GameClock.start(battleType == 2 ? -12 : -4);
		startTime = 0L;
		timerStart = -1L;
		elapsedRaceTime = 0L;
		opponentSpeedScale = 1.0F;
		carsCleared = false;
		lapWarned = false;
		initialized = false;
		bossBloodLast = bossHp;
		Coins.amount = 0;
		BountyRace.enemyKo = 0.0F;
		BountyRace.playerKo = 0;
		RaceHud.shieldReady = 0L;
		currentLevel = GameState.chapter * 10 + GameState.stage + 1;
		continueFlag = true;
	}

	/**
	 * Steps the race clock (GameClock, running in phase 1) a frame on the uptime clock that the
	 * cars' effect times use; startTime marks GO.
	 */
	static void tickClock() {
		GameClock.tick(android.os.SystemClock.uptimeMillis(), phase == 1);
		currentTime = raceClock = gameTime;
		if (countdown >= 0 && startTime <= 0) {
			startTime = gameTime;
		}
	}

	/**
	 * Runs each frame from GO: ends the races that end on time (knockout, boss, item, bounty and
	 * activity races) and the knockout and bounty races on laps, won from third place up. The item
	 * race is won on the one-star score, the bounty race on knock-outs; the plain race ends in
	 * onDrawFrame, the boss race is won by damageBoss.
	 */
	private void updateAi() {
		if (phase != 1 || startTime <= 0 || battleType == 0) {
			return;
		}
		long limit = battleType == 1 ? timeLimit + bonusTime : battleType == 2 ? timeLimit
				: battleType == 6 ? activityTime : stageTime;
		if (limit > 0 && raceTime >= limit) {
			ActivityRace.finished = battleType == 6;
			if (battleType == 3) {
				setPhase(ItemRace.getScore() >= bonusTimes[2] ? 3 : 2);
			} else if (battleType == 4) {
				setPhase(BountyRace.playerKo >= BountyRace.enemyKo ? 3 : 2);
			} else {
				setPhase(battleType == 6 ? 3 : 2);
			}
		} else if ((battleType == 1 || battleType == 4) && playerCar.getLap() >= distanceLimit) {
			setPhase(playerRank > 3 ? 2 : 3);
		}
	}

	/** Takes the item effect a car carries (a weapon's flash, ice or bomb) off it and out of the world. */
	private static void applyItem(Car car) {
		car.getStatusEffect().setVisibility(false);
		if (world.getObjectByName(car.getStatusEffect().getName()) != null) {
			world.removeObject(car.getStatusEffect());
		}
	}

	/** Races the level again: the world is emptied and, with continueFlag false, built anew. */
	static void restartLevel() {
		world.removeAll();
		MemoryHelper.compact();
	}

	/**
	 * Sets up a story race of the level id, counted from 1 (chapter * 10 + level + 1), with the race
	 * data that the story's entry has the server send (NetworkManager.stageEntered).
	 */
	public static void startLevel(int level) {
		GameState.chapter = (level - 1) / 10;
		GameState.stage = (level - 1) % 10;
		DetailRecord d = StageLoader.getInstance().loadDetail(level, false);
		GameState.enterGame(1, "", d.getPlayerTracks(), d.getPlayerSpeed(), d.getBonusScore(), 0, d.getEnemyTracks(), d.getBonusSpeed(),
				d.getRewardCount(), StageRepository.getInstance().getStage(level).getBossMaxHp());
	}

    public static int gameState = 0;

    // start offsets: row 0 is the player, the rest are the other cars
    // (waypoints ahead of the start, share of the lane width to the right)
    public static float[][] carOffsets = { { 0, 0 }, { 10, -0.65f }, { 10, 0.65f }, { 20, 0 }, { 30, -0.65f },
            { 30, 0.65f }, { 40, 0 }, { 50, -0.65f } };

    private static void updateScene() {
        if (battleType == 2) {
            // track node 39 ahead of the player, wrapped around the lap
            int idx = (playerCar.trackIndex + 39 + playerCar.track.size) % playerCar.track.size;
            SimpleVector nodePos = playerCar.track.get(idx).position;
            // Assets.instance is created on demand before every access, so no access in this
            // method meets a null instance.
            if (Assets.instance == null) Assets.instance = new Assets();
            Assets.instance.boss.setVisibility(true);
            // Boss 1 sits at height 22, and every other boss id sits at 25.
            if (bossId == 1) {
                if (Assets.instance == null) Assets.instance = new Assets();
                Assets.instance.boss.translate(nodePos.x, 22.0f, nodePos.z);
            } else {
                if (Assets.instance == null) Assets.instance = new Assets();
                Assets.instance.boss.translate(nodePos.x, 25.0f, nodePos.z);
            }
            if (Assets.instance == null) Assets.instance = new Assets();
            // jPCT's setScale sets an absolute scale, so repeated calls do not shrink the model
            // further.
            Assets.instance.boss.setScale(0.3f);
            // The two parts mirror each other across x at ±2.7 and share the same height and
            // depth.
            playerCar.rightPart().setPosition(2.7f, 1.5f, -4.2f);
            playerCar.leftPart().setPosition(-2.7f, 1.5f, -4.2f);
        } else if (cameraPath != null && cameraPath.getState() == 10) {
            if (Assets.instance == null) Assets.instance = new Assets();
            Assets.instance.boss.setVisibility(true);
            // The node index 1120 is fixed, so this branch needs a track with more than 1120
            // nodes.
            cameraTarget = playerCar.track.get(1120).position;
            if (Assets.instance == null) Assets.instance = new Assets();
            // Clearing first makes the translation below an absolute position rather than one
            // added to the result of earlier calls.
            Assets.instance.boss.clearTranslation();
            if (Assets.instance == null) Assets.instance = new Assets();
            // y is fixed at -80, and only z is shifted, by cameraDepth. jPCT's y axis points down,
            // so a negative y lies above y = 0.
            Assets.instance.boss.translate(cameraTarget.x, -80.0f, cameraTarget.z + cameraDepth);
            if (Assets.instance == null) Assets.instance = new Assets();
            Assets.instance.boss.rotateY(-0.6f);
        }

        SimpleVector startNode = playerCar.track.get(0).position;
        startLine.setTransparency(255);
        // Clearing first makes the rotation below absolute. The angle is π/2 - angle + π, which is
        // 3π/2 - angle, so a start node with angle 0 gives about 4.712 radians.
        startLine.clearRotation();
        startLine.rotateY(
                (float)
                        (1.5707963267948966
                                - playerCar.track.get(0).angle
                                + 3.141592653589793));
        // The scale changes only for track kind 1. Other kinds keep whatever scale the model
        // already has.
        if (currentTrack.getKind() == 1) {
            startLine.setScale(0.6f);
        }
        // Because jPCT's y axis points down, subtracting 0.004 lifts the model just above the
        // start node's height.
        startLine.translate(startNode.x, startNode.y - 0.004f, startNode.z);

        // the player's car takes the first offset row
        playerCar.resetPosition();
        // Column 0 is passed unchanged, while column 1 is a fraction of the lane width. A width of
        // 20 and a fraction of 0.65 give a lateral offset of 13.
        playerCar.placeOnTrack(
                carOffsets[0][0], playerCar.track.laneWidth * carOffsets[0][1], 0.0f);

        // In normal mode car i takes offset row i + 1, so carOffsets needs at least cars.length +
        // 1 rows. In mode 2 with sub-mode 0 the first three cars share distance 2950, and each car
        // from index 3 on takes row i - 2.
        for (int i = 0; i < cars.length; ++i) {
            cars[i].resetPosition();
            if (GameConfig.mode == 2 && GameConfig.subMode == 0) {
                switch (i) {
                    case 0:
                        cars[i].placeOnTrack(2950.0f, playerCar.track.laneWidth * 0.0f, 0.0f);
                        break;
                    case 1:
                        cars[i].placeOnTrack(2950.0f, playerCar.track.laneWidth * 0.65f, 0.0f);
                        break;
                    case 2:
                        cars[i].placeOnTrack(2950.0f, playerCar.track.laneWidth * -0.65f, 0.0f);
                        break;
                    default:
                        // Row i + 1 - 3 is row i - 2, so car 3 reads row 1 and car 4 reads row 2.
                        cars[i].placeOnTrack(
                                carOffsets[i + 1 - 3][0],
                                playerCar.track.laneWidth
                                        * carOffsets[i + 1 - 3][1],
                                0.0f);
                        break;
                }
            } else {
                cars[i].placeOnTrack(carOffsets[i + 1][0], playerCar.track.laneWidth * carOffsets[i + 1][1], 0.0f);
            }
        }

        // This runs only after every car has been placed, so it reads the player's node index
        // after placement.
        updateFocus();
    }

    private static void updateFocus() {
        // focus on the track node 5 ahead of the player
        focusIndex = (playerCar.trackIndex + 5 + playerCar.track.size) % playerCar.track.size;
        SimpleVector focusPoint = playerCar.track.get(focusIndex).offsetPoint(0.0f, -10.0f);
        // cameraPosition refers to the vector that offsetPoint returned, and set() below changes
        // that vector in place. Its y is forced to -10 whatever the node's height.
        cameraPosition = focusPoint;
        cameraPosition.set(cameraPosition.x, -10.0f, cameraPosition.z);
    }

    private static void openExitDialog() {
        // Nothing happens while phase is 2, 3 or 5, or while canStart is false. Setting phase 5
        // below turns later calls into no-ops until the phase changes again.
        if (phase != 5 && phase != 3 && phase != 2 && MainActivity.canStart) {
            setPhase(5);
            dialogShown = true;
            dialogSlideDir = 1;
            if (MainActivity.startPending) MainActivity.startPending = false;
            gameState = 1;
        }
    }

    /**
     * Draws one of four layouts chosen by failIndex 0 to 3, and any other value draws nothing. The
     * origin and card size are reassigned on every call. Panel parts are placed relative to
     * offerPanelX/offerPanelY, except the full-screen background, the car4_yici_button_kefu button and the
     * landscape overlay, which use screen coordinates.
     */
    private static void drawPurchasePanel() {
        offerPanelX = 113;
        offerPanelY = 61;
        cardWidth = 562;
        cardHeight = 385;
        switch (failIndex) {
            case 0 -> {
                // Draw order is stacking order. The 800x480 background goes first, and each later
                // image is drawn over it.
                ImageDrawer.drawSized(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                // 绘制面板背景
                ImageDrawer.drawSized(frameBuffer, "car4_yici_bg.png", offerPanelX - 35, offerPanelY, 637,364);
                // 绘制关闭按钮
                if (offerClosePressed) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_cha_pass.png", offerPanelX + 555, offerPanelY + 33,0.9f);// 按钮被选中后的图片
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_cha_nomal.png", offerPanelX + 555, offerPanelY + 33);// 按钮默认状态
                }
                ImageDrawer.draw( frameBuffer,"car4_yici_ziti1.png", offerPanelX+ 176,  offerPanelY+ 7);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti2.png", offerPanelX+ 14, offerPanelY+ 86);

                // 绘制说明框及图标
                ImageDrawer.draw(frameBuffer, "car4_yici_bg2.png", offerPanelX+ 380,  offerPanelY+ 83);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_huojian.png", offerPanelX+ 420,  offerPanelY+ 95);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti7.png", offerPanelX+ 462,  offerPanelY+ 104);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti12.png", offerPanelX+ 530,  offerPanelY+ 105);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_shandian.png", offerPanelX+ 413,  offerPanelY+ 140);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti8.png", offerPanelX+ 460,  offerPanelY+ 152);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti12.png", offerPanelX+ 524,  offerPanelY+ 153);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_chongci.png", offerPanelX+ 406,  offerPanelY+ 187);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti9.png", offerPanelX+ 456,  offerPanelY+ 200);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti12.png", offerPanelX+ 520,  offerPanelY+ 202);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_jinbi.png", offerPanelX+ 398,  offerPanelY+ 230);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti10.png", offerPanelX+ 450,  offerPanelY+ 238);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti11.png", offerPanelX+ 500,  offerPanelY+ 238);

                // 绘制车辆图片
                ImageDrawer.draw(frameBuffer, "car4_erci_car1.png", offerPanelX - 80, offerPanelY + 120);

                ImageDrawer.draw(frameBuffer, "car4_yici_ziti5.png", offerPanelX+ 95,  offerPanelY+ 303);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti6.png", offerPanelX+ 290,  offerPanelY+ 315);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti4.png", offerPanelX-25,  offerPanelY+ 15);

                ImageDrawer.draw(frameBuffer, "car4_erci_ziti4.png", offerPanelX+ 240,  offerPanelY+ 190);

                ImageDrawer.draw( frameBuffer,"car4_yici_tubiao_song.png", offerPanelX+ 345,  offerPanelY+ 70);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti3.png", offerPanelX-25,  offerPanelY+ 150);
                // In this method the counter advances once per layout draw, so the button
                // animations move only while a layout is being drawn.
                frameCounter++;
                // 绘制购买按钮，每10帧切换一张动画图
                if (offerBuyPressed) {
                    // frameCounter / 10 % 5 + 1 cycles the image number from 1 to 5. Counts 0 to 9
                    // give 1, counts 40 to 49 give 5, and 50 starts again at 1.
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", offerPanelX+ 425,  offerPanelY+ 295,0.9f);//购买按钮被点击后的
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", offerPanelX+ 425,  offerPanelY+ 295);//购买按钮 默认状态
                }
                // 绘制购买按钮文字，每15帧缩放一次
                if ((frameCounter /15) % 2 == 0) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_ziti1.png", offerPanelX+ 450,  offerPanelY+ 310,1.05f);
                }
                else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_ziti1.png", offerPanelX+ 450,  offerPanelY+ 310);
                }

                // 绘制试驾面板
                if (landscape) {
                    // 绘制黑色背景
                    ImageDrawer.drawSized(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                    ImageDrawer.draw(frameBuffer, "car4_shijia_bg.png", 55, 55);
                    // 绘制试驾按钮
                    if (acceptingInput) {
                        ImageDrawer.drawScaled(frameBuffer, "car4_shijia_button_shijia.png", 428, 335, 0.9f);
                    } else {
                        // While input is not accepted, the button alternates between 1.05 and 0.95
                        // every 15 counts. While input is accepted, it stays at 0.9.
                        if ((frameCounter /15) %2 == 0) ImageDrawer.drawScaled(frameBuffer, "car4_shijia_button_shijia.png", 428, 335,1.05f);
                        else ImageDrawer.drawScaled(frameBuffer, "car4_shijia_button_shijia.png", 428, 335, 0.95f);

                    }
                }
                // 绘制客服按钮
                if (!landscape) {
                    if (offerHelpPressed) {
                        ImageDrawer.drawScaled(frameBuffer, "car4_yici_button_kefu.png", 93, 365,0.9f);//按钮被点击后的
                    } else {
                        ImageDrawer.draw(frameBuffer, "car4_yici_button_kefu.png", 93, 365);//按钮 默认状态
                    }

                }
            }
            // This is the same layout as case 0, without the landscape overlay.
            case 1 -> {
                ImageDrawer.drawSized(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                // 绘制面板背景
                ImageDrawer.drawSized(frameBuffer, "car4_yici_bg.png", offerPanelX - 35, offerPanelY, 637,364);
                // 绘制关闭按钮
                if (offerClosePressed) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_cha_pass.png", offerPanelX + 555, offerPanelY + 33,0.9f);// 按钮被选中后的图片
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_cha_nomal.png", offerPanelX + 555, offerPanelY + 33);// 按钮默认状态
                }
                ImageDrawer.draw( frameBuffer,"car4_yici_ziti1.png", offerPanelX+ 176,  offerPanelY+ 7);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti2.png", offerPanelX+ 14, offerPanelY+ 86);

                // 绘制说明框及图标
                ImageDrawer.draw(frameBuffer, "car4_yici_bg2.png", offerPanelX+ 380,  offerPanelY+ 83);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_huojian.png", offerPanelX+ 420,  offerPanelY+ 95);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti7.png", offerPanelX+ 462,  offerPanelY+ 104);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti12.png", offerPanelX+ 530,  offerPanelY+ 105);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_shandian.png", offerPanelX+ 413,  offerPanelY+ 140);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti8.png", offerPanelX+ 460,  offerPanelY+ 152);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti12.png", offerPanelX+ 524,  offerPanelY+ 153);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_chongci.png", offerPanelX+ 406,  offerPanelY+ 187);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti9.png", offerPanelX+ 456,  offerPanelY+ 200);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti12.png", offerPanelX+ 520,  offerPanelY+ 202);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_jinbi.png", offerPanelX+ 398,  offerPanelY+ 230);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti10.png", offerPanelX+ 450,  offerPanelY+ 238);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti11.png", offerPanelX+ 500,  offerPanelY+ 238);

                // 绘制车辆图片
                ImageDrawer.draw(frameBuffer, "car4_erci_car1.png", offerPanelX - 80, offerPanelY + 120);

                ImageDrawer.draw(frameBuffer, "car4_yici_ziti5.png", offerPanelX+ 95,  offerPanelY+ 303);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti6.png", offerPanelX+ 290,  offerPanelY+ 315);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti4.png", offerPanelX-25,  offerPanelY+ 15);

                ImageDrawer.draw(frameBuffer, "car4_erci_ziti4.png", offerPanelX+ 240,  offerPanelY+ 190);

                ImageDrawer.draw( frameBuffer,"car4_yici_tubiao_song.png", offerPanelX+ 345,  offerPanelY+ 70);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti3.png", offerPanelX-25,  offerPanelY+ 150);
                frameCounter++;
                // 绘制购买按钮，每10帧切换一张动画图
                if (offerBuyPressed) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", offerPanelX+ 425,  offerPanelY+ 295,0.9f);//购买按钮被点击后的
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", offerPanelX+ 425,  offerPanelY+ 295);//购买按钮 默认状态
                }
                // 绘制购买按钮文字，每15帧缩放一次
                if ((frameCounter /15) % 2 == 0) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_ziti1.png", offerPanelX+ 450,  offerPanelY+ 310,1.05f);
                }
                else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_ziti1.png", offerPanelX+ 450,  offerPanelY+ 310);
                }

                // 绘制客服按钮
                if (offerHelpPressed) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_yici_button_kefu.png", 93, 365,0.9f);//按钮被点击后的
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_yici_button_kefu.png", 93, 365);//按钮 默认状态
                }
            }
            // This keeps case 0's frame, buttons and icons but uses its own title, text and car
            // images, with the car drawn at 0.9 scale.
            case 2 -> {
                ImageDrawer.drawSized(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                // 绘制面板背景
                ImageDrawer.drawSized(frameBuffer, "car4_yici_bg.png", offerPanelX - 35, offerPanelY, 637,364);
                // 绘制关闭按钮
                if (offerClosePressed) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_cha_pass.png", offerPanelX + 555, offerPanelY + 33,0.9f);// 按钮被选中后的图片
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_cha_nomal.png", offerPanelX + 555, offerPanelY + 33);// 按钮默认状态
                }
                ImageDrawer.draw( frameBuffer,"car4_yici_ziti13.png", offerPanelX+ 176,  offerPanelY+ 7);

                // 绘制说明框及图标
                ImageDrawer.draw(frameBuffer, "car4_yici_bg2.png", offerPanelX+ 380,  offerPanelY+ 83);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_huojian.png", offerPanelX+ 420,  offerPanelY+ 95);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti7.png", offerPanelX+ 462,  offerPanelY+ 104);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", offerPanelX+ 530,  offerPanelY+ 105);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_shandian.png", offerPanelX+ 413,  offerPanelY+ 140);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti8.png", offerPanelX+ 460,  offerPanelY+ 152);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", offerPanelX+ 524,  offerPanelY+ 153);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_chongci.png", offerPanelX+ 406,  offerPanelY+ 187);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti9.png", offerPanelX+ 456,  offerPanelY+ 200);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", offerPanelX+ 520,  offerPanelY+ 202);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_jinbi.png", offerPanelX+ 398,  offerPanelY+ 230);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti10.png", offerPanelX+ 450,  offerPanelY+ 238);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti18.png", offerPanelX+ 500,  offerPanelY+ 238);

                // 绘制车辆图片
                ImageDrawer.drawScaled(frameBuffer, "car4_erci_car2.png", offerPanelX - 95, offerPanelY + 100, 0.9f);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti15.png", offerPanelX+ 95,  offerPanelY+ 303);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti16.png", offerPanelX+ 290,  offerPanelY+ 315);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti17.png", offerPanelX-25,  offerPanelY+ 15);
                ImageDrawer.drawScaled(frameBuffer, "car4_erci_ziti9.png", offerPanelX+ 210,  offerPanelY+ 210,0.8f);
                ImageDrawer.draw( frameBuffer,"car4_yici_tubiao_song.png", offerPanelX+ 345,  offerPanelY+ 70);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti14.png", offerPanelX-25,  offerPanelY+ 145);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti35.png", offerPanelX+ 14,  offerPanelY+ 86);

                frameCounter++;
                // 绘制购买按钮，每10帧切换一张动画图
                if (offerBuyPressed) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", offerPanelX+ 425,  offerPanelY+ 295,0.9f);//购买按钮被点击后的
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", offerPanelX+ 425,  offerPanelY+ 295);//购买按钮 默认状态
                }
                // 绘制购买按钮文字，每15帧缩放一次
                if ((frameCounter /15) %2 == 0) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_ziti1.png", offerPanelX+ 450,  offerPanelY+ 310,1.05f);
                                }
                else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_ziti1.png", offerPanelX+ 450,  offerPanelY+ 310);
                }

                // 绘制客服按钮
                if (offerHelpPressed) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_yici_button_kefu.png", 93, 365,0.9f);//按钮被点击后的
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_yici_button_kefu.png", 93, 365);//按钮 默认状态
                }

            }
            // This layout adds car4_erci_daina.png and draws no car4_yici_button_kefu button.
            case 3 -> {
                ImageDrawer.drawSized(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                // 绘制面板背景
                ImageDrawer.drawSized(frameBuffer, "car4_yici_bg.png", offerPanelX - 35, offerPanelY, 637,364);
                // 绘制关闭按钮
                if (offerClosePressed) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_cha_pass.png", offerPanelX + 555, offerPanelY + 33,0.9f);// 按钮被选中后的图片
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_cha_nomal.png", offerPanelX + 555, offerPanelY + 33);// 按钮默认状态
                }
                ImageDrawer.draw( frameBuffer,"car4_yici_ziti20.png", offerPanelX+ 176,  offerPanelY+ 7);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti21.png", offerPanelX-15,  offerPanelY+ 106);

                // 绘制说明框及图标
                ImageDrawer.draw(frameBuffer, "car4_yici_bg2.png", offerPanelX+ 380,  offerPanelY+ 83);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_huojian.png", offerPanelX+ 420,  offerPanelY+ 95);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti7.png", offerPanelX+ 462,  offerPanelY+ 104);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", offerPanelX+ 530,  offerPanelY+ 105);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_shandian.png", offerPanelX+ 413,  offerPanelY+ 140);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti8.png", offerPanelX+ 460,  offerPanelY+ 152);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", offerPanelX+ 524,  offerPanelY+ 153);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_chongci.png", offerPanelX+ 406,  offerPanelY+ 187);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti9.png", offerPanelX+ 456,  offerPanelY+ 200);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", offerPanelX+ 520,  offerPanelY+ 202);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_jinbi.png", offerPanelX+ 398,  offerPanelY+ 230);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti10.png", offerPanelX+ 450,  offerPanelY+ 238);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti24.png", offerPanelX+ 500,  offerPanelY+ 238);
                ImageDrawer.draw(frameBuffer, "car4_erci_daina.png", offerPanelX+ 175,  offerPanelY+ 55);
                ImageDrawer.drawScaled(frameBuffer, "car4_erci_ziti17.png", offerPanelX+ 125,  offerPanelY+ 90,0.8f);
                ImageDrawer.draw(frameBuffer, "car4_erci_ziti18.png", offerPanelX+ 225,  offerPanelY+ 270);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti22.png", offerPanelX+ 95,  offerPanelY+ 303);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti23.png", offerPanelX+ 290,  offerPanelY+ 315);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti17.png", offerPanelX-25,  offerPanelY+ 15);
                ImageDrawer.draw(frameBuffer, "car4_erci_ziti12.png", offerPanelX,  offerPanelY+ 190);
                ImageDrawer.draw( frameBuffer,"car4_yici_tubiao_song.png", offerPanelX+ 345,  offerPanelY+ 70);

                frameCounter++;
                // 绘制购买按钮，每10帧切换一张动画图
                if (offerBuyPressed) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", offerPanelX+ 425,  offerPanelY+ 295,0.9f);//购买按钮被点击后的
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", offerPanelX+ 425,  offerPanelY+ 295);//购买按钮 默认状态
                }
                // 绘制购买按钮文字，每15帧缩放一次
                if ((frameCounter /15) %2 == 0) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_ziti1.png", offerPanelX+ 450,  offerPanelY+ 310,1.05f);
                }
                else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_ziti1.png", offerPanelX+ 450,  offerPanelY+ 310);
                }

            }
        }
    }

	public static boolean soundMuted = false;

	public static List itemList;

	private static int goldCount;
	static int[] goldSize;
	static int[] goldX;
	static int[] goldY;
	static int[] goldTick;
	static int[] goldFrame;
	static int goldSpeed;
	static int goldTargetX;
	static int goldTargetY;
	public static int flashFrames;
	public static float flashAlpha;
	private static float dragRatio;

	// Moves each active coin sprite toward the coin target and draws it, shrinking as it goes
	private static void drawGold() {
		for (int k = 0; k < goldCount; k++) {
			if (goldActive[k] == true) {
				// The animation advances every second call and cycles car-jinbi-0 to car-jinbi-5.
				goldTick[k]++;
				if (goldTick[k] >= 2) {
					goldFrame[k]++;
					goldTick[k] = 0;
					if (goldFrame[k] > 5) {
						goldFrame[k] = 0;
					}
				}
				// Each call moves the sprite goldSpeed pixels along the line to the target. y is an
				// absolute value, so the sprite always moves up. Example: 30 across and 40 up with
				// goldSpeed 10 gives c 50 and a move of 6 across and 8 up.
				int x = goldX[k] - goldTargetX;
				int y = Math.abs(goldTargetY - goldY[k]);
				double c = Math.sqrt(x * x + y * y);
				goldX[k] = ((int) (goldX[k] - x * goldSpeed / c));
				goldY[k] = ((int) (goldY[k] - goldSpeed * y / c));

				// y, the distance before this step, is reused as the draw scale. It is floored at
				// 2/5 of goldSize in battle type 2 and at 3/5 otherwise. With goldSize 100 and y 40
				// outside type 2, y becomes 60 and the sprite is drawn 31 by 33. goldSize must not
				// be zero.
				if (battleType == 2) {
					if (y <= 2 * goldSize[k] / 5) {
						y = 2 * goldSize[k] / 5;
					}
				} else if (y <= 3 * goldSize[k] / 5) {
					y = 3 * goldSize[k] / 5;
				}

				ImageDrawer.drawImage(frameBuffer, "car-jinbi-" + goldFrame[k]
						+ ".png", goldX[k], goldY[k] + 6, 52 * y
						/ goldSize[k], 55 * y
						/ goldSize[k]);
				// A step can overshoot the target row, so this tests <= rather than equality.
				if (goldY[k] <= goldTargetY) {
					goldActive[k] = false;
				}
			}
		}
	}

	// Uploads the match result and stores the returned rewards
	private static void settleBattle(int rank) {
		// Message 4 goes out before settling and message 5 after it.
		uiHandler.sendEmptyMessage(4);

		System.out.println("开始pvp上传  结算！");

		// Any value of 1 or less counts as success.
		boolean success = rank <= 1;
		if (battleType == 2) {
			SettleResult bet = BattleService.getInstance().settle(comboCount, success);
			System.out.println("pvp结算成功！ ");
			uiHandler.sendEmptyMessage(5);

			exitFlag = true;
			baseCoins = bet.getBaseCoins();
			gemBonus = bet.getGemBonus();
			boxType = bet.getBoxType();
			rareBonus = bet.getRareBonus();
			itemList = bet.getItems();
		} else {
			int mCarId = PanelHandler.carId;
			float weatherCode = PanelHandler.weather;
			System.out.println("pvp结算成功!");
			uiHandler.sendEmptyMessage(5);

			exitFlag = true;
			// This path resets only baseCoins, so the other reward fields keep their last values.
			baseCoins = 0;
		}
	}

	/**
	 * Patterns 0, 2 and 3 share the SHOCK sound. Other values play nothing but can still hit.
	 */
	private static void playEffect(int pattern, int color, int flags) {
		switch (pattern) {
		case 0:
			SoundHandler.play(SoundIds.SHOCK, 0.8F, 0, Long.valueOf(0L));
			break;
		case 1:
			SoundHandler.play(SoundIds.ICE_CRASH, 0.8F, 0, Long.valueOf(0L));
			break;
		case 2:
			SoundHandler.play(SoundIds.SHOCK, 0.8F, 0, Long.valueOf(0L));
			break;
		case 3:
			SoundHandler.play(SoundIds.SHOCK, 0.8F, 0, Long.valueOf(0L));
			break;
		case 4:
			SoundHandler.play(SoundIds.RUSH, 0.8F, 0, Long.valueOf(0L));
			break;
		default:
			break;
		}

		// No hit while the player's guard is up in boss mode, and pattern 2 never hits
		if ((gameMode != MODE_BOSS || !playerCar.getGuard().getVisibility())
				&& pattern != 2) {
			HitFlash.visible = true;
			// A hit restarts the flash at flashFrames 30 with flashAlpha 0.
			flashFrames = 30;
			flashAlpha = 0.0F;
			HitFlash.color = color;
			// Each hit takes bossHitDamage off bossBloodInit, floored at 1, and reaching 1 moves to
			// phase 2. From 10 with bossHitDamage 4 it goes 6, 2, then 1 and calls setPhase(2).
			bossBloodInit = (bossBloodInit - bossHitDamage);
			if (bossBloodInit <= 1) {
				bossBloodInit = 1;
				setPhase(2);
			}
		}
	}

	/**
	 * Per-frame update for one car, run in this order: weapon hits, status effect, guard, boost,
	 * slow, missile, top-speed decay.
	 */
	private void updateCar(Car car) {
		// In boss modes, on every call, arrows of type 7 and 8 are activated and those of type 9
		// and 10 deactivated.
		if ((gameMode == MODE_BOSS) || (gameMode == modeBoss)) {
			EffectManager effectManager = RaceScene.effectManager;
			for (int i = 0; i < effectManager.items.size(); i++) {
				int type = ((Arrows) effectManager.items.get(i)).getType();
				if (type == 7 || type == 8) {
					((Arrows) effectManager.items.get(i)).activate();
				}
				if (type == 10 || type == 9) {
					((Arrows) effectManager.items.get(i)).deactivate();
				}
			}
		}
		if (car.isPlayer) {
			if (car.getFrontEffect().getVisibility()) {
				car.getFrontEffect().animate(0.2F, 1, 1);
			} else if (car.getRearEffect().getVisibility()) {
				car.getRearEffect().animate(0.2F, 1, 1);
			}
		}
		// The launched weapon has finished its animation: apply it to the cars it hits
		if ((car.getWeapon().getVisibility())
				&& (car.getWeapon().animate(0.04F, 0, 1))) {
			// In PvP once boostUsed is set, this only raises flashPending and returns, so the
			// weapon stays visible and every later step for this car (status effect, guard, boost,
			// slow, missile, top speed) is skipped this frame.
			if ((battleType == 2) && boostUsed) {
				flashPending = true;
				return;
			}
			// Kind 3 weapons reach no targets. They are only hidden and removed.
			if (car.getWeapon().getKind() != 3) {
				weaponTargets = carGroup.findTargets(car);
				// The reward applies for any non-null target list, including an empty one, and
				// only when this car is the player or not remote.
				if ((weaponTargets != null)
						&& ((car.isPlayer) || (!car.isRemote))
						&& (weaponTargets.size() >= 0)) {
					if (gameMode == MODE_BOSS) {
						// In boss mode no reward is given while cars[0]'s guard is visible.
						if (!cars[0].getGuard().getVisibility()) {
							if (battleType == 3) {
								ItemRace.setScore(ItemRace.getScore() + 5);
								ItemRace.setFlag(7, true);
							} else if (battleType == 2) {
								Coins.setAmount(Coins.getAmount() + 5);
							}
							// Sets tipShownUntil to tipShowMillis past the current gameTime.
							tipShownUntil = gameTime + tipShowMillis;
							tipImage = "tsh_hengsaoquanchang";
						}
					} else {
						if (battleType == 3) {
							ItemRace.setScore(ItemRace.getScore() + 5);
							ItemRace.setFlag(7, true);
						} else if (battleType == 2) {
							Coins.setAmount(Coins.getAmount() + 5);
						}
						tipShownUntil = gameTime + tipShowMillis;
						tipImage = "tsh_hengsaoquanchang";
					}
				}
				if (weaponTargets != null) {
					for (int i = 0; i < weaponTargets.size(); i++) {
						// Targets that already show a status effect are skipped, and so is the
						// shooter, so effects never stack on one car.
						if (!((Car) weaponTargets.get(i)).getStatusEffect()
								.getVisibility()
								&& (!car.equals(weaponTargets.get(i)))) {
							switch (car.getWeapon().getKind()) {
							case 0: {
								Car target = (Car) weaponTargets.get(i);
								if (Assets.instance == null) {
									Assets.instance = new Assets();
								}
								Object3D effectModel = Assets.instance.models[10].cloneObject();
								int flags = GameConfig.effectFlags;
								target.setStatusEffect(new Car(effectModel, flags, "flash"));
								((Car) weaponTargets.get(i)).getStatusEffect()
										.setAdditionalColor(255, 255, 255);
								// The flash deals Actions.randomInt(1, 3) damage only in battle
								// types 2, 3 and 6. Elsewhere only the effect is attached.
								if ((battleType != 3)
										&& (battleType != 2)
										&& (battleType != 6)) {
									break;
								}
								((Car) weaponTargets.get(i)).hit(
										Actions.randomInt(1, 3), Car.hitForce);
								break;
							}
							case 1: {
								Car target = (Car) weaponTargets.get(i);
								if (Assets.instance == null) {
									Assets.instance = new Assets();
								}
								Object3D effectModel = Assets.instance.models[8].cloneObject();
								int flags = GameConfig.effectFlags;
								target.setStatusEffect(new Car(effectModel, flags, "ice"));
								break;
							}
							default: {
								Car target = (Car) weaponTargets.get(i);
								if (Assets.instance == null) {
									Assets.instance = new Assets();
								}
								Object3D effectModel = Assets.instance.models[9].cloneObject();
								int flags = GameConfig.effectFlags;
								target.setStatusEffect(new Car(effectModel, flags, "bomb"));
								((Car) weaponTargets.get(i)).getStatusEffect()
										.setAdditionalColor(255, 255, 0);
								break;
							}
							}
							((Car) weaponTargets.get(i)).getStatusEffect().setKind(
									car.getWeapon().getKind());
							((Car) weaponTargets.get(i)).attach((Object3D) ((Car) weaponTargets
									.get(i)).getStatusEffect());
							world.addObject(((Car) weaponTargets.get(i))
									.getStatusEffect());
							((Car) weaponTargets.get(i)).getStatusEffect().setFrameTime(0.0F);
							((Car) weaponTargets.get(i)).getStatusEffect().setEndTime(
									car.getWeapon().getEndTime());
							((Car) weaponTargets.get(i)).getStatusEffect()
									.setVisibility(true);
						}
					}
				}
			}
			car.getWeapon().setVisibility(false);
			car.getWeapon().clearObject();

			if (world
					.getObjectByName(car.getWeapon().getName()) != null) {
				world.removeObject(car.getWeapon());
			}
		}
		if (car.getStatusEffect().getVisibility()) {
			if (car.getStatusEffect().getEndTime() <= gameTime) {
				car.getStatusEffect().setVisibility(false);
				car.getStatusEffect().clearObject();
				// An expired kind-0 effect in PVE, outside battle type 3, leaves a slow that lasts
				// playerCar's slow duration from now.
				if ((car.getStatusEffect().getKind() == 0) && (gameMode == MODE_PVE)
						&& (battleType != 3)) {
					car.setSlowUntil(Long.valueOf(playerCar.getSlowDuration() + gameTime));
				}
				if (world.getObjectByName(car.getStatusEffect().getName()) != null) {
					world.removeObject(car.getStatusEffect());
				}
			} else {
				switch (car.getStatusEffect().getKind()) {
				case 0:
					car.setSpeed(0.0F);
					car.getStatusEffect().animate(0.2F, 100, 1);
					if ((gameMode == MODE_PVE) && (battleType != 3)) {
						car.brake();
					}
					break;
				case 1:
					// Ice caps speed at 30% of max, e.g. 15 for a max of 50.
					if (car.getSpeed() > car.getMaxSpeed() * 0.3F) {
						car.setSpeed(car.getMaxSpeed() * 0.3F);
					}
					car.getStatusEffect().animate(0.02F, 100, 2);
					break;
				case 3:
					car.setSpeed(0.0F);
					car.getStatusEffect().animate(0.04F, 0, 1);
					break;
				default:
					// For any other kind the player keeps half of playerCar's max speed, while
					// other cars stop and brake. The texture cycles car_bomb0 to car_bomb5 every
					// 50 ms.
					if (car.isPlayer) {
						car.setSpeed(playerCar.getMaxSpeed() / 2.0F);
					} else {
						car.setSpeed(0.0F);
					}
					car.getStatusEffect().setTexture(
							"car_bomb" + System.currentTimeMillis() / 50L % 6L);
					if (!car.isPlayer) {
						car.brake();
					}
					break;
				}
			}
		}

		if ((car.isPlayer)
				&& (car.getGuard().getVisibility())) {
			car.getGuard().animate(car.getGuard().getAnimSpeed(), 100,
					car.getGuard().getMode());
			// Mode 1 plays once. When it finishes the guard switches to mode 2, which loops.
			if (car.getGuard().getMode() == 1) {
				if (car.getGuard().animate(
						car.getGuard().getAnimSpeed(), 0,
						car.getGuard().getMode())) {
					car.getGuard().setVisibility(true);
					car.setFrameTime(0.0F);
					car.getGuard().setMode(2);
				}
			} else if (car.getGuard().getMode() == 2) {
				car.getGuard().animate(car.getGuard().getAnimSpeed(), 100,
						car.getGuard().getMode());
			}
			// An end time of 0 or 1 never expires the guard.
			if ((car.getGuard().getEndTime() <= gameTime)
					&& (car.getGuard().getEndTime() > 1L)) {
				car.getGuard().setVisibility(false);
				car.getGuard().clearObject();
				if (world.getObjectByName(car.getGuard().getName()) != null) {
					world.removeObject(car.getGuard());
				}
				if (car.isPlayer) {
					DebugLog.log("Guard",
							car.getGuard().getEndTime() + ":::::" + gameTime);
				}
			}
		}
		if (car.getAutoPilot() == null) {
			// A negative end time never expires the boost.
			if ((car.getBoostEffect().getEndTime() <= gameTime)
					&& (car.getBoostEffect().getEndTime() >= 0L)) {
				if ((car.isBoosting())) {
					car.getBoostEffect().setVisibility(false);
					car.setBoosting(false);
					if ((car.isPlayer)
							&& (playerCar.getBoostTrail() != null)) {
						car.getBoostTrail().resetState();
					}
				}
				// Only the end of the player's boost clears soundMuted.
				if ((soundMuted)
						&& (car.isPlayer)) {
					soundMuted = false;
				}
			} else {
				if ((car.isBoosting())) {
					if (boosted) {
						car.getBoostEffect().setVisibility(false);
					} else {
						car.getBoostEffect().setVisibility(true);
					}
				}
				car.getBoostEffect().animate(0.02F, 100, 1);

				car.getBoostEffect().setTexture(
						"penqi" + System.currentTimeMillis() / 50L % 2L);
			}
		}
		// Runs after the status-effect switch, so an active slow overrides the speed set there.
		// Every car uses playerCar's slow factor: a max of 40 with factor 0.5 gives 20.
		if (car.getSlowUntil() >= gameTime) {
			car.setSpeed(car.getMaxSpeed()
					* playerCar.getSlowFactor());
		}
		if (car.isPlayer) {
			// A positive speed marks the missile as in flight. Stopping it sets speed 0, hides it
			// and parks it at (0, -50, 0).
			if (car.getMissile().getSpeed() > 0.0F) {
				if (car.getMissile().lockedOnGoal) {
					if (car.getMissile().getVisibility()) {
						Actions.updateMissile(car);
						SimpleVector missileStep = car.getMissile()
								.getZAxis();
						missileStep.scalarMul(-car.getMissile()
								.getSpeed());
						car.getMissile().translate(
								missileStep);
						if (Assets.instance == null) {
							Assets.instance = new Assets();
						}
						// The missile reached the goal
						if (Assets.instance.goal.distanceTo(car.getMissile()
								.getTransformedCenter()) < 20.0F) {
							missilePending = true;
							car.getMissile().setSpeed(0.0F);
							car.getMissile().setVisibility(false);
							car.getMissile().setPosition(0.0F,
									-50.0F, 0.0F);
							damageBoss(GameState.missileDamage * 10);
						}
						if (car.getMissile().getEndTime() <= gameTime) {
							car.getMissile().setSpeed(0.0F);
							car.getMissile().setVisibility(false);
							car.getMissile().setPosition(0.0F,
									-50.0F, 0.0F);
						}
					}
				} else if ((car.getMissileTarget() != null)
						&& (car.getMissileTarget().getVisibility())) {
					car.getMissile().chase(
							car.getMissileTarget(),
							car.getMissile().getSpeed());
				} else {
					car.getMissile().steer(car.getMissile().heading, car.aimAngle);
					if (car.getMissile().getEndTime() <= gameTime) {
						car.getMissile().setSpeed(0.0F);
						car.getMissile().setVisibility(false);
						car.getMissile().setPosition(0.0F,
								-50.0F, 0.0F);
					}
				}
			}
			if (car.getMissile().getVisibility()) {
				car.getMissile().animate(0.04F, 50, 1);
			}
		}
		// Outside a boost the top speed eases back down to its base value
		if (car.isPlayer) {
			// soundMuted holds back the camera reset and the speed decay, just as a boost does.
			if (!car.isBoosting() && !soundMuted) {
				if (!playerCar.cameraLocked) {
					playerCar.cameraTarget.set(playerCar.cameraPresets[0][0],
							playerCar.cameraPresets[0][1], playerCar.cameraPresets[0][2]);
				}
				if (car.getMaxSpeed() > car.getBaseMaxSpeed()) {
					// Top speed falls 0.05 per call and snaps back up when below base. From 6.0
					// with base 5.0 this takes about 20 calls.
					car.setMaxSpeed(car.getMaxSpeed() - 0.05F);
				} else if (car.getMaxSpeed() < car.getBaseMaxSpeed()) {
					car.setMaxSpeed(car.getBaseMaxSpeed());
				}
				cameraZoom = 1.0F;
			}
		} else if (!car.isBoosting()) {
			if (car.getMaxSpeed() > car.getBaseMaxSpeed()) {
				car.setMaxSpeed(car.getMaxSpeed() - 0.05F);
			} else if (car.getMaxSpeed() < car.getBaseMaxSpeed()) {
				car.setMaxSpeed(car.getBaseMaxSpeed());
			}
		}
	}

/**
 * @describe 赛车场景
 */
    /** 底板平面图片框（渲染帧） */
    public static FrameBuffer frameBuffer;
    /** 赛车 */
	/** 主角小车 **/
    public static Car playerCar;
    /** 赛车数组 */
	/** 赛车 **/
    public static Car[] cars;
    public static ListenerHandle finishInfo = null;// 服务器返回的结算信息
    static int goldIndex; // 金币的索引
    public static int progressStep; // 进度条步数
    private static int card1X;
    private static int card1Y;
    private static int card2X;
    private static int card2Y;
    public static int bonusCoins;
    public static boolean bannerRebounding;
    /**
     * computeCarSpeed compares its row argument against this value to pick the speed column.
     */
    int reactionTimeRow = 0;

    /**
     * 绘制引导界面
     * 
     * @param gl
     *            GL10显示对象
     */
    private static void drawOverlay(GL10 gl) {
        // 绘制启动游戏引导的背景板和介绍信息

        if (phase == 5 && GameConfig.guideStage == 2) {
            // Guide steps are drawn only while phase is 5 and guideStage is 2. Step values 10, 20
            // and 30 fall to default and draw nothing.
            switch (GameConfig.guideStep) {
            case 0:
                // The full-screen 800x480 backdrop is drawn first so that later images sit on top
                // of it.
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                TextDrawer.drawText(frameBuffer, "请选择操作方式:", 293, 108, Color.WHITE, 35f, 100);
                // controlMode selects which of the two card image variants goes in each slot.
                if (GameConfig.controlMode == 0) {
                    ImageDrawer.drawImage(frameBuffer, "aoteman_caozuo_kuang1.png", card1X, card1Y);
                    ImageDrawer.drawImage(frameBuffer, "aoteman_caozuo_kuang2_pass.png", card2X, card2Y);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "aoteman_caozuo_kuang1_pass.png", card1X, card1Y);
                    ImageDrawer.drawImage(frameBuffer, "aoteman_caozuo_kuang2.png", card2X, card2Y);
                }
                break;
            case 1:
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png", guidePanelX, guidePanelY+guideSlideY);
                // Text and item counts are drawn only while the panel is at rest. Images follow
                // guideSlideY, which is added to every y coordinate, so they slide with the
                // panel.
                if (guideSlideY == 0) {
                    TextDrawer.drawText(frameBuffer, "使用道具", guidePanelX+156, guidePanelY+94, 0xffffff00, 32f, 1);
                    TextDrawer.drawText(frameBuffer, "点击冲刺，可助您取得领先位置！", guidePanelX+156, guidePanelY+94+55, 0xffffffff, 18f, 100);
                    int num = ItemManager.getInstance().getCount(2);
                    ImageDrawer.drawImage(frameBuffer, "tcar-youxinei-chongci0.png", 581, 360+guideSlideY);
                    ImageDrawer.drawNumber(frameBuffer, "x" + num, 594, 425+guideSlideY, "car-youxinei-shuzi", 16);
                }
                // The arrow bobs one pixel per frame between -1 and 51, because the direction
                // flips only after the bound is crossed. arrowOffset and arrowUp are shared by
                // every case, so a new step continues from the current position.
                if (arrowUp) {
                    arrowOffset--;
                    if (arrowOffset < 0) {
                        arrowUp = false;
                    }
                } else {
                    arrowOffset++;
                    if (arrowOffset > 50) {
                        arrowUp = true;
                    }
                }
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_jixujiantou.png", 575,200 + (int) arrowOffset+guideSlideY);
                break;
            case 2:
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png", guidePanelX, guidePanelY+guideSlideY);
                if (guideSlideY == 0) {
                    TextDrawer.drawText(frameBuffer, "使用道具", guidePanelX+156, guidePanelY+94, 0xffffff00, 32f, 1);
                    TextDrawer.drawText(frameBuffer, "使用火箭弹,攻击对手,取得优势！", guidePanelX+156, guidePanelY+94+55, 0xffffffff, 18f, 100);
                    int num = ItemManager.getInstance().getCount(0);
                    ImageDrawer.drawImage(frameBuffer, "tcar-youxinei-huojian0.png", 5, 257+guideSlideY);
                    ImageDrawer.drawNumber(frameBuffer, "x" + num, 21, 323+guideSlideY, "car-youxinei-shuzi", 16);
                }
                if (arrowUp) {
                    arrowOffset--;// 箭头向下的y轴偏移量
                    if (arrowOffset < 0) {
                        arrowUp = false;
                    }
                } else {
                    arrowOffset++;// 箭头向下的y轴偏移量
                    if (arrowOffset > 50) {
                        arrowUp = true;
                    }
                }
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_jixujiantou.png", 0,110 + (int) arrowOffset+guideSlideY);
                break;
            default:
                break;
            }
        }

        // This block is independent of the phase-5 guide above. If both flags are set, both
        // overlays are drawn in the same frame.
        if (GameConfig.modeGuideShown) {
            switch (GameConfig.modeGuideStep) {
            case 1:// 第一个场场景：欢迎来到BOSS战场
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png", guidePanelX, guidePanelY+guideSlideY);
                if (blinkOn) {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu1.png", guideButtonX, guideButtonY+guideSlideY);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu0.png", guideButtonX, guideButtonY+guideSlideY);
                }
                if (guideSlideY == 0) {
                    TextDrawer.drawText(frameBuffer, "欢迎来到BOSS战场", guidePanelX+156, guidePanelY+94, 0xffffff00, 32f, 1);
                    TextDrawer.drawText(frameBuffer, "撞击赛道上的小怪兽能获得金币奖励,",guidePanelX+156, guidePanelY+ 94 + 35, 0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "赶快来试试吧!",guidePanelX+156, guidePanelY+ 94 + 55, 0xffffffff, 18f, 100);
                }
                break;
            case 2:// 第二个场场景：可恶的BOSS出现了
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png", guidePanelX,guidePanelY+ guideSlideY);
                if (blinkOn) {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu1.png", guideButtonX, guideButtonY+guideSlideY);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu0.png",guideButtonX, guideButtonY+guideSlideY);
                }
                if (guideSlideY == 0) {
                    TextDrawer.drawText(frameBuffer, "可恶的BOSS出现了！", guidePanelX+156, guidePanelY+94, 0xffffff00, 32f, 1);
                    TextDrawer.drawText(frameBuffer, "在攻击boss的同时,注意躲避", guidePanelX+151, guidePanelY+94+45, 0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "赛道上出现的武器,被击中的话",guidePanelX+151, guidePanelY+94+65, 0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "会掉血呦!",guidePanelX+151, guidePanelY+94+85, 0xffffffff, 18f, 100);
                }
                break;
            case 3:// 第三个场场景：干得漂亮
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png", guidePanelX, guidePanelY+guideSlideY);
                if (guideSlideY == 0) {
                    TextDrawer.drawText(frameBuffer, "干得漂亮", guidePanelX+156, guidePanelY+94, 0xffffff00, 32f, 1);
                    TextDrawer.drawText(frameBuffer, "使用道具能摧毁更多的赛车,",guidePanelX+156, guidePanelY+94+45,0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "快试试吧!",guidePanelX+156, guidePanelY+94+65, 0xffffffff, 18f, 100);
                    int num = ItemManager.getInstance().getCount(1);
                    ImageDrawer.drawImage(frameBuffer, "tcar-youxinei-shandian0.png", 122, 363+guideSlideY);
                    ImageDrawer.drawNumber(frameBuffer, "x" + num, 136, 430+guideSlideY, "car-youxinei-shuzi", 16);
                }
                if (arrowUp) {
                    arrowOffset--;
                    if (arrowOffset < 0) {
                        arrowUp = false;
                    }
                } else {
                    arrowOffset++;
                    if (arrowOffset > 50) {
                        arrowUp = true;
                    }
                }
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_jixujiantou.png", 115,190 + (int) arrowOffset+guideSlideY);
                break;
            case 4:// 第四个场场景：欢迎来到赏金赛道
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png", guidePanelX, guidePanelY+guideSlideY);
                if (blinkOn) {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu1.png", guideButtonX, guideButtonY+guideSlideY);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu0.png", guideButtonX, guideButtonY+guideSlideY);
                }
                if (guideSlideY == 0) {
                    TextDrawer.drawText(frameBuffer, "欢迎来到赏金赛道！", guidePanelX+156, guidePanelY+94, 0xffffff00, 32f, 1);
                    TextDrawer.drawText(frameBuffer, "在这里，系统将随机匹配一名对手与您",guidePanelX+156, guidePanelY+94+45,0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "一决高下！",guidePanelX+156, guidePanelY+94+65, 0xffffffff, 18f, 100);
                }
                ImageDrawer.drawImage(frameBuffer, "car-youxinei-kuangquanshu.png", 639, 5+guideSlideY);
                ImageDrawer.drawImage(frameBuffer, "car-youxinei-kuangquanshu.png", 639, 52+guideSlideY);
                if (guideSlideY == 0) {
                    // drawGlText draws through gl at fixed coordinates that ignore guideSlideY.
                    // It is therefore limited to the resting position.
                    TextDrawer.drawGlText(gl, "敌方KO", 668, 19, 20, Color.WHITE);
                    // The cast makes enemyKo print as a whole number.
                    TextDrawer.drawGlText(gl, "" + (int)BountyRace.enemyKo, 737, 17, 26, Color.WHITE);
                    TextDrawer.drawGlText(gl, "我方KO", 668, 66, 20, Color.WHITE);
                    TextDrawer.drawGlText(gl, "" + BountyRace.playerKo, 737, 64, 26, Color.WHITE);
                }
                break;
            case 5:// 第五个场场景：您摧毁的赛车数量超越对手越多,获得的赏金越高哦
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png",guidePanelX, guidePanelY+guideSlideY);
                if (blinkOn) {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu1.png", guideButtonX, guideButtonY+guideSlideY);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu0.png", guideButtonX, guideButtonY+guideSlideY);
                }
                if (guideSlideY == 0) {
                    TextDrawer.drawText(frameBuffer, "您摧毁的赛车数量超越对手越多,",guidePanelX+156, guidePanelY+94+20, 0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "获得的赏金越高哦！", guidePanelX+156, guidePanelY+94+60, 0xffffffff, 18f, 100);
                }
                ImageDrawer.drawImage(frameBuffer, "car-youxinei-kuangquanshu.png", 639, 5+guideSlideY);
                ImageDrawer.drawImage(frameBuffer, "car-youxinei-kuangquanshu.png", 639, 52+guideSlideY);
                if (guideSlideY == 0) {
                    TextDrawer.drawGlText(gl, "敌方KO", 668, 19, 20, Color.WHITE);
                    TextDrawer.drawGlText(gl, "" + (int)BountyRace.enemyKo, 737, 17, 26, Color.WHITE);
                    TextDrawer.drawGlText(gl, "我方KO", 668, 66, 20, Color.WHITE);
                    TextDrawer.drawGlText(gl, "" + BountyRace.playerKo, 737, 64, 26, Color.WHITE);
                }
                break;
            case 6:// 第六个场场景：怪兽发动了攻击，快使用防护盾！
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png",guidePanelX, guidePanelY+guideSlideY);
                if (guideSlideY == 0) {
                    TextDrawer.drawText(frameBuffer, "怪兽发动了攻击！", guidePanelX+156, guidePanelY+94+60, 0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "快使用防护盾！", guidePanelX+156, guidePanelY+94+80, 0xffffffff, 18f, 100);
                    ImageDrawer.drawImage(frameBuffer, "tcar-youxinei-hudun0.png", 581, 360+guideSlideY);
                }
                if (arrowUp) {
                    arrowOffset--;// 箭头向下的y轴偏移量
                    if (arrowOffset < 0) {
                        arrowUp = false;
                    }
                } else {
                    arrowOffset++;// 箭头向下的y轴偏移量
                    if (arrowOffset > 50) {
                        arrowUp = true;
                    }
                }
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_jixujiantou.png", 580,200 + (int) arrowOffset+guideSlideY);
                break;
            case 7:// 第七个场场景：注意防护盾有时间冷却
                // progressStep grows by 400 each frame and is capped at 30000, so the fill reaches
                // its limit after 75 frames. Below, the clip height is progressStep * 114 / 30000.
                // For example, 15000 gives 57 px and 30000 gives the full 114 px.
                if ((progressStep = 100 * 4 + progressStep) >= 100 * 300) {
                    progressStep = 100 * 300;
                }
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png", guidePanelX, guidePanelY+guideSlideY);
                if (guideSlideY == 0) {
                    TextDrawer.drawText(frameBuffer, "注意防护盾有时间冷却！", guidePanelX+156, guidePanelY+94+60, 0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "选择护盾的时机很重要哦！", guidePanelX+156, guidePanelY+94+80, 0xffffffff, 18f, 100);
                    ImageDrawer.drawImage(frameBuffer, "car-youxinei-hudun1.png",646, 360+guideSlideY);
                    // The 30000L literal makes the product long arithmetic. The result is cast
                    // back to int for the clip height.
                    ImageDrawer.drawImageClipped(frameBuffer, "tcar-youxinei-hudun0.png",581, 360+guideSlideY, 93,(int) (progressStep * 114 / 30000L));
                }
                if (arrowUp) {
                    arrowOffset--;// 箭头向下的y轴偏移量
                    if (arrowOffset < 0) {
                        arrowUp = false;
                    }
                } else {
                    arrowOffset++;// 箭头向下的y轴偏移量
                    if (arrowOffset > 50) {
                        arrowUp = true;
                    }
                }
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_jixujiantou.png",580, 200 + (int) arrowOffset+guideSlideY);
                break;
            case 9:// 第九个场景：欢迎来到破坏赛
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png",guidePanelX, guidePanelY+guideSlideY);
                if (blinkOn) {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu1.png", guideButtonX, guideButtonY+guideSlideY);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu0.png", guideButtonX, guideButtonY+guideSlideY);
                }
                if (guideSlideY == 0) {
                    TextDrawer.drawText(frameBuffer, "欢迎来到破坏赛", guidePanelX+156, guidePanelY+94, 0xffffff00, 32f, 1);
                    TextDrawer.drawText(frameBuffer, "驾驶您的赛车撞击赛道内的其他",guidePanelX+133, guidePanelY+94+35, 0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "车辆,可将其击毁,快去试试吧!",guidePanelX+133, guidePanelY+94+55, 0xffffffff, 18f, 100);
                }
                break;
            default:
                break;
            }
        }

        // 引导面板的滑动
        if (guideSlideDir == -1) {
            // Slide out 20 px per frame, so going from 0 to -400 takes 20 frames. Once the panel
            // is fully off, the guide step is advanced and guideSlideDir is set to 0, so this
            // branch acts only once per slide.
            if (guideSlideY > -400) {
                guideSlideY = guideSlideY - 20;
            } else if (guideSlideY <= -400) {
                // 切换引导步骤
                switch (GameConfig.guideStage) {
                case 2:
                    switch (GameConfig.guideStep) {
                    // Codes 10, 20 and 30 mark a step that has just been dismissed; each maps to
                    // the next step, 1, 2 or 3. Code 30 also leaves guide stage 2, which ends the
                    // first block of drawOverlay. Any other step value is left unchanged.
                    case 10:
                        GameConfig.guideStep = 1;
                        break;
                    case 20:
                        GameConfig.guideStep = 2;
                        break;
                    case 30:
                        GameConfig.guideStep = 3;
                        GameConfig.guideStage++;
                        break;
                    }
                    break;
                }
                // This runs for every guide stage, not only stage 2.
                setPhase(1);
                guideSlideDir = 0;
            }
        } else if (guideSlideDir == 1) {
            // Slide in 20 px per frame; starting from -400 it lands exactly on 0 after 20 frames.
            if (guideSlideY < 0) {
                guideSlideY = guideSlideY + 20;
            }
        } else if (guideSlideDir == 0) {
            // While idle the panel is held off screen, so the guideSlideY == 0 text blocks stay
            // hidden.
            guideSlideY = -400;
        }
    }

    /** pve战斗结束 */
    public static void onPveFinished(boolean sign, ListenerHandle result) {
        System.out.println("pve结算成功！ ");
        // exitFlag and finishInfo are set before the message is posted, so both hold their new
        // values when uiHandler handles message 5.
        exitFlag = true;
        finishInfo = result;
        uiHandler.sendEmptyMessage(5);
        // result must be non-null, because it is dereferenced here after message 5 has already
        // been posted to uiHandler.
        boxType = result.getResultType();
        System.out.println("trackFinishInfo.getBoxGift().getBoxType()"+result.getResultType());
        System.out.println(result.toString());
    }

    /** 点击位置不在按钮区域内时返回true */
    private static boolean isNear(float x, float y) {
        boolean flag = true;
        // && binds tighter than ||, so this is four rectangles: a top strip (x 298–488, y < 50),
        // two left boxes (x 10–85, y 165–245 and 265–345) and a right box (x 700–770, y 280–340).
        // The top strip has exclusive x bounds; the others are inclusive.
        if (y < 50 && x > 298 && x < 488 || x >= 10 && x <= 85 && y >= 165 && y <= 245 || x >= 10 && x <= 85 && y >= 265 && y <= 345 || x >= 700 && x <= 770 && y >= 280 && y <= 340) {
            DebugLog.log("cant", "false");
            flag = false;
        } else {
            DebugLog.log("cant", "true");
            flag = true;
        }
        return flag;
    }

    /**
     * 按levelId所在区间选出速度表,计算第col辆车的速度
     */
    private float computeCarSpeed(int row, int col,int levelId) {
        float[][] table = null;

        // levelId selects the table: 0–5 early, 6–15 mid, 16 and up late. A negative value leaves
        // table null, and the lookup below throws NullPointerException.
        if (levelId >= 0 && levelId <= 5) {
            table = carLaneTable;
        } else if (levelId >= 6 && levelId <= 15) {
            table = carScaleTable;
        } else if (levelId >= 16) {
            table = carSpeedTable;
        }
        float carRate;
        if (row == reactionTimeRow) {
            // The row is the distance from column 6, so col 5 and col 7 both read row 1. Each
            // table needs at least |col - 6| + 1 rows and four columns.
            carRate = table[Math.abs(col - 6)][0];
        } else {
            carRate = table[Math.abs(col - 6)][1];
        }
        // Columns 2 and 3 hold acceleration and handling and are truncated to int.
        cars[col].setAcceleration((int) table[Math.abs(col - 6)][2]);
        cars[col].setHandling((int) table[Math.abs(col - 6)][3]);
        // Target speed scales the player's speed, so 100 × 1.2 gives 120. Column 0 is used when
        // row matches reactionTimeRow, column 1 otherwise.
        float carSpeed = playerCar.getSpeed() * carRate;
        if (row == reactionTimeRow) {
            // For the matching row the result never falls below the car's current speed. Otherwise
            // it never rises above it. The negated comparison also keeps the current speed when
            // carSpeed is NaN.
            if (!(carSpeed > cars[col].getSpeed())) {
                carSpeed = cars[col].getSpeed();
            }
        } else {
            if (!(carSpeed < cars[col].getSpeed())) {
                carSpeed = cars[col].getSpeed();
            }
        }
        return carSpeed;
    }

    /**
     * Drops every effect, model and neighbour-car reference this car holds. The car must be
     * non-null.
     */
    private static void clearCarRefs(Car car) {
        car.setSmokeEffect(null);
        car.setFireEffect(null);
        car.setHitEffect(null);
        car.setBodyModel((Object3D) null);
        car.setFrontCar((Car) null);
        car.setRearCar((Car) null);
        car.setShieldEffect(null);
        car.setTargetCar((Car) null);
        car.setLeftCar((Car) null);
        car.setBoostEffect(null);
        car.setRightCar((Car) null);
        car.setWheelModel((Object3D) null);
        car.setRocketEffect(null);
        car.setAttackerCar((Car) null);
        car.setLightningEffect(null);
        car.setTrailEffect(null);
    }

    /**
     * Adds to bonusCoins with no bound; a negative amount subtracts.
     */
    public static void addBonusCoins(int coins) {
        bonusCoins += coins;
    }

    /**
     * This always reports not paused.
     */
    public static boolean isPaused() {
        return false;
    }

    /**初始化金币渲染属性*/
    public static void spawnGold() {

        goldActive[goldIndex] = true;
        goldTick[goldIndex] = 0;
        goldFrame[goldIndex] = 0;
        // A new coin starts at the centre of the 800x480 screen with size 240.
        goldX[goldIndex] = 400;
        goldY[goldIndex] = 240;
        goldSize[goldIndex] = 240;
        goldIndex++;
        // 金币飞向的目标位置随模式而定
        if (battleType == 0 || battleType == 1) {
            goldTargetX = 115;
            goldTargetY = 92;
        } else if (battleType == 2 && playerCar.getHealth() <= 0) {
            goldTargetX = 710;
            goldTargetY = 102;
        } else if (battleType == 4) {
            goldTargetX = 735;
            goldTargetY = 65;
        }
        // The wrap comes after the increment, so goldIndex stays in 0–19 between calls.
        if (goldIndex >= 20) {
            goldIndex = 0;
        }
        System.out.println("goldsXY: " + goldTargetX);
    }

   private static Object3D sceneObject;
   public static HelpDialog dialog;
   public static boolean exitDialogShown;
   public static float ratio = 0.2F;
   protected static boolean continueFlag = false;
   /**
    * The touch handler advances a level on the result screen only while this is below 4.
    */
   protected static int playerRank = 8;
   public static int MODE_PVP = 2;
   public static boolean resultBackPressed = false;
   public static boolean resultNextPressed = false;
   public static boolean resultRetryPressed = false;
   /**
    * Counts down by 30 per touch on the result screen before its buttons respond.
    */
   public static int cameraDistance = 280;
   private static float viewScale;
   private static int scrollOffset;
   public static int buttonLeft;
   public static int closeButtonX;
   public boolean active;
   Polyline trackLine = null;

   /**
    * Each touch goes to exactly one handler, tested in order: pay dialog, fail or exit confirm,
    * dialogShown, itemOfferShown, then the game mode. resetRace runs first whenever exitDialogShown
    * is set, whichever branch follows.
    */
   public static void onTouch(float x, float y) {
      if (exitDialogShown) {
         resetRace();
      }
      if (GameConfig.payDialogShown) {//显示支付对话框
         // Pressed highlights are cleared on every touch before the hit tests, so a highlight
         // never survives a release.
         if (chaButtonPressed) {
            chaButtonPressed = false;
         }

         if (payBuyPressed) {
            payBuyPressed = false;
         }

         if (payWechatPressed) {
            payWechatPressed = false;
         }

         // Hit areas use strict bounds here: x from chaButtonX-5 to chaButtonX+36 and y from
         // chaButtonY-3 to chaButtonY+35. Touches exactly on an edge miss.
         if (x > (float)(chaButtonX - 5) && x < (float)(chaButtonX + 36) && y > (float)(chaButtonY - 3) && y < (float)(chaButtonY + 35)) {//点击取消按钮
            GameConfig.payDialogShown = false;
            // Cancel also sets payRequested, exactly as every purchase path below does.
            GameConfig.payRequested = true;
         } else if (x > (float)payButtonX && x < (float)(payButtonX + 222) && y > (float)payButtonY && y < (float)(payButtonY + 95)) {//购买
            GameConfig.payDialogShown = false;
            System.out.println("Commons.payTwiceIndex: " + GameConfig.payTwiceIndex);
            // 统计事件
            EventTracker.getInstance(MainActivity.instance);
            EventTracker.recordEvent(MainActivity.instance, ChannelConfig.payEvent);
            // For items 11 to 13, failIndex chooses which call is used. Every other item is chosen
            // by payMode instead.
            if (GameConfig.payTwiceIndex == 11 || GameConfig.payTwiceIndex == 12 || GameConfig.payTwiceIndex == 13) {
               if (failIndex == 0) {
                  // The payment manager is created lazily at every use, so each pay path works
                  // even when no instance exists yet.
                  if (PaymentManager.instance == null) {
                     PaymentManager.instance = new PaymentManager();
                  }
                  PaymentManager.instance.startPayWithCallback("", GameConfig.payTwiceIndex, GameConfig.payItemInfo, GameConfig.payCallback, GameConfig.payRequestCode);
               } else {
                  if (PaymentManager.instance == null) {
                     PaymentManager.instance = new PaymentManager();
                  }
                  PaymentManager.instance.payByProductWithCallback("", GameConfig.payTwiceIndex, GameConfig.payItemInfo, GameConfig.payCallback, GameConfig.payRequestCode);
               }

               GameConfig.payRequested = true;
            } else if (GameConfig.payMode == 1) {
               if (PaymentManager.instance == null) {
                  PaymentManager.instance = new PaymentManager();
               }

               PaymentManager.instance.startPayWithCallback("", GameConfig.payTwiceIndex, GameConfig.payItemInfo, GameConfig.payCallback, GameConfig.payRequestCode);
               GameConfig.payRequested = true;
            } else {
               if (PaymentManager.instance == null) {
                  PaymentManager.instance = new PaymentManager();
               }

               PaymentManager.instance.startPay("", GameConfig.payTwiceIndex, GameConfig.payItemInfo);
               GameConfig.payRequested = true;
            }
         } else if (x > payButtonX && x < payButtonX + 222 && y > payButtonY - 55 && y < payButtonY + 40 && MainActivity.bonusOfferEnabled) {
            GameConfig.payDialogShown = false;
            // 统计事件
            EventTracker.getInstance(MainActivity.instance);
            EventTracker.recordEvent(MainActivity.instance, ChannelConfig.bonusPayEvent);
            if (GameConfig.payMode == 1) {
               if (PaymentManager.instance == null) {
                  PaymentManager.instance = new PaymentManager();
               }

               PaymentManager.instance.payItemWithCallback("", GameConfig.payTwiceIndex, GameConfig.payItemInfo, GameConfig.payCallback, GameConfig.payRequestCode);
               GameConfig.payRequested = true;
            } else {
               if (PaymentManager.instance == null) {
                  PaymentManager.instance = new PaymentManager();
               }

               PaymentManager.instance.payItem("", GameConfig.payTwiceIndex, GameConfig.payItemInfo);
               GameConfig.payRequested = true;
            }
         }
      } else if (exitPending) {
         if (payWechatPressed) {
            payWechatPressed = false;
         }
         System.out.println("FailConfirm_Index: " + failIndex + "--" + x + "--" + y);
         // failIndex picks the product, item and request code: 0 and 1 buy 13 with 25, 2 buys 12
         // with 26, 3 buys 11 with 27. Any other value matches no case, so only the help button
         // check below applies.
         switch (failIndex) {
            case 0:
               if (landscape) {
                  // Fixed target at x 428 to 588 and y 335 to 389, strict bounds. Any other touch
                  // only stops accepting input and keeps the dialog open.
                  if (x > (float) (120 + 308) && x < (float) (120 + 468)
                     && y > (float) (483 - 148) && y < (float) (483 - 94)) {
                     acceptingInput = false;
                     exitPending = false;
                     giftPending = true;
                     landscape = false;
                     failStep = 6;
                     // Stage code is chapter*10+stage, so the next stage from chapter 2 stage 3 is
                     // 24.
                     GameState.enterCar(ScoreState.chapter * 10 + ScoreState.stage + 1);
                  } else {
                     acceptingInput = false;
                  }
               } else {
                  if (offerClosePressed) {
                     offerClosePressed = false;
                  }

                  if (offerBuyPressed) {
                     offerBuyPressed = false;
                  }

                  // Close button is a 30 by 30 square at offerPanelX+555, offerPanelY+33, with inclusive
                  // bounds. Purchase is 143 by 61 at offerPanelX+425, offerPanelY+295.
                  if (x >= (float) (offerPanelX + 555) && x <= (float) (offerPanelX + 555 + 30)//关闭按钮
                     && y >= (float) (offerPanelY + 33) && y <= (float) (offerPanelY + 33 + 30)) {
                     // In case 0, closing does not clear exitPending. It switches to the landscape
                     // layout, where the next touch is handled by the branch above.
                     landscape = true;
                  } else if (x >= (float) (offerPanelX + 425) && x <= (float) (offerPanelX + 425 + 143)
                     && y >= (float) (offerPanelY + 295) && y <= (float) (offerPanelY + 295 + 61)) {
                     GameConfig.payScene = 3;
                     if (PaymentManager.instance == null) {
                        PaymentManager.instance = new PaymentManager();
                     }
                     PaymentManager.instance.startPayWithCallback("", 13, ItemTable.items[13], PayDispatcher.getInstance(), 25);
                  }
               }
               break;
            case 1:
               if (offerClosePressed) {
                  offerClosePressed = false;
               }
               if (offerBuyPressed) {
                  offerBuyPressed = false;
               }

               if (x >= (float) (offerPanelX + 555) && x <= (float) (offerPanelX + 555 + 30)//关闭
                  && y >= (float) (offerPanelY + 33) && y <= (float) (offerPanelY + 33 + 30)) {
                  exitPending = false;
               } else if (x >= (float) (offerPanelX + 425) && x <= (float) (offerPanelX + 425 + 143)
                  && y >= (float) (offerPanelY + 295) && y <= (float) (offerPanelY + 295 + 61)) {
                  GameConfig.payScene = 3;
                  if (PaymentManager.instance == null) {
                     PaymentManager.instance = new PaymentManager();
                  }
                  PaymentManager.instance.startPayWithCallback("", 13, ItemTable.items[13], PayDispatcher.getInstance(), 25);
               }
               break;
            case 2:
               if (offerClosePressed) {
                  offerClosePressed = false;
               }
               if (offerBuyPressed) {
                  offerBuyPressed = false;
               }

               if (x >= (float) (offerPanelX + 555) && x <= (float) (offerPanelX + 555 + 30)//关闭
                  && y >= (float) (offerPanelY + 33) && y <= (float) (offerPanelY + 33 + 30)) {
                  exitPending = false;
               } else if (x >= (float) (offerPanelX + 425) && x <= (float) (offerPanelX + 425 + 143)
                  && y >= (float) (offerPanelY + 295) && y <= (float) (offerPanelY + 295 + 61)) {
                  GameConfig.payScene = 3;
                  if (PaymentManager.instance == null) {
                     PaymentManager.instance = new PaymentManager();
                  }
                  PaymentManager.instance.startPayWithCallback("", 12, ItemTable.items[12], PayDispatcher.getInstance(), 26);
               }
               break;
            case 3:
               if (offerClosePressed) {
                  offerClosePressed = false;
               }
               if (offerBuyPressed) {
                  offerBuyPressed = false;
               }

               if (x >= (float) (offerPanelX + 555) && x <= (float) (offerPanelX + 555 + 30)
                  && y >= (float) (offerPanelY + 33) && y <= (float) (offerPanelY + 33 + 30)) {
                  exitPending = false;
               } else if (x >= (float) (offerPanelX + 425) && x <= (float) (offerPanelX + 425 + 143)
                  && y >= (float) (offerPanelY + 295) && y <= (float) (offerPanelY + 295 + 61)) {
                  GameConfig.payScene = 3;
                  if (PaymentManager.instance == null) {
                     PaymentManager.instance = new PaymentManager();
                  }
                  PaymentManager.instance.startPayWithCallback("", 11, ItemTable.items[11], PayDispatcher.getInstance(), 27);
               }
         }

         // This reads landscape after the switch, so a close that set it in this same touch
         // already hides the help button.
         if (!landscape) {
            if (offerHelpPressed) {
               offerHelpPressed = false;
            }

            if (x >= 93.0F && x <= 193.0F && y >= 365.0F && y <= 410.0F) {
               if (dialog == null) {
                  dialog = new HelpDialog(MainActivity.instance, R.style.FullScreenDialog);
               }

               dialog.show();
            }
         }
      } else if (dialogShown) {
         if (x >= (float) closeButtonX && x <= (float) (closeButtonX + 32) && y >= (float) (dialogY + 4) && y <= (float) (dialogY + 4 + 32)) {
            closePressed = false;
            dialogSlideDir = -1;
            setPhase(1);
         } else {
            closePressed = false;
         }

         // This test runs even after the close test above, so a touch inside both areas would
         // close and also leave. Leaving tears down the world before compacting memory and resets
         // Arena.loadState.
         if (x >= (float) buttonLeft && x <= (float) (buttonLeft + 126) && y >= (float) ((dialogY + 45) - 3 + dialogBodyHeight) && y <= (float) ((dialogY + 45) - 3 + dialogBodyHeight + 55)) {
            confirmPressed = false;
            dialogShown = false;
            world.removeAll();
            MemoryHelper.compact();
            Arena.loadState = 0;
            resumeMainMusic();
         } else {
            confirmPressed = false;
         }
      } else if (itemOfferShown) {
         if (offerClosePressed) {
            offerClosePressed = false;
         }
         if (offerBuyPressed) {
            offerBuyPressed = false;
         }
         if (offerHelpPressed) {
            offerHelpPressed = false;
         }
         // 第6关与其他关卡的对话框布局不同
         if (itemOfferSlot == 6) {
            if (x >= (float)(offerPanelX + 555) && x <= (float)(offerPanelX + 555 + 30) && y >= (float)(offerPanelY + 33) && y <= (float)(offerPanelY + 33 + 30)) {
               dialogSlideDir = -1;
               setPhase(1);
            } else if (x >= (float)(offerPanelX + 375) && x <= (float)(offerPanelX + 375 + 223) && y >= (float)(offerPanelY + 265) && y <= (float)(offerPanelY + 265 + 135)) {
               buyItemOffer(itemOfferSlot);
            } else if (x >= 93.0F && x <= 193.0F && y >= 365.0F && y <= 410.0F) {
               if (dialog == null) {
                  dialog = new HelpDialog(MainActivity.instance, R.style.FullScreenDialog);
               }

               dialog.show();
            }
         } else if (x > (float)(offerPanelX + 525) && x < (float)(offerPanelX + 525 + 30) && y > (float)(offerPanelY + 24) && y < (float)(offerPanelY + 24 + 30)) {
            dialogSlideDir = -1;
            setPhase(1);
         } else if (x > (float)(offerPanelX + 202) && x < (float)(offerPanelX + 202 + 156) && y > (float)(offerPanelY + 315) && y < (float)(offerPanelY + 315 + 51)) {
            buyItemOffer(itemOfferSlot);
         } else if (x >= 0.0F && x <= 148.0F && y >= 390.0F && y <= 480.0F) {
            if (dialog == null) {
               dialog = new HelpDialog(MainActivity.instance, R.style.FullScreenDialog);
            }

            dialog.show();
         }
      } else {
         // In PVP only battle types 2 and 4 take touches. Other types are ignored.
         if (gameMode == MODE_PVP && phase == 1) {
            if (battleType == 2) {
               PanelHandler.handleRelease(x, y);
            } else if (battleType == 4) {
               BattleHandler.handleRelease(x, y);
            }
         } else if (gameMode == modeBoss && phase == 1) {
            ActivityRaceHud.handleRelease(x, y);
         } else if (battleType == 1 && phase == 1) {
            KnockoutRaceHud.handleRelease(x, y);
         } else if (battleType == 2 && phase == 1) {
            PanelHandler.handleRelease(x, y);
         } else if (battleType == 3 && phase == 1) {
            ItemRaceHud.handleRelease(x, y);
         } else if (phase == 1) {
            MenuHandler.handleRelease(x, y);
         } else if (phase != 3 && phase != 2) {
            if (phase == 5) {
               // A tap takes a race guide away; drawOverlay slides it out and resumes the race.
               if (GameConfig.modeGuideShown && guideSlideDir == 1) {
                  GameConfig.modeGuideShown = false;
                  guideSlideDir = -1;
               }
               if (GameConfig.screenState == 2 && GameConfig.settlementStep == 0) {
                  // Each card is a 180 by 180 square, and card1 is tested first if the two
                  // overlap. Note that card1 sets selectedCard to 1 and card2 sets it to 0.
                  if (x >= card1X && x <= card1X + 180 && y >= card1Y && y <= card1Y + 180) {
                     GameConfig.selectedCard = 1;
                     GameConfig.settlementStep = 1;
                     setPhase(1);
                  } else if (x >= card2X && x <= card2X + 180 && y >= card2Y && y <= card2Y + 180) {
                     GameConfig.selectedCard = 0;
                     GameConfig.settlementStep = 1;
                     setPhase(1);
                  }
               } else if (GameConfig.screenState == 2 && GameConfig.settlementStep == 1) {
                  if (x > 571.0F && x < 663.0F && y > 360.0F && y < 474.0F) {
                     if (!soundMuted) {
                        soundMuted = true;
                        playerCar.playAnimation(playerCar.getAnimation(), playerCar.getAnimationFrame());
                     }

                     // Steps 20 and 30 match none of the settlement tests here (0, 1, 2), so later
                     // touches on this screen do nothing.
                     GameConfig.settlementStep = 20;
                     guideSlideDir = -1;
                  }
               } else if (GameConfig.screenState == 2 && GameConfig.settlementStep == 2) {
                  if (x > 5.0F && x < 97.0F && y > 272.0F && y < 386.0F) {
                     // The stored time is the current gameTime plus 1000.
                     bestTime = gameTime + 1000L;
                     playerCar.playAnimation(8, playerCar.getBaseFrame());
                     GameConfig.settlementStep = 30;
                     guideSlideDir = -1;
                     AccountData.save();
                     AccountData.save();
                  }
               }
            }
         } else if (cameraDistance > 0) {
            // Each touch in the result phases takes 30 off before any button responds. From the
            // initial 280 the first ten touches are used up: nine bring it to 10, and the tenth
            // brings it to -20.
            cameraDistance -= 30;
         } else if (bonusActive) {
            if (x >= 307.0F && x <= 499.0F && y >= 335.0F && y <= 397.0F) {
               // The first hit starts the effects, and a second hit on the same button closes the
               // bonus panel.
               if (rewardOpened) {
                  bonusActive = false;
               } else {
                  rewardOpened = true;
                  grantLevelReward();
               }
            }
         } else {
            if (resultBackPressed) {
               resultBackPressed = false;
            }
            if (resultNextPressed) {
               resultNextPressed = false;
            }
            if (resultRetryPressed) {
               resultRetryPressed = false;
            }
            if (battleType == 2) {
               if (y >= 421.0F && y <= 471.0F) {
                  if (x >= 322.0F && x <= 442.0F) {
                     world.removeAll();
                     MemoryHelper.compact();
                     Arena.loadState = 0;
                     resumeMainMusic();
                  } else if (x >= 500.0F && x <= 620.0F) {
                     if (phase == 3) {
                        // This stops advancing past stage code 48. For example, chapter 4 stage 8
                        // gives 48 and moves on, while chapter 4 stage 9 gives 49 and stays.
                        if (ScoreState.chapter * 10 + ScoreState.stage < 49) {
                           nextStage();
                        }
                     } else {
                        continueFlag = false;
                        restartLevel();
                     }
                  }
               }
            } else if (y >= 404.0F && y <= 454.0F) {
               if (x >= 153.0F && x <= 273.0F) {//退出返回
                  world.removeAll();
                  MemoryHelper.compact();
                  Arena.loadState = 0;
                  resumeMainMusic();
                  // 统计事件
                  EventTracker.getInstance(MainActivity.appContext);
                  EventTracker.recordEvent(MainActivity.instance, ChannelConfig.exitEvent);
               } else if (x >= 523.0F && x <= 643.0F) {
                  // The right button advances after a win (phase 3) and restarts the level after a
                  // loss, as its label says.
                  if (phase == 3) {
                     if (ScoreState.chapter * 10 + ScoreState.stage < 49) {
                        nextStage();
                        // 统计事件
                        EventTracker.getInstance(MainActivity.appContext);
                        EventTracker.recordEvent(MainActivity.instance, ChannelConfig.nextLevelEvent);
                     }
                  } else {
                     continueFlag = false;
                     restartLevel();
                     // 统计事件
                     EventTracker.getInstance(MainActivity.appContext);
                     EventTracker.recordEvent(MainActivity.instance, ChannelConfig.restartEvent);
                  }
               }
            }
         }
      }
   }

   /**
    * Only when not already on screen 2. It opens screen 5 and routes the following touches to the
    * itemOfferShown branch. itemOfferSlot is set to slot, and 6 selects the other layout.
    */
   protected static void openItemOffer(int slot) {
      if (GameConfig.screenState != 2) {
         setPhase(5);
         itemOfferShown = true;
         dialogSlideDir = 1;
         RaceScene.itemOfferSlot = slot;
      }
   }

/**
 * Result screen for a race. All state is static, so it is shared by every instance and lasts from
 * one race to the next. drawSettlement only ever sets initialized to true, so it must be cleared
 * elsewhere before the next result screen, or the one-time setup is skipped.
 */
    /**
     * Phase 3 is treated as a win (win music, win art, star drop). Every other value takes the
     * loss path.
     */
	/** 当前比赛阶段 **/
    public static int  phase = 0;

    public static float     posX = 0.0f;
    public static float     posY = 0.0f;
    public static float     posZ = 0.0f;
    public static float     scoreAnimD = 0.0f;
    public static float     scoreAnimE = 0.0f;
    public static float     scoreAnimF = 0.0f;
    private static float    introPic13Scale;
    private static String[] rewardIcons = {"car4_yici_tubiao_jinbi.png", "car-zhujiemian-zuanshi.png", "car4_yici_tubiao_huojian.png",
            "car4_yici_tubiao_shandian.png", "car4_yici_tubiao_chongci.png"}; // coins, gems, items 0-2, as grantLevelReward pays them
    private static int fadeInFrames;
    private static int fadeInTotal;
    private static int rewardFadeLevel;
    private static int rewardFadeMax;
    private static boolean hintShownOnce;
    
    /**
     * Draws the result screen and is called once per frame. The first call after initialized is
     * cleared does the reset, the sound, the result report and the coin grant. Later calls only
     * advance the animations held in the static fields.
     */
    public static void drawSettlement(final GL10 gl) {
        // One-time setup: reset the result animations, play the result music and report the result.
        if (!initialized) {
            posX = 0.0f;
            posY = 0.0f;
            posZ = 0.0f;
            scoreAnimE = 0.0f;
            scoreAnimF = 0.0f;
            accel = 0.0f;
            scoreAnimD = 0.0f;
            rankStarScale = new float[] {
                10.0f, 10.0f, 10.0f
            };
            rankStarLanded = new boolean[] {
                false, false, false
            };
            rankStarShake = new int[] {
                0, 0, 0
            };
            rankShakeStep = 0;
            // starDone is not created here, so it must already be allocated or this loop
            // throws.
            for (int i = 0; i < RaceScene.starDone.length; ++i) {
                RaceScene.starDone[i] = true;
            }
            RaceScene.confirmShown2 = false;
            RaceScene.bonusShown = false;
            RaceScene.rechargeShown = false;
            // barProgress is reset to 0 and grows to 1, and textScale restarts at 20 and shrinks
            // to 1. Both must be reset here because the checks below wait for an exact 1.0.
            RaceScene.barProgress = 0.0f;
            RaceScene.textScale = 20.0f;
            initialized = true;
            RaceScene.boosting = true;
            RaceScene.elapsedTime = raceTime;
            // Sounds that are still playing are stopped first, so the win or lose cue below starts
            // on its own.
            PrefsStore.stopAll();
            // cardCount sets how many stars drop: 4 - cardCount. A value of 1 gives three stars
            // and 3 gives one. The star arrays hold three entries, so a value of 0 would index
            // past them, and 4 or more draws no star.
            cardCount = RaceScene.playerRank;
            AccountData.getInstance();
            AccountData.setStat(9, playerCar.getId());
            if (phase == 3) {
                if (RaceScene.gameMode == RaceScene.MODE_PVE) {
                    EventKeys.postMessage("4", EventKeys.pveGameMainOverKey, "" + (GameState.chapter * 10 + GameState.stage), "0");
                }
                if (battleType == 3) {
                    // The thresholds run from best to worst, so bonusTimes[0] must be the higher
                    // one. With bonusTimes {900, 600}, a score of 950 gives cardCount 1 and three
                    // stars, 700 gives 2 and two stars, and 500 gives 3 and one star. playerRank is
                    // set to the same value because the non-PVE path passes it to settleBattle
                    // below.
                    if (ItemRace.getScore() >= bonusTimes[0]) {
                        resultAnim = "new_win_1";
                        cardCount = 1;
                        RaceScene.playerRank = 1;
                    }
                    else if (ItemRace.getScore() >= bonusTimes[1] && ItemRace.getScore() <= bonusTimes[0]) {
                        resultAnim = "new_win_2";
                        cardCount = 2;
                        RaceScene.playerRank = 2;
                    }
                    else {
                        resultAnim = "new_win_3";
                        cardCount = 3;
                        RaceScene.playerRank = 3;
                    }
                }
                else if (RaceScene.playerRank <= 3) {
                    resultAnim = "new_win_" + RaceScene.playerRank;
                }
                else {
                    resultAnim = "new_win_1";
                }
                PrefsStore.play(PrefKeys.WIN, 0.8f, 0, Long.valueOf(0L));
                if (RaceScene.gameMode == RaceScene.MODE_PVE && RaceScene.giftPending) {
                    checkFreeItemHint();
                }
            }
            else {
                resultAnim = "new_lost";
                // A loss raises a cardCount below 4 to 10, which makes 4 - cardCount negative so
                // no star loop runs. Values of 4 or more are kept as they are. In PVE this same
                // cardCount is uploaded as the star count.
                if (cardCount < 4) {
                    cardCount = 10;
                }
                PrefsStore.play(PrefKeys.LOSE, 0.8f, 0, Long.valueOf(0L));
                if (RaceScene.gameMode == RaceScene.MODE_PVE && MainActivity.giftOnLose) {
                    checkFreeItemHint();
                }
            }
            if (RaceScene.gameMode == RaceScene.MODE_PVE) {
                // The upload uses a track id one higher than the level-list index. Chapter 2,
                // stage 3 gives trackId 24 and reads the gold of level entry 23.
                final int trackId = GameState.chapter * 10 + GameState.stage + 1;
                // Values are copied into locals before the upload. elapsedTime is unboxed here, so
                // it must not be null.
                final long longValue = RaceScene.elapsedTime;
                final int starCount = cardCount;
                final int trackGold = ((ResourceLoader) PlayerData.getInstance().getLevels().get(GameState.chapter * 10 + GameState.stage)).getGold();
                final boolean giftFlag = RaceScene.giftPending;
                System.out.println("开始pve上传  结算！");
                System.out.println("trackId" + trackId + "trackStar" + starCount + "trackGold" + trackGold);
                // The UI handler gets message 4 before the upload call is made.
                RaceScene.uiHandler.sendEmptyMessage(4);
                AccountData.getInstance();
                AccountData.uploadPveResult(trackId, longValue, starCount, trackGold, giftFlag);
            }
            else {
                settleBattle(RaceScene.playerRank);
            }
            AccountData.getInstance();
            // The bonusCoins are granted once, here, in every mode and on both a win and a
            // loss. The screens below only display them.
            AccountData.addCoins(bonusCoins);
            EventTracker.getInstance(MainActivity.instance);
            EventTracker.recordEventOnce(MainActivity.context, "f_over");
        }
        // The layout assumes an 800 x 480 screen. The black backdrop is drawn first so everything
        // else lands on top of it.
        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480);
        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_bg.png", 0, 168);
        if (RaceScene.gameMode == RaceScene.MODE_BOSS) {
            if (battleType == 2) {
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_huan1.png", 26, 150, 0, 0, 255, false, null, 250);
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_huan2.png", 26, 150, 0, 0, 255, false, null, -250);
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti1.png", 523, 181);
                if (phase == 3) {
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_aoteman.png", 5, 67);
                    if (comboCount == 1) {
                        ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 525, 217, 37, 26);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 229, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 229, 13, -1);
                        // Win totals add Coins.monsterCount * 10 to the base and bonus coins. With
                        // baseCoins 100, monsterCount 3 and bonusCoins 20, this shows X150. The loss
                        // layouts leave out the monsterCount part and would show X120.
                        TextDrawer.drawText(gl, "X" + (RaceScene.baseCoins + Coins.monsterCount * 10 + RaceScene.bonusCoins), 664, 231, 13, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao2.png", 526, 258, 32, 30);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 265, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 266, 13, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.boxType, 664, 268, 13, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao3.png", 526, 299, 33, 21);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 301, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 302, 13, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.gemBonus, 664, 304, 13, -1);
                        ImageDrawer.drawIcon(frameBuffer, "car-zhujiemian-zuanshi.png", 526, 340, 32, 23);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 342, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 343, 13, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.rareBonus, 664, 345, 13, -1);
                    }
                    else if (comboCount == 2) {
                        ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 523, 217, 37, 26);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 229, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 229, 13, -1);
                        TextDrawer.drawText(gl, "X" + (RaceScene.baseCoins + Coins.monsterCount * 10 + RaceScene.bonusCoins), 664, 231, 13, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao2.png", 526, 258, 32, 30);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 265, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 266, 13, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.boxType, 664, 268, 13, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao3.png", 526, 299, 33, 21);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 301, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 302, 13, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.gemBonus, 664, 304, 13, -1);
                        ImageDrawer.drawIcon(frameBuffer, "car-zhujiemian-zuanshi.png", 528, 340, 32, 23);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 342, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 343, 13, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.rareBonus, 664, 345, 13, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 337, 313, 184, 18);
                        // This layout reads the first two entries of itemList. The list must hold
                        // at least two items, and each getType() must be a valid index into
                        // iconNames.
                        ImageDrawer.drawImage(frameBuffer, RaceScene.iconNames[((ItemEntry) RaceScene.itemList.get(0)).getType()], 356, 307, 30, 30);
                        TextDrawer.drawText(gl, "获得", 394, 314, 13, -1);
                        TextDrawer.drawText(gl, "X1", 448, 316, 13, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 337, 354, 184, 18);
                        ImageDrawer.drawImage(frameBuffer, RaceScene.iconNames[((ItemEntry) RaceScene.itemList.get(1)).getType()], 356, 348, 30, 30);
                        TextDrawer.drawText(gl, "获得", 394, 355, 13, -1);
                        TextDrawer.drawText(gl, "X1", 448, 357, 13, -1);
                        ImageDrawer.drawImage(frameBuffer, "car-jiesuan-lihe.png", 255, 263, 120, 180);
                    }
                    else if (comboCount == 3) {
                        ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 526, 221, 56, 40);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 232);
                        TextDrawer.drawText(gl, "获得", 610, 233, 23, -1);
                        // This layout shows only the bonusCoins, without the base coins.
                        TextDrawer.drawText(gl, "X" + RaceScene.bonusCoins, 664, 235, 23, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao3.png", 526, 320, 40, 25);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 322);
                        TextDrawer.drawText(gl, "获得", 610, 323, 23, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.gemBonus, 664, 325, 23, -1);
                    }
                    else {
                        ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 516, 221, 56, 40);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 232);
                        TextDrawer.drawText(gl, "获得", 610, 233, 23, -1);
                        TextDrawer.drawText(gl, "X" + (RaceScene.baseCoins + Coins.monsterCount * 10 + RaceScene.bonusCoins), 664, 235, 23, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao2.png", 526, 278, 45, 42);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 285);
                        TextDrawer.drawText(gl, "获得", 610, 286, 23, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.boxType, 664, 288, 23, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao3.png", 529, 336, 40, 25);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 338);
                        TextDrawer.drawText(gl, "获得", 610, 339, 23, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.gemBonus, 664, 341, 23, -1);
                    }
                }
                else if (phase == 2) {
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_guai.png", 5, 67);
                    if (comboCount == 0) {
                        ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 518, 221, 56, 40);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 232);
                        TextDrawer.drawText(gl, "获得", 610, 233, 23, -1);
                        TextDrawer.drawText(gl, "X" + (RaceScene.baseCoins + RaceScene.bonusCoins), 664, 235, 23, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao2.png", 526, 298, 45, 42);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 305);
                        TextDrawer.drawText(gl, "获得", 610, 306, 23, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.boxType, 664, 308, 23, -1);
                    }
                    else if (comboCount == 3) {
                        ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 526, 221, 56, 40);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 232);
                        TextDrawer.drawText(gl, "获得", 610, 233, 23, -1);
                        TextDrawer.drawText(gl, "X" + (RaceScene.baseCoins + RaceScene.bonusCoins), 664, 235, 23, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao3.png", 526, 318, 40, 25);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 320);
                        TextDrawer.drawText(gl, "获得", 610, 321, 23, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.gemBonus, 664, 323, 23, -1);
                    }
                    else {
                        ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 516, 221, 56, 40);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 232);
                        TextDrawer.drawText(gl, "获得", 610, 233, 23, -1);
                        TextDrawer.drawText(gl, "X" + (RaceScene.baseCoins + RaceScene.bonusCoins), 664, 235, 23, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao2.png", 526, 278, 45, 42);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 285);
                        TextDrawer.drawText(gl, "获得", 610, 286, 23, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.boxType, 664, 288, 23, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao3.png", 526, 336, 40, 25);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 338);
                        TextDrawer.drawText(gl, "获得", 610, 339, 23, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.gemBonus, 664, 341, 23, -1);
                    }
                }
                if (RaceScene.resultBackPressed) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 346, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 346, 404);
                }
                TextDrawer.drawText(gl, "返 回", 390, 421, 19, -1);
                // The bar grows by barStep each frame, so barStep must be positive for it ever to
                // fill. Once it overshoots, it is snapped to exactly 1.0, because the title zoom
                // below waits for an exact 1.0.
                if (RaceScene.barProgress < 1.0f) {
                    RaceScene.barProgress += RaceScene.barStep;
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61, RaceScene.barProgress);
                }
                else {
                    RaceScene.barProgress = 1.0f;
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61);
                }
                if (phase == 3) {
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shengli.png", 306, 72);
                    if (RaceScene.barProgress == 1.0f) {
                        if (RaceScene.textScale > 1.0f) {
                            // textScale is multiplied by textScaleStep each frame, so the step
                            // must be below 1. Starting from 20 with a step of 0.8, it takes 14
                            // frames to reach 1 or less. The last of those frames draws the title
                            // slightly under full size, and the next frame snaps it to exactly
                            // 1.0.
                            RaceScene.textScale *= RaceScene.textScaleStep;
                            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti2.png", 325, 137, RaceScene.textScale);
                        }
                        else {
                            RaceScene.textScale = 1.0f;
                            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti2.png", 325, 137);
                        }
                    }
                    // onResultAnimationDone is called on every frame after the zoom ends, not just
                    // once, so it has to cope with repeated calls. In this branch only a win calls
                    // it.
                    if (RaceScene.textScale == 1.0f) {
                        onResultAnimationDone();
                    }
                }
                else if (phase == 2) {
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shibai.png", 306, 72);
                    if (RaceScene.barProgress == 1.0f) {
                        if (RaceScene.textScale > 1.0f) {
                            RaceScene.textScale *= RaceScene.textScaleStep;
                            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti3.png", 325, 137, RaceScene.textScale);
                        }
                        else {
                            RaceScene.textScale = 1.0f;
                            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti3.png", 325, 137);
                        }
                    }
                }
            }
            else {
                System.out.println("gameoversco: " + RaceScene.baseCoins + "--" + RaceScene.bonusCoins);
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti1.png", 13, 228);
                ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 256, 295, 93, 66);
                TextDrawer.drawText(gl, "X" + (RaceScene.baseCoins + RaceScene.bonusCoins), 345, 336, 23, -1);
                if (phase == 3) {
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61);
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shengli.png", 306, 72);
                    ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_bg.png", 347, 121);
                    // Stars drop in one after another; each landing shakes the screen briefly.
                    for (int i = 0; i < 4 - cardCount; ++i) {
                        if (i == 0) {
                            // Each star starts at scale 10 and is halved by rankStarShrink every frame.
                            // It is drawn at 5, 2.5, 1.25 and 0.625 on four frames. On the next
                            // frame it plays the landing sound and the scale is pinned at exactly
                            // 1.0.
                            if (rankStarScale[i] > 1.0f) {
                                rankStarScale[i] *= RaceScene.rankStarShrink;
                                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 348, 133, 0, 0, 255, false, null, rankStarScale[i]);
                            }
                            else if (rankStarScale[i] <= 1.0f) {
                                // rankStarLanded makes the landing sound and the shake fire only once
                                // per star.
                                if (!rankStarLanded[i]) {
                                    if (GameConfig.soundEnabled) {
                                        PrefsStore.soundPool.play((Integer) PrefsStore.soundIds.get(PrefKeys.STAR), 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                    // The counter is set to 10 and decremented in the same frame.
                                    // That gives nine frames of shake, and a tenth frame that
                                    // resets the offset to 0.
                                    rankStarShake[i] = 10;
                                    rankStarLanded[i] = true;
                                }
                                rankStarScale[i] = 1.0f;
                                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 348, 133, 0, 0, 255, false, null, rankStarScale[i]);
                            }
                        }
                        else if (rankStarScale[i - 1] == 1.0f && rankStarShake[i - 1] == 0 && rankStarScale[i] > 1.0f) {
                            rankStarScale[i] *= RaceScene.rankStarShrink;
                            if (i == 1) {
                                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 386, 120, 0, 0, 255, false, null, rankStarScale[i]);
                            }
                            else {
                                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 431, 133, 0, 0, 255, false, null, rankStarScale[i]);
                            }
                        }
                        else if (rankStarScale[i - 1] == 1.0f && rankStarShake[i - 1] == 0 && rankStarScale[i] <= 1.0f) {
                            if (!rankStarLanded[i]) {
                                if (GameConfig.soundEnabled) {
                                    PrefsStore.soundPool.play((Integer) PrefsStore.soundIds.get(PrefKeys.STAR), 1.0f, 1.0f, 0, 0, 1.0f);
                                }
                                rankStarShake[i] = 10;
                                rankStarLanded[i] = true;
                            }
                            rankStarScale[i] = 1.0f;
                            if (i == 1) {
                                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 386, 120, 0, 0, 255, false, null, rankStarScale[i]);
                            }
                            else {
                                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 431, 133, 0, 0, 255, false, null, rankStarScale[i]);
                            }
                        }
                        if (rankStarShake[i] > 1) {
                            --rankStarShake[i];
                            // rankShakeStep cycles 0 to 3, so the shake spends two frames at -10 and
                            // then two at +10. The index is shared by all stars and is reset only
                            // in the one-time setup.
                            switch (rankShakeStep) {
                                case 0: {
                                    ImageDrawer.shakeOffset = -10.0f;
                                    break;
                                }
                                case 1: {
                                    ImageDrawer.shakeOffset = -10.0f;
                                    break;
                                }
                                case 2: {
                                    ImageDrawer.shakeOffset = 10.0f;
                                    break;
                                }
                                case 3: {
                                    ImageDrawer.shakeOffset = 10.0f;
                                    break;
                                }
                            }
                            if (++rankShakeStep > 3) {
                                rankShakeStep = 0;
                            }
                        }
                        else if (rankStarShake[i] == 1) {
                            ImageDrawer.shakeOffset = 0.0f;
                            --rankStarShake[i];
                        }
                        // This fires when the last star to drop is pinned. It fires again on every
                        // later frame, even while that star's shake is still running.
                        if (i == 4 - cardCount - 1 && rankStarScale[i] == 1.0f) {
                            onResultAnimationDone();
                        }
                    }
                    ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_ziti1.png", 322, 173);
                }
                else if (phase == 2) {
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61);
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shibai.png", 306, 72);
                    ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao1.png", 338, 110);
                    ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_ziti2.png", 314, 177);
                }
                if (RaceScene.resultBackPressed) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 359, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 359, 404);
                }
                TextDrawer.drawText(gl, "返 回", 401, 423, 19, -1);
            }
        }
        else if (battleType == 2) {
            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_huan1.png", 26, 150, 0, 0, 255, false, null, 250);
            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_huan2.png", 26, 150, 0, 0, 255, false, null, -250);
            if (phase == 3) {
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_aoteman.png", 5, 67);
            }
            else if (phase == 2) {
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_guai.png", 5, 67);
            }
            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti1.png", 523, 181);
            ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 506, 221, 56, 40);
            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 232);
            TextDrawer.drawText(gl, "获得", 610, 233, 23, -1);
            if (phase == 3) {
                // finishInfo starts as null, so it must be set before this screen is drawn. A win
                // adds the monsterCount coins, a loss does not.
                TextDrawer.drawText(gl, "X" + (RaceScene.finishInfo.getCoins() + Coins.monsterCount * 10 + RaceScene.bonusCoins), 664, 235, 23, -1);
            }
            else if (phase == 2) {
                TextDrawer.drawText(gl, "X" + (RaceScene.finishInfo.getCoins() + RaceScene.bonusCoins), 664, 235, 23, -1);
            }
            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao2.png", 516, 298, 46, 43);
            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 305);
            TextDrawer.drawText(gl, "获得", 610, 306, 23, -1);
            TextDrawer.drawText(gl, "X" + RaceScene.finishInfo.getItemCount(), 664, 308, 23, -1);
            if (RaceScene.resultBackPressed) {
                ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 271, 404, 0.9f);
            }
            else {
                ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 271, 404);
            }
            TextDrawer.drawText(gl, "返回选关", 302, 421, 19, -1);
            if (RaceScene.barProgress < 1.0f) {
                RaceScene.barProgress += RaceScene.barStep;
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61, RaceScene.barProgress);
            }
            else {
                RaceScene.barProgress = 1.0f;
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61);
            }
            if (phase == 3) {
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shengli.png", 306, 72);
                if (RaceScene.barProgress == 1.0f) {
                    if (RaceScene.textScale > 1.0f) {
                        RaceScene.textScale *= RaceScene.textScaleStep;
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti2.png", 325, 137, RaceScene.textScale);
                    }
                    else {
                        RaceScene.textScale = 1.0f;
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti2.png", 325, 137);
                    }
                }
                if (RaceScene.resultNextPressed) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 500, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 500, 404);
                }
                TextDrawer.drawText(gl, "下一关", 539, 421, 19, -1);
                if (RaceScene.textScale == 1.0f) {
                    onResultAnimationDone();
                }
            }
            else if (phase == 2) {
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shibai.png", 306, 72);
                if (RaceScene.barProgress == 1.0f) {
                    if (RaceScene.textScale > 1.0f) {
                        RaceScene.textScale *= RaceScene.textScaleStep;
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti3.png", 325, 137, RaceScene.textScale);
                    }
                    else {
                        RaceScene.textScale = 1.0f;
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti3.png", 325, 137);
                    }
                }
                if (RaceScene.resultRetryPressed) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 500, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 500, 404);
                }
                TextDrawer.drawText(gl, "再来一次", 529, 421, 19, -1);
            }
        }
        else {
            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti1.png", 13, 228);
            ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 206, 295, 93, 66);
            // finishInfo must be non-null here as well.
            TextDrawer.drawText(gl, "X" + (RaceScene.finishInfo.getCoins() + RaceScene.bonusCoins), 295, 336, 23, -1);
            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao2.png", 530, 305);
            TextDrawer.drawText(gl, "X" + RaceScene.finishInfo.getItemCount(), 596, 342, 23, -1);
            if (phase == 3) {
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61);
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shengli.png", 306, 72);
                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_bg.png", 347, 121);
                // This is the same star drop as in the boss branch, with the same 1 to 3 range for
                // cardCount.
                for (int i = 0; i < 4 - cardCount; ++i) {
                    if (i == 0) {
                        if (rankStarScale[i] > 1.0f) {
                            rankStarScale[i] *= RaceScene.rankStarShrink;
                            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 348, 133, 0, 0, 255, false, null, rankStarScale[i]);
                        }
                        else if (rankStarScale[i] <= 1.0f) {
                            if (!rankStarLanded[i]) {
                                if (GameConfig.soundEnabled) {
                                    PrefsStore.soundPool.play((Integer) PrefsStore.soundIds.get(PrefKeys.STAR), 1.0f, 1.0f, 0, 0, 1.0f);
                                }
                                rankStarShake[i] = 10;
                                rankStarLanded[i] = true;
                            }
                            rankStarScale[i] = 1.0f;
                            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 348, 133, 0, 0, 255, false, null, rankStarScale[i]);
                        }
                    }
                    else if (rankStarScale[i - 1] == 1.0f && rankStarShake[i - 1] == 0 && rankStarScale[i] > 1.0f) {
                        rankStarScale[i] *= RaceScene.rankStarShrink;
                        if (i == 1) {
                            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 386, 120, 0, 0, 255, false, null, rankStarScale[i]);
                        }
                        else {
                            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 431, 133, 0, 0, 255, false, null, rankStarScale[i]);
                        }
                    }
                    else if (rankStarScale[i - 1] == 1.0f && rankStarShake[i - 1] == 0 && rankStarScale[i] <= 1.0f) {
                        if (!rankStarLanded[i]) {
                            if (GameConfig.soundEnabled) {
                                PrefsStore.soundPool.play((Integer) PrefsStore.soundIds.get(PrefKeys.STAR), 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                            rankStarShake[i] = 10;
                            rankStarLanded[i] = true;
                        }
                        rankStarScale[i] = 1.0f;
                        if (i == 1) {
                            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 386, 120, 0, 0, 255, false, null, rankStarScale[i]);
                        }
                        else {
                            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 431, 133, 0, 0, 255, false, null, rankStarScale[i]);
                        }
                    }
                    if (rankStarShake[i] > 1) {
                        --rankStarShake[i];
                        switch (rankShakeStep) {
                            case 0: {
                                ImageDrawer.shakeOffset = -10.0f;
                                break;
                            }
                            case 1: {
                                ImageDrawer.shakeOffset = -10.0f;
                                break;
                            }
                            case 2: {
                                ImageDrawer.shakeOffset = 10.0f;
                                break;
                            }
                            case 3: {
                                ImageDrawer.shakeOffset = 10.0f;
                                break;
                            }
                        }
                        if (++rankShakeStep > 3) {
                            rankShakeStep = 0;
                        }
                    }
                    else if (rankStarShake[i] == 1) {
                        ImageDrawer.shakeOffset = 0.0f;
                        --rankStarShake[i];
                    }
                    if (i == 4 - cardCount - 1 && rankStarScale[i] == 1.0f) {
                        onResultAnimationDone();
                    }
                }
                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_ziti1.png", 322, 173);
                if (RaceScene.resultBackPressed) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 153, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 153, 404);
                }
                TextDrawer.drawText(gl, "选  关", 190, 423, 19, -1);
                if (RaceScene.resultNextPressed) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 523, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 523, 404);
                }
                TextDrawer.drawText(gl, "下一关", 564, 423, 19, -1);
            }
            else if (phase == 2) {
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61);
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shibai.png", 306, 72);
                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao1.png", 338, 110);
                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_ziti2.png", 314, 177);
                if (RaceScene.resultBackPressed) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 153, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 153, 404);
                }
                TextDrawer.drawText(gl, "返 回", 193, 421, 19, -1);
                if (RaceScene.resultRetryPressed) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 523, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 523, 404);
                }
                TextDrawer.drawText(gl, "再来一次", 557, 421, 19, -1);
            }
        }
        // The exit prompt is drawn over the result screen. The bonus overlay is drawn after it and
        // covers it.
        if (RaceScene.exitPending) {
            drawPurchasePanel();
        }
        // The bonus overlay waits until cameraDistance, which starts at 280, is 0 or less.
        if (RaceScene.bonusActive && RaceScene.cameraDistance <= 0) {
            ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480);
            if (RaceScene.fadeInFrames < RaceScene.fadeInTotal) {
                ++RaceScene.fadeInFrames;
            }
            // This is float division. With fadeInTotal 20 and 10 frames counted, alpha is 0.5 and
            // the backdrop is drawn at 0.4. fadeInTotal must be above 0 for this to be a usable
            // fraction.
            final float alpha = (float) RaceScene.fadeInFrames / RaceScene.fadeInTotal;
            ImageDrawer.drawImage(frameBuffer, "car_duobao_diban0.png", 12, 22, alpha * 0.8f);
            // The reward panel appears only after the backdrop has fully faded in.
            if (RaceScene.fadeInFrames >= RaceScene.fadeInTotal) {
                ImageDrawer.drawImage(frameBuffer, "car_duobao_diban1.png", 226, 66, 326, 326, 255, false, null, 300);
                // hintAlpha scales both opacity and text size. With rewardFadeMax 30 and rewardFadeLevel
                // 15, the items are drawn at half opacity and the counts at size int(7.5) = 7.
                final float hintAlpha = (float) RaceScene.rewardFadeLevel / RaceScene.rewardFadeMax;
                // While rewardOpened is false, the gift image is shown. Once it turns true, the
                // item grid replaces it.
                if (RaceScene.rewardOpened) {
                    ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang.png", 290, 112, hintAlpha);
                    ImageDrawer.drawImage(frameBuffer, RaceScene.rewardIcons[RaceScene.rewardKinds[0]], 250, 77, 0.6f * hintAlpha);
                    TextDrawer.drawText(gl, "X" + RaceScene.rewardAmounts[0], 315, 179, (int)(15.0f * hintAlpha), -1);
                    ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang.png", 410, 112, hintAlpha);
                    ImageDrawer.drawImage(frameBuffer, RaceScene.rewardIcons[RaceScene.rewardKinds[1]], 370, 77, 0.6f * hintAlpha);
                    // Counts above 1000 are shifted 10 pixels left to make room for the extra
                    // digit.
                    if (RaceScene.rewardAmounts[1] > 1000) {
                        TextDrawer.drawText(gl, "X" + RaceScene.rewardAmounts[1], 435, 179, (int)(15.0f * hintAlpha), -1);
                    }
                    else {
                        TextDrawer.drawText(gl, "X" + RaceScene.rewardAmounts[1], 445, 179, (int)(15.0f * hintAlpha), -1);
                    }
                    // rewardKinds holds two, four or five entries. Four adds a second row of two, and
                    // five adds a row of three. rewardAmounts must be at least as long as rewardKinds,
                    // and every rewardKinds entry must be a valid index into rewardIcons.
                    if (RaceScene.rewardKinds.length == 4) {
                        ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang.png", 290, 212, hintAlpha);
                        ImageDrawer.drawImage(frameBuffer, RaceScene.rewardIcons[RaceScene.rewardKinds[2]], 250, 177, 0.6f * hintAlpha);
                        TextDrawer.drawText(gl, "X" + RaceScene.rewardAmounts[2], 335, 279, (int)(15.0f * hintAlpha), -1);
                        ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang.png", 410, 212, hintAlpha);
                        ImageDrawer.drawImage(frameBuffer, RaceScene.rewardIcons[RaceScene.rewardKinds[3]], 370, 177, 0.6f * hintAlpha);
                        TextDrawer.drawText(gl, "X" + RaceScene.rewardAmounts[3], 445, 279, (int)(15.0f * hintAlpha), -1);
                    }
                    else if (RaceScene.rewardKinds.length == 5) {
                        ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang.png", 240, 212, hintAlpha);
                        ImageDrawer.drawImage(frameBuffer, RaceScene.rewardIcons[RaceScene.rewardKinds[2]], 200, 177, 0.6f * hintAlpha);
                        TextDrawer.drawText(gl, "X" + RaceScene.rewardAmounts[2], 285, 279, (int)(15.0f * hintAlpha), -1);
                        ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang.png", 350, 212, hintAlpha);
                        ImageDrawer.drawImage(frameBuffer, RaceScene.rewardIcons[RaceScene.rewardKinds[3]], 310, 177, 0.6f * hintAlpha);
                        TextDrawer.drawText(gl, "X" + RaceScene.rewardAmounts[3], 385, 279, (int)(15.0f * hintAlpha), -1);
                        ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang.png", 460, 212, hintAlpha);
                        ImageDrawer.drawImage(frameBuffer, RaceScene.rewardIcons[RaceScene.rewardKinds[4]], 420, 177, 0.6f * hintAlpha);
                        TextDrawer.drawText(gl, "X" + RaceScene.rewardAmounts[4], 495, 279, (int)(15.0f * hintAlpha), -1);
                    }
                    if (RaceScene.bonusPicked) {
                        ImageDrawer.drawImage(frameBuffer, "car_duobao_queding0.png", 307, 335, 0.9f);
                    }
                    else {
                        ImageDrawer.drawImage(frameBuffer, "car_duobao_queding0.png", 307, 335);
                    }
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car_11yue_libao.png", 340, 180, hintAlpha);
                    if (RaceScene.bonusPicked) {
                        ImageDrawer.drawImage(frameBuffer, "car_11yue_lingqu.png", 307, 335, 0.9f);
                    }
                    else {
                        ImageDrawer.drawImage(frameBuffer, "car_11yue_lingqu.png", 307, 335);
                    }
                }
            }
            TextDrawer.drawText(gl, "恭喜您获得通关大礼包", 258, 51, 34, -1);
            // Nothing in this fade runs until hintShownOnce is set. While rewardOpened is false,
            // rewardFadeLevel drops by 2 per frame and the gift image fades out. When it reaches 0 or
            // below, rewardOpened flips and the item grid fades in by 2 per frame, capped at
            // rewardFadeMax. With rewardFadeMax 30, each half takes 15 frames.
            if (RaceScene.hintShownOnce) {
                if (RaceScene.rewardOpened) {
                    RaceScene.rewardFadeLevel += 2;
                    if (RaceScene.rewardFadeLevel >= RaceScene.rewardFadeMax) {
                        RaceScene.rewardFadeLevel = RaceScene.rewardFadeMax;
                    }
                }
                else {
                    RaceScene.rewardFadeLevel -= 2;
                    if (RaceScene.rewardFadeLevel <= 0) {
                        RaceScene.rewardOpened = true;
                    }
                }
            }
        }
    }

public static int boostDirection;
static int interval = 10;
public static long startTime;
/** The race clock's time (GameClock.gameTime, the bare gameTime here) under its other names. */
public static long currentTime, raceClock;
/** When a pause began (-1 when none), and the ms spent paused (updateTimer). */
public static long timerStart = -1L, elapsedRaceTime;

public static int missileCount = 0;
public static int lightningCount = 0;
public static int boostCount = 0;

private static int len;
private static int len2;
/** 首次通关奖励的道具类型
 *
 */
private static int[] rewardKinds;
/** 首次通关奖励的数量
 *
 */
	/** 关卡首次通关奖励数值 **/
private static int[] rewardAmounts;

public static void onResultAnimationDone() {

	int i, j;
	for (i = 0; i < starSlots; i++) {
		if (starDone[i]) {
			// Row layout: start x 328-467, start y 100-149, star image 1-3, size factor 0.3-1.0,
			// side 1 or 2, floor y 160-309, frame delay 0-99. Each Math.random() call draws a new
			// number.
			starRows[i] = new float[] {
					(int) (Math.random() * 140) + 328,
					(int) (Math.random() * 50) + 100,
					((Math.random() < 0.33f) ? 1 : ((Math.random() >= 0.33f && Math.random() < 0.66f)? 2 :3)), (float) Math.random() * 0.7f + 0.3f,
					(Math.random() < 0.5) ? 1 : 2, //向左or向右飞
							(float) (Math.random() * 150) + 160,
							(float) (Math.random() * 100)

			};
			starRightDx[i] = 0;
			starLeftDx[i] = 0;
			starDone[i] = false;
		}

	}

	// Rows respawned above fall through to here in the same call, so every slot needs a row before
	// the first call.
	for (j = 0; j < starSlots; j++) {
		if (!starDone[j]) {
			starRows[j][6] -= 1;
			// A star waits until its delay drops below 10, then moves 5 px a frame sideways. Its
			// height offset is (d-100)^2*80/10000-80: 0 at d=0, -80 at d=100, 0 at d=200, so it
			// rises 80 px and comes back down.
			if (starRows[j][6] < 10) {

				starRightDx[j] += 5;
				starRightDy[j] = (starRightDx[j] - 100) * (starRightDx[j] - 100) * 80
						/ 10000 - 80;

				starLeftDx[j] -= 5;
				starLeftDy[j] = (starLeftDx[j] + 100) * (starLeftDx[j] + 100)
						* 80 / 10000 - 80;

				// Once a star's y reaches its floor the slot is flagged, and the next call gives
				// it a new row.
				if (starRows[j][1] + starRightDy[j] < starRows[j][5]) {
					// ff falls from near 1 toward 0 as the star nears its floor; the draw gets ten
					// times that, truncated.
					float ff = 1 - (starRows[j][1] + starRightDy[j])
							/ starRows[j][5];
					if (starRows[j][4] == 1) {

						ImageDrawer.draw(frameBuffer,
									"jiesuan_shengli_texiao_star"
											+ (int) starRows[j][2] + ".png",
									(int) (starRows[j][0] + starRightDx[j]),
									(int) (starRows[j][1] + starRightDy[j]),
									(int) (starRows[j][3] * 44),
									(int) (starRows[j][3] * 44),
									(int) (ff * 10), false, null);
					} else {

							ImageDrawer.draw(frameBuffer,
									"jiesuan_shengli_texiao_star"
											+ (int) starRows[j][2] + ".png",
									(int) (starRows[j][0] + starLeftDx[j]),
									(int) (starRows[j][1] + starLeftDy[j]),
									(int) (starRows[j][3] * 44),
									(int) (starRows[j][3] * 44),
									(int) (ff * 10), false, null);

					}

				} else {
					starDone[j] = true;
				}

			}

		}

	}

}

static float bannerDamping;
protected static int bannerY;

protected static void drawItemOffer() {
	// Codes 0-5 pass to the gift panels, 6 draws the panel here, and anything else draws nothing.
	switch (itemOfferSlot) {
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
		ImageDrawer.draw(frameBuffer, "car4_yici_bg.png", offerPanelX - 35,
				offerPanelY + slideY, 637, 364);

		// The pressed variants draw at 0.9 scale.
		if (offerClosePressed) {
			ImageDrawer.draw(frameBuffer,
					"car4_erci_button_cha_pass.png", offerPanelX + 555,
					offerPanelY + slideY + 33, 0.9f);
		} else {
			ImageDrawer.draw(frameBuffer,
					"car4_erci_button_cha_nomal.png", offerPanelX + 555,
					offerPanelY + slideY + 33);
		}

		ImageDrawer.draw(frameBuffer, "car4_yici_ziti25.png", offerPanelX + 176,
				offerPanelY + slideY + 7);

		ImageDrawer.draw(frameBuffer, "car4_yici_ziti27.png", offerPanelX + 14,
				offerPanelY + slideY + 86);
		ImageDrawer.draw(frameBuffer, "car4_yici_bg2.png", offerPanelX + 380,
				offerPanelY + slideY + 83);

		ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_huojian.png",
				offerPanelX + 420, offerPanelY + slideY + 95);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti7.png", offerPanelX + 462,
				offerPanelY + slideY + 104);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", offerPanelX + 530,
				offerPanelY + slideY + 105);

		ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_shandian.png",
				offerPanelX + 413, offerPanelY + slideY + 140);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti8.png", offerPanelX + 460,
				offerPanelY + slideY + 152);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", offerPanelX + 524,
				offerPanelY + slideY + 153);

		ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_chongci.png",
				offerPanelX + 406, offerPanelY + slideY + 187);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti9.png", offerPanelX + 456,
				offerPanelY + slideY + 200);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", offerPanelX + 520,
				offerPanelY + slideY + 202);

		ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_jinbi.png",
				offerPanelX + 398, offerPanelY + slideY + 230);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti10.png", offerPanelX + 450,
				offerPanelY + slideY + 238);
		ImageDrawer.draw(frameBuffer, "car4_yici_ziti30.png", offerPanelX + 500,
				offerPanelY + slideY + 238);

			ImageDrawer.draw(frameBuffer, "car4_erci_tubiao_daoju1.png",
					offerPanelX + 105, offerPanelY + slideY + 55);

			ImageDrawer.draw(frameBuffer, "car4_yici_ziti29.png",
					offerPanelX + 95, offerPanelY + slideY + 303);
			ImageDrawer.draw(frameBuffer, "car4_yici_ziti28.png",
					offerPanelX + 290, offerPanelY + slideY + 315);
			ImageDrawer.draw(frameBuffer, "car4_yici_ziti26.png",
					offerPanelX - 25, offerPanelY + slideY + 15);

			ImageDrawer.draw(frameBuffer, "car4_erci_ziti7.png",
					offerPanelX + 40, offerPanelY + slideY + 170);

		if (offerHelpPressed) {
			ImageDrawer.draw(frameBuffer, "car4_yici_button_kefu.png", 93,
					365, 0.9f);
		} else {
			ImageDrawer.draw(frameBuffer, "car4_yici_button_kefu.png", 93,
					365);

		}

		// frameCounter goes up once per call. The buy button cycles frames 1-5 every 10 calls, and
		// the text switches between 1.05 scale and normal every 15 calls.
		frameCounter++;

		if(offerBuyPressed){
		// Unlike the panel above, the buy button and its text don't add slideY.
		ImageDrawer.draw(
							frameBuffer,
							"car4_erci_button_goumai"
									+ ((frameCounter / 10) % 5 + 1) + ".png",
							offerPanelX + 425, offerPanelY + 295,
					0.9f);}
		else{
			ImageDrawer.draw(
					frameBuffer,
					"car4_erci_button_goumai"
							+ ((frameCounter / 10) % 5 + 1) + ".png",
					offerPanelX + 425, offerPanelY + 295);
		}

		if ((frameCounter / 15) % 2 == 0) {
			ImageDrawer.draw(frameBuffer,
					"car4_erci_button_ziti1.png", offerPanelX + 450,
					offerPanelY + 310, 1.05f);
		} else {
			ImageDrawer.draw(frameBuffer,
					"car4_erci_button_ziti1.png", offerPanelX + 450,
					offerPanelY + 310);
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

protected static Long timerEnd = 0L;

// 依次缩放显示圆圈和两行文字，放大超过 1 后回弹
public static void drawResultBanner() {

	if(phase == 3){

		if (bannerCircleStep > 0.05) {
			if (bannerCircleScale < 1) {
				bannerCircleScale += bannerCircleStep;
				bannerRebounding = false;

			} else {
				if (bannerCircleScale > 1) {
					if(bannerRebounding == false){
						bannerCircleStep = bannerCircleStep*bannerDamping;
						bannerRebounding = true;
					}
					bannerCircleScale -= bannerCircleStep;
				}
			}

			ImageDrawer.draw(frameBuffer, "car4_shengli_yuan.png", 300, -20, 0,
					0, 255, false, null, bannerCircleScale);

		}
		else {
			ImageDrawer.drawFixed(frameBuffer, "car4_shengli_yuan.png", 300, -20, 0, 0,
					255, false, null);
			if (bannerLine1Step > 0.05) {
				if (bannerLine1Scale < 1) {
					bannerLine1Scale += bannerLine1Step;
					bannerRebounding = false;
				} else {
					if (bannerLine1Scale > 1) {
						if(bannerRebounding == false){
							bannerLine1Step = bannerLine1Step*bannerDamping;
							bannerRebounding = true;
						}
						bannerLine1Scale -= bannerLine1Step;
					}
				}
				ImageDrawer.draw(frameBuffer, "car4_shengli_ziti1.png", 260, 45, 0, 0,
						255, false, null, bannerLine1Scale);

			}
			else {
				ImageDrawer.drawFixed(frameBuffer, "car4_shengli_ziti1.png", 260, 45, 0, 0,
						255, false, null);
				if (bannerLine2Step > 0.05) {
					if (bannerLine2Scale < 1) {
						bannerLine2Scale += bannerLine2Step;
						bannerRebounding =false;
					} else {
						if (bannerLine2Scale > 1) {
							if(bannerRebounding == false){
								bannerLine2Step = bannerLine2Step*bannerDamping;
								bannerRebounding = true;
							}
							bannerLine2Scale -= bannerLine2Step;
						}
					}
					ImageDrawer.draw(frameBuffer, "car4_shengli_ziti2.png", 384, 28, 0, 0,
							255, false, null, bannerLine2Scale);
				} else {
					ImageDrawer.drawFixed(frameBuffer, "car4_shengli_ziti2.png", 384, 28, 0, 0,
							255, false, null);
				}
			}
		}

	} else {
		if (bannerCircleStep > 0.05) {
			if (bannerCircleScale < 1) {
				bannerCircleScale += bannerCircleStep;
				bannerRebounding = false;
			} else {
				if (bannerCircleScale > 1) {
					if(bannerRebounding == false){
						bannerCircleStep = bannerCircleStep*bannerDamping;
						bannerRebounding = true;
					}
					bannerCircleScale -= bannerCircleStep;
				}
			}

			ImageDrawer.draw(frameBuffer, "car4_shibai_yuan.png", 300, 60, 0, 0,
					255, false, null, bannerCircleScale);
		}
		else {
			ImageDrawer.drawFixed(frameBuffer, "car4_shibai_yuan.png", 300, 60, 0, 0,
					255, false, null);
			if (bannerLine1Step > 0.05) {
				if (bannerLine1Scale < 1) {
					bannerLine1Scale += bannerLine1Step;
					bannerRebounding = false;
				} else {
					if (bannerLine1Scale > 1) {
						if(bannerRebounding == false){
							bannerLine1Step = bannerLine1Step*bannerDamping;
							bannerRebounding = true;
						}
						bannerLine1Scale -= bannerLine1Step;
					}
				}

				ImageDrawer.draw(frameBuffer, "car4_shibai_ziti1.png", 260, 125, 0, 0,
						255, false, null, bannerLine1Scale);
			}

			else {
				ImageDrawer.drawFixed(frameBuffer, "car4_shibai_ziti1.png", 260, 125, 0, 0,
						255, false, null);
				if (bannerLine2Step > 0.05) {
					if (bannerLine2Scale < 1) {
						bannerLine2Scale += bannerLine2Step;
						bannerRebounding = false;
					} else {

						if (bannerLine2Scale > 1) {
							if(bannerRebounding == false){
								bannerLine2Step = bannerLine2Step*bannerDamping;
								bannerRebounding = true;
							}
							bannerLine2Scale -= bannerLine2Step;
						}
					}
					ImageDrawer.draw(frameBuffer, "car4_shibai_ziti2.png", 384, 108, 0, 0,
							255, false, null, bannerLine2Scale);
				} else {
					ImageDrawer.drawFixed(frameBuffer, "car4_shibai_ziti2.png", 384, 108, 0, 0,
							255, false, null);
				}
			}
		}

	}

}

/** After a purchase: a race held for it (phase 5) goes on in phase nextPhase. */
public static void refresh(int nextPhase) {
	if (phase == 5) {
		setPhase(nextPhase);
	}
}

public static void setPhase(int newPhase) {
	phase = newPhase;
	// Only a PVE win on stage 4 or 9 of a chapter can grant the first-clear reward. The level
	// number is chapter*10+stage, so chapter 1 stage 4 gives 14. rewardKinds and rewardAmounts are read
	// as pairs at the same index. Above 44 bonusActive is set but both arrays keep their earlier
	// contents. Nothing here clears bonusActive.
	if (newPhase == 3) {
		if (gameMode == MODE_PVE ) {
			if(ScoreState.stage == 4 || ScoreState.stage == 9){  //如果满足该条件进行判断有无奖励道具
				int level = ScoreState.chapter * 10 + ScoreState.stage;  //获取当前关卡
				if ((StageRecord.getInstance().isFirstClear(level)) == true) {
					bonusActive = true;
					if(level == 4){
						rewardKinds = new int[] {0, 2, 3, 4};
						rewardAmounts = new int[] {5000, 1, 1, 1};

					} else if(level == 9){
						rewardKinds = new int[] {1, 0, 2, 3, 4};
						rewardAmounts = new int[] {100, 10000, 2, 2, 2};

					} else if(level == 14){
						rewardKinds = new int[] {0, 2, 3, 4};
						rewardAmounts = new int[] {20000, 2, 2, 2};

					} else if(level == 19){
						rewardKinds = new int[] {1, 0, 2, 3, 4};
						rewardAmounts = new int[] {100, 20000, 2, 2, 2};

					} else if(level == 24){
						rewardKinds = new int[] {0, 2, 3, 4};
						rewardAmounts = new int[] {30000, 2, 2, 2};

					} else if(level == 29){
						rewardKinds = new int[] {1, 0, 2, 3, 4};
						rewardAmounts = new int[] {200, 30000, 3, 3, 3};

					} else if(level == 34){
						rewardKinds = new int[] {0, 2, 3, 4};
						rewardAmounts = new int[] {50000, 3, 3, 3};

					} else if(level == 39){
						rewardKinds = new int[] {1, 0, 2, 3, 4};
						rewardAmounts = new int[] {200, 50000, 5, 5, 5};

					} else if(level == 44){
						rewardKinds = new int[] {1, 0, 2, 3, 4};
						rewardAmounts = new int[] {200, 100000, 5, 5, 5};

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
		for (int j = 0; j < KnockoutRace.markerCount; j++) {
			int position = Actions.randomInt(
					(int) (playerCar.track.size * 0.3f * (j + 1)),
					(int) (playerCar.track.size * 0.4f * (j + 1)));
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			effectManager.spawn(position, 1, 9, Assets.instance.models[17]);
		}

	} else if(gameMode == modeBoss){
		// Keeps effects 50 frames away from both ends of the track, so the track needs at least
		// 100 frames.
		int position = Actions.randomInt(50, currentTrack.getFrames().length - 50);
		if (Assets.instance == null) {
			Assets.instance = new Assets();
		}
		effectManager.spawn(position, 1, 9, Assets.instance.models[17]);
		int position2 = Actions.randomInt(50, currentTrack.getFrames().length - 50);
		if (Assets.instance == null) {
			Assets.instance = new Assets();
		}
		effectManager.spawn(position2, 1, 9, Assets.instance.models[17]);
		int position3 = Actions.randomInt(50, currentTrack.getFrames().length - 50);
		if (Assets.instance == null) {
			Assets.instance = new Assets();
		}
		effectManager.spawn(position3, 1, 9, Assets.instance.models[17]);
	}

}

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

protected static void toggleMusic() {
	GameConfig.musicOn = !GameConfig.musicOn;
	// The new setting is stored before playback changes.
	PreferenceStore.setFlag(
			"musicOn", GameConfig.musicOn);
	if (GameConfig.musicOn==false) {
		MusicPlayer.pause();
	} else {
		MusicPlayer.resume();
	}

}

public static void setBoost(int direction) {
	// startTime is set only when a boost starts, so repeated calls keep the first start time.
	if (!boostActive) {
		startTime = currentTime;
	}
	boostActive = true;
	boostDirection = direction;
	// elapsedBase takes the sign opposite to the direction. Any other value leaves it as it was.
	if (direction == -1) {
		elapsedBase = Actions.degreesToRadians(0.4f);
	} else if (boostDirection == 1) {
		elapsedBase = -Actions.degreesToRadians(0.4f);
	}

}

public static void advanceStage() {

	GameConfig.currentTrackData =
			GameConfig.spriteConfig.forMap(((ResourceLoader) GameConfig.trackList
					.get(ScoreState.chapter * 10 + ScoreState.stage))
					.getMapId());

	// Unlocks the next level number, e.g. 19 unlocks 20.
	ScoreState.unlockLevel(ScoreState.chapter * 10
			+ ScoreState.stage + 1);

	MapScreen.mapStep = 7;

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
			AccountData.addCoins(Coins.amount * 10);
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
	Arena.loadState = 0; // the race is left for the next level's item shop

	GameConfig.loadProgress = 0;

	if (Assets.instance == null) {
		Assets.instance = new Assets();
	}
	Assets.instance.reset();

	int level_num = (ScoreState.chapter * 10)	+ ScoreState.stage;

	ResourceLoader travel = (ResourceLoader) LevelTable.getInstance().getLevels().get(level_num );

	// Type 2 levels go straight to screen 7. Others pass through screen 18 with 23 queued as the
	// next state.
	if (travel.getMapId() == 2) {
		GameState.applyState(7);
	} else {
		GameState.subState = 23;
		ScoreState.ready = false;
		MapScreen.mapStep = 7;
		GameState.applyState(18);

	}

	ScoreState.showLoading = true;
	ScoreState.loadingDone = false;
}

private static void buyItemOffer(int slot) {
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
			itemOfferShown = false;
			setPhase(1);
		} else { // 元宝不足，发起支付
			if(PaymentManager.instance == null){
				PaymentManager.instance = new PaymentManager();
			}
			PaymentManager.instance.payByAmountWithCallback(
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
			itemOfferShown = false;

			setPhase(1);
		} else { // 元宝不足，发起支付
			if(PaymentManager.instance == null){
				PaymentManager.instance = new PaymentManager();
			}
			PaymentManager.instance.payByAmountWithCallback(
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
			itemOfferShown = false;
			setPhase(1);
		} else { // 元宝不足，发起支付
			if(PaymentManager.instance == null){
				PaymentManager.instance = new PaymentManager();
			}
			PaymentManager.instance.payByAmountWithCallback(
					200, PayDispatcher
							.getInstance(), 2);
		}
		break;

	// Slot 6 always goes to payment, with product 10 and code 28. Slots 3 to 5 do nothing.
	case 6:
		if(PaymentManager.instance == null){
			PaymentManager.instance = new PaymentManager();
		}
		PaymentManager.instance.startPayWithCallback("",
				10, ItemTable.items[10],
				PayDispatcher
						.getInstance(), 28);
		break;
	default:
		break;

	}
}

public static int getPhase(){
	return phase;
}

	/** 每帧移动的缩放系数 **/
	public static float frameScale = 0;
	/** 比赛类型 **/
	public static int battleType;
	/** 普通的PVE模式 **/
	/**
	 * These mode values are compared against gameMode. They are not final, so assigning to them
	 * changes every comparison.
	 */
	public static int MODE_PVE = 1;
	/** BOSS 模式 **/
	public static int MODE_BOSS = 2;
	/** 终极模式 **/
	public static int modeBoss = 3;
	/**
	 * 当前游戏模式
	 */
	public static int gameMode;

	/** 加速状态 **/
	public static boolean boostActive;
	public static float cameraOffset = 0;
	public static float boostAmount;
	public static boolean boosted = false;

	/** 当前加速档位 **/
	public static int gaugeLevel;
	public static int maxScore;
	/** 相机控制器 **/
	public CameraController cameraController = null;

	/** 背景节点 **/
	public BackgroundNode backgroundNode = null;
	public static boolean gaugeActive;

	public static long chargeMillis;

	/**
	 * 首次通关时发放关卡奖励
	 */
	protected static boolean grantLevelReward() {
		// Level key packs chapter and stage into one number, e.g. chapter 2 stage 3 gives 23; keys
		// stay distinct only while stage is 0 to 9.
		int levelId = GameState.chapter * 10 + GameState.stage;
		if (LevelRewards.getInstance().isUnclaimed(levelId)) {
			// A 4-entry array is currency then items 0 to 2; a 5-entry array puts premium currency
			// first, then currency, then items. Any other length grants nothing but the level is
			// still marked claimed.
			if (rewardAmounts.length == 4) {
				AccountData.getInstance();
				AccountData.addCoins(rewardAmounts[0]);
				AccountData.getInstance();
				AccountData.addItem(0, rewardAmounts[1]);
				AccountData.getInstance();
				AccountData.addItem(1, rewardAmounts[2]);
				AccountData.getInstance();
				AccountData.addItem(2, rewardAmounts[3]);
			} else if (rewardAmounts.length == 5) {
				AccountData.getInstance();
				AccountData.addCoins(rewardAmounts[1]);
				AccountData.getInstance();
				AccountData.addGems(rewardAmounts[0]);
				AccountData.getInstance();
				AccountData.addItem(0, rewardAmounts[2]);
				AccountData.getInstance();
				AccountData.addItem(1, rewardAmounts[3]);
				AccountData.getInstance();
				AccountData.addItem(2, rewardAmounts[4]);
			}
			LevelRewards.getInstance().markClaimed(levelId);
		}
		return true;
	}

	public static void updateTimer() {
		if (phase != 3 && phase != 2) {
			if (phase == 5 && timerStart < 0) {
				timerStart = System.currentTimeMillis();
			} else if (phase == 1 && timerStart > 0) {
				elapsedRaceTime = elapsedRaceTime + (System.currentTimeMillis() - timerStart);
				timerStart = -1;
			}
			openExitDialog();
		}
	}

	public static void resumeMainMusic() {
		if (MainActivity.interrupted) {
			MainActivity.interrupted = false;
		}
		MainActivity.returnedToMenu = true;
		System.out.println(gameMode + "getGameMode()");
		if (gameMode == RaceScene.MODE_BOSS) {
			GameState.applyState(13);
		} else if (gameMode == RaceScene.modeBoss) {
			GameState.applyState(6);
		} else {
			GameState.applyState(11);
		}
		PrefsStore.playMusic("bg_main.ogg");
		PrefsStore.getPlayer().setVolume(1.0f, 1.0f);
	}

	/**
	 * 返回比赛类型
	 */
	public static int getStage() {
		return battleType;
	}

	/**
	 * 按当前档位触发加速并重置加速相关状态
	 */
	public static void resetRace() {
		// Levels 1 to 10 give a type 2 boost of 350 ms per level, skipped while soundMuted; 11 and
		// up give type 0 at 150 ms per level and set gaugeActive so drawGauge drains with the same
		// divisor. Level 0 fires no boost.
		if (gaugeLevel <= 10 && gaugeLevel > 0) {
			if (!soundMuted) {
				playerCar.applyBoost(2, gaugeLevel * 350);
			}
		} else if (gaugeLevel >= 11) {
			playerCar.applyBoost(0, gaugeLevel * 150);
			gaugeActive = true;
		}
		boostActive = false;
		elapsedBase = 0.0f;
		cameraOffset = 0.0f;
		boostAmount = 0;
		boostCount = 0;
		boosted = false;
		chargeMillis = 0;
		// drawGauge only recomputes the draining gauge while this is above zero.
		maxScore = gaugeLevel;
	}

	public static void drawGauge() {
		if (phase == 1) {
			ImageDrawer.draw(frameBuffer, "car_youxinei_danqidikuang.png", 285, 20);
			// Clears the 150 ms drain mode once empty so charging can resume.
			if (gaugeActive && gaugeLevel == 0) {
				gaugeActive = false;
			}
			if (boostActive && !gaugeActive) {
				// Charging adds one level per 500 ms on top of the last drained value, e.g. 3 plus
				// 2600 ms gives 8, capped at 15.
				gaugeLevel = gaugeBase + (int) (chargeMillis / 500);
				if (gaugeLevel > 15) {
					gaugeLevel = 15;
				}
			} else {
				if (maxScore > 0) {
					if (gaugeActive) {
						if (playerCar.getBoostEffect().getEndTime() > raceClock
								&& phase == 1) {
							// Remaining boost time is turned back into levels at 150 ms each,
							// matching resetRace for levels 11 and up.
							gaugeLevel = (int) ((playerCar.getBoostEffect().getEndTime() - raceClock) / 150);
							if (gaugeLevel < 0) {
								gaugeLevel = 0;
							}
						} else if (playerCar.getBoostEffect().getEndTime() <= raceClock
								&& phase == 1) {
							gaugeLevel = 0;
						}
					} else {
						if (playerCar.getBoostEffect().getEndTime() > raceClock
								&& phase == 1) {
							// At 350 ms per level, a level 4 boost lasts 1400 ms; with 700 ms left
							// the gauge shows 2.
							gaugeLevel = (int) ((playerCar.getBoostEffect().getEndTime() - raceClock) / 350);
							if (gaugeLevel < 0) {
								gaugeLevel = 0;
							}
						} else if (playerCar.getBoostEffect().getEndTime() <= raceClock
								&& phase == 1) {
							gaugeLevel = 0;
						}
					}
				}
				// Keeps the drained level so the next charge starts from it.
				gaugeBase = gaugeLevel;
			}
			if (gaugeLevel > 0) {
				// Draws one stacked segment image per level, indices 0 to gaugeLevel minus 1.
				for (int i = 1; i <= gaugeLevel; i++) {
					ImageDrawer.draw(frameBuffer,
							"car_youxinei_danqi" + (i - 1) + ".png",
							285, 20);
				}
			}
		}
	}

	/**
	 * 每帧更新主角赛车和其他赛车的位置与状态
	 */
	private void updateCars() {
		// Runs once per race: the hidden flag stops the list cars from being hidden again each
		// frame.
		if (!hidden && battleType == 2) {
			TaskManager.getInstance().cancelAll();
			for (int i = 0; i < carList.size(); i++) {
				if (((Car) (carList.get(i))).getVisibility()) {
					((Car) (carList.get(i))).setVisibility(false);
				}
			}
			hidden = true;
		}
		Actions.align(playerCar);
		playerCar.getZAxis();
		playerCar.drive(playerCar.driveSpeed * 0.5f, playerCar.driveAngle);
		playerCar.updateParts();
		for (int i = 0; i < cars.length; i++) {
			SimpleVector observedMove = cars[i].getZAxis();
			observedMove.scalarMul(-cars[i].getSpeed() * frameScale);
			// Cars past distanceLimit stop moving; visible ones are hidden a single time below.
			if (cars[i].getDistance() < distanceLimit
					&& cars[i].getVisibility()) {
				if (elapsedRaceTime > 0
						&& phase == 1) {
					if (battleType == 3 && cars[i].isFinished()
							&& cars[i].getVisibility()) {
						cars[i].onFinished();
					} else {
						// In GameConfig mode 2 the first three cars keep a constant speed.
						if (i != 0 && i != 1 && i != 2 || GameConfig.mode != 2) {
							cars[i].setSpeed(cars[i].getSpeed() + cars[i].getAcceleration());
						}
						cars[i].translate(observedMove);
						if (!cars[i].getShadow().getVisibility()) {
							Actions.align(cars[i]);
						}
						cars[i].updateParts();
						cars[i].rotateY(-cars[i].turnAngle);
					}
					if (gameMode == MODE_PVE) {
						// 其他赛车随机触发加速
						if (cars[i].getVisibility()
								&& System.currentTimeMillis()
										% Actions.randomInt(1, 10000) == 0
								&& Actions.randomBoolean()
								&& cars[i].getNextBoostTime() <= raceClock) {
							cars[i].pickBoostType();
							cars[i].applyBoost(
									cars[i].pickBoostType(),
									cars[i].getBoostDuration());
							cars[i].setNextBoostTime(
									raceClock
											+ cars[i]
													.getBoostInterval()
													.longValue());
						}
					} else if (gameMode == MODE_BOSS && tickCount > 10) {
					}
				}
			} else if (cars[i].getVisibility()) {
				cars[i].setPassCount(cars[i].getPassCount() + 2);
				cars[i].translate(0, 20, 0);
				cars[i].setVisibility(false);
				// Separate parts are hidden only when no linked model carries them.
				if (cars[i].getLinkedModel() == null) {
					cars[i].getBoostEffect().setVisibility(false);
					cars[i].frontWheel().setVisibility(false);
					cars[i].getFrontRightWheel().setVisibility(false);
					cars[i].rearWheel()
							.setVisibility(false);
					cars[i].getRearRightWheel().setVisibility(false);
					cars[i].getExhaust()
							.setVisibility(false);
					cars[i].getBodyEffect()
							.setVisibility(false);
				}
				cars[i].getShadow().setVisibility(false);
			}
		}
		effectData.update();
		backgroundNode.update();
		cameraController.update();
		dirty = true;
	}

    private static Object3D backdrop;
    protected static float speedScale;
    public static boolean timerRunning;
    public static long elapsedTime;
    public static ResourceLoader levelData;
    private static float abramsSpeed;
    public static boolean firstRun = true;
    public static Object3D markerObject = null;
    public static int scrollX = -480;
    public static int lapIndex = 0;
    public static ListenerHandle listener = null;
    public static int selectedIndex = 0;
    public static int timerMode = 0;
    public static long createdAt = System.currentTimeMillis();
    static int animLength = 24;
    protected static int abrLevel = 8;
    static int lastRank = 8;
    public static Long tipDuration = 1000L;
    static Long tipEndTime = 0L;
    public static boolean bossActive = false;
    public static int introFrames = 120;
    public static boolean introPlaying = false;
    public static boolean partsOpening = false;
    public static float openDistance = 15.0F;
    public static boolean projectileMissed;
    public static boolean projectileHit;
    public static boolean projectileReady;
    public static float opponentSpeedScale;
    private static int bannerX;
    private static int introPic22Y;
    private static int buttonY2;
    private static int introPic35X;
    private static boolean labelVisible;
    private static int introStep;
    public static int damage;
    public static int bossAttackInterval;
    public static int projectileInterval;
    public boolean updated;
    private Object3D firstModel = null;
    private Object3D secondModel = null;
    int elapsedFrames = 0;
    float swayPhase = 0.0F;
    float bobPhase = 10.0F;
    float bossAnimSpeed = 0.02F;
    int bossFrame = 0;
    int bossDistance = 105;
    public boolean bossApproaching = false;
    public boolean animationFinished = false;
    public Arena hud2;

    /**
     * Advances one race frame. Speeds and AI run first, then cameras and background, then missile
     * hits and clustering, then the boss sequence, and finally the player's rank.
     */
    private void updateGame() {
        int[] opponentProgress = new int[cars.length];

        // The timer advances only in timer mode 1. elapsedTime is measured from startTime on each
        // frame.
        if (timerRunning && timerMode == 1) {
            playerCar.updateTimer(abramsSpeed);
            elapsedTime = currentTime - startTime;
        }

        // Speed ramps up by acceleration each frame and can overshoot the target by less than one
        // step. The next frame clamps it back. For example, with speed 10.8, acceleration 0.5 and
        // target 11, speed becomes 11.3 and then 11.
        if (playerCar.speed < playerCar.targetSpeed) {
            playerCar.speed += playerCar.acceleration;
        } else if (playerCar.speed > playerCar.targetSpeed) {
            playerCar.speed = playerCar.targetSpeed;
        }

        if (boosted) {
            cameraController.startBoost();
            SoundPlayer.play(Sounds.BOOST, 0.9F, 0, Long.valueOf(500L));
        } else {
            cameraController.stopBoost();
        }

        // A crash cuts speed by 40% but only above 80% of max. For example, with maxSpeed 100, 90
        // drops to 54. A vulnerable crashed car is cut again each frame while it stays above 80.
        if (playerCar.crashed && !playerCar.invincible && playerCar.speed > playerCar.maxSpeed * 0.8F) {
            playerCar.speed *= 0.6F;
        }

        playerCar.drive(playerCar.speed, 0.0F);

        for (int b = 0; b < cars.length; b++) {
            // In config mode 2 the first three opponent slots are skipped entirely: not driven,
            // updated or animated.
            if ((b == 0 || b == 1 || b == 2) && GameConfig.mode == 2) {
                continue;
            }

            if (cars[b] != null) {
                if (cars[b].speed < cars[b].targetSpeed) {
                    cars[b].speed += cars[b].acceleration;
                } else if (cars[b].speed > cars[b].targetSpeed) {
                    cars[b].speed = cars[b].targetSpeed;
                }
                // The scale is applied after the ramp every frame, so it compounds. With a scale
                // below 1, speed settles where speed equals (speed plus acceleration) times scale.
                // For example, acceleration 0.5 and scale 0.9 settle at 4.5 unless the target is
                // lower.
                cars[b].speed = cars[b].speed * opponentSpeedScale;
            }

            cars[b].driveAi(cars[b].speed, cars[b].steer);
            updateCar(cars[b]);

            // Parts are created lazily, and the check is repeated so a car whose parts were just
            // created animates in the same frame.
            if (cars[b].frontWheel() == null) {
                cars[b].updateParts();
            }

            if (cars[b].frontWheel() != null) {
                // In state 0 both wheels turn slowly. In any other state only the front wheel
                // turns, at more than three times the rate.
                if (cars[b].getAnimation() == 0) {
                    cars[b].frontWheel().animate(0.012F, 1);
                    cars[b].rearWheel().animate(0.012F, 1);
                } else {
                    cars[b].frontWheel().animate(0.04F, 1);
                }
            }
        }

        if (layout != null) {
            layout.follow(0.0F, playerCar);
        }

        if (cameraController != null) {
            cameraController.update();
        }

        if (backgroundNode != null) {
            backgroundNode.scroll(0.01F);
        }

        if (effectData != null) {
            effectData.update(1.0F);
        }

        updateCar(playerCar);

        // carGroup must be set before the first frame. It is read without a null check.
        Controller controller = RaceScene.carGroup;

        if (controller.cars.size() > 0) {
            for (int shooter = 0; shooter < controller.cars.size(); shooter++) {
                if (controller.cars.get(shooter).getMissile() != null
                        && controller.cars.get(shooter).getMissile().getVisibility()) {
                    // hit radius is larger in the second game mode
                    int hitRadius = GameConfig.mode == 2 ? 15 : 5;

                    for (int target = 0; target < controller.cars.size(); target++) {
                        // The cheap track-index test (under 20 nodes) runs before the 3D distance.
                        // shooter != target stops a missile from striking the car that owns it.
                        if (Math.abs(controller.cars.get(shooter).getMissile().trackIndex - controller.cars.get(target).trackIndex) < 20
                                && controller.cars.get(shooter).getMissile().getTransformedCenter()
                                .distance(controller.cars.get(target).getTransformedCenter()) < hitRadius && shooter != target) {
                            controller.cars.get(shooter).getMissile().setVisibility(false);

                            // A car with no shield object only loses the missile. A visible shield
                            // blocks the hit, and only the player gets the blocked tip and sound.
                            if (controller.cars.get(target).getGuard() != null) {
                                if (controller.cars.get(target).getGuard().getVisibility()) {
                                    if (controller.cars.get(target).equals(playerCar)) {
                                        // The tip stays up for tipDuration ms, 1000 by default,
                                        // and tipImage picks which tip it is.
                                        tipEndTime = currentTime + tipDuration;
                                        tipImage = "tsh_wanmeifanghu";
                                        Car.playBlockSound();
                                    }
                                } else {
                                    Controller.destroy(controller.cars.get(target));
                                    // The gap is measured after destroy, using the struck car's
                                    // trackIndex at that point.
                                    int gap = Math.abs(controller.cars.get(target).trackIndex - playerCar.trackIndex);
                                    DebugLog.log("Volume", "" + gap);

                                    // louder the closer the hit car is to the player
                                    if (gap < 100) {
                                        // Volume falls off linearly. A gap of 30 plays at 0.7, and
                                        // a gap of 100 or more is silent.
                                        SoundPlayer.play(Sounds.HIT, (100 - gap) * 0.01F, 0, Long.valueOf(0L));
                                    }

                                    // Only shots from the player or from non-NPC cars score or add
                                    // effects.
                                    if (controller.cars.get(shooter).isPlayer || !controller.cars.get(shooter).isNpc) {
                                        if (gameMode == modeBoss) {
                                            ActivityRaceHud.trigger(ActivityRaceHud.hitEffect, 1000);
                                            controller.cars.get(target).hit(Actions.randomInt(1, 3), Car.hitForce);
                                        }

                                        tipEndTime = currentTime + tipDuration;
                                        tipImage = "tsh_chenggongmingzhong";

                                        // In battle modes 2 and 3 the struck car takes an extra
                                        // hit. In boss mode this comes on top of the hit given
                                        // above.
                                        if (battleType == 3 || battleType == 2) {
                                            controller.cars.get(target).hit(Actions.randomInt(1, 3), Car.hitForce);

                                            if (battleType == 3) {
                                                ItemRace.setHits(ItemRace.getHits() + 1);
                                                ItemRace.addScore(1, true);
                                            } else {
                                                Coins.setCount(Coins.getCount() + 1);
                                            }
                                        }

                                        // The shooter gets a bonus once its combo count reaches
                                        // 15.
                                        if (controller.cars.get(shooter).comboCount() >= 15) {
                                            controller.cars.get(shooter)
                                                    .awardBonus(2, controller.cars.get(shooter).bonusLevel());
                                        }
                                    }
                                }
                            }

                            // Progress is saved whenever the player is struck, shielded or not.
                            if (controller.cars.get(target).isPlayer) {
                                AccountData.save();
                            }
                        }
                    }
                }
            }

            // collect the cars that are close to the first one on the lap
            int size = controller.cars.size();
            // The first car is the reference and is always added to nearCars.
            int firstDistance = (int) controller.cars.get(0).distance;
            int lapLength = controller.cars.get(0).track.size;

            controller.nearCars.add(controller.cars.get(0));

            for (int k = 1; k < size; k++) {
                // Positions are compared within the lap. For example, with a lap length of 1000,
                // distances 2010 and 1025 reduce to 10 and 25, which differ by 15 and count as
                // near. Positions 995 and 5 differ by 990 and do not. The track length must be
                // non-zero.
                if (Math.abs((int) controller.cars.get(k).distance % lapLength - firstDistance % lapLength) < 20) {
                    controller.nearCars.add(controller.cars.get(k));
                }
            }

            // Any other car near the first one counts as a cluster.
            if (controller.nearCars.size() > 1) {
                controller.onCluster();
            } else {
                controller.onApart();
            }
        }

        playerCar.updateParts();
        effectManager.update();
        animateArrows();

        if (battleType == 2) {
            // story intro shown before the boss fight
            if (introPlaying) {
                // Intro timeline. introFrames is decremented before drawing, so the last frame
                // drawn is introFrames 1 and the reset branch runs on the next call. Starting from
                // 130, frames 130 to 111 hold every slide still. Each window below then moves one
                // slide a fixed step per frame.
                if (introFrames > 0) {
                    introFrames--;

                    if (introFrames > 0) {
                        ImageDrawer.drawStretched(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                        ImageDrawer.drawStretched(frameBuffer, "black_bg.png", 0, 0, 800, 480);

                        // The windows are checked in order and never overlap. Starting from the
                        // reset values, 8 frames of +28 take introPic11Y from -224 to 0, and 4
                        // frames of +86 take introPic12X from -344 to 0.
                        if (introFrames <= 110 && introFrames > 102) {
                            introPic11Y += 28;
                        } else if (introFrames <= 102 && introFrames > 98) {
                            introPic12X += 86;
                        } else if (introFrames <= 98 && introFrames > 94) {
                            // Over these 4 frames introPic13Scale goes from 0 to 1.0, bannerX from 192
                            // to 56 and bannerY from 115 to 11.
                            introPic13Scale = (float) (introPic13Scale + 0.25D);
                            bannerX -= 34;
                            bannerY -= 26;
                        } else if (introFrames <= 94 && introFrames > 86) {
                            // 8 frames of -38 take introPic21Y from 482 to 178. The next window takes
                            // introPic22Y from 480 to 208 and introPic22Scale from 0 to 1.0.
                            introPic21Y -= 38;
                        } else if (introFrames <= 86 && introFrames > 82) {
                            introPic22Y -= 68;
                            introPic22Scale += 0.25F;
                        } else if (introFrames <= 82 && introFrames > 74) {
                            // 8 frames of -77 take buttonX from 804 to 188. The labelVisible
                            // window that follows lasts a single frame, when introFrames is 74.
                            buttonX -= 77;
                        } else if (introFrames <= 74 && introFrames > 73) {
                            labelVisible = true;
                        } else if (introFrames <= 73 && introFrames > 69) {
                            // 4 frames take dragRatio from 0 to 1.0 and tickCounter from 76 to 0.
                            // From introFrames 69 down, nothing moves until the countdown ends.
                            dragRatio += 0.25F;
                            tickCounter -= 19;
                        }

                        ImageDrawer.draw(frameBuffer, "car_gushi1_1_1.png", 0, introPic11Y);
                        ImageDrawer.draw(frameBuffer, "car_gushi1_1_2.png", introPic12X, 0);
                        ImageDrawer.drawScaled(frameBuffer, "car_gushi1_1_3.png", bannerX, bannerY, introPic13Scale);
                        ImageDrawer.draw(frameBuffer, "car_gushi1_2_1.png", 0, introPic21Y);
                        ImageDrawer.draw(frameBuffer, "car_gushi1_3_1.png", buttonX, 0);

                        if (labelVisible) {
                            ImageDrawer.draw(frameBuffer, "car_gushi1_3_2.png", buttonX, 0);
                            ImageDrawer.draw(frameBuffer, "car_gushi1_3_3.png", buttonX, 0);
                            ImageDrawer.draw(frameBuffer, "car_gushi1_3_4.png", buttonX, 0);
                        }

                        ImageDrawer.drawScaled(frameBuffer, "car_gushi1_3_5.png", introPic35X, tickCounter, dragRatio);
                        ImageDrawer.drawScaled(frameBuffer, "car_gushi1_2_2.png", iconOffset, introPic22Y, introPic22Scale);
                    }
                } else {
                    // Countdown finished. These values are the start positions the windows above
                    // are measured against. Setting introFrames to 130 gives the next intro a
                    // 20-frame still lead-in.
                    partsOpening = true;
                    introPic11Y = -224;
                    introPic12X = -344;
                    bannerX = 192;
                    bannerY = 115;
                    introPic13Scale = 0.0F;
                    introPic21Y = 482;
                    iconY = 0;
                    iconOffset = 0;
                    introPic22Y = 480;
                    introPic22Scale = 0.0F;
                    buttonX = 804;
                    buttonY2 = 458;
                    buttonWidth = 110;
                    buttonAlpha = 0.0F;
                    introPic35X = 478;
                    tickCounter = 76;
                    dragRatio = 0.0F;
                    labelVisible = false;
                    introPlaying = false;
                    introFrames = 130;
                    partsOpening = true;
                    playerCar.leftPart().setVisibility(true);
                    playerCar.rightPart().setVisibility(true);
                    // Boss ids 0 and 2 use BOSS_A, ids 1, 3 and 4 use BOSS_B, and any other id
                    // plays nothing.
                    switch (RaceScene.bossId) {
                        case 0:
                        case 2:
                            SoundPlayer.play(Sounds.BOSS_A, 1.0F, 0, Long.valueOf(50L));
                            break;
                        case 1:
                        case 3:
                        case 4:
                            SoundPlayer.play(Sounds.BOSS_B, 1.0F, 0, Long.valueOf(50L));
                            break;
                        default:
                            break;
                    }

                    // The shared asset holder is created on first use, and each access below
                    // repeats this check.
                    if (Assets.instance == null) {
                        Assets.instance = new Assets();
                    }

                    Assets.instance.boss.setVisibility(true);

                    if (!playerCar.rightPart().getVisibility()) {
                        playerCar.rightPart().setVisibility(true);
                    }
                }
            }

            // At 0.4 per frame, the 15.0 default keeps the parts moving apart for about 38 frames.
            // On the following frame they stop and the boss becomes active.
            if (partsOpening) {
                if (openDistance > 0.0F) {
                    openDistance = (float) (openDistance - 0.4D);
                    playerCar.leftPart().setVelocity(-0.2F, 0.0F, 0.0F);
                    playerCar.rightPart().setVelocity(0.2F, 0.0F, 0.0F);
                } else {
                    playerCar.leftPart().setVelocity(0.0F, 0.0F, 0.0F);
                    playerCar.rightPart().setVelocity(0.0F, 0.0F, 0.0F);
                    partsOpening = false;
                    bossActive = true;
                }
            }

            if (bossActive) {
                int bossId = RaceScene.bossId;
                switch (bossId) {
                    case 1: {
                        swayPhase += 0.03F;
                        bobPhase += 0.043F;
                        bossFrame++;

                        // The boss attacks every bossAttackInterval frames, so the interval must
                        // be non-zero or the modulo throws.
                        if (bossFrame % bossAttackInterval == 0) {
                            this.bossAnimSpeed = 0.01F;
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setFrameTime(0.0F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setAnimation(0);
                            SoundPlayer.play(Sounds.BOSS_B, 1.0F, 0, Long.valueOf(50L));
                            bossApproaching = true;
                        }

                        if (bossApproaching) {
                            // Distance changes only on even frames. Closing 30 nodes, for example
                            // from 140 to 110, takes about 60 frames.
                            if (GameClock.frames.longValue() % 2L == 0L) {
                                bossDistance--;
                            }
                            if (bossDistance <= 110) {
                                bossApproaching = false;
                                bossDistance = 110;
                                playEffect(bossId, (int) (GameClock.frames.longValue() % 2L + 2L), 0);
                            }
                        }
                        if (animationFinished) {
                            if (GameClock.frames.longValue() % 2L == 0L) {
                                bossDistance++;
                            }
                            if (bossDistance >= 140) {
                                animationFinished = false;
                                bossDistance = 140;
                            }
                        }
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.clearTranslation();
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        // The boss stands bossDistance nodes ahead of the player. The modulo wraps
                        // that index past the end of the track onto the start.
                        Assets.instance.boss.translate(playerCar.track.get((playerCar.trackIndex + bossDistance) % playerCar.track.size).position
                                .calcSub(new SimpleVector(0.0F, -2.0F, 0.0F)));
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.clearRotation();
                        // the boss faces the other way while it is not approaching and plays a non-default animation
                        rotation: {
                            if (!bossApproaching) {
                                if (Assets.instance == null) {
                                    Assets.instance = new Assets();
                                }
                                if (Assets.instance.boss.getAnimation() != 0) {
                                    if (Assets.instance == null) {
                                        Assets.instance = new Assets();
                                    }
                                    Assets.instance.boss.rotateY((float) (playerCar.track.get(playerCar.trackIndex).angle
                                            - 4.71238898038469));
                                    break rotation;
                                }
                            }
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.rotateY((float) (playerCar.track.get(playerCar.trackIndex).angle
                                    - 1.5707963267948966));
                        }
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Car boss = Assets.instance.boss;
                        float animSpeed = this.bossAnimSpeed;
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        // A true result from animate is taken as the end of the attack animation.
                        // The code then restarts at frame time 0 on animation 1 with a new speed
                        // and starts the retreat.
                        if (boss.animate(animSpeed, Assets.instance.boss.getAnimation())) {
                            this.bossAnimSpeed = 0.026F;
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setFrameTime(0.0F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setAnimation(1);
                            animationFinished = true;
                        }
                        break;
                    }
                    case 2: {
                        swayPhase += 0.03F;
                        bobPhase += 0.043F;
                        bossFrame++;

                        // This boss throws a bomb from its own centre each attack instead of
                        // approaching. The bomb is launched at speed 6 with gravity 0.1.
                        if (bossFrame % bossAttackInterval == 0) {
                            SoundPlayer.play(Sounds.BOSS_A, 1.0F, 0, Long.valueOf(50L));
                            this.bossAnimSpeed = 0.01F;
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setFrameTime(0.0F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setAnimation(0);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.bomb().clearTranslation();
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.bomb().setVisibility(true);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Car carF = Assets.instance.boss.bomb();
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            carF.setOrigin(Assets.instance.boss.getTransformedCenter());
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.bomb().setLaunchSpeed(6.0F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.bomb().setGravity(0.1F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.bomb().setGrowth(1.0F);
                            playEffect(bossId, (int) (GameClock.frames.longValue() % 2L) + 2, 0);
                        }

                        bossDistance = 95;
                        if (bossApproaching) {
                            if (GameClock.frames.longValue() % 2L == 0L) {
                                bossDistance--;
                            }
                            if (bossDistance <= 45) {
                                bossApproaching = false;
                                bossDistance = 45;
                                playEffect(bossId, (int) (GameClock.frames.longValue() % 2L) + 2, 0);
                            }
                        }
                        if (animationFinished) {
                            if (GameClock.frames.longValue() % 2L == 0L) {
                                bossDistance++;
                            }
                            if (bossDistance >= 75) {
                                animationFinished = false;
                                bossDistance = 75;
                            }
                        }
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.clearTranslation();
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        // Sway of plus or minus 5 on x and bob of plus or minus 2 around a 27
                        // offset on y. With steps of 0.03 and 0.043 per frame, one sway cycle is
                        // about 209 frames and one bob cycle about 146 frames.
                        Assets.instance.boss.translate(playerCar.track.get((playerCar.trackIndex + bossDistance) % playerCar.track.size).position
                                .calcSub(new SimpleVector(Math.sin(swayPhase) * 5.0D, Math.sin(bobPhase) * 2.0D - 27.0D, 0.0D)));
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.clearRotation();
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.rotateY((float) (playerCar.track.get(playerCar.trackIndex).angle
                                - 1.5707963267948966));
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.setScale(0.6F);
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Car boss = Assets.instance.boss;
                        float animSpeed = this.bossAnimSpeed;
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        if (boss.animate(animSpeed, Assets.instance.boss.getAnimation())) {
                            this.bossAnimSpeed = 0.023F;
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setFrameTime(0.0F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setAnimation(1);
                        }
                        break;
                    }
                    case 4: {
                        swayPhase += 0.03F;
                        bobPhase += 0.043F;
                        bossFrame++;

                        if (bossFrame % bossAttackInterval == 0) {
                            this.bossAnimSpeed = 0.01F;
                            SoundPlayer.play(Sounds.BOSS_B, 1.0F, 0, Long.valueOf(50L));
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setFrameTime(0.0F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setAnimation(0);
                            bossApproaching = true;
                        }
                        if (bossApproaching) {
                            if (GameClock.frames.longValue() % 2L == 0L) {
                                bossDistance--;
                            }
                            if (bossDistance <= 110) {
                                bossApproaching = false;
                                bossDistance = 110;
                                // This boss uses effect 4 or 5, picked by frame parity, where the
                                // others use 2 or 3.
                                playEffect(bossId, (int) (GameClock.frames.longValue() % 2L) + 4, 0);
                            }
                        }
                        if (animationFinished) {
                            if (GameClock.frames.longValue() % 2L == 0L) {
                                bossDistance++;
                            }
                            if (bossDistance >= 135) {
                                animationFinished = false;
                                bossDistance = 135;
                            }
                        }
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.clearTranslation();
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.translate(playerCar.track.get((playerCar.trackIndex + bossDistance) % playerCar.track.size).position
                                .calcSub(new SimpleVector(0.0F, -2.0F, 0.0F)));
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.clearRotation();
                        rotation: {
                            if (!bossApproaching) {
                                if (Assets.instance == null) {
                                    Assets.instance = new Assets();
                                }
                                if (Assets.instance.boss.getAnimation() != 0) {
                                    if (Assets.instance == null) {
                                        Assets.instance = new Assets();
                                    }
                                    Assets.instance.boss.rotateY((float) (playerCar.track.get(playerCar.trackIndex).angle
                                            - 4.71238898038469));
                                    break rotation;
                                }
                            }
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.rotateY((float) (playerCar.track.get(playerCar.trackIndex).angle
                                    - 1.5707963267948966));
                        }
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Car boss = Assets.instance.boss;
                        float animSpeed = this.bossAnimSpeed;
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        if (boss.animate(animSpeed, Assets.instance.boss.getAnimation())) {
                            this.bossAnimSpeed = 0.03F;
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setFrameTime(0.0F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setAnimation(1);
                            animationFinished = true;
                        }
                        break;
                    }
                    default:
                        break;
                }

                // drop a new projectile 90 track nodes ahead of the player
                if (bossFrame % projectileInterval == 0 && projectileReady) {
                    int nodeIndex = playerCar.trackIndex;

                    if (nodeIndex + 90 <= playerCar.track.size - 1) {
                        nodeIndex += 90;
                        projectileReady = false;
                        RaceScene.projectile.clearTranslation();
                        RaceScene.projectile.setVisibility(true);
                        SimpleVector nodePosition = playerCar.track.get(nodeIndex).position;
                        SimpleVector xAxis = playerCar.getXAxis();
                        // Lateral jitter of up to 4 units either side. The y is fixed at -3 rather
                        // than taken from the track node.
                        float jitter = Actions.randomFloat(-4.0F, 4.0F);
                        RaceScene.projectile.setPosition(jitter + (xAxis.x + nodePosition.x), -3.0F, nodePosition.z + xAxis.z);
                    }
                }

                if (!projectileReady) {
                    RaceScene.projectile.rotateZ(0.09F);

                    // Contact within 4 units. For example, with blood 10 and damage 4, the blood
                    // goes to 6, then 2, then -2, which is clamped to 1 and ends the fight through
                    // state 2. The blood is never left below 1.
                    if (RaceScene.projectile.distanceTo(playerCar.getTransformedCenter()) < 4.0F) {
                        projectileReady = true;
                        projectileHit = true;

                        if ((bossBloodInit -= RaceScene.damage) <= 1) {
                            bossBloodInit = 1;
                            setPhase(2);
                        }
                    }

                    // The projectile counts as missed once the player's z passes its z, and it is
                    // then hidden and rearmed.
                    if (playerCar.getTransformedCenter().z > RaceScene.projectile.getTransformedCenter().z) {
                        projectileReady = true;
                        RaceScene.projectile.setVisibility(false);
                        projectileMissed = true;
                    }
                }

                TaskManager.getInstance().update();

                // Every 8 frames both side parts are forced visible again and the task queue is
                // reset.
                if (GameClock.frames.longValue() % 8L == 0L) {
                    playerCar.leftPart().setVisibility(true);
                    playerCar.rightPart().setVisibility(true);
                    TaskManager.getInstance().reset();
                }
            }
        } else if (levelData != null && levelData.getMapId() == 10) {
            if (gameMode == modeBoss) {
                // In boss mode, inside nodes 500 to 1200 depth drops 0.2 per frame from 100, so it
                // reaches 0 after 500 frames. Outside the window it snaps back to 100.
                if (playerCar.trackIndex > 500 && playerCar.trackIndex < 1200) {
                    cameraDepth -= 0.2F;
                    if (Assets.instance == null) {
                        Assets.instance = new Assets();
                    }
                    Assets.instance.boss.animate(0.006F, 1);
                    if (Assets.instance == null) {
                        Assets.instance = new Assets();
                    }
                    Assets.instance.boss.clearTranslation();
                    if (Assets.instance == null) {
                        Assets.instance = new Assets();
                    }
                    Assets.instance.boss.translate(cameraTarget.x, -82.0F, cameraTarget.z + cameraDepth);
                } else {
                    cameraDepth = 100.0F;
                    if (Assets.instance == null) {
                        Assets.instance = new Assets();
                    }
                    Assets.instance.boss.clearTranslation();
                    if (Assets.instance == null) {
                        Assets.instance = new Assets();
                    }
                    Assets.instance.boss.translate(cameraTarget.x, -82.0F, cameraTarget.z + cameraDepth);
                }
            } else if (playerCar.trackIndex > 1000 && playerCar.trackIndex < 1200) {
                cameraDepth -= 0.5F;
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                Assets.instance.boss.animate(0.006F, 1);
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                Assets.instance.boss.clearTranslation();
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                Assets.instance.boss.translate(cameraTarget.x, -80.0F, cameraTarget.z + cameraDepth);
            } else {
                cameraDepth = 150.0F;
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                Assets.instance.boss.clearTranslation();
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                Assets.instance.boss.translate(cameraTarget.x, -80.0F, cameraTarget.z + cameraDepth);
            }
        }

        // The state update runs only once the parts have opened and the boss is active.
        if (battleType == 2 && bossActive) {
            updateState();
        }

        animateBob();

        // Every slot in cars must be non-null here. Each opponent's progress is collected so the
        // player's rank can be computed against them.
        for (int i = 0; i < cars.length; i++) {
            opponentProgress[i] = cars[i].progress();
        }

        // The rank is stored in playerRank, and updated marks that this frame finished.
        playerRank = ImageDrawer.rank(playerCar.progress(), opponentProgress);
        updated = true;
    }

	public static boolean busy = false;
	private static int scrollBlock;

	/** lets the bobbing objects float up and down */
	private void animateBob() {
		int kk = 0;
		// Only battle types 1 and 3 bob.
		if (battleType == 3 || battleType == 1) {
			// The offset is added each call rather than set, so the position follows a bounded
			// wave. One full cycle takes about 2π / 0.08 ≈ 79 calls.
			baseAngle += 0.08f;
			for (kk = 0; kk < carHeadIcons.length; kk++)
				carHeadIcons[kk].translate(new SimpleVector(0, Math.sin(baseAngle) * 0.035, 0));

			playerHeadIcon.translate(new SimpleVector(0, Math.sin(baseAngle) * 0.015, 0));
		}
	}

	/** moves the guide arrows up and down and makes them blink */
	private void animateArrows() {
		// itemHeights needs at least as many entries as there are arrows.
		if (Arrows.objects != null && Arrows.objects.size() > 0) {
			for (int j = 0; j < Arrows.objects.size(); j++) {

				SimpleVector current = ((Object3D) Arrows.objects.get(j))
						.getTransformedCenter();
				// Each arrow travels between itemHeights - 2 and itemHeights in 0.1 steps, about 20 calls per
				// leg. Between the bounds it keeps the direction held in moveState, which all
				// arrows share.
				if (current.y <= itemHeights[j] - 2)
					Arrows.moveState = Arrows.stateUp;
				else if (current.y >= itemHeights[j] - 0)
					Arrows.moveState = Arrows.stateDown;

				if (Arrows.moveState == Arrows.stateUp)
					((Object3D) Arrows.objects.get(j)).translate(
							0, 0.1f, 0);
				else if (Arrows.moveState == Arrows.stateDown)
					((Object3D) Arrows.objects.get(j)).translate(
							0, -0.1f, 0);

				// The texture switches every half second of wall-clock time, independent of the
				// frame rate.
				if (System.currentTimeMillis() % 1000 > 500) {
					((Object3D) Arrows.objects.get(j))
							.setTexture("obj_jiantou");
				} else {
					((Object3D) Arrows.objects.get(j))
							.setTexture("obj_jiantou1");
				}
			}
		}
	}

	private static void updateState() {
		for (int i = 0; i < carList.size(); i++) {
			if (((Car) carList.get(i)).getVisibility())
				((Car) carList.get(i)).animate(0.08f, 0, 1);
		}

		// Assets is created on first use when no instance exists. Every later access in this
		// method repeats the same check before reaching mainCar.
		if (Assets.instance == null)
			Assets.instance = new Assets();
		// The air monster only acts while its speed is above zero. Setting the speed to 0 on a hit
		// stops it from chasing or hitting again in later updates.
		if (Assets.instance.mainCar.getAirMonster().getSpeed() > 0) {
			if (Assets.instance == null)
				Assets.instance = new Assets();
			// A hit is any update where the player is closer than 10 units to the monster's
			// centre.
			if (playerCar
					.distanceTo(Assets.instance.mainCar.getAirMonster()
							.getTransformedCenter()) < 10)
			// player hitted the airmonster
			{
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getAirMonster().setSpeed(0);
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getAirMonster().setVisibility(false);
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getAirMonster().setPosition(0, -50, 0);
				// A visible shield absorbs the hit: boss blood is not reduced and onPlayerHit is
				// not called.
				if (!playerCar.getGuard()
						.getVisibility()) {
					// Subtracts before comparing, e.g. blood 10 and level 3 give 7, 4, then 1,
					// which ends the race with 2. The blood is clamped to 1 so it never shows zero
					// or below.
					if ((bossBloodInit -= bossHitDamage) <= 1) {
						bossBloodInit = 1;
						setPhase(2);
					}
					Controller.onPlayerHit(playerCar);
				}

			} else {
				SimpleVector center = playerCar.getTransformedCenter();
				if (Assets.instance == null)
					Assets.instance = new Assets();
				// Unit vector from the monster towards the player. Each update the speed grows by
				// the acceleration, e.g. 0.5 + 0.1 moves the monster 0.6 units along it.
				SimpleVector toPlayer = center
						.calcSub(
								Assets.instance.mainCar.getAirMonster()
										.getTransformedCenter())
						.normalize();

				if (Assets.instance == null)
					Assets.instance = new Assets();
				Car monster = Assets.instance.mainCar.getAirMonster();
				if (Assets.instance == null)
					Assets.instance = new Assets();
				float speed = Assets.instance.mainCar.getAirMonster().getSpeed();
				if (Assets.instance == null)
					Assets.instance = new Assets();
				monster.setSpeed(speed
						+ Assets.instance.mainCar.getAirMonster().getAcceleration());

				if (Assets.instance == null)
					Assets.instance = new Assets();
				toPlayer.scalarMul(Assets.instance.mainCar.getAirMonster().getSpeed());
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getAirMonster().translate(toPlayer);
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getAirMonster().rotateX(0.2f);
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getAirMonster().rotateY(0.1f);
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getAirMonster().rotateZ(0.3f);
			}
		}

		// Spawns the flash once and then clears the flag. Any weapon still in use is hidden and
		// taken out of the world first, so the main car only ever holds one weapon.
		if (flashPending) {
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setVisibility(false);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().clearObject();
			if (Assets.instance == null)
				Assets.instance = new Assets();
			// Removal only happens while the world still holds an object with the weapon's name.
			if (world.getObjectByName(Assets.instance.mainCar.getWeapon()
					.getName()) != null) {
				if (Assets.instance == null)
					Assets.instance = new Assets();
				world.removeObject(Assets.instance.mainCar.getWeapon());
			}
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Car mainCar = Assets.instance.mainCar;
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Object3D flashModel = Assets.instance.models[10].cloneObject();
			mainCar.setWeapon(new Car(flashModel, GameConfig.effectType, "flash"));
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().scale(4);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setAdditionalColor(
					255, 255, 255);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setKind(0);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Car owner = Assets.instance.mainCar;
			if (Assets.instance == null)
				Assets.instance = new Assets();
			owner.attach(
					(Object3D) Assets.instance.mainCar.getWeapon());
			if (Assets.instance == null)
				Assets.instance = new Assets();
			world.addObject(Assets.instance.mainCar.getWeapon());
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setDistance(0);

			if (Assets.instance == null)
				Assets.instance = new Assets();
			// Starts 10 units down and 18 units along the car's negative Z axis.
			Assets.instance.mainCar.getWeapon().translate(0, -10, 0);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			SimpleVector backOffset = Assets.instance.mainCar.getZAxis()
					.normalize();
			backOffset.scalarMul(-18f);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().translate(backOffset);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			// Lives 3000 ms of game time, e.g. spawned at 12000 it expires at 15000.
			Assets.instance.mainCar.getWeapon().setEndTime(3000L + gameTime);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setVisibility(true);

			playerCar.getFlash().setVisibility(false);
			playerCar.getFlash().clearObject();
			if (world.getObjectByName(playerCar.getFlash()
					.getName()) != null)
				world.removeObject(playerCar.getFlash());
			flashPending = false;
		}

		// Same replace-then-spawn sequence as the flash, with weapon type 2.
		if (missilePending) {
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setVisibility(false);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().clearObject();
			if (Assets.instance == null)
				Assets.instance = new Assets();
			if (world.getObjectByName(Assets.instance.mainCar.getWeapon()
					.getName()) != null) {
				if (Assets.instance == null)
					Assets.instance = new Assets();
				world.removeObject(Assets.instance.mainCar.getWeapon());
			}
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Car mainCar = Assets.instance.mainCar;
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Object3D missileModel = Assets.instance.models[9].cloneObject();
			mainCar.setWeapon(new Car(missileModel, GameConfig.effectType, "missle"));
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setAdditionalColor(
					255, 255, 0);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setKind(2);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Car owner = Assets.instance.mainCar;
			if (Assets.instance == null)
				Assets.instance = new Assets();
			owner.attach(
					(Object3D) Assets.instance.mainCar.getWeapon());

			if (Assets.instance == null)
				Assets.instance = new Assets();
			world.addObject(Assets.instance.mainCar.getWeapon());
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setDistance(0);
			// start position depends on the boss
			switch (bossId) {
			case 0:
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getWeapon().translate(0, -25,
						-150);
				break;
			case 1:
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getWeapon().translate(0, -35,
						50);
				break;
			case 2:
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getWeapon().translate(0, -35,
						-150);
				break;
			case 3:
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getWeapon().translate(0, -35,
						50);
				break;
			case 4:
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getWeapon().translate(0, -35,
						50);
				break;
			default:
				break;
			}
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setEndTime(3000L + gameTime);
			if (Assets.instance == null)
				Assets.instance = new Assets();
			Assets.instance.mainCar.getWeapon().setVisibility(true);
			missilePending = false;
		}

		if (Assets.instance == null)
			Assets.instance = new Assets();
		// Once gameTime reaches the expire time, the weapon is hidden and removed. Until then it
		// is stepped each update, and type 2 uses a step ten times smaller than other types.
		if (Assets.instance.mainCar.getWeapon().getVisibility()) {
			if (Assets.instance == null)
				Assets.instance = new Assets();
			if (Assets.instance.mainCar.getWeapon().getEndTime() <= gameTime) {
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getWeapon().setVisibility(false);
				if (Assets.instance == null)
					Assets.instance = new Assets();
				Assets.instance.mainCar.getWeapon().clearObject();
				if (Assets.instance == null)
					Assets.instance = new Assets();
				if (world.getObjectByName(Assets.instance.mainCar.getWeapon()
						.getName()) != null) {
					if (Assets.instance == null)
						Assets.instance = new Assets();
					world.removeObject(Assets.instance.mainCar.getWeapon());
				}
			} else {
				if (Assets.instance == null)
					Assets.instance = new Assets();
				if (Assets.instance.mainCar.getWeapon().getKind() == 2) {
					if (Assets.instance == null)
						Assets.instance = new Assets();
					Assets.instance.mainCar.getWeapon().animate(0.02f, 1, 1);
				} else {
					if (Assets.instance == null)
						Assets.instance = new Assets();
					Assets.instance.mainCar.getWeapon().animate(0.2f, 10, 1);
				}
			}
		}
	}

	private static void drawGiftPanel() {
		// Images are drawn back to front, so the full-screen backdrop goes first. Every panel
		// image is shifted by scrollY so they slide together.
		ImageDrawer.draw(frameBuffer, "black_bg.png", 0, 0, 800, 480);

		ImageDrawer.draw(frameBuffer, "car4_qiandao_bg.png",
				offerPanelX, offerPanelY + scrollY, cardWidth, cardHeight);

		// The close button is drawn at 0.9 scale while offerClosePressed is set.
		if (offerClosePressed)
			ImageDrawer.draw(frameBuffer,
					"car4_confirm_close.png", offerPanelX + 525,
					offerPanelY + 24 + scrollY, 0.9f);
		else
			ImageDrawer.draw(
					frameBuffer,
					"car4_confirm_close.png",
					offerPanelX + 525,
					offerPanelY + 24 + scrollY);
		ImageDrawer.draw(
				frameBuffer,
				"car-libao-daojulibao.png",
				offerPanelX + 166,
				offerPanelY + 7 + scrollY);

		ImageDrawer.draw(
				frameBuffer,
				"car-libao-dikuang.png",
				offerPanelX + 14,
				offerPanelY + 76 + scrollY);

		ImageDrawer.draw(
				frameBuffer,
				"car-libao-meizi.png",
				offerPanelX + 7,
				offerPanelY + 52 + scrollY);

		ImageDrawer.draw(
				frameBuffer,
				"car-libao-shandian0.png",
				offerPanelX + 178,
				offerPanelY + 101 + scrollY);

		ImageDrawer.draw(
				frameBuffer,
				"car-libao-shandian1.png",
				offerPanelX + 182,
				offerPanelY + 197 + scrollY);
		ImageDrawer.draw(
				frameBuffer,
				"car-libao-shoujia.png",
				offerPanelX + 418,
				offerPanelY + 266 + scrollY);

		// the service icon blinks once the panel has scrolled in
		if (scrollY >= 0) {
			// blinkTick runs 1 to 29. Frames 1 to 15 show kefu1 and frames 16 to 29 show kefu2.
			if (++blinkTick >= 30)
				blinkTick = 1;
			// While the confirm dialog is shown, the icon stops blinking and stays on kefu0.
			if (offerHelpPressed)
				ImageDrawer.draw(frameBuffer,
						"car_libao_kefu0.png", 0,
						390);
			else if (blinkTick <= 15)
				ImageDrawer.draw(frameBuffer,
						"car_libao_kefu1.png", 0,
						390);
			else
				ImageDrawer.draw(frameBuffer,
						"car_libao_kefu2.png", 0,
						390);
		}
		if (offerBuyPressed)
			ImageDrawer.drawButton(frameBuffer,
					"car-shangcheng-goumai2.png", offerPanelX + 202,
					offerPanelY + 315 + scrollY);
		else
			ImageDrawer.drawButton(frameBuffer,
					"car-shangcheng-goumai02.png", offerPanelX + 202,
					offerPanelY + 315 + scrollY);
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int w, int h) {
	}

	// Steps the car animation for the given state and resets it once the target position is reached.
	protected final void handleState(int state) {
		// Every call overwrites the field initializer, so the step passed to reached is always
		// 0.005 here; the 0.02 start value only applies until the first call.
		this.animStep = 0.005f;
		switch (state) {
		case 0: {
			// Each access recreates GameManager.instance when it is null, so the car is never read
			// from a null manager.
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			Car car = GameManager.instance.car;
			float step = this.animStep;
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			if (car.reached(step, GameManager.instance.car.getPosition())) {
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setPosition(0.0f);
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setState(0);
				// Only states 0 and 4 raise flowActive; nothing in this method clears it.
				flowActive = true;
			}
			break;
		}
		case 1: {
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			Car car = GameManager.instance.car;
			float step = this.animStep;
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			if (car.reached(step, GameManager.instance.car.getPosition())) {
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setPosition(0.0f);
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setState(0);
			}
			break;
		}
		case 2: {
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			Car car = GameManager.instance.car;
			float step = this.animStep;
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			if (car.reached(step, GameManager.instance.car.getPosition())) {
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setPosition(0.0f);
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setState(0);
			}
			break;
		}
		case 3: {
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			Car car = GameManager.instance.car;
			float step = this.animStep;
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			if (car.reached(step, GameManager.instance.car.getPosition())) {
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setPosition(0.0f);
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setState(0);
			}
			break;
		}
		case 4: {
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			Car car = GameManager.instance.car;
			float step = this.animStep;
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			if (car.reached(step, GameManager.instance.car.getPosition())) {
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setPosition(0.0f);
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setState(0);
				flowActive = true;
			}
			break;
		}
		// States outside 0 to 4 leave the car untouched.
		default:
			break;
		}
	}

// Race scene: renders the 3D race, the start countdown, the HUD and the purchase and exit dialogs.
	public static CameraPath cameraPath;

	/**
	 * -480 and -400 are the hidden positions of the exit dialog. 480 matches the 800x480 frame
	 * used by the dialog background.
	 */
	/**
	 * -480 puts the panel a full 480-pixel screen height above its resting place. At 0 it sits at
	 * rest.
	 */
	public static int scrollY = -480, slideY = -400;

	// 1 slides the exit dialog in, -1 slides it out
	public static int dialogSlideDir = 0;

	/**
	 * The per-frame scroll step of the exit dialog, so changing it changes the slide
	 * speed.
	 */
	public static int dialogSlideStep = 30;

	public static int framesThisSecond = 0;

	static int measuredFps = 0;

	static int lowestFps = 10;

	static int highestFps = 24;

	/* 记录模型是否载入 */
	public static boolean modelsLoaded = false;

	/**
	 * Added to raceTime to form tipShownUntil when the last lap starts.
	 */
	public static Long tipShowMillis = 1000L;

	/**
	 * Frame count the boss taunt stays on screen. It is decremented once per frame while shown.
	 */
	public static int tauntFrames = 120;

	private static boolean flagG;

	int lastCountdown = 0;

	/**
	 * Only index 0 is written here, with the start time of each frame.
	 */
	Long[] stepTimes = new Long[10];

	/**
	 * Guard so the battle type 2 opponent clear-out runs once.
	 */
	boolean carsCleared = false;

	/**
	 * True until the start boost check has run.
	 */
	private boolean startBoostPending = true;

public static int dialogAlpha;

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
			Long setupStart = System.currentTimeMillis();

					uiHandler.sendEmptyMessage(0);
			
			frameBuffer.clear(RGBColor.BLACK);
			
			// assetsLoaded marks that the full asset load has already run once. Later entries skip
			// Assets.load and reload models only while modelsLoaded is false.
			if (!assetsLoaded) {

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
				
				DebugLog.log("Stimes", "restart::"
						+ (System.currentTimeMillis() - setupStart));

				// Set after loading so that re-entering setup takes the lighter branch below.
				assetsLoaded = true;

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
				
				if (assetsLoaded) {
					uiHandler.sendEmptyMessage(3);
				}

			}
			
			DebugLog.log("Stimes",
					""
							+ (System.currentTimeMillis() - setupStart));
			frameBuffer.display();
		} else {
			tickClock();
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
						BaseScene.secondStart = BaseScene.secondStart + 1000;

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
						com.jallatro.prefs.PrefsStore.put(
								com.jallatro.prefs.PrefKeys.COUNTDOWN_TICK, 0L);
					} else if (countdown == -2) {
						com.jallatro.prefs.PrefsStore.put(
								com.jallatro.prefs.PrefKeys.COUNTDOWN_TICK, 0L);
					} else if (countdown == -1) {
						com.jallatro.prefs.PrefsStore.put(
								com.jallatro.prefs.PrefKeys.COUNTDOWN_TICK, 0L);
					} else if (countdown == 0) {
						com.jallatro.prefs.PrefsStore.put(
								com.jallatro.prefs.PrefKeys.COUNTDOWN_GO, 0L);
					}
					lastCountdown = countdown;

				}

				// Slide the exit dialog in or out
				if (dialogSlideDir == 1) {
					// The scroll step is dialogSlideStep, which starts at 30, and slideY steps by
					// 25. From -480 and -400 both reach 0 after 16 frames (480/30 and 400/25). The
					// final values are then set exactly to 0.
					if (scrollY < 0) {
						scrollY += dialogSlideStep;
						slideY += 25;
					} else {
						scrollY = 0;
						slideY = 0;
						dialogSlideDir = 0;
					}
				} else if (dialogSlideDir == -1) {
					// Sliding out stops scrollY at -480. The end of the slide is decided by
					// slideY, and the dialog flags are cleared only when slideY reaches -400.
					if (scrollY > -480) {
						scrollY -= dialogSlideStep;
					}
					if (slideY > -400) {
						slideY -= 25;
					} else {
						itemOfferShown = false;
						dialogShown = false;
						scrollY = -480;
						slideY = -400;
						dialogSlideDir = 0;

					}
				}

				// The HUD handler is chosen by battleType. PvE battle type 4 and other unlisted
				// types draw no HUD here.
				if (gameMode == MODE_PVE) {
					if (battleType == 0) {
						RaceHud.MenuHandler.draw(gl);
					} else if (battleType == 1) {
						KnockoutRaceHud.draw(gl);
					} else if (battleType == 3) {
						ItemRaceHud.draw(gl);
					} else if (battleType == 2) {
						RaceHud.PanelHandler.draw(gl);
					}
					
					if (playerCar.isEngineRunning()
							&& (phase == 1 || phase == 5)) {
						CarSound.playEngine();
					}
					// startBoostPending starts true, so the first phase-1 frame at countdown 0 may
					// consume one item 3 and boost the player car. The flag is cleared even when
					// no item was available, so the check runs at most once while it stays false.
					if (phase == 1 && countdown == 0) {
						if (startBoostPending) {

							if (ItemManager.getInstance().getCount(3) > 0) {
								AccountData.getInstance()
										.useItem(3);
								playerCar.accelerate(
										playerCar.getMaxSpeed(),
										GameConfig.nitroSpeed);
							}
							startBoostPending = false;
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
						if (startBoostPending) {

							if (ItemManager.getInstance().getCount(3) > 0) {
								AccountData.getInstance()
										.useItem(3);
								playerCar.accelerate(
										playerCar.getMaxSpeed(),
										GameConfig.nitroSpeed);
							}
							startBoostPending = false;
						}
					}

				} else if (gameMode == modeBoss) {
					ActivityRaceHud.draw(gl);
				}

				// drawGold runs every frame for battle types 0, 1 and 4. For type 2 it runs only
				// until the player completes the first lap.
				if (battleType == 0 || battleType == 1
						|| (battleType == 2 && playerCar.getLap() <= 0)
						|| battleType == 4 ) {
					drawGold();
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
					// while slot 5 exists and hasOpenSlot reports true.
					if(AccountData.getInstance().getSlot(5) != null){
						if(AccountData.getInstance().hasOpenSlot()){
							GameConfig.firstPurchase = false;
						}else if(!AccountData.getInstance().isPaidBefore()){
							GameConfig.firstPurchase = true;
						}else{
							GameConfig.firstPurchase = false;
						}
					}else if(!AccountData.getInstance().isPaidBefore()){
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
						if(payWechatPressed){
							ImageDrawer.drawImage(frameBuffer,"car4_erci_button_weixin1.png", payButtonX, payButtonY-55);
						}else{
							ImageDrawer.drawImage(frameBuffer,"car4_erci_button_weixin0.png", payButtonX, payButtonY-55);
						}
						
					}
					
					if(payBuyPressed){
						ImageDrawer.drawImageScaled(frameBuffer,"car4_erci_button_goumai" + buyFrame + ".png", payButtonX, payButtonY,0.9f);
					}else{
						ImageDrawer.drawImage(frameBuffer,"car4_erci_button_goumai" + buyFrame + ".png", payButtonX, payButtonY);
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
				// trigger during the countdown. Each guide sets guideSlideDir to 1 before
				// switching to scene 5.
				if (raceTime >= 100) {
					if (GameConfig.tutorialMode == 2 && GameConfig.tutorialStep == 0) {
						EventTracker.getInstance(MainActivity.context)
								.recordEventOnce(MainActivity.activity, "f_teach1");
						setPhase(5);
					}
					if (gameMode == MODE_PVE && battleType == 2 && MainActivity.guideEnabled) {			
						if (AccountData.getInstance().needsGuide(GameConfig.bossGuide)) {
							GameConfig.guideRequested = true;
							GameConfig.currentGuide = GameConfig.bossGuide;
							guideSlideDir = 1;
							setPhase(5);
						}
					}
					if (gameMode == MODE_PVE && battleType == 3 && MainActivity.guideEnabled) {
						if (AccountData.getInstance().needsGuide(GameConfig.challengeGuide)) {
							GameConfig.guideRequested = true;
							GameConfig.currentGuide = GameConfig.challengeGuide;
							guideSlideDir = 1;
							setPhase(5);
						}
					}
				}

				// Tutorial steps 1 and 2 hand off at player distances of 1000 and 2850.
				if (playerCar.getDistance() >= 1000 && GameConfig.tutorialMode == 2
						&& GameConfig.tutorialStep == 1) {
					EventTracker.getInstance(MainActivity.context)
							.recordEventOnce(MainActivity.activity, "f_teach2");
					guideSlideDir = 1;
					setPhase(5);
				}
				if (playerCar.getDistance() >= 2850 && GameConfig.tutorialMode == 2
						&& GameConfig.tutorialStep == 2) {
					EventTracker.getInstance(MainActivity.context)
							.recordEventOnce(MainActivity.activity, "f_teach3");
					guideSlideDir = 1;
					setPhase(5);
				}
				drawOverlay(gl);

				// Taunt from the boss from the second lap on
				if (battleType == 2
						&& phase == 1
						&& playerCar.getLap() >= 2
						&& crashed) {
					// tauntFrames serves as a frame budget for the taunt, 120 by default. When it
					// runs out, crashed is cleared. It is not refilled here, so the budget is
					// shared by every later taunt.
					if (tauntFrames > 0) {
						tauntFrames--;

						ImageDrawer.drawImage(frameBuffer,"car-tiaoxin-kuang.png", 0, 31);								

						TextDrawer.drawText(frameBuffer, "哇刮刮，奥特曼你就这点本事吗，攻击就像给",
								249, 193);
						TextDrawer.drawText(frameBuffer, "我瘙痒一样，太菜了吧。", 249, 237);
					} else {
						crashed = false;
					}
				}
				
				// Layout: header at dialogY, a body of height dialogBodyHeight starting at dialogY + 45, and
				// a footer 3 px into the body's end. With the values below the footer sits at 130
				// + 45 - 3 + 100 = 272, plus scrollY.
				if (dialogShown) {
					
					dialogX = 127;
					dialogY = 130;
					dialogBodyHeight = 100;
					buttonLeft = 330;
					closeButtonX = 610;
					
					ImageDrawer.drawImageSized(frameBuffer, "black_bg.png", 0, 0, 800, 480);
					
					ImageDrawer.drawImageAlpha(frameBuffer, "car4_guanyu_bg1.png", dialogX, dialogY + scrollY, dialogAlpha, 50, 255, false, null);

					ImageDrawer.drawImageAlpha(frameBuffer, "car4_guanyu_bg3.png", dialogX, dialogY + 45 - 3 + dialogBodyHeight + scrollY, dialogAlpha, 55, 255, false, null);
					
					ImageDrawer.drawImageAlpha(frameBuffer, "car4_guanyu_bg2.png", dialogX, dialogY + 45 + scrollY, dialogAlpha, dialogBodyHeight, 255, false, null);
				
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
								dialogY + 45 - 3 + dialogBodyHeight + scrollY, 0.9f);
						if (scrollY == 0) {
							TextDrawer.drawTextGl(gl, "确定", buttonLeft+40,
									dialogY + 45 - 3 + dialogBodyHeight + 15 + scrollY, 25, -1);
						}
					} else {
						ImageDrawer.drawButton(frameBuffer, "car4_shangcheng_button_green2.png", buttonLeft,
								dialogY + 45 - 3 + dialogBodyHeight + scrollY);
						if (scrollY == 0) {
							TextDrawer.drawTextGl(gl, "确定", buttonLeft+40,
									dialogY + 45 - 3 + dialogBodyHeight + 15 + scrollY, 25, -1);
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
					// tipShownUntil is fixed once, when the player enters the last lap: raceTime +
					// tipShowMillis. For example, 50000 + 1000 = 51000. Races with one lap or fewer
					// never set it.
					if (distanceLimit > 1
							&& playerCar.getLap() == distanceLimit - 1
							&& !lapWarned) {
						tipShownUntil = raceTime + tipShowMillis;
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
							boostUsed = introPlaying = true; // a weapon that ends now sets off the boss's flash
							
							if (gameMode == MODE_PVE && MainActivity.guideEnabled) {
								if (AccountData.getInstance().needsGuide(GameConfig.bossDefeatedGuide)) {
									GameConfig.guideRequested = true;
									GameConfig.currentGuide = GameConfig.bossDefeatedGuide;
									guideSlideDir = 1;
									setPhase(5);
								}
							}
							// Effects and guide arrows are cleared together with the opponents.
							effectManager.reset();
							Arrows.removeFrom(world);
						}
					}
					if (battleType == 0) {
						// Battle type 0 ends when the lap count reaches distanceLimit. With
						// playerRank above 3 it goes to scene 2, otherwise to scene 3.
						if (playerCar.getLap() >= distanceLimit) {
							if (playerRank > 3) {
								setPhase(2);
							} else {
								setPhase(3);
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

				measuredFps = framesThisSecond;
				if (measuredFps < lowestFps && measuredFps > 10) {
					lowestFps = measuredFps;

				}

				// highestFps takes a rate only if it is above lowestFps and at most 60, so
				// values above 60 are ignored.
				if (measuredFps > lowestFps && measuredFps <= 60) {
					highestFps = measuredFps;

				}

				frameScale = 1.0f;
				if (measuredFps < 40 && (measuredFps > 10)) {
					frameScale = 40.0f / (float) measuredFps;
				}

				framesThisSecond = 0;
				lastTickMillis = System.currentTimeMillis();
			}
			framesThisSecond++;
			// elapsedMs follows raceTime only while racing, so after the phase changes it keeps
			// the last race time.
			if (phase == 1 && countdown >= 0) {
				elapsedMs = raceTime;
			}
		}
	}

	public static float cameraZoom = 0.2F;
	public static int tickCounter = 0;

    @Override
    public final void onSurfaceCreated(GL10 gl) {
        this.resources = appContext.getResources();
        // The world is only built while instanceRef is null. Setting instanceRef afterwards means
        // a later surface callback keeps the existing world.
        if (MainActivity.instanceRef == null) {
            world = new World();
            world.setAmbientLight(10, 10, 10);
            // Near plane 1 and far plane 18000 keep the whole track inside the view volume.
            world.setClippingPlanes(1.0F, 18000.0F);
            if (MainActivity.instanceRef == null) {
                MainActivity.instanceRef = MainActivity.mainRef;
            }
        }
    }

	/**
	 * 60 / maxIdle is integer division, so maxIdle must stay between 1 and 60. Above 60 the
	 * divisor becomes 0 and the modulo throws ArithmeticException; at 40 it is 1, so every tick
	 * passes once measuredFps exceeds maxIdle.
	 */
	public final void steerByTouch(float x, float y) {
		// The same gate as the steering branch of handleTouch; keep the two in step.
		if (!dialogShown && (touchSteerLocked ? false : true) && isNear(x, y)
				&& GameConfig.pauseState == 0
				&& (measuredFps <= maxIdle || tickCounter % (60 / maxIdle) == 0)) {
          // A touch at exactly x = 400 falls in neither half and does not steer.
          if (x < 400.0F) {
        	  // Without autoSteer, a side only steers when the previous step went the other way,
        	  // so repeated touches on one side add nothing. Because animFrame starts at 0,
        	  // neither side matches until animFrame is set to steerLeft or steerRight.
        	  if((!autoSteer && animFrame == steerRight) || autoSteer) {
            playerCar.steerAngle -= Actions.degreesToRadians(0.5F);
            animFrame = steerLeft;
        	  }
          }
            else if (x > 400.0F) {
            if((!autoSteer && animFrame == steerLeft) || autoSteer){
            playerCar.steerAngle += Actions.degreesToRadians(0.5F);
            animFrame = steerRight;
            }
          }
		}
	}
    /**
     * Hit tests only set flags; acting on them is left to other code. The else-if order sets
     * precedence: the popup first, then the exit panel, the second dialog, and the mode and battle
     * handlers.
     */
    public final void handleTouch(float x, float y) {
    	if (GameConfig.popupMode) {
                if (x > chaButtonX - 5 && x < chaButtonX + 36
                        && y > chaButtonY - 3 && y < chaButtonY + 35) {
                    chaButtonPressed = true;
                } else if (x > payButtonX && x < payButtonX + 222 && y > payButtonY
                        && y < payButtonY + 95){
                    payBuyPressed = true;
                } else if (x > payButtonX && x < payButtonX + 222 && y > payButtonY - 55
                        && y < payButtonY + 40) {
                    payWechatPressed = true;
                }
    	}else {
            if (!dialogShown && (touchSteerLocked ? false : true) && isNear(x, y)
					&& GameConfig.pauseState == 0
					&& (measuredFps <= maxIdle || tickCounter % (60 / maxIdle) == 0)) {
                if (x < 400.0F) {
                    steer(-1);
                } else if (x > 400.0F) {
                    steer(1);
                }
			}
			// Both flags are rewritten on every touch while the dialog shows, so a touch outside a
			// button clears an earlier press.
			if (dialogShown) {
				if (x >= closeButtonX && x <= closeButtonX + 32 && y >= dialogY + 4 && y <= dialogY + 4 + 32) {
					closePressed = true;
                } else {
                    closePressed = false;
                }
				if (x >= buttonLeft && x <= buttonLeft + 126 && y >= dialogY + 45 - 3 + dialogBodyHeight && y <= dialogY + 45 - 3 + dialogBodyHeight + 55) {
                	confirmPressed = true;
                } else {
                	confirmPressed = false;
				}
			}
            // exitPending is checked before itemOfferShown, so its layout wins when both are set.
            if (exitPending) {
                if (landscape) {
                    if (x > 428.0F && x < 588.0F && y > 335.0F && y < 389.0F) {
                        acceptingInput = true;
                    } else {
                        acceptingInput = false;
                    }
                } else if (x >= offerPanelX + 555 && x <= offerPanelX + 585 && y >= offerPanelY + 33 && y <= offerPanelY + 63) {
                    offerClosePressed = true;
                } else if (x >= offerPanelX + 425 && x <= offerPanelX + 568 && y >= offerPanelY + 295 && y <= offerPanelY + 356) {
                    offerBuyPressed = true;
                }
            } else if (itemOfferShown) {
                // When itemOfferSlot is 6 the second dialog uses a different button layout.
                if (itemOfferSlot == 6) {
                    if (x >= offerPanelX + 555 && x <= offerPanelX + 585 && y >= offerPanelY + 33 && y <= offerPanelY + 63) {
                        offerClosePressed = true;
                    } else if (x >= offerPanelX + 375 && x <= offerPanelX + 598 && y >= offerPanelY + 265 && y <= offerPanelY + 400) {
                        offerBuyPressed = true;
                    } else if (x >= 93.0F && x <= 193.0F && y >= 365.0F && y <= 410.0F){
                        offerHelpPressed = true;
                    }
                } else if (x > offerPanelX + 525 && x < offerPanelX + 555 && y > offerPanelY + 24 && y < offerPanelY + 54) {
                    offerClosePressed = true;
                } else if (x > offerPanelX + 202 && x < offerPanelX + 358 && y > offerPanelY + 315 && y < offerPanelY + 366) {
                    offerBuyPressed = true;
                } else if (x >= 0.0F && x <= 148.0F && y >= 390.0F && y <= 480.0F) {
                    offerHelpPressed = true;
                }
            } else if (gameMode == MODE_BOSS) {
                if (battleType == 4) {
                	BattleHandler.handleTouch(x, y);
                } else if (battleType == 2) {
                	PanelHandler.handleTouch(x, y);
                }
            } else if (gameMode == modeBoss) {
            	ActivityRaceHud.handleTouch(x, y);
            } else if (battleType == 1) {
            	KnockoutRaceHud.handleTouch(x, y);
            } else if (battleType == 3) {
            	ItemRaceHud.handleTouch(x, y);
            } else if (battleType == 2) {
            	PanelHandler.handleTouch(x, y);
            } else if (phase == 3 || phase == 2) {
                if (bonusActive) {
                    if (x >= 307.0F && x <= 499.0F && y >= 335.0F && y <= 397.0F) {
                        bonusPicked = true;
                    }
				} else if (y >= 404.0F && y <= 454.0F) {
                	if ( x >= 153.0F && x <= 273.0F) {
                		resultBackPressed = true;
					}else if ( x >= 523.0F && x <= 643.0F) {
						if (phase == 3) {
							// The two digits make a level. Tens 4 and ones 8 give 48, which sets
							// resultNextPressed; 49 or higher sets nothing.
							if(GameState.chapter*10 + GameState.stage < 49) {
								resultNextPressed = true;
							}
						} else {
							resultRetryPressed = true;
						}
					}
                }
				
			} else if (phase != 5) {
				MenuHandler.handleTouch(x, y);
			}
		}
    }

	int animFrame;

	/** A touch on the left (-1) or right (1) half turns the player's car that way. */
	void steer(int dir) {
		playerCar.steerAngle += dir * Actions.degreesToRadians(0.5F);
		animFrame = dir < 0 ? steerLeft : steerRight;
	}
	protected static boolean autoSteer = false;

    /**
     * Key codes follow Android KeyEvent: 4 is BACK, 7 to 13 are the digits 0 to 6, and 19 to 22
     * are the D-pad. The digit and D-pad cases only work while debugMode is set.
     */
    public final void handleKey(int keyCode) {
		if (MainActivity.debugMode) {
			switch (keyCode) {
				case 4:
					if (phase != 5 && !itemOfferShown && !exitPending
							&& !exitReady) {
						// In modeBoss, BACK only starts the game during phase 1.
						if (gameMode != modeBoss) {
							openExitDialog();
						} else if (phase == 1) {
                            openExitDialog();
                        }
                    }
                    break;
                case 7:
                    raceOver = true;
                    // Stage.instance is created here if missing, so the following lookAt does not
                    // run on null.
                    if (Stage.instance == null) {
                        Stage.instance = new Stage();
                    }
                    camera.lookAt(Stage.instance.target.getModel().getTransformedCenter());
                    break;
                case 8:
                    raceOver = false;
                    cameraFollow2 = false;
                    // Each press of 1 or 2 moves cameraZoom by 0.2 with no bound.
                    cameraZoom += 0.2F;
                    break;
                case 9:
                    cameraZoom -= 0.2F;
                    cameraFollow2 = true;
                    break;
                case 10:
                    playerCar.getBodyModel().setVisibility(true);
                    break;
                case 11:
                    playerCar.getEffectModel().setVisibility(true);
                    cameraFollow2 = true;
                    break;
                case 12:
                    camera.lookAt(cars[0].getTransformedCenter());
                    break;
				case 13:
					raceOver = true;
					camera.moveCamera(2, defaultScale);
					camera.lookAt(playerCar.getTransformedCenter());
					break;
				case 19:
                    raceOver = true;
                    camera.moveCamera(4, defaultScale);
                    camera.lookAt(playerCar.getTransformedCenter());
                    break;
                case 20:
                    raceOver = true;
                    camera.moveCamera(3, defaultScale);
                    camera.lookAt(playerCar.getTransformedCenter());
                    break;
                case 21:
                    raceOver = true;
                    camera.moveCamera(6, defaultScale);
                    camera.lookAt(playerCar.getTransformedCenter());
                    break;
                case 22:
                    raceOver = true;
                    camera.moveCamera(5, defaultScale);
                    camera.lookAt(playerCar.getTransformedCenter());
                    break;
            }
        } else {
      	switch (keyCode) {
            case 4:
                    if (phase != 5 && !itemOfferShown && !exitPending
                            && !exitReady) {
                        if (gameMode != modeBoss) {
                            openExitDialog();
                        } else if (phase == 1) {
                            openExitDialog();
                        }
                    }
      			break;
      		}
		}
	}
	int steerLeft = 1;
	int steerRight = 2;
}

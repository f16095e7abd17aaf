package com.jallatro.race;

import android.content.Context;
import android.content.res.Resources;

import com.game.AccountData;
import com.game.NetworkManager;
import com.game.data.HeroStore;
import com.game.data.ItemStore;
import com.game.data.PlayerProgress;
import com.game.data.stage.StageRepository;
import com.game.info.extra.ExtraInfo;
import com.game.info.track.ResourceLoader;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Loader;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.data.TrackRepository;
import com.jallatro.log.DebugLog;
import com.jallatro.objects.Assets;
import com.jallatro.objects.BackgroundNode;
import com.jallatro.objects.CameraController;
import com.jallatro.objects.Car;
import com.jallatro.objects.CarSound;
import com.jallatro.objects.Layout;
import com.jallatro.carupgrade.Coins;
import com.jallatro.pvp.PvpSession;
import com.jallatro.sound.CountDown;
import com.jallatro.sound.PrefsStore;
import com.jallatro.payment.EventTracker;
import com.jallatro.tools.Actions;
import com.jallatro.tools.AssetLoader;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ShakeState;
import com.jallatro.tools.TaskKinds;
import com.jallatro.tools.TaskManager;
import com.jallatro.tools.WayPointTable;
import com.jallatro.track.Arrows;
import com.jallatro.track.EffectManager;
import com.jallatro.ui.HintPanel;
import com.jallatro.race.GameFlow;
import com.jallatro.ultraman.route.MainActivity;
import com.jallatro.ultraman.route.SpriteConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Scene that runs a single race. Most race state is static and outlives the scene, so
 * initRaceState must reset every field a race reads, or values from the previous race carry over.
 */
public class RaceScene extends BaseScene {
	private static Object3D playerHeadIcon;
	public static SpriteConfig currentTrack;
	public static Object3D startLine;
	public static int gameMode;
	public static int battleType;
	static String resultAnim;
	static boolean resultAnimPlayed;
	static Long elapsedTime;
	protected static int distanceLimit;
	public static Context appContext;
	static int stepCounter;
	public static FrameBuffer frameBuffer;
	public static World world;
	public static Camera camera;
	public static Car bossNpc;
	public static Car playerCar;
	public static Car[] cars;
	public static Object3D[] carHeadIcons;
	static int[] bonusTimes;
	protected static float spawnSpeed;
	static String bgmName;
	public static String messageText;
	static int cueCount;
	public static float raceProgress;
	public static int lapCounter;
	public static int frameCounter;
	public static ResourceLoader trackInfo;
	public static LinkedList damageNPC;
	public static LinkedList pnlOtherList;
	public static LinkedList activeComponents;
	public static boolean hardMode = true;
	public static Object3D boostPad = null;
	public static int hudOffset = -480;
	public static int pendingScore = 0;
	public static int frameRate = 30;
	public static ExtraInfo currentEvent = null;
	static HintPanel hintPanel = new HintPanel();
	public static boolean giftPending = false;
	public static boolean rewardMode = false;
	protected static int maxLevel = 7;
	public static Object3D trackModel = null;
	static int spacing = 10;
	static int rowHeight = 24;
	protected static boolean initialized = false;
	protected static int gearLimit = 8;
	static int lanesTotal = 8;
	public static int MODE_PVE = 1;
	public static int MODE_BOSS = 2;
	public static int MODE_ACTIVITY = 3;
	public static Controller carGroup = null;
	public static EffectManager effectManager = null;
	public static boolean autoDrive = false;
	public static boolean showBonus = false;
	static Long bestRecordTime = 0L;
	public static Long coinBase = 0L;
	static boolean cameraLocked = false;
	static boolean raceOver = false;
	static long elapsedMillis = 0L;
	public static int bonusA = 0;
	public static int bonusB = 0;
	public static int bonusC = 0;
	protected static Long bestTime = 0L;
	public static boolean pauseRequested = false;
	public static Long timeLimit = 0L;
	static int lapIndex = 0;
	static Long bonusTime = 0L;
	public static Long checkpointTime = -1L;
	static Long goalTime = 0L;
	public static Long stageTime = 0L;
	public static Long recordTime = 0L;
	public static Long activityTime = 0L;
	public static int bossPhase = 0;
	public static Long comboTime = 0L;
	public static boolean boostUsed = false;
	public static int frameLimit = 120;
	public static boolean fuelEmpty = false;
	public static boolean fadeActive = false;
	public static float fadeTimer = 15.0F;
	public static Long tipTimer = 0L;
	public static Long msPerSecond = 1000L;
	static float swayAngle = 0.0F;
	public static boolean hitFlagA = false;
	public static boolean hitFlagB = false;
	public static boolean hitFlagC = false;
	public static boolean menuLocked = false;
	public static boolean introDone = false;
	static int comboA = 0;
	static int comboB = 0;
	static int comboC = 0;
	public static boolean boosting = false;
	public static int cameraDistance = 280;
	public static long distanceA;
	public static long distanceB;
	protected static boolean showFlowTag;
	protected static boolean needBrake;
	static int mpcounter;
	private static boolean musicPaused;
	public static int selectedSlot;
	public static boolean dataUpdated;
	public static List carList;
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
	static float accelA;
	static float accelB;
	static float accelC;
	static float brakeA;
	static float brakeB;
	static float brakeC;
	public static int itemCount;
	public static int collectedCount;
	public static Layout layout;
	public static boolean shakeActive;
	public static boolean exitFlag;
	public static int bossId;
	public static int bossHpShown;
	public static int bossAttack;
	public static int bossDefense;
	public static int bossMaxHp;
	public static int bossStartHp;
	public static int bossHp;
	int carPosition;
	int laneIndex;
	int needCrewCount;
	private float[] itemHeights;
	Matrix matrixA;
	Matrix matrixB;
	Matrix matrixC;
	Matrix matrixD;
	Object3D sceneModel = null;
	Polyline trailLine = null;
	Polyline guideLine = null;
	private Object3D shadowModel = null;
	int frames = 0;
	int stateB = 0;
	int stageLevel = 0;
	boolean bWarning = false;
	boolean bAggress = false;
	long frameStart = 0L;
	int frameIndexA = 0;
	int frameIndexB = 1;
	private boolean purchaseAwarded = true;
	public CameraController cameraController = null;
	private CarSound effectData = null;
	public BackgroundNode backgroundNode = null;
	public boolean bossArrived = false;
	public boolean bossDefeated = false;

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
			GameConfig.graphicsLevel = NetworkManager.getInstance().getSettings().getGraphicsLevel();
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
		accelA = 0.3F;
		accelB = 0.3F;
		accelC = 0.3F;
		brakeA = 0.0F;
		brakeB = 0.0F;
		brakeC = 0.0F;
		Actions.offsetX = 0.0F;
		Actions.offsetY = 0.0F;
		RaceHud.offsetX = -480;
		shakeActive = false;
		ShakeState.amountX = 0.0F;
		ShakeState.amountY = 0.0F;
		boosting = false;
		RaceScene.effectManager = null;
		World sceneWorld = RaceScene.world;
		RaceScene.effectManager = new EffectManager(sceneWorld);
		introDone = false;
		musicPaused = false;
		purchaseAwarded = true;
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
			// PvE stage id is chapterIndex * 10 + levelIndex + 1. For chapter 2, level 3 that is
			// stage 24. GameConfig.trackList is indexed with the same pair but without the +1,
			// which gives index 23.
			distanceLimit = (trackInfo = StageRepository.getInstance()
					.getStage(GameState.chapterIndex * 10 + GameState.levelIndex + 1)).getDistance();
			battleType = trackInfo.getBattleType();
		} else if (RaceScene.gameMode == MODE_BOSS) {
			// Only challengeType 1 and 2 set trackInfo and battleType here. Any other value leaves
			// both as the previous race set them.
			if (GameState.challengeType == 1) {
				GameFlow.sendMsg("4", GameFlow.playShangjinKey, "", "0");
				trackInfo = StageRepository.getInstance().getStage(10);
				battleType = 4;
			} else if (GameState.challengeType == 2) {
				battleType = 2;
				trackInfo = StageRepository.getInstance().getStage(GameState.pvpOpponent.getMapId());
				GameFlow.sendMsg("4", "st_playpvp" + PvpSession.roomId, "", "0");
			}
		} else if (RaceScene.gameMode == MODE_ACTIVITY) {
			distanceLimit = 1;
			trackInfo = StageRepository.getInstance().getStage(6);
			GameFlow.sendMsg("4", GameFlow.playActKey, "", "0");
		}
		ActivityRace.finished = false;
		mpcounter = -1;
		// This comes after the online lookup above, so boss and activity races always use the
		// default graphics level.
		if (RaceScene.gameMode == MODE_BOSS || RaceScene.gameMode == MODE_ACTIVITY) {
			GameConfig.graphicsLevel = GameConfig.defaultGraphicsLevel;
		}
		if (RaceScene.gameMode == MODE_ACTIVITY) {
			bonusA = ItemStore.getInstance().getCount(0);
			bonusB = ItemStore.getInstance().getCount(1);
			bonusC = ItemStore.getInstance().getCount(2);
			comboA = 0;
			comboB = 0;
			comboC = 0;
			distanceA = 0L;
			distanceB = 0L;
		} else {
			bonusA = ItemStore.getInstance().getCount(0);
			bonusB = ItemStore.getInstance().getCount(1);
			bonusC = ItemStore.getInstance().getCount(2);
		}
		bestTime = 0L;
		bWarning = false;
		bAggress = false;
		boostUsed = false;
		fuelEmpty = false;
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
		coinBase = 0L;
		bgmName = "";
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
		// gives 6. gearLimit is overwritten again once the player car exists.
		lanesTotal = gearLimit = maxLevel + 1;
		// Everything from the previous race leaves the world here. Any object reused later, such
		// as bossNpc, must be added again.
		RaceScene.world.removeAll();
		// The pools are cleared with the world so they don't grow from race to race.
		carList.clear();
		overList.clear();
		if (battleType == 2) {
			// hidden pools of small and large effect objects for the boss fight
			for (int i = 0; i < 10; i++) {
				int modelCount = Car.modelCount;
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Object3D obj = Assets.instance.models[8].cloneObject();
				Car tcar3 = new Car(obj);
				tcar3.scale(0.2F);
				tcar3.setVisibility(false);
				RaceScene.world.addObject(tcar3);
				carList.add(tcar3);
			}
			for (int i = 0; i < 10; i++) {
				int modelCount = Car.modelCount;
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Object3D obj = Assets.instance.models[11].cloneObject();
				Car tcar3 = new Car(obj);
				tcar3.scale(0.5F + Actions.randomFloat(0.0F, 1.5F));
				tcar3.setVisibility(false);
				RaceScene.world.addObject(tcar3);
				overList.add(tcar3);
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
					.get(GameState.chapterIndex * 10 + GameState.levelIndex)).getMapId());
		}
		// battleType 6 always uses map 0, whichever mode branch ran above.
		if (battleType == 6) {
			currentTrack = GameConfig.spriteConfig.forMap(0);
		}
		if (Assets.instance == null) {
			Assets.instance = new Assets();
		}
		Assets assets = Assets.instance;
		// The waypoint file is chosen by track kind. Kind 1 is read with 24 as the table's second
		// argument, and every other kind with 35.
		int stageId = currentTrack.getKind();
		if (stageId == 1) {
			InputStream currnetInputStream = AssetLoader.open("wayPoint/wayPoint_" + stageId + ".txt");
			Assets.wayPoints = new WayPointTable(currnetInputStream, 24);
		} else {
			InputStream currnetInputStream = AssetLoader.open("wayPoint/wayPoint_" + stageId + ".txt");
			Assets.wayPoints = new WayPointTable(currnetInputStream, 35);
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
		Assets assets1 = Assets.instance;
		Assets.setupScene(sceneModel, currentTrack.getKind(), land);
		for (int size = 0; size < land.length; size++) {
			if (RaceScene.gameMode == MODE_ACTIVITY && GameConfig.sceneVariant != 0 && GameConfig.sceneVariant != 1
					&& GameConfig.sceneVariant != 2) {
				int variant = GameConfig.sceneVariant;
			}
			land[size].setAdditionalColor(tc);
			// strip comes after build, because jPCT's strip drops data that building needs.
			land[size].getMesh().compress();
			land[size].compile();
			land[size].setCulling(false);
			land[size].build();
			land[size].translate(new SimpleVector(0.0F, 0.0F, 0.0F));
			land[size].strip();
			RaceScene.world.addObject(land[size]);
			// With autoDrive, loading progress moves by 2 per scenery piece. Otherwise it moves by
			// 5 once, just before the world is compiled.
			if (autoDrive) {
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
			releaseCar(RaceScene.playerCar);
		}
		RaceScene.playerCar = null;
		if (RaceScene.gameMode == RaceScene.MODE_PVE) {
			// With a gift pending, car model 6 is used instead of the player's own carId.
			if (giftPending) {
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				RaceScene.playerCar = Assets.instance.createCar(6, RaceScene.world, currentTrack, 1);
				GameFlow.sendMsg("4", GameFlow.gameTryCarKey, "", "0");
			} else {
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				RaceScene.playerCar = Assets.instance.createCar(GameState.carId, RaceScene.world, currentTrack, 1);
			}
		} else {
			if (Assets.instance == null) {
				Assets.instance = new Assets();
			}
			RaceScene.playerCar = Assets.instance.createCar(GameState.carId, RaceScene.world, currentTrack, 1);
		}
		// Head icons exist only in battleTypes 3 and 1. The icon is both added to the world and
		// parented to the car so it follows it.
		if (battleType == 3 || battleType == 1) {
			playerHeadIcon = null;
			(playerHeadIcon = Primitives.getPlane(1, 7.0F)).setAdditionalColor(new RGBColor(255, 255, 255));
			playerHeadIcon.setTexture("aoteman_touxiang_play" + (HeroStore.getInstance().getCurrent().getIndex() + 1));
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
			// bossNpc is created once and reused. It is added to the world every race because
			// removeAll above dropped it.
			if (bossNpc == null) {
				int modelCount = Car.modelCount;
				if (Assets.instance == null) {
					Assets.instance = new Assets();
				}
				Object3D model = Assets.instance.models[16];
				(bossNpc = new Car(model)).setVisibility(false);
			}
			bossNpc.setVisibility(false);
			RaceScene.world.addObject(bossNpc);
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
				bossMaxHp = GameState.pvpOpponent.getBossHp();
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
				bossHp = bossStartHp = GameState.bossBlood;
				bossHpShown = bossMaxHp;
			}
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
			float swt = (float) GameState.playerAccel.doubleValue();
			RaceScene.playerCar.setAcceleration(swt);
			RaceScene.playerCar.setSpeed(RaceScene.playerCar.getMaxSpeed());
			RaceScene.playerCar.setTargetSpeed(RaceScene.playerCar.getMaxSpeed());
		} else {
			float speed = (float) GameState.playerSpeed.doubleValue();
			System.out.println(speed + "myplayer_speed_restart");
			// Item 4 is spent at every non-activity race start while the player owns one. It
			// raises max speed by half: 0.8 becomes 1.2.
			if (ItemStore.getInstance().getCount(4) > 0) {
				AccountData.getInstance();
				AccountData.useItem(4);
				RaceScene.playerCar.setMaxSpeed(speed * 1.5F);
				showFlowTag = true;
			} else {
				RaceScene.playerCar.setMaxSpeed(speed);
				showFlowTag = false;
			}
			System.out.println("log1");
			float swt = (float) GameState.playerAccel.doubleValue();
			RaceScene.playerCar.setAcceleration(swt);
			RaceScene.playerCar.setSpeed(RaceScene.playerCar.getMaxSpeed());
			RaceScene.playerCar.setTargetSpeed(RaceScene.playerCar.getMaxSpeed());
			needBrake = false;
			RaceTuning.threshold = 200;
			// Item 5 is spent only in boss mode. It lowers RaceTuning.threshold from 200 to 160.
			if (RaceScene.gameMode == MODE_BOSS && ItemStore.getInstance().getCount(5) > 0) {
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
		int mode = RaceScene.gameMode;
		int pveMode = RaceScene.MODE_PVE;
		RaceScene.playerCar.setReactionTime(5000);
		RaceScene.playerCar.setRecoverTime(5000);
		RaceScene.playerCar.setGearCount(11);
		RaceScene.playerCar.setGear(0);
		RaceScene.playerCar.setAiLevel(8);
		RaceScene.playerCar.setBoostTime(Long.valueOf(60000L));
		RaceScene.playerCar.setShieldTime(Long.valueOf(60000L));
		RaceScene.playerCar.setRecoverDelay(Long.valueOf(30000L));
		Controller group = RaceScene.carGroup;
		Car player = RaceScene.playerCar;
		group.members.add(player);
		RaceScene.playerCar.setAdditionalColor(tc);
		RaceScene.playerCar.isPlayer = true;
		RaceScene.playerCar.wayPoints = Assets.wayPoints;
		RaceScene.playerCar.getShadow().wayPoints = Assets.wayPoints;
		RaceScene.playerCar.initPhysics();
		RaceScene.playerCar.attach(RaceScene.world);
		// This replaces the value derived from maxLevel above: 8 normally, 2 in boss mode.
		gearLimit = 8;
		if (RaceScene.gameMode == MODE_BOSS) {
			RaceScene.playerCar.collidable = false;
			gearLimit = 2;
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
					float rspeed = (float) ((Double) GameState.npcSpeeds.get(i)).doubleValue();
					RaceScene.cars[i].setMaxSpeed(rspeed);
					float rswt = (float) ((Double) GameState.npcAccels.get(i)).doubleValue();
					RaceScene.cars[i].setAcceleration(rswt);
				} else {
					RaceScene.cars[i].setMaxSpeed(1.0F);
					RaceScene.cars[i].setAcceleration(0.05F);
				}
				RaceScene.cars[i].setSpeed(RaceScene.cars[i].getMaxSpeed());
				RaceScene.cars[i].setTargetSpeed(RaceScene.cars[i].getMaxSpeed());
			} else {
				int modelId = Actions.pickNpcModel(i, GameState.chapterIndex * 10 + GameState.levelIndex);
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
			// from computeCarSpeed with frameIndexA (0) and frameIndexB (1).
			if (RaceScene.gameMode == RaceScene.MODE_PVE) {
				float rspeed = (float) ((Double) GameState.npcSpeeds.get(i)).doubleValue();
				RaceScene.cars[i].setMaxSpeed(rspeed);
				float rswt = (float) ((Double) GameState.npcAccels.get(i)).doubleValue();
				RaceScene.cars[i].setAcceleration(rswt);
				if (battleType == 3) {
					RaceScene.cars[i].setMaxSpeed(RaceScene.cars[i].getMaxSpeed() * (float) trackInfo.getNpcSpeedScale());
				}
				RaceScene.cars[i].setSpeed(RaceScene.cars[i].getMaxSpeed());
				RaceScene.cars[i].setTargetSpeed(RaceScene.cars[i].getMaxSpeed());
				RaceScene.cars[i].setReactionTime(
						computeCarSpeed(frameIndexA, i, GameState.chapterIndex * 10 + GameState.levelIndex));
				RaceScene.cars[i].setAiLevel(
						computeCarSpeed(frameIndexB, i, GameState.chapterIndex * 10 + GameState.levelIndex));
				DebugLog.print("speed", "" + RaceScene.cars[i].getMaxSpeed());
			} else if (RaceScene.gameMode == MODE_ACTIVITY) {
				// Slots 0 to 5 get a random speed between 0.85 and 0.95. Slot 6 follows the
				// player: with carId 6 and player speed 1.0 it gets (11 - 6) * 0.1 * 1.0 = 0.5,
				// and below carId 4 it gets 0.98 of player speed.
				if (i < 4) {
					RaceScene.cars[i].setMaxSpeed(Actions.randomFloat(0.85F, 0.95F));
				} else if (i < 6) {
					RaceScene.cars[i].setMaxSpeed(Actions.randomFloat(0.85F, 0.95F));
				} else if (GameState.carId >= 4) {
					RaceScene.cars[i].setMaxSpeed(
							(float) ((11 - GameState.carId) * 0.1 * GameState.playerSpeed.doubleValue()));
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
			Controller group1 = RaceScene.carGroup;
			Car npc = RaceScene.cars[i];
			group1.members.add(npc);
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
			RaceScene.cars[i].wayPoints = Assets.wayPoints;
		}
		RaceScene.effectManager.wayPoints = Assets.wayPoints;
		PrefsStore.playMusic(CountDown.Bgm);
		// The item count comes from the track list in every mode. Boss races other than battleType
		// 2 then replace it with the bounty's count.
		int pathLuck = ((ResourceLoader) GameConfig.trackList.get(GameState.chapterIndex * 10 + GameState.levelIndex))
				.getItemCount();
		boostPad = Loader.loadSerializedObject(AssetLoader.open("models/item/jiasudai.ser"));
		if (RaceScene.gameMode == RaceScene.MODE_PVE) {
			RaceScene.effectManager.placeItems(pathLuck,
					((ResourceLoader) GameConfig.trackList.get(GameState.chapterIndex * 10 + GameState.levelIndex))
							.getItemType());
			if (RaceScene.gameMode == 1 && battleType == 1) {
				for (int i = 0; i < KnockoutRace.markerCount; i++) {
					EffectManager manager = RaceScene.effectManager;
					// Marker i is placed between 30% and 40% of the waypoint count times (i + 1).
					// With 1000 waypoints, marker 0 lands in 300 to 400 and marker 1 in 600 to
					// 800.
					int rand = Actions.randomInt((int) (RaceScene.playerCar.wayPoints.count * 0.3F * (i + 1)),
							(int) (RaceScene.playerCar.wayPoints.count * 0.4F * (i + 1)));
					if (Assets.instance == null) {
						Assets.instance = new Assets();
					}
					manager.placeItem(rand, 1, 9, Assets.instance.models[17]);
				}
			}
		} else if (RaceScene.gameMode == MODE_ACTIVITY) {
			initActivity();
			ActivityRace.reset();
			ActivityRace.startIndex = RaceScene.playerCar.pathIndex;
		} else if (RaceScene.gameMode == MODE_BOSS) {
			if (battleType != 2) {
				pathLuck = GameState.bountyInfo.getItemCount();
			}
			EffectManager manager = RaceScene.effectManager;
			StageRepository.getInstance();
			manager.placeItems(pathLuck, ((Integer) StageRepository.getValues().get(5)).intValue());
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
		itemCount = battleType == 2 ? 0 : pathLuck;
		startLine.clearRotation();
		startLine.clearTranslation();
		if (!autoDrive) {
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
				if (trackInfo.getCameraType() == 1) {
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
			DebugLog.print("npcSpeed", RaceScene.cars[i].getSpeed() + "--" + RaceScene.cars[i].getMaxSpeed() + "--"
					+ RaceScene.cars[i].getAcceleration());
		}
		DebugLog.print("playerSpeed", RaceScene.playerCar.getSpeed() + "--" + RaceScene.playerCar.getMaxSpeed() + "--"
				+ RaceScene.playerCar.getAcceleration());
		// This is set before startRound(1), so round setup already sees the scene as initialized.
		initialized = true;
		startRound(1);
		DebugLog.print("mTime", "" + (System.currentTimeMillis() - startTime.longValue()));
		// The guide dialog opens in PvE from player level 6 when any of the three item counts is
		// zero or less.
		if (RaceScene.gameMode == RaceScene.MODE_PVE && PlayerProgress.getInstance().getLevel() >= 6
				&& (bonusC <= 0 || bonusB <= 0 || bonusA <= 0) && MainActivity.guideEnabled) {
			openDialog(6);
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
			Resources res = appContext.getResources();
			this.effectData = new CarSound(res);
			this.effectData.attach(RaceScene.world);
			RaceScene.playerCar.addChild(this.effectData);
			// A rotation of 3.14 radians is about a half turn, so the node faces backwards
			// relative to the car.
			this.effectData.rotateY(3.14F);
			this.effectData.setScale(0.6F);
			this.effectData.translate(0.02F, 0.6F, -1.5F);
			this.effectData.setCulling(false);
			RaceScene.playerCar.setEffectNode(this.effectData);
			CarSound sound = this.effectData;
			CarSound.setFrameBuffer(frameBuffer);
		}
		backgroundNode = null;
		if (backgroundNode == null) {
			Resources res = appContext.getResources();
			backgroundNode = new BackgroundNode(res);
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
}

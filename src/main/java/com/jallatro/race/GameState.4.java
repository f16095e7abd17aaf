package com.jallatro.race;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.core.AccountData;
import com.core.NetworkManager;
import com.core.model.car.CarData;
import com.core.model.record.DetailRecord;
import com.core.model.record.ResultRecord;
import com.core.model.record.ScoreRecord;
import com.core.service.CarManager;
import com.core.service.ItemManager2;
import com.core.service.race.ProgressStore;
import com.core.service.race.StageLoader;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.jallatro.data.GarageData;
import com.jallatro.data.PlayerData;
import com.jallatro.model.CarConfig;
import com.jallatro.model.ModelStore;
import com.jallatro.net.NetworkUtil;
import com.jallatro.pay.Analytics;
import com.jallatro.payment.ItemTable;
import com.jallatro.payment.PayDispatcher;
import com.jallatro.payment.PaymentManager;
import com.jallatro.prefs.PrefKeys;
import com.jallatro.prefs.PrefsStore;
import com.jallatro.carupgrade.GameMode;
import com.jallatro.carupgrade.GarageScreen;
import com.jallatro.carupgrade.HintPanel;
import com.jallatro.carupgrade.RacerSelectScreen;
import com.jallatro.carupgrade.SkillConfig;
import com.jallatro.tools.AppInfo;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.ui.DialogHolder;
import com.jallatro.ui.ResourceCleaner;
import com.jallatro.ultraman.route.EventKeys;
import com.jallatro.ultraman.route.MainActivity;
import java.util.ArrayList;
import java.util.List;

public class GameState extends BaseScene {
	public static PolygonManager polygonManager;
	public static Double bonusSpeed;
	public static Double bonusScore;
	public static Double playerSpeed;
	static ScoreRecord progressRecord;
	protected static Context appContext;
	public static Camera camera;
	public static FrameBuffer frameBuffer = null;
	public static DialogHolder overlay = new DialogHolder();

	public static int bgOffset = 0;

	// ====================================================================
	// 金币飞行动画相关
	// ====================================================================
	public static int[] carFrameTicks = new int[5];
	public static int[] carFrameIndex = new int[5];
	public static int[] coinX = new int[5];
	public static int[] coinY = new int[5];
	public static boolean[] coinActive = new boolean[5];
	public static int coinSpeed = 0;
	public static int coinTicks = 0;
	public static int coinCount = 0;
	public static int coinSize = 0;

	public static int anchorX = 677;
	public static int anchorY = 99;
	public static int gameState = 2;
	protected static boolean busy = false;
	public static int gameMode = 0;
	public static ResultRecord resultRecord = null;
	public static DetailRecord detailRecord = null;
	public static boolean airplaneFlag = false;
	public static boolean hardMode = false;
	public static int[] slotOffsets = { 0, 0, 0, 0 };
	private static boolean modelLoaded = false;
	public static int carIndex = 0;
	public static int mileage = 0;
	public static boolean garageReopened = false;
	public static boolean exchangeDone = false;
	public static boolean buyLocked = false;
	public static int subState = 0;
	public static int returnScreen = 0;
	public static long startTimeMillis = 0L;

	public static List playerTracks = new ArrayList<>();
	public static List enemyTracks = new ArrayList<>();

	public static int rewardCount = 0;
	private boolean prepared = false;
	public int tickCount = 0;
	public int tickLimit = 30;
	private Resources resources;

	public static void updateBuyCar(int carIndexparam) {
		System.out.println("UpdateBuyCar+执行买车上传方法: " + carIndexparam);

		boolean needBuy = false;
		// Cars 2, 4 and 6, as held in the static carIndex, go through fixed pay items 6, 7 and 8
		// and return before any gem check.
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
							.payForItem(
									"",
									6,
									ItemTable.payCodes[6],
									PayDispatcher.getCallback(), 40);
				} else if (carIndex == 4) {
					if (PaymentManager.instance == null) {
						PaymentManager.instance = new PaymentManager();
					}
					PaymentManager.instance
							.payForItem(
									"",
									7,
									ItemTable.payCodes[7],
									PayDispatcher.getCallback(), 41);
				} else if (carIndex == 6) {
					if (PaymentManager.instance == null) {
						PaymentManager.instance = new PaymentManager();
					}
					PaymentManager.instance
							.payForItem(
									"",
									8,
									ItemTable.payCodes[8],
									PayDispatcher.getCallback(), 42);
				}
			}

			return;
		}
		int price = ((CarData) PlayerData.getInstance().getCars().get(carIndexparam)).getPrice();
		// With enough gems the car is bought with gems and the update event is posted; payment is
		// only requested on a shortfall.
		if (NetworkManager.getInstance().getUser().getGems() >= price) {
			DialogHolder dialog = overlay;
			ResourceCleaner.showLoading(MainActivity.instance, "加载中");
			AccountData.getInstance();
			AccountData.buyCar(
					((CarData) PlayerData.getInstance().getCars().get(carIndexparam)).getId());
			EventKeys.postMessage("2", "b_car" + carIndexparam + "_update",
					"", "0");
			return;
		}
		if (Arena.mode == 1) {
			// Prices within priceLimits[5] are paid through payForCar, tagged with the car index
			// plus 3.
			if (((CarData) PlayerData.getInstance().getCars().get(carIndexparam)).getPrice() <= ItemTable.priceLimits[5]) {
				if (PaymentManager.instance == null) {
					PaymentManager.instance = new PaymentManager();
				}
				PaymentManager.instance
						.payForCar(((CarData) PlayerData.getInstance().getCars().get(carIndexparam)).getPrice(),
								PayDispatcher.getCallback(), carIndexparam + 3);
			} else {
				if (PaymentManager.instance == null) {
					PaymentManager.instance = new PaymentManager();
				}
				PaymentManager manager = PaymentManager.instance;
				((CarData) PlayerData.getInstance().getCars().get(carIndexparam)).getPrice();
				PayDispatcher.getCallback();
			}
		} else {
			System.out.println("MyJson.getInstance().GetCarList().get(Car_Index).getMasonry()"
					+ ((CarData) PlayerData.getInstance().getCars().get(carIndexparam)).getPrice());
			System.out.println("MyPayCommons.Dialmmod[MyPayCommons.PayIndex3666]"
					+ ItemTable.priceLimits[5]);
			if (((CarData) PlayerData.getInstance().getCars().get(carIndexparam)).getPrice() <= ItemTable.priceLimits[5]) {
				if (PaymentManager.instance == null) {
					PaymentManager.instance = new PaymentManager();
				}
				PaymentManager.instance
						.payForCar(((CarData) PlayerData.getInstance().getCars().get(carIndexparam)).getPrice(),
								PayDispatcher.getCallback(), carIndexparam + 3);
			} else {
				if (PaymentManager.instance == null) {
					PaymentManager.instance = new PaymentManager();
				}
				// Outside Arena mode 1, a price above the limit is requested as a plain amount.
				PaymentManager
						.instance
						.payAmount(((CarData) PlayerData.getInstance().getCars().get(carIndexparam)).getPrice());
			}
		}
	}

	protected static void loadCarModel(int carId) {
		modelLoaded = true;
		if (ModelStore.instance == null) {
			ModelStore.instance = new ModelStore();
		}
		// Every car model is hidden first so that only carId is visible afterwards.
		for (int i = 0; i < ModelStore.instance.getCars().length; i++) {
			ModelStore.instance.getCars()[i].hide();
		}
		ModelStore.instance.getCars()[carId].show();
		ModelStore.instance.getCars()[carId].scale(
				1.0F / ModelStore.instance.getCars()[carIndex].getScale());
		ModelStore.instance.getCars()[carId].scale(CarConfig.scales[carIndex][1]);
		polygonManager = ModelStore.instance.getCars()[carId]
				.getPolygonManager();
		GameConfig.markStep(1);
		// Camera errors are swallowed so that the slot offsets and the reset-time preference below
		// are still applied.
		try {
			camera.setPosition(2.2F, -5.5F, 9.0F);
			SimpleVector sv = ModelStore.instance.getStage()
					.getTransformedCenter()
					.calcAdd(new SimpleVector(0.0F, 2.5F, 0.0F));
			camera.lookAt(sv);
		} catch (Exception e) {
		}
		GameConfig.markStep(2);
		// This stores a reference to the config row, not a copy.
		slotOffsets = CarConfig.slotOffsets[carId];
		PrefsStore.put(PrefKeys.RESET_TIME, Long.valueOf(0L));
	}

	protected static boolean isOnlineReady() {
		AccountData.getInstance();
		// All three conditions must hold; a network type of 0 fails the check.
		return (AccountData.isLoggedIn())
				&& (NetworkUtil.getNetworkType(appContext) != 0)
				&& (NetworkManager.getInstance().isOnline());
	}

	public static void startDailyReward() {
		subState = 8;
		applyState(18);
		EventKeys.postMessage("3", EventKeys.dailyRewardKey,
				"1900", "0");
	}

	public static void onKeyEvent(int keyCode) {
		switch (keyCode) {
		// 返回键
		case 4:
			if (gameState == 6) {
				// From state 6, back leads to state 22 only once progress reaches 2.
				if (GameConfig.progress >= 2) {
					applyState(22);
				}
			} else if (gameState == 11) {
				applyState(6);
			} else if (gameState == 24) {
				applyState(SkillConfig.returnScreen);
			} else if (gameState == 22) {
				// Selections -1 and -2 ignore back. Otherwise the first back shows the menu and
				// the second moves to state 18 with subState 6.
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
				// While buying is locked, back does nothing in state 19; an open hint panel is
				// closed before the screen is left.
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

		// Modes other than 1 and 2 keep the previous bonus values but still start the race.
		airplaneFlag = false;

		int modeParam = RaceScene.MODE_BOSS;

		logLoadTime("gogame");

		RaceScene.startRace(modeParam);

		Arena.mode = 1;
		RaceScene.continueFlag = (false);
	}

	private static void buyGoldForSkill(int amount) {
		System.out.println("BuyGoldForSkill" + amount);
		int price = GameConfig.skillPrice;
		// Gems are checked against skillPrice, not against the requested amount.
		if (NetworkManager.getInstance().getUser().getGems() >= price) {
			AccountData.getInstance();
			AccountData.spendGems(GameConfig.skillPrice);
			// subState 24 steps to 23 and stays on the current screen; every other case returns to
			// returnScreen.
			if (subState == 24) {
				subState = 23;
			} else {
				applyState(returnScreen);
			}
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(MainActivity.instance, "兑换成功！", 0).show();
			exchangeDone = true;
		} else {
			int payIndex = GameConfig.payIndex;
			// Pay mode 1 always compares against limit slot 3 instead of payIndex.
			int limitIndex = GameConfig.payMode == 1 ? 3 : payIndex;
			if (amount <= ItemTable.priceLimits[limitIndex]) {
				if (PaymentManager.instance == null) {
					PaymentManager.instance = new PaymentManager();
				}
				PaymentManager.instance.payAmount(amount);
			} else {
				if (PaymentManager.instance == null) {
					PaymentManager.instance = new PaymentManager();
				}
				PaymentManager manager = PaymentManager.instance;
			}
		}
	}

	// 每满 1000 里程奖励倍数加一
	private static int getRewardAmount(int type) {
		int amount = 0;
		if (mileage >= 1000) {
			switch (type) {
			case 0:
				// The multiplier is one more than the completed thousands of mileage. For mileage
				// 2500 it is 3, giving 15, 3 and 30 for types 0, 1 and 2.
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
			// Below 1000 the amounts equal a multiplier of 1, so both branches agree at the
			// boundary. An unknown type yields 0.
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
		if (Arena.mode == 1) {
			GarageData.getInstance()
					.setCars(CarManager.getInstance().getCars());
			// In Arena mode 1 the car index is taken from RaceScene.failStep, and all three item
			// counts are refilled to 5.
			carIndex = RaceScene.failStep;
			AccountData.getInstance();
			AccountData.setItemCount(0, 5);
			AccountData.getInstance();
			AccountData.setItemCount(1, 5);
			AccountData.getInstance();
			AccountData.setItemCount(2, 5);
			int currentCar = carIndex;
			// The selection is saved only if CarManager knows this car.
			if (CarManager.getInstance()
					.getCar(carIndex) != null) {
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
					.getCar(carIndex) != null) {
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
		ItemManager2.getInstance();
		progressRecord = ItemManager2.loadScoreRecord();

		bonusScore = progressRecord.getBonusScore();
		playerSpeed = progressRecord.getPlayerSpeed();
		bonusSpeed = progressRecord.getBonusSpeed();

		int modeParam = RaceScene.modeBoss;

		logLoadTime("gogame");

		RaceScene.startRace(modeParam);

		Arena.mode = 1;
		RaceScene.continueFlag = (false);
	}

	// 13: 导弹, 14: 闪电, 15: 加速, 每份 200 钻石
	private static void buyItem(int itemId) {
		switch (itemId) {
		case 13:
			// 200 gems buy 10 of the item; the break skips the payment request below.
			if (NetworkManager.getInstance().getUser().getGems() >= 200) {
				System.out.println("买导弹");
				AccountData.getInstance();
				AccountData.buyMissiles(10);
				subState = 23;
				applyState(18);
				break;
			}
			if (PaymentManager.instance == null) {
				PaymentManager.instance = new PaymentManager();
			}
			// On a gem shortfall only a payment of 200 is requested; no items are granted here.
			PaymentManager.instance.payAmount(200);
			break;
		case 14:
			if (NetworkManager.getInstance().getUser().getGems() >= 200) {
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
			PaymentManager.instance.payAmount(200);
			break;
		case 15:
			if (NetworkManager.getInstance().getUser().getGems() >= 200) {
				System.out.println("买加速");
				AccountData.getInstance();
				AccountData.buyBoosts(10);
				subState = 23;
				applyState(18);
				break;
			}
			if (PaymentManager.instance == null) {
				PaymentManager.instance = new PaymentManager();
			}
			PaymentManager.instance.payAmount(200);
			break;
		default:
			break;
		}
	}

	public static void startSession() {
		Analytics.init(MainActivity.instance);
		Analytics.setChannel(MainActivity.instance, AppInfo.channelId);
		Analytics.init(MainActivity.instance);
		Analytics.onEvent(MainActivity.instance, "f_start");
		startTimeMillis = System.currentTimeMillis();
	}

	// 金币依次飞向 (228, 2)，离目标越近画得越小
	private static void drawCoins() {
		coinTicks++;
		for (int i = 0; i < coinCount; i++) {
			// Coins launch one after another, coin i only once coinTicks reaches i * 6, so with 5
			// coins the last starts moving at tick 24.
			if (coinTicks >= i * 6 && coinActive[i]) {
				carFrameTicks[i]++;
				// The animation frame advances every second tick and wraps after frame 5, giving
				// six frames per cycle.
				if (carFrameTicks[i] >= 2) {
					carFrameIndex[i]++;
					carFrameTicks[i] = 0;
					if (carFrameIndex[i] > 5) {
						carFrameIndex[i] = 0;
					}
				}
				int dx = 228 - coinX[i];
				int dy = coinY[i] - 2;
				double dist = Math.sqrt(dx * dx + dy * dy);
				// Each tick moves the coin coinSpeed pixels along the straight line toward (228,
				// 2); x grows toward 228 while y shrinks toward 2.
				coinX[i] = (int) (coinX[i] + dx * coinSpeed / dist);
				coinY[i] = (int) (coinY[i] - coinSpeed * dy / dist);
				// dy, the remaining height above the target, sets the drawn size; clamping it to
				// coinSize / 2 keeps the coin at least about half size. With coinSize 40, any dy
				// below 20 draws at 26 by 27.
				if (dy <= coinSize / 2) {
					dy = coinSize / 2;
				}
				ImageDrawer.draw(frameBuffer, "car-jinbi-" + carFrameIndex[i] + ".png", coinX[i], coinY[i] + 6,
						dy * 52 / coinSize, dy * 55 / coinSize);
				// A coin stops being updated and drawn once it is within 3 pixels of the top edge.
				if (coinY[i] <= 3) {
					coinActive[i] = false;
				}
			}
		}
	}
}

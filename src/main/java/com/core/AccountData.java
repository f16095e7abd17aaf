package com.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.core.manager.PlayerRacers;
import com.core.manager.config.RacerConfigTable;
import com.core.model.racer.RacerInfo;
import com.game.data.PlayerProgress;
import com.game.model.car.CarData;
import com.gamedata.car.CarCatalog;
import com.jallatro.ultraman.route.MainActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The player's account: coins, gems, item counts, owned cars and their levels, the first-recharge
 * and monthly-card state, flags and nickname. It lives on the device in SharedPreferences: read
 * when first reached, written by save(), which every change below also calls. Requests that went
 * to the game's server are handed on to NetworkManager.
 */
public class AccountData {
	public static final String NAME = "account";
	/** The monthly card (pay product 14) is slot 5; pay product 9 opens slot 9. */
	static final int CARD = 5;
	static AccountData instance;

	final SharedPreferences prefs;
	public int coins, gems, points, grade, selectedCar, tierA, tierB, high, low;
	public int[] items, carLevels, stars;
	boolean paid;
	long cardDay;
	public String nickname;
	final Set<String> flags, guides, slots;

	AccountData(Context context) {
		prefs = context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		coins = read("coins");
		gems = read("gems");
		points = read("points");
		grade = read("grade");
		selectedCar = read("car");
		tierA = read("tierA");
		tierB = read("tierB");
		high = read("high");
		low = read("low");
		items = ints("items", 6);
		carLevels = ints("cars", CarCatalog.getInstance().getCars().size());
		stars = ints("stars", 100);
		paid = prefs != null && prefs.getBoolean("paid", false);
		cardDay = prefs == null ? 0 : prefs.getLong("cardDay", 0);
		nickname = prefs == null ? null : prefs.getString("nick", null);
		flags = strings("flags");
		guides = strings("guides");
		slots = strings("slots");
	}

	private int read(String key) {
		return prefs == null ? 0 : prefs.getInt(key, 0);
	}

	private int[] ints(String key, int size) {
		int[] a = new int[size];
		String s = prefs == null ? "" : prefs.getString(key, "");
		String[] parts = s.split(",");
		for (int i = 0; i < size && i < parts.length && parts[i].length() > 0; i++) {
			a[i] = Integer.parseInt(parts[i]);
		}
		return a;
	}

	private static String join(int[] a) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.length; i++) {
			sb.append(i > 0 ? "," : "").append(a[i]);
		}
		return sb.toString();
	}

	private Set<String> strings(String key) {
		return new HashSet<String>(prefs == null ? new HashSet<String>() : prefs.getStringSet(key, new HashSet<String>()));
	}

	/** The account; it is read from the device the first time the app context is there. */
	public static AccountData getInstance() {
		if (instance == null || instance.prefs == null && MainActivity.appContext != null) {
			instance = new AccountData(MainActivity.appContext);
		}
		return instance;
	}

	public static void save() {
		AccountData a = getInstance();
		if (a.prefs == null) {
			return;
		}
		a.prefs.edit().putInt("coins", a.coins).putInt("gems", a.gems).putInt("points", a.points).putInt("grade", a.grade)
				.putInt("car", a.selectedCar).putInt("tierA", a.tierA).putInt("tierB", a.tierB).putInt("high", a.high)
				.putInt("low", a.low).putString("items", join(a.items)).putString("cars", join(a.carLevels))
				.putString("stars", join(a.stars)).putBoolean("paid", a.paid).putLong("cardDay", a.cardDay)
				.putString("nick", a.nickname).putStringSet("flags", a.flags).putStringSet("guides", a.guides)
				.putStringSet("slots", a.slots).apply();
	}

	// Wallet. A negative amount spends; spending more than the balance fails and changes nothing.

	public static int getCoins() {
		return getInstance().coins;
	}

	public static int getGems() {
		return getInstance().gems;
	}

	/** The player level shown in the garage. */
	public static int getLevel() {
		return PlayerProgress.getInstance().getLevel();
	}

	public static int getPoints() {
		return getInstance().points;
	}

	public static int getGrade() {
		return getInstance().grade;
	}

	public static boolean addCoins(int n) {
		AccountData a = getInstance();
		if (a.coins + n < 0) {
			return false;
		}
		a.coins += n;
		save();
		return true;
	}

	public static boolean addGems(int n) {
		AccountData a = getInstance();
		if (a.gems + n < 0) {
			return false;
		}
		a.gems += n;
		save();
		return true;
	}

	/** Spends gems for challenge points. */
	public static void exchangeGems(int gems, int amount) {
		if (addGems(-gems)) {
			getInstance().points += amount;
			save();
		}
	}

	// Items: 0 missile, 1 lightning, 2 boost, 3 start nitro, 4 speed at the start, 5 boss brake.

	public static void addItem(int i, int n) {
		getInstance().items[i] += n;
		save();
	}

	public static void setItemCount(int i, int n) {
		getInstance().items[i] = n;
		save();
	}

	public static void useItem(int i) {
		if (getInstance().items[i] > 0) {
			addItem(i, -1);
		}
	}

	private static void buyItem(int i, int n) {
		if (addGems(-200)) {
			addItem(i, n);
		}
	}

	/** 200 gems buy n missiles. */
	public static void buyMissile(int n) {
		buyItem(0, n);
	}

	public static void buyLightning(int n) {
		buyItem(1, n);
	}

	public static void buyBoost(int n) {
		buyItem(2, n);
	}

	// Cars (CarManager reads carLevels and selectedCar; level 0 is not owned).

	/** Buys a catalog car with gems. */
	public static void buyCar(int carId) {
		if (getInstance().carLevels[carId] == 0 && addGems(-((CarData) CarCatalog.getInstance().getCars().get(carId)).getPrice())) {
			giveCar(carId);
		}
		NetworkManager.getInstance().carBought();
	}

	/** Gives car n (a bought car tier or a pack's car) at level 1. */
	public static void giveCar(int carId) {
		AccountData a = getInstance();
		if (a.carLevels[carId] == 0) {
			a.carLevels[carId] = 1;
		}
		save();
	}

	/** Raises an owned car by one level for its upgrade cost in gems; 1 when done, else 0. */
	public static int upgradeCar(int carId) {
		AccountData a = getInstance();
		int level = a.carLevels[carId];
		if (level == 0 || level >= CarData.MAX_LEVEL || !addGems(-level * 50)) {
			return 0;
		}
		a.carLevels[carId] = level + 1;
		save();
		return 1;
	}

	/** Stores the car that CarManager.selectCar made current. */
	public static void saveSelectedCar() {
		save();
	}

	public static int calculatePower(int extra, int bonus, boolean withCar) {
		AccountData a = getInstance();
		int level = a.carLevels[a.selectedCar];
		int power = withCar && level > 0 ? ((CarData) CarCatalog.getInstance().getCars().get(a.selectedCar)).getPower() + (level - 1) * 10 : 0;
		return power + extra + bonus;
	}

	/** Stat 9 is the car of the last race. */
	public static void setStat(int key, int value) {
		AccountData a = getInstance();
		if (a.prefs != null) {
			a.prefs.edit().putInt("stat" + key, value).apply();
		}
	}

	// Racers: PlayerRacers keeps their levels.

	/** Unlocks a racer, free when a pack gives it, else for its price in gems; it becomes the current racer. */
	public static void unlockRacer(int id, boolean free) {
		if (PlayerRacers.getInstance().getRacerInfo(id) == null && (free || addGems(-RacerConfigTable.getInstance().get(id).getPrice()))) {
			PlayerRacers.getInstance().setLevel(id, 0);
			PlayerRacers.getInstance().loadRacer(id);
		}
	}

	/** One racer level for its coin cost. */
	public static void upgradeRacer(int id) {
		RacerInfo racer = PlayerRacers.getInstance().getRacerInfo(id);
		if (racer != null && !racer.isMaxLevel() && addCoins(-racer.getCoinCost())) {
			PlayerRacers.getInstance().setLevel(id, racer.getProgress() + 1);
		}
	}

	/** Raises an owned racer to the top level; the caller pays the gems. */
	public static void fullUpgradeRacer(int id) {
		if (PlayerRacers.getInstance().getRacerInfo(id) != null) {
			PlayerRacers.getInstance().setLevel(id, RacerInfo.MAX_LEVEL);
		}
	}

	// Slots: the monthly card is slot 5; its daily reward is open once a day.

	/** Slot n when the account holds it, else null. */
	public static Object getSlot(int n) {
		return getInstance().slots.contains("" + n) ? Integer.valueOf(n) : null;
	}

	public static void unlockSlot(int n) {
		getInstance().slots.add("" + n);
		save();
	}

	/** The monthly card's reward for today is still to be claimed. */
	public static boolean hasOpenSlot() {
		return getSlot(CARD) != null && getInstance().cardDay != today();
	}

	static long today() {
		return System.currentTimeMillis() / 86400000L;
	}

	public static int getTierA() {
		return getInstance().tierA;
	}

	public static int getTierB() {
		return getInstance().tierB;
	}

	// First recharge: until it is made, recharges are credited twice.

	public static boolean isPaidBefore() {
		return getInstance().paid;
	}

	public static void markPaidOnce() {
		getInstance().paid = true;
		save();
	}

	// Flags and guides, by key.

	public static boolean hasFlag(String key) {
		return getInstance().flags.contains(key);
	}

	public static void clearFlag(String key) {
		getInstance().flags.remove(key);
		save();
	}

	/** True the first time a guide is asked for; it then counts as shown. */
	public static boolean needsGuide(String key) {
		if (!getInstance().guides.add(key)) {
			return false;
		}
		save();
		return true;
	}

	/** An account is stored under this key. */
	public static boolean isValid(String key) {
		return MainActivity.appContext != null && MainActivity.appContext.getSharedPreferences(key, Context.MODE_PRIVATE).contains("coins");
	}

	public static boolean isLogin() {
		return NetworkManager.getInstance().isOnline();
	}

	// The score counter, kept as tens and units.

	public static int getStoredScore() {
		AccountData a = getInstance();
		return a.high * 10 + a.low;
	}

	public static void setHigh(int n) {
		getInstance().high = n;
		save();
	}

	public static void setLow(int n) {
		getInstance().low = n;
		save();
	}

	// Requests to the game's server.

	public static void uploadPveResult(int trackId, long timeMs, int stars, int trackGold, boolean gift) {
		NetworkManager.getInstance().uploadPveResult(trackId, timeMs, stars, trackGold, gift);
	}

	public static void chooseItem(int row) {
		NetworkManager.getInstance().chooseItem(row);
	}

	public static List getCachedItems(int count, boolean duobao) {
		return NetworkManager.getInstance().drawItems(count, duobao);
	}

	public static void redeem(String code) {
		NetworkManager.getInstance().redeem(code);
	}

	public static void claimReward() {
		NetworkManager.getInstance().claimReward();
	}

	public static void enterGrandPrix() {
		NetworkManager.getInstance().enterGrandPrix();
	}

	public static void startChallenge() {
		NetworkManager.getInstance().startChallenge();
	}

	public static void requestSignIn() {
		NetworkManager.getInstance().signIn();
	}

	public static void enterStageWithSelectedCar(int stage) {
		NetworkManager.getInstance().enterStage(stage, -1);
	}

	public static void setTrial(int stage, int car) {
		NetworkManager.getInstance().enterStage(stage, car);
	}

	public static String getNickname() {
		return NetworkManager.getInstance().getNickname();
	}

	public static void saveNickname(String name) {
		NetworkManager.getInstance().saveNickname(name);
	}

	public static String getTips() {
		return NetworkManager.getInstance().getTips();
	}
}

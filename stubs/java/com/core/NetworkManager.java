package com.core;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.core.model.ItemInfo;
import com.core.model.record.DetailRecord;
import com.core.service.race.StageLoader;
import com.game.data.stage.StageRepository;
import com.game.info.track.ResourceLoader;
import com.game.net.result.ListenerHandle;
import com.jallatro.net.NetworkUtil;
import com.jallatro.race.GameState;
import com.jallatro.race.RaceScene;
import com.jallatro.tools.GameConfig;
import com.jallatro.ui.ResourceCleaner;
import com.jallatro.ultraman.route.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stands in for the game's server. Reports are logged; the wallet it shows is the account's; each
 * request is answered from what the game sends and holds (the race just run, the account, a
 * prize table drawn with Random, a table of redeem codes), through the handlers a reply reaches.
 */
public class NetworkManager {
	private static NetworkManager instance;
	final Random random = new Random();
	/** Lottery cells 1..16: what each gives (-1 coins, -2 gems, else that item) and how much. */
	static final int[] PRIZE_KIND = {-1, 0, -2, -1, 1, 2, 1, -2, 0, -1, -1, 2, -1, -1, -2, 0};
	static final int[] PRIZE_AMOUNT = {1000, 1, 10, 2000, 1, 1, 2, 20, 2, 3000, 5000, 2, 8000, 10000, 50, 3};
	/** Redeem codes and the gems each gives once per account. */
	static final String[] CODES = {"JALLATRO", "KARTSTART", "ULTRARACE"};
	static final int[] CODE_GEMS = {100, 200, 300};
	/** Sign-in rewards in coins, by day of the week. */
	static final int[] SIGN_IN_COINS = {1000, 2000, 3000, 4000, 5000, 6000, 10000};
	/** Gems of the monthly card's daily reward. */
	static final int CARD_GEMS = 100;
	static final String[] TIPS = {"升级赛车可以提高速度和杀伤力", "道具在商店用钻石购买", "三星通关可以拿到关卡的全部金币"};

	public static NetworkManager getInstance() {
		if (instance == null) {
			instance = new NetworkManager();
		}
		return instance;
	}

	public static void reportPayment(int amount, int appId, String order, int result, String extra) {
		System.out.println("reportPayment " + amount + " " + appId + " " + order + " " + result);
	}

	public boolean isOnline() {
		return NetworkUtil.getNetworkType(MainActivity.appContext) != 0;
	}

	/** The user's coins and gems: the account's. */
	public AccountData getWallet() {
		return AccountData.getInstance();
	}

	/** The online graphics setting: the game's own default. */
	public int getGraphicsLevel() {
		return GameConfig.defaultGraphicsLevel;
	}

	/** Settles a PvE race: a star count of 1 is three stars (a loss sends 10); three stars earn the track's gold. */
	void uploadPveResult(int trackId, long timeMs, int starCount, int trackGold, boolean gift) {
		int won = starCount <= 3 ? 4 - starCount : 0;
		AccountData a = AccountData.getInstance();
		a.stars[trackId] = Math.max(a.stars[trackId], won);
		int coins = trackGold * won / 3;
		a.coins += coins;
		AccountData.save();
		pveFinished(new ListenerHandle(won > 0 ? 1 : 0, coins, won));
	}

	/** Draws count lottery cells and gives their prizes. */
	List drawItems(int count, boolean duobao) {
		List items = new ArrayList();
		for (int i = 0; i < count; i++) {
			int cell = random.nextInt(PRIZE_KIND.length);
			if (PRIZE_KIND[cell] == -1) {
				AccountData.addCoins(PRIZE_AMOUNT[cell]);
			} else if (PRIZE_KIND[cell] == -2) {
				AccountData.addGems(PRIZE_AMOUNT[cell]);
			} else {
				AccountData.addItem(PRIZE_KIND[cell], PRIZE_AMOUNT[cell]);
			}
			items.add(new ItemInfo(cell + 1));
		}
		return items;
	}

	/** The chosen box of the draw opens on one prize. */
	void chooseItem(int row) {
		final List items = drawItems(1, false);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				itemResult(items);
			}
		});
	}

	/** A known, unused code gives its gems; an unknown, empty or used one is refused. */
	void redeem(String code) {
		int gems = 0;
		for (int i = 0; i < CODES.length; i++) {
			if (CODES[i].equalsIgnoreCase(code.trim()) && AccountData.getInstance().flags.add("redeemed:" + CODES[i])) {
				gems = CODE_GEMS[i];
			}
		}
		AccountData.addGems(gems);
		final List given = new ArrayList();
		if (gems > 0) {
			given.add(Integer.valueOf(gems));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				redeemed(given);
			}
		});
	}

	/** The monthly card's reward, once a day. */
	void claimReward() {
		if (AccountData.hasOpenSlot()) {
			AccountData.getInstance().cardDay = AccountData.today();
			AccountData.addGems(CARD_GEMS);
		}
	}

	/** Signs in: the reply is the week's sign-in rewards in coins and today's place in the week, none once today's sign-in is made. */
	void signIn() {
		List rewards = new ArrayList();
		for (int coins : SIGN_IN_COINS) {
			rewards.add(Integer.valueOf(coins));
		}
		boolean first = AccountData.getInstance().flags.add("signedIn:" + AccountData.today());
		AccountData.save();
		signedIn((int) (AccountData.today() % 7), first ? rewards : new ArrayList());
	}

	/** The challenge tracks are those the player has won stars on. */
	void startChallenge() {
		challengeTracks(wonTracks());
	}

	/** The grand prix lists the won tracks; its prizes grow with the player's star total. */
	void enterGrandPrix() {
		List tracks = wonTracks();
		int stars = 0;
		for (int s : AccountData.getInstance().stars) {
			stars += s;
		}
		grandPrix(tracks, "" + stars * 1000, "" + stars, "" + tracks.size(), stars);
	}

	private List wonTracks() {
		List tracks = new ArrayList();
		int[] stars = AccountData.getInstance().stars;
		for (int i = 0; i < stars.length; i++) {
			if (stars[i] > 0) {
				tracks.add(Integer.valueOf(i));
			}
		}
		return tracks;
	}

	/** Enters stage n with the selected car, or with trial car `car` (car >= 0). */
	void enterStage(final int stage, final int car) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				stageEntered(stage, car);
			}
		});
	}

	/** A new random nickname on each call. */
	String getNickname() {
		String[] first = {"小", "大", "飞", "快", "疾"};
		String[] last = {"虎", "龙", "鹰", "豹", "风"};
		return first[random.nextInt(first.length)] + last[random.nextInt(last.length)];
	}

	void saveNickname(String name) {
		AccountData.getInstance().nickname = name;
		AccountData.save();
	}

	String getTips() {
		return TIPS[random.nextInt(TIPS.length)];
	}

	/** A bought car: the wait dialog opened before the purchase closes. */
	void carBought() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ResourceCleaner.clean();
			}
		});
	}

	// Replies: each reaches the handler the game's reply would.

	void pveFinished(ListenerHandle result) {
		RaceScene.onPveFinished(true, result);
	}

	void itemResult(List items) {
		GameState.handleItemResult(1, items);
	}

	void redeemed(List given) {
		ResourceCleaner.clean();
		Toast.makeText(MainActivity.context, given.isEmpty() ? "兑换码无效" : "兑换成功", Toast.LENGTH_SHORT).show();
		GameState.setPendingLists(0, given, given.size(), given);
	}

	void signedIn(int day, List rewards) {
		GameState.storePendingList(day, !rewards.isEmpty(), rewards);
	}

	void challengeTracks(List tracks) {
		GameState.reportTracks(tracks);
	}

	void grandPrix(List tracks, String gold, String diamond, String bonus, int stars) {
		GameState.reportEvent(tracks, gold, diamond, bonus, stars);
	}

	/** The race data: the current car's speed, the opponents' speeds, the level's boss HP. */
	void stageEntered(int stage, int car) {
		ResourceCleaner.clean();
		DetailRecord d = StageLoader.getInstance().loadDetail(stage, false);
		ResourceLoader level = StageRepository.getInstance().getStage(stage);
		GameState.enterGame(1, "", d.getPlayerTracks(), d.getPlayerSpeed(), d.getBonusScore(), level.getBattleType(), d.getEnemyTracks(),
				d.getBonusSpeed(), d.getRewardCount(), level.getBossMaxHp());
	}
}

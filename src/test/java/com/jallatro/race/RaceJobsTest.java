package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

import com.core.AccountData;
import com.core.inventory.ItemManager;
import com.core.manager.SkillLock;
import com.jallatro.model.Car;
import com.jallatro.sound.PrefsStore;
import com.jallatro.sound.PrefsStoreTest;
import com.jallatro.ultraman.route.MainActivity;
import com.jallatro.ultraman.route.NewGame;
import com.jallatro.ultraman.route.Play;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RaceJobsTest {

	private Play play;

	/** Starts the game for a player past the newbie flow who owns car 0, has won the levels before level and holds items of each item, in the garage. */
	private void garage(int level, int items) {
		play = NewGame.start();
		AccountData a = AccountData.getInstance();
		Arrays.fill(a.stars, 1, level, 1);
		Arrays.fill(a.items, items);
		MainActivity.guideEnabled = false;
		GameState.applyState(6);
	}

	@After
	public void leaveTheRace() {
		Arena.mode = 0;
		MainActivity.currentGame = null;
		MainActivity.guideEnabled = true;
	}

	private void steps(String... lines) {
		for (String line : lines) {
			play.step(line);
		}
	}

	/** Taps x, y every n frames until the race is over or max frames have passed. */
	private void raceOn(int x, int y, int n, int max) {
		for (int f = 0; f < max && RaceScene.phase == 1; f += n) {
			play.frames(n);
			if (x > 0 && RaceScene.bossActive) {
				play.step("tap " + x + " " + y);
			}
		}
	}

	/** Over the race's banner to its result screen (each tap takes it on). */
	private void toResult() {
		steps("tap 400 240", "tap 400 240", "tap 400 240", "tap 400 240", "frames 60");
	}

	/** From the garage: the story, the level's cell on the level select, start in the item shop. */
	private void stageRace(int level) {
		int i = level - 1;
		steps("tap 715 410", "frames 25", "tap " + (145 + i % 5 * 130) + " " + (165 + i / 5 * 150), "frames 25", "tap 675 415");
	}

	@Test
	public void aStageRaceCountsDownSteersUsesAnItemFinishesAndLeadsThroughTheMapToTheNextLevel() {
		garage(1, 1);
		int coins = AccountData.getCoins();
		stageRace(1);
		assertEquals(1, Arena.mode);
		play.frames(5);
		assertTrue(GameClock.countdown < 0);
		play.frames(150);
		assertTrue(GameClock.countdown == 0 && GameClock.raceTime > 0);
		play.touch(MotionEvent.ACTION_DOWN, 600, 300);
		assertTrue(RaceScene.playerCar.steerAngle > 0);
		play.touch(MotionEvent.ACTION_UP, 600, 300);
		play.touch(MotionEvent.ACTION_DOWN, 200, 300);
		assertTrue(RaceScene.playerCar.steerAngle < 0);
		play.touch(MotionEvent.ACTION_UP, 200, 300);
		steps("tap 735 310");
		assertEquals(0, ItemManager.getInstance().getCount(2));
		assertTrue(RaceScene.playerCar.isBoosting());
		raceOn(0, 0, 100, 3000);
		assertEquals(3, RaceScene.phase);
		toResult();
		int rank = RaceScene.playerRank;
		assertTrue(rank <= 3 && RaceScene.cardCount == rank);
		assertEquals(4 - rank, AccountData.getInstance().stars[1]);
		assertTrue(RaceScene.finishInfo.getCoins() > 0);
		assertEquals(coins + RaceScene.finishInfo.getCoins() + RaceScene.bonusCoins, AccountData.getCoins());
		assertEquals(2, SkillLock.getInstance().getMaxTrackId());
		steps("tap 583 429", "frames 25"); // next: level 2 lies on map 2
		assertEquals(0, Arena.mode);
		assertEquals(7, GameState.gameState);
		steps("tap 275 165", "frames 25", "tap 675 415", "frames 5"); // level 2 on the map, then start in its item shop
		assertEquals(1, Arena.mode);
		assertEquals(1, GameState.stage);
	}

	@Test
	public void theBossRaceBringsOutTheBossAndIsWonByMissiles() {
		garage(10, 40);
		stageRace(10);
		play.frames(5);
		assertEquals(2, RaceScene.battleType);
		RaceScene.projectileHit = false;
		int blood = 0;
		for (int f = 0; f < 4000 && !RaceScene.projectileHit; f++) {
			blood = RaceScene.bossBloodInit;
			play.frames(1);
		}
		assertTrue(RaceScene.bossBloodInit < blood); // a projectile hit shows on the player's bar
		raceOn(47, 205, 70, 4000);
		assertTrue(RaceScene.bossActive);
		assertEquals(3, RaceScene.phase);
		assertTrue(RaceScene.bossBloodLast <= 1);
		assertTrue(ItemManager.getInstance().getCount(0) < 40);
		int gems = AccountData.getGems();
		toResult();
		steps("tap 400 365", "tap 400 365", "tap 382 446"); // the first clear's reward, taken, then back to the levels
		assertEquals(gems + 100, AccountData.getGems());
		assertEquals(0, Arena.mode);
		Arrays.fill(AccountData.getInstance().stars, 1, 20, 1); // the next chapter's boss: a second first clear
		steps("frames 25", "tap 665 315", "frames 25", "tap 675 415", "frames 5");
		raceOn(47, 205, 70, 6000);
		assertEquals(3, RaceScene.phase);
		toResult();
		steps("tap 400 365", "tap 400 365");
		assertEquals(gems + 200, AccountData.getGems());
	}

	@Test
	public void aLostRacesRetryButtonRestartsTheLevel() {
		garage(5, 0);
		stageRace(5); // the item race: without items it scores nothing and is lost
		raceOn(0, 0, 100, 4000);
		assertEquals(2, RaceScene.phase);
		assertTrue(RaceScene.playerRank <= 3);
		toResult();
		steps("tap 583 429", "frames 5");
		assertEquals(1, Arena.mode);
		assertEquals(1, RaceScene.phase);
		assertEquals(4, GameState.stage);
	}

	@Test
	public void aStageChallengeIsABossRaceWonWithMissilesAfterLapOneAndSettledByTheServer() {
		garage(2, 20);
		AccountData.getInstance().gems = 20;
		steps("tap 530 410", "frames 5", "tap 145 165", "frames 20", "tap 395 305", "frames 20", "tap 675 415", "frames 5");
		assertEquals(RaceScene.MODE_BOSS, RaceScene.gameMode);
		assertEquals(2, RaceScene.battleType);
		assertEquals(20, AccountData.getGems()); // no bounty entry
		while (RaceScene.playerCar.trackIndex < RaceScene.playerCar.track.size - 5) {
			play.frames(1);
		}
		steps("tap 47 305"); // lightning just before lap 1 ends: it runs out after the opponents are gone
		Car lightning = RaceScene.playerCar.getWeapon();
		raceOn(47, 205, 70, 4000);
		assertFalse(lightning.getVisibility()); // spent on the boss's flash
		assertEquals(3, RaceScene.phase);
		assertTrue(RaceScene.bossBloodLast <= 1 && ItemManager.getInstance().getCount(0) < 20);
		int coins = AccountData.getCoins();
		toResult();
		assertTrue(RaceScene.exitFlag && RaceScene.baseCoins > 0);
		assertEquals(coins + RaceScene.baseCoins, AccountData.getCoins());
	}

	@Test
	public void theLobbysBountyRaceTakes20GemsAndRunsBattleType4BackToTheLobby() {
		garage(2, 1);
		AccountData.getInstance().gems = 20;
		steps("tap 530 410", "frames 5", "tap 263 427", "frames 20", "tap 675 415", "frames 20", "tap 395 305", "frames 5");
		assertEquals(0, AccountData.getGems());
		assertEquals(4, RaceScene.battleType);
		raceOn(0, 0, 100, 3000);
		assertEquals(3, RaceScene.phase);
		toResult();
		steps("tap 213 429", "frames 5");
		assertEquals(13, GameState.gameState);
	}

	@Test
	public void theRaceSwitchesTheMusicAndLeavingItSwitchesBack() throws Exception {
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		garage(1, 1);
		stageRace(1);
		play.frames(5);
		assertEquals(PrefsStoreTest.asset("bg_boss.ogg"), shadowOf(PrefsStore.getPlayer()).getDataSource());
		steps("key 4", "tap 393 300");
		assertEquals(0, Arena.mode);
		assertEquals(PrefsStoreTest.asset("bg_main.ogg"), shadowOf(PrefsStore.getPlayer()).getDataSource());
	}
}

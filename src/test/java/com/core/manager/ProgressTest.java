package com.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.core.AccountData;
import com.core.record.stage.StageRecord;
import com.jallatro.ultraman.route.NewGame;
import com.player.progress.reward.LevelRewards;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ProgressTest {

	@Before
	public void setUp() {
		NewGame.start();
	}

	@Test
	public void clearingALevelOpensTheNext() {
		int track = SkillLock.getInstance().getMaxTrackId();
		// The race uploads a loss with star count 10 and a three-star win with 1.
		AccountData.uploadPveResult(track, 60000L, 10, 500, false);
		assertEquals(track, SkillLock.getInstance().getMaxTrackId());
		AccountData.uploadPveResult(track, 60000L, 1, 500, false);
		assertEquals(track + 1, SkillLock.getInstance().getMaxTrackId());
		assertEquals(track + 1, SkillLock.getInstance().getTracks().size());
	}

	@Test
	public void firstClearRewardIsPaidOnce() {
		// RaceScene.setPhase offers the reward of level 14 while StageRecord calls it a first
		// clear; grantLevelReward pays it while LevelRewards holds it unclaimed, then marks it.
		assertTrue(StageRecord.getInstance().isFirstClear(14));
		assertTrue(LevelRewards.getInstance().isUnclaimed(14));
		LevelRewards.getInstance().markClaimed(14);
		assertFalse(StageRecord.getInstance().isFirstClear(14));
		assertFalse(LevelRewards.getInstance().isUnclaimed(14));
		assertTrue(StageRecord.getInstance().isFirstClear(19));
	}
}

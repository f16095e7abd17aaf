package com.core.manager;

import java.util.List;

import com.core.AccountData;
import com.game.data.stage.StageRepository;

/**
 * The tracks the player has opened: track 1, and each track after one won with stars (the stars
 * per track id are kept with the account).
 */
public class SkillLock {
	private static SkillLock instance;

	public static SkillLock getInstance() {
		if (instance == null) {
			instance = new SkillLock();
		}
		return instance;
	}

	public int getMaxTrackId() {
		int[] stars = AccountData.getInstance().stars;
		int max = 1;
		for (int id = 1; id < StageRepository.getInstance().getLevels().size(); id++) {
			if (stars[id] > 0) {
				max = id + 1;
			}
		}
		return max;
	}

	/** The open tracks, by id - 1. */
	public List getTracks() {
		return StageRepository.getInstance().getLevels().subList(0, getMaxTrackId());
	}

	/** True once the first chapter is cleared: the start items are then for sale. */
	public boolean isFirstChapterCleared() {
		return getMaxTrackId() > 10;
	}
}

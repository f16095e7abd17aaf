package com.game.data;

import com.core.manager.PlayerRacers;
import com.core.model.racer.RacerInfo;

/** The hero whose portrait the race shows: the selected racer. */
public class HeroStore {
	private static HeroStore instance;

	public static HeroStore getInstance() {
		if (instance == null) {
			instance = new HeroStore();
		}
		return instance;
	}

	public RacerInfo getCurrent() {
		return PlayerRacers.getInstance().getSelected();
	}
}

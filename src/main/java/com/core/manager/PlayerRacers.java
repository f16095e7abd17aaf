package com.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.core.AccountData;
import com.core.model.racer.RacerInfo;
import com.core.model.record.ScoreRecord;
import com.core.service.race.ProgressStore;
import com.jallatro.ultraman.route.MainActivity;

/**
 * The player's racers: the level of each owned one and the selected one. They are kept with the
 * account on the device and written on every change.
 */
public class PlayerRacers {
	private static PlayerRacers instance;
	final SharedPreferences prefs;
	/** Level of racers 0 to 3, -1 while not owned; racer 0 comes with the account. */
	final int[] levels = { 0, -1, -1, -1 };
	int selected;

	PlayerRacers(Context context) {
		prefs = context == null ? null : context.getSharedPreferences(AccountData.NAME, Context.MODE_PRIVATE);
		for (int i = 0; prefs != null && i < levels.length; i++) {
			levels[i] = prefs.getInt("racer" + i, levels[i]);
		}
		selected = prefs == null ? 0 : prefs.getInt("racer", 0);
	}

	public static PlayerRacers getInstance() {
		if (instance == null || instance.prefs == null && MainActivity.appContext != null) {
			instance = new PlayerRacers(MainActivity.appContext);
		}
		return instance;
	}

	/** The racer at its level, or null when it is not owned. */
	public RacerInfo getRacerInfo(int racer) {
		return racer < 0 || racer >= levels.length || levels[racer] < 0 ? null : new RacerInfo(racer, levels[racer]);
	}

	/** The racer last loaded. */
	public RacerInfo getSelected() {
		return getRacerInfo(selected);
	}

	public void loadRacer(int racer) {
		selected = racer;
		save();
	}

	/** Owns the racer at this level (bought: 0, upgraded: one up, fully upgraded: MAX_LEVEL). */
	public void setLevel(int racer, int level) {
		levels[racer] = Math.min(level, RacerInfo.MAX_LEVEL);
		save();
	}

	void save() {
		if (prefs != null) {
			SharedPreferences.Editor e = prefs.edit().putInt("racer", selected);
			for (int i = 0; i < levels.length; i++) {
				e.putInt("racer" + i, levels[i]);
			}
			e.apply();
		}
	}

	/** The challenge race's record, from the game's server. */
	public static ScoreRecord loadScoreRecord() {
		return ProgressStore.loadResult();
	}
}

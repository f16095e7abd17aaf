package com.jallatro.race;

/**
 * The timed item race (battleType 3): the score the stars are given for, the hits that made it and
 * the flags of scores not yet shown by the HUD (ItemRaceHud).
 */
public class ItemRace {

	static int level, score, hits;
	static long startTime, endTime;
	public static int counter, spawned, collected, missed;
	public static boolean[] flags = new boolean[10];
	public static long lastTime, nextTime;

	public static void reset() {
		level = score = hits = counter = 0;
	}

	public static void setLevel(int l) {
		level = l;
	}

	public static int getScore() {
		return score;
	}

	public static void setScore(int s) {
		score = s;
	}

	/** Adds points; shown marks them for the HUD. */
	public static void addScore(int points, boolean shown) {
		score += points;
		flags[0] = shown;
	}

	public static void setFlag(int i, boolean on) {
		flags[i] = on;
	}

	public static int getHits() {
		return hits;
	}

	public static void setHits(int h) {
		hits = h;
	}

	public static void setStartTime(Long t) {
		startTime = t;
	}

	public static void setEndTime(Long t) {
		endTime = t;
	}
}

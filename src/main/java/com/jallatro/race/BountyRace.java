package com.jallatro.race;

/**
 * The knock-outs of the bounty race (battleType 4): the enemy's (enemyKo) and the player's.
 */
public class BountyRace {

	public static float enemyKo;
	public static int playerKo;
}

package com.jallatro.carupgrade;

/**
 * The boss race's (battleType 2) tally: monsters struck down (monsterCount, 10 coins each at the
 * result), weapon hits worth amount (ten coins a point when the boss falls), and total.
 */
public class Coins {

	public static int total, monsterCount, amount;

	public static int getCount() {
		return monsterCount;
	}

	public static void setCount(int count) {
		monsterCount = count;
	}

	public static int getAmount() {
		return amount;
	}

	public static void setAmount(int a) {
		amount = a;
	}
}

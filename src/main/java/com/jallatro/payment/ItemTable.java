package com.jallatro.payment;

/**
 * Pay tables by product index: 0-5 gem packs, 6-8 cars 2, 4 and 6, 9 the special unlock, 10 the
 * race item pack, 11-13 gift packs, 14 the monthly card, 15-16 large gem packs.
 */
public class ItemTable {
	/** Price in fen. */
	public static int[] productPrices = { 200, 600, 1000, 1500, 1900, 2900, 1000, 1900, 2900, 600, 600, 1500, 1900, 2900, 1900, 5000, 10000 };
	/** Gems credited; packs and cars pay in goods instead. */
	public static int[] gemAmounts = { 200, 600, 1000, 1500, 1900, 2900, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5000, 10000 };
	/** Recharge cards in fen: 50 yuan, 100 yuan and the bundle card. */
	public static int[] cardPrices = { 5000, 10000, 2900 };
	/** Purchase names. */
	public static String[] items = { "钻石", "钻石", "钻石", "钻石", "钻石", "钻石", "赛车", "赛车", "赛车", "特惠礼包", "道具礼包",
			"15元礼包", "19元礼包", "29元礼包", "月卡", "钻石", "钻石" };
}

package com.jallatro.pvp;

/** Stands in for the game server's PvP room; without a server every PvP race is local. */
public class PvpSession {
	public static String roomId = "0";
}

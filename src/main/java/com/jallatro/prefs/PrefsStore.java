package com.jallatro.prefs;

/** Writes stored times into Prefs. */
public class PrefsStore {
	public static void put(String key, Long value) {
		Prefs.put(key, value);
	}

	/** Stores the time now under key. */
	public static void putCurrentTime(String key) {
		Prefs.put(key, System.currentTimeMillis());
	}
}

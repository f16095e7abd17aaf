package com.jallatro.log;

import android.util.Log;

/**
 * The game's debug log.
 */
public class DebugLog {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}

package com.jallatro.race;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.jallatro.ultraman.route.MainActivity;

/** GameState.resultHandler: message 11, the server refused a race; its message is refusalMessage. */
final class ResultHandler extends Handler {
	ResultHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 11) {
			GameState.overlay.dismissAll();
			Toast.makeText(MainActivity.context, GameState.refusalMessage, Toast.LENGTH_SHORT).show();
		}
	}
}

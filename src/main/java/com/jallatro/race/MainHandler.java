package com.jallatro.race;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jallatro.ui.ExchangeHolder;
import com.jallatro.ui.LoadingDialog;
import com.jallatro.ultraman.route.MainActivity;

/**
 * The menu's UI-thread handler (GameState.mainHandler): the loading dialog over the one-frame load,
 * and the menu dialogs (steps of state 18) that the GL thread asks for.
 */
final class MainHandler extends Handler {
	private LoadingDialog loading;

	MainHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 27: // the menu scene is made: load it once, behind the loading dialog
			if (!GameState.loaded) {
				loading = new LoadingDialog(MainActivity.activity, 0, "");
				loading.show();
				GameState.resLoadFlag = true;
			}
			break;
		case 3: // the racer screen has drawn after the load
			if (loading != null) {
				loading.dismiss();
				loading = null;
			}
			break;
		case 8: // the racer screen's exchange button: the redeem-code dialog, which message 10 closes
			GameState.overlay.currentDialog = ExchangeHolder.show(MainActivity.activity);
			break;
		case 10: // a redeem code was sent: its dialog closes
			GameState.overlay.dismissAll();
			break;
		case 12: // the event offer
			open(22);
			break;
		case 15: // the recharge offer, which returns to the garage as its sender set
			open(31);
			GameState.pendingAction = 6;
			break;
		case 17:
		case 18:
		case 20:
		case 25:
		case 26: // the tutorial and intro prompts, each its own step
			open(msg.what);
			break;
		default:
			break;
		}
	}

	private static void open(int step) {
		GameState.subState = step;
		GameState.applyState(18);
	}
}

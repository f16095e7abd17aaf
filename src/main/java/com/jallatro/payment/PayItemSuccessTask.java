package com.jallatro.payment;

import android.content.Context;
import android.widget.Toast;

import com.game.AccountData;
import com.umeng.analytics.game.UMGameAgent;
import com.jallatro.race.GameState;
import com.jallatro.tools.ChannelConfig;
import com.jallatro.tools.GameConfig;
import com.jallatro.ultraman.route.EventKeys;
import com.jallatro.ultraman.route.MainActivity;

final class PayItemSuccessTask implements Runnable {
    final PayItemCallback parent;

    PayItemSuccessTask(PayItemCallback receiver) {
        this.parent = receiver;
    }

    @Override
    public final void run() {
        Context context = MainActivity.activity;
        EventTracker.appContext = context;
        if (EventTracker.instance == null) {
            EventTracker.instance = new EventTracker();
            UMGameAgent.init(context);
        }
        EventTracker eventTracker = EventTracker.instance;
        String event = ChannelConfig.rechargeEventB;
        EventTracker.recordEvent(MainActivity.activity, event);
        PaymentManager pm = this.parent.owner;
        int amount = ItemTable.productIds[this.parent.index];

        if (amount >= 1000) {
            GameConfig.totalPaid = GameConfig.totalPaid + amount;
        }
        if (this.parent.index == 14) {
            AccountData.getInstance().clearProgress();
            GameState.resetProgress();
        } else if (this.parent.index == 9) {
            AccountData.getInstance().unlockSpecial();
            GameState.changeState(GameState.altStateCode);
        } else if (AccountData.getInstance().getItem(5) != null && AccountData.getInstance().isItemReady()) {
            AccountData.getInstance().refresh();
            switch (this.parent.index) {
                case 3: {
                    AccountData.getInstance().addCoins(ItemTable.coinTable[this.parent.index] * 2);
                    if (GameState.stateCode == 18) {
                        GameState.changeState(6);
                    }
                    break;
                }
                case 4: {
                    AccountData.getInstance().addCoins(ItemTable.coinTable[this.parent.index] * 3);
                    if (GameState.stateCode == 18) {
                        GameState.changeState(6);
                    }
                    break;
                }
                case 5: {
                    AccountData.getInstance().addCoins(ItemTable.coinTable[this.parent.index] * 4);
                    if (GameState.stateCode == 18) {
                        GameState.changeState(6);
                    }
                    break;
                }
                default: {
                    AccountData.getInstance().addCoins(ItemTable.coinTable[this.parent.index]);
                }
            }
        } else {
            if (AccountData.getInstance().isFirstPay() == false) {
                AccountData.getInstance().addCoins(ItemTable.coinTable[this.parent.index] * 2);
                AccountData.getInstance().markFirstPay();
            } else {
                AccountData.getInstance().addCoins(ItemTable.coinTable[this.parent.index]);
            }
        }
        switch (this.parent.index) {
            case 0:
                EventKeys.postMessage("3", EventKeys.shopDiamond2Key, "200", "0");
                break;
            case 1:
                EventKeys.postMessage("3", EventKeys.shopDiamond6Key, "600", "0");
                break;
            case 2:
                EventKeys.postMessage("3", EventKeys.shopDiamond10Key, "1000", "0");
                break;
            case 3:
                EventKeys.postMessage("3", EventKeys.shopDiamond15Key, "1500", "0");
                break;
            case 4:
                EventKeys.postMessage("3", EventKeys.shopDiamond19Key, "1900", "0");
                break;
            case 5:
                EventKeys.postMessage("3", EventKeys.shopDiamond29Key, "2900", "0");
                break;
            case 15:
                EventKeys.postMessage("3", EventKeys.shopDiamond98Key, "5000", "0");
                break;
            case 16:
                EventKeys.postMessage("3", EventKeys.shopDiamond98Key, "10000", "0");
                break;
            default:
                break;
        }
        Toast.makeText(MainActivity.toastContext, "支付成功！", Toast.LENGTH_SHORT).show();
        GameState.grantItem(ItemTable.productIds[this.parent.index]);
    }
}

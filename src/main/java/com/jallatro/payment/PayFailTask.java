package com.jallatro.payment;

import android.widget.Toast;

import com.jallatro.ultraman.route.MainActivity;

final class PayFailTask implements Runnable {
    final PayResultCallback owner;

    PayFailTask(PayResultCallback c) {
        this.owner = c;
    }

    @Override
    public final void run() {
        Toast.makeText(MainActivity.toastContext, "支付失败！", 0).show();
    }
}

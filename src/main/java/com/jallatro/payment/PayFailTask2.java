package com.jallatro.payment;

import android.widget.Toast;

import com.jallatro.ultraman.route.MainActivity;

final class PayFailTask2
implements Runnable {
    final PayResultCallback2 callback;

    PayFailTask2(PayResultCallback2 receiver) {
        this.callback = receiver;
    }

    @Override
    public final void run() {
        Toast.makeText(MainActivity.toastContext, "支付失败！", Toast.LENGTH_SHORT).show();
    }
}

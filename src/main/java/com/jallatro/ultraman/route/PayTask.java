package com.jallatro.ultraman.route;

import com.jallatro.pay.PayCallback;

final class PayTask implements Runnable {

    final int payType;
    final String productName;
    final String channelId;
    final PayCallback callback;

    PayTask(int payType, String productName, String channelId, PayCallback callback) {
        this.payType = payType;
        this.productName = productName;
        this.channelId = channelId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PayCallback _callback = callback;
        // Post-increment: the first request gets 0, the next 1, and so on. All pay tasks run on
        // the single handler thread, so the increments occur one at a time.
        int seq = PaymentSdk.requestSequence++;
        int payMode = payType;
        String prodName = productName;
        String chanId = channelId;
        PaymentSdk.payment.pay(seq, payMode, prodName, chanId, _callback);
    }
}

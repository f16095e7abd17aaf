package com.jallatro.payment;

final class PayNoopTask implements Runnable {
    final PayResultCallback owner;

    PayNoopTask(PayResultCallback c) {
        this.owner = c;
    }

    @Override
    public final void run() {
    }
}

package com.jallatro.payment;

final class PayNoopNotifyTask implements Runnable {
    final PayResultNotifier owner;

    PayNoopNotifyTask(PayResultNotifier c) {
        this.owner = c;
    }

    @Override
    public final void run() {
        System.out.println("paySc5");
    }
}

package com.jallatro.ultraman.route;

import com.jallatro.pay.PayCallback;

final class AlipayPayTask implements Runnable {
  final int amount;
  final PayCallback callback;
  final String orderId;
  final String productName;

  AlipayPayTask(int amount, String orderId, String productName, PayCallback callback) {
    this.amount = amount;
    this.orderId = orderId;
    this.productName = productName;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // Passes the current PaymentSdk.requestSequence, then advances it by one, so every run uses a
    // new sequence number.
    PaymentSdk.payment.payByAlipay(PaymentSdk.requestSequence++, amount, orderId, productName, callback);
  }
}

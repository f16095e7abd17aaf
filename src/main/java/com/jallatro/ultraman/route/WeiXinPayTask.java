package com.jallatro.ultraman.route;

import com.jallatro.pay.PayCallback;

final class WeiXinPayTask implements Runnable {
  final int amount;
  final PayCallback callback;
  final String orderId;
  final String productName;

  WeiXinPayTask(int amount, String orderId, String productName, PayCallback callback) {
    this.amount = amount;
    this.orderId = orderId;
    this.productName = productName;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // Each run consumes one PaymentSdk.requestSequence value, and payByWeiXin receives the value
    // from before the increment.
    PaymentSdk.payment.payByWeiXin(PaymentSdk.requestSequence++, amount, orderId, productName, callback);
  }
}

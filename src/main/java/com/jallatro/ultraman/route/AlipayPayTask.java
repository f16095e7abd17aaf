/*
 * Stores one Alipay payment's amount, product name, app id and callback so the request can be run
 * later as a Runnable.
 */
package com.jallatro.ultraman.route;

import com.jallatro.pay.PayCallback;

final class AlipayPayTask implements Runnable {
  final int amount;
  final PayCallback callback;
  final String productName;
  final String appId;

  AlipayPayTask(int amount, String productName, String appId, PayCallback callback) {
    this.amount = amount;
    this.productName = productName;
    this.appId = appId;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // Passes the current shared requestSequence and then increments it, so the next task gets the
    // following number.
    PaymentSdk.payment.payByAlipay(PaymentSdk.requestSequence++, amount, productName, appId, callback);
  }
}

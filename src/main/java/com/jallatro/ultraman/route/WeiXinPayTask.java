/*
 * Stores one WeiXin payment's amount, product name, app id and callback so the request can be run
 * later as a Runnable.
 */
package com.jallatro.ultraman.route;

import com.jallatro.pay.PayCallback;

final class WeiXinPayTask implements Runnable {
  final int amount;
  final PayCallback callback;
  final String productName;
  final String appId;

  WeiXinPayTask(int amount, String productName, String appId, PayCallback callback) {
    this.amount = amount;
    this.productName = productName;
    this.appId = appId;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // Uses the current requestSequence value for this request, then increments it for the next
    // task of any kind.
    PaymentSdk.payment.payByWeiXin(PaymentSdk.requestSequence++, amount, productName, appId, callback);
  }
}

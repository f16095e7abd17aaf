/*
 * Stores one card payment's amount, product name, app id and callback so the request can be run
 * later as a Runnable.
 */
package com.jallatro.ultraman.route;

import com.jallatro.pay.PayCallback;

final class CardPayTask implements Runnable {
  final int amount;
  final PayCallback callback;
  final String productName;
  final String appId;

  CardPayTask(int amount, String productName, String appId, PayCallback callback) {
    this.amount = amount;
    this.productName = productName;
    this.appId = appId;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // The post-increment sends the current requestSequence value, then advances the counter that
    // all three pay task classes share.
    PaymentSdk.payment.payByCardPay(PaymentSdk.requestSequence++, amount, productName, appId, callback);
  }
}

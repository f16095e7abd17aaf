package com.jallatro.ultraman.route;

import com.jallatro.pay.PayCallback;

final class CardPayTask implements Runnable {
  final int amount;
  final PayCallback callback;
  final String orderId;
  final String productName;

  CardPayTask(int amount, String orderId, String productName, PayCallback callback) {
    this.amount = amount;
    this.orderId = orderId;
    this.productName = productName;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // The post-increment hands payByCardPay the old requestSequence, so running this task twice
    // sends two different numbers.
    PaymentSdk.payment.payByCardPay(PaymentSdk.requestSequence++, amount, orderId, productName, callback);
  }
}

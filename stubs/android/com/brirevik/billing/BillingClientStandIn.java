// Stand-in for the PayPal payment SDK (PayPalService / PaymentActivity with the client id of
// utility/PayPalConfig), which can't be had here. No payment is ever made: every purchase answers
// "not paid", so adding funds never changes the balance.
package com.brirevik.billing;

import android.content.Context;

public class BillingClientStandIn {

    public static final String MESSAGE_NOT_PAID = "Payment not completed. Your balance is unchanged.";

    public interface PurchaseCallback {
        /**
         * paid: whether the payment went through; message: the text to show the user.
         */
        void onPurchaseResult(boolean paid, String message);
    }

    private final Context mContext;
    private final String mClientId;

    public BillingClientStandIn(Context context, String clientId) {
        mContext = context;
        mClientId = clientId;
    }

    /**
     * Asks for a payment of amount (dollars, as typed); the callback runs before this returns.
     */
    public void purchase(String amount, PurchaseCallback callback) {
        callback.onPurchaseResult(false, MESSAGE_NOT_PAID);
    }
}

// Stand-in for the PayPal payment SDK (PayPalService / PaymentActivity with the client id of
// utility/PayPalConfig), which can't be had here. No payment is ever made: every purchase answers
// "not paid", so adding funds never changes the balance. Only test code may switch it to "paid"
// (setPaidForTest, package-visible: a test in package com.brirevik.billing).
package com.brirevik.billing;

import android.content.Context;

public class BillingClientStandIn {

    public static final String MESSAGE_NOT_PAID = "Payment not completed. Your balance is unchanged.";
    public static final String MESSAGE_PAID = "Payment completed.";

    /**
     * The answer of every purchase: false ("not paid") unless a test changed it.
     */
    private static boolean sPaid = false;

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
        callback.onPurchaseResult(sPaid, sPaid ? MESSAGE_PAID : MESSAGE_NOT_PAID);
    }

    static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }
}

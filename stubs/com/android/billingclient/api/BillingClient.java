// Stand-in for Google Play Billing, which is not served here: no store is reached, so every
// subscription answers unpaid. Only a test's own call to setPurchasedForTest makes it report one.
package com.android.billingclient.api;

import android.app.Activity;

public class BillingClient {

    public interface PurchaseListener {
        void onPurchaseResult(boolean purchased);
    }

    private static boolean purchased = false;

    public static boolean isSubscribed() {
        return purchased;
    }

    public static void launchSubscription(Activity activity, String sku, PurchaseListener listener) {
        listener.onPurchaseResult(purchased);
    }

    public static void setPurchasedForTest(boolean value) {
        purchased = value;
    }
}

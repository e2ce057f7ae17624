package com.mirato.Constant;

import com.android.billingclient.api.BillingClient;
import com.mirato.Constant.Enum.SubcriptionStaus;

/**
 * The subscription status: Premium while the billing service reports a subscription, else Normal.
 */
public class Singleton {
    private static Singleton instance;
    public int remainigTrialPeriodDays = 0;

    public static Singleton getInstance() {
        if (instance == null) {
            instance = new Singleton();
        }
        return instance;
    }

    public SubcriptionStaus getSubcriptionStaus() {
        return BillingClient.isSubscribed() ? SubcriptionStaus.Premium : SubcriptionStaus.Normal;
    }
}

package com.android.billingclient.api;

import java.util.List;

/** The tests' paid switch of the billing stand-in: the account owns these purchases (none when null). */
public final class BillingForTests {

    public static void setOwnedPurchases(List<Purchase> purchases) {
        synchronized (BillingClient.class) {
            BillingClient.owned.clear();
            if (purchases != null) {
                BillingClient.owned.addAll(purchases);
            }
        }
    }
}

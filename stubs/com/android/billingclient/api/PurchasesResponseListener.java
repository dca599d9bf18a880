// Stand-in for Google Play Billing Library 5 (not served here): the PurchasesResponseListener callback.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}

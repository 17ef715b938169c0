// Stand-in for Google Play Billing's PurchasesUpdatedListener (Play Billing Library 8; not served here):
// told how a purchase flow ended. The purchase list is null when nothing was bought.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}

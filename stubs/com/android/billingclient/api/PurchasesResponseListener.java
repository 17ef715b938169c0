// Stand-in for Google Play Billing's PurchasesResponseListener (Play Billing Library 8; not served here):
// receives the purchases the store has recorded for the user.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}

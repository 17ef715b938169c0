// Stand-in for Google Play Billing's BillingClientStateListener (Play Billing Library 8; not served here):
// told when a connection to the store is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

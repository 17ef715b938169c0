// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (Play Billing Library 8; not served
// here): receives the answer of an acknowledge call.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

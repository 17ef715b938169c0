// Stand-in for Google Play Billing's ProductDetailsResponseListener (Play Billing Library 8 signature; not
// served here): receives the answer of a product details query.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult);
}

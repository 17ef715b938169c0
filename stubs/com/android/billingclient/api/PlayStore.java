// Part of the stand-in for Google Play Billing (not served here): the store's side. It holds the catalog
// of what the app sells and the record of the user's purchases. The record starts empty and nothing in
// the app can add to it: it is package-private, so only a class in this package (a test's) can.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlayStore {
    /** What the store sells, by product id. */
    private static final Map<String, ProductDetails> CATALOG;

    static {
        Map<String, ProductDetails> catalog = new LinkedHashMap<>();
        catalog.put("remove_ads", new ProductDetails("remove_ads", BillingClient.ProductType.INAPP,
                new ProductDetails.OneTimePurchaseOfferDetails("US$2.99")));
        // A second one-time product (a tip), so that a test can record a purchase that is not remove_ads.
        catalog.put("donation", new ProductDetails("donation", BillingClient.ProductType.INAPP,
                new ProductDetails.OneTimePurchaseOfferDetails("US$0.99")));
        CATALOG = Collections.unmodifiableMap(catalog);
    }

    /** The purchases recorded for the user, oldest first. */
    private static final List<Purchase> PURCHASES = new ArrayList<>();
    private static int orderCount = 0;

    private PlayStore() {
    }

    /** The catalog entry with this id and type, or null when the store does not sell it. */
    static ProductDetails product(String productId, String productType) {
        ProductDetails details = CATALOG.get(productId);
        if (details == null || !details.getProductType().equals(productType)) {
            return null;
        }
        return details;
    }

    /**
     * Records that the user bought a catalog product at the given time (ms since the epoch), unacknowledged,
     * and returns the purchase. For tests only.
     */
    static synchronized Purchase recordPurchase(String productId, long purchaseTime) {
        if (!CATALOG.containsKey(productId)) {
            throw new IllegalArgumentException("Not in the catalog: " + productId);
        }
        orderCount++;
        List<String> products = new ArrayList<>();
        products.add(productId);
        Purchase purchase = new Purchase("GPA.0000-0000-0000-" + String.format("%05d", orderCount), products,
                purchaseTime, "token-" + orderCount + "-" + productId, false);
        PURCHASES.add(purchase);
        return purchase;
    }

    /** Forgets every recorded purchase. For tests only. */
    static synchronized void clearPurchases() {
        PURCHASES.clear();
    }

    /** The recorded purchases of products of this type. */
    static synchronized List<Purchase> purchases(String productType) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : PURCHASES) {
            for (String productId : purchase.getProducts()) {
                if (product(productId, productType) != null) {
                    found.add(purchase);
                    break;
                }
            }
        }
        return found;
    }

    /** Whether a purchase of this product is recorded. */
    static synchronized boolean owns(String productId) {
        for (Purchase purchase : PURCHASES) {
            if (purchase.getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    /** Marks the recorded purchase with this token acknowledged; false when no purchase has it. */
    static synchronized boolean acknowledge(String purchaseToken) {
        for (int i = 0; i < PURCHASES.size(); i++) {
            if (PURCHASES.get(i).getPurchaseToken().equals(purchaseToken)) {
                PURCHASES.set(i, PURCHASES.get(i).acknowledgedCopy());
                return true;
            }
        }
        return false;
    }
}

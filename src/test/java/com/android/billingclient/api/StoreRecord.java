package com.android.billingclient.api;

import java.util.List;

/** Test side only: the billing stand-in's record of what the user has bought (package-private PlayStore). */
public final class StoreRecord {
    private StoreRecord() {
    }

    /** The user bought this catalog product a minute ago. */
    public static void bought(String productId) {
        PlayStore.recordPurchase(productId, System.currentTimeMillis() - 60000);
    }

    /** Nothing bought. */
    public static void clear() {
        PlayStore.clearPurchases();
    }

    /** The recorded one-time purchases. */
    public static List<Purchase> purchases() {
        return PlayStore.purchases(BillingClient.ProductType.INAPP);
    }
}

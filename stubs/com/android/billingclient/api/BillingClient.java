// Stand-in for Google Play Billing's BillingClient (Play Billing Library 8; the library is not served here):
// the app's connection to the Play store. It talks to the stand-in store (PlayStore) instead: setup ends OK,
// product queries answer from the store's catalog, purchase queries return the recorded purchases (none
// unless a test records one), and a purchase flow ends as USER_CANCELED, since no one can pay here (or as
// ITEM_ALREADY_OWNED for a product already recorded). Every answer is delivered on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductType {
        String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready = false;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "The client is not connected; call startConnection first.");
    }

    /** Connects to the store; the listener hears the outcome (OK) on the main thread. */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Answers with the asked-for products that the store sells; unknown ids are left out. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final BillingResult billingResult;
        final List<ProductDetails> found = new ArrayList<>();
        if (!ready) {
            billingResult = disconnected();
        } else {
            for (QueryProductDetailsParams.Product product : params.productList) {
                ProductDetails details = PlayStore.product(product.productId, product.productType);
                if (details != null && !found.contains(details)) {
                    found.add(details);
                }
            }
            billingResult = result(BillingResponseCode.OK, "");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(billingResult, new QueryProductDetailsResult(found));
            }
        });
    }

    /** Answers with the purchases the store has recorded for products of the given type. */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final BillingResult billingResult;
        final List<Purchase> found;
        if (!ready) {
            billingResult = disconnected();
            found = Collections.emptyList();
        } else {
            billingResult = result(BillingResponseCode.OK, "");
            found = PlayStore.purchases(params.productType);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(billingResult, found);
            }
        });
    }

    /**
     * Opens the purchase flow for the first product. The returned result says whether the flow could
     * start; how it ended reaches the PurchasesUpdatedListener: USER_CANCELED with no purchases, since
     * no one pays here, or ITEM_ALREADY_OWNED when the store has already recorded the product.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        if (activity == null || params == null || params.productDetailsParamsList.isEmpty()
                || params.productDetailsParamsList.get(0).productDetails == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "An activity and product details are required.");
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        final BillingResult outcome;
        if (PlayStore.owns(productId)) {
            outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
        } else {
            outcome = result(BillingResponseCode.USER_CANCELED, "The purchase was not completed.");
        }
        if (purchasesUpdatedListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    purchasesUpdatedListener.onPurchasesUpdated(outcome, null);
                }
            });
        }
        return result(BillingResponseCode.OK, "");
    }

    /** Marks the recorded purchase with the token acknowledged. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult billingResult;
        if (!ready) {
            billingResult = disconnected();
        } else if (PlayStore.acknowledge(params.purchaseToken)) {
            billingResult = result(BillingResponseCode.OK, "");
        } else {
            billingResult = result(BillingResponseCode.DEVELOPER_ERROR, "No purchase has this token.");
        }
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAcknowledgePurchaseResponse(billingResult);
                }
            });
        }
    }

    /** Closes the connection; no listener is called. */
    public void endConnection() {
        ready = false;
    }
}

package com.drabetia.dictionary.turkish.util;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one connection to Play Billing. BillingController creates it with its two listeners,
 * then asks it for the product details, the owned purchases, the purchase flow and the
 * acknowledgements. Answers come through the listeners BillingController gives, and the owned
 * purchases through its Handler.
 */
public final class BillingManager {
    private static BillingManager instance;

    private final Application application;
    private BillingClient billingClient;
    /**
     * Kept so that a client closed by destroy() can be built again when a later request comes.
     */
    private PurchasesUpdatedListener purchasesListener;

    private BillingManager(Application application) {
        this.application = application;
    }

    public static synchronized BillingManager getInstance(Application application) {
        if (instance == null) {
            instance = new BillingManager(application);
        }
        return instance;
    }

    /**
     * Builds a client that reports purchase results to purchasesListener and connects it.
     * stateListener hears the setup result and any later disconnection. A client made earlier is
     * closed first.
     */
    public void create(BillingClientStateListener stateListener, PurchasesUpdatedListener purchasesListener) {
        destroy();
        this.purchasesListener = purchasesListener;
        billingClient = newClient();
        billingClient.startConnection(stateListener);
    }

    private BillingClient newClient() {
        return BillingClient.newBuilder(application)
                .setListener(purchasesListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    /**
     * Runs request at once when the client is connected. Otherwise it connects first (building a
     * new client if destroy() closed the last one) and runs request once setup succeeds; when
     * setup fails, request is dropped.
     */
    private void executeServiceRequest(final Runnable request) {
        if (billingClient == null) {
            if (purchasesListener == null) {
                return;
            }
            billingClient = newClient();
        }
        if (billingClient.isReady()) {
            request.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    request.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Asks for the details of one product, id, of the given type ("inapp"). listener gets the
     * result and the list of details found.
     */
    public void querySkuDetails(final String id, final String type, final ProductDetailsResponseListener listener) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(id)
                        .setProductType(type)
                        .build());
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
                billingClient.queryProductDetailsAsync(params, listener);
            }
        });
    }

    /**
     * Asks for the one-time products the user owns. handler gets a Message whose obj is the
     * List of Purchase (empty when the user owns none). When the query fails, obj stays null, so
     * the owner leaves its state as it is.
     */
    public void queryPurchases(final Handler handler) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();
                billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        Message msg = new Message();
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            msg.obj = purchases != null ? purchases : new ArrayList<Purchase>();
                        }
                        handler.sendMessage(msg);
                    }
                });
            }
        });
    }

    /**
     * Opens the store's purchase screen over activity. The result goes to the purchases listener
     * given to create().
     */
    public void launchBillingFlow(final Activity activity, final BillingFlowParams params) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                billingClient.launchBillingFlow(activity, params);
            }
        });
    }

    /**
     * Acknowledges the purchase with this token, so that the store does not refund it. A failure
     * is not reported: the next purchase query finds the purchase unacknowledged and tries again.
     */
    public void acknowledgePurchase(final String purchaseToken) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
                billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    }
                });
            }
        });
    }

    /**
     * Closes the connection. A later request builds a new client.
     */
    public void destroy() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }
}

// Stand-in for Google Play Billing's Purchase (Play Billing Library 8; not served here): one purchase the
// store has recorded for the user, as a snapshot. Only the store record (PlayStore) makes these.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String orderId;
    private final List<String> products;
    private final long purchaseTime;
    private final String purchaseToken;
    private final boolean acknowledged;

    Purchase(String orderId, List<String> products, long purchaseTime, String purchaseToken, boolean acknowledged) {
        this.orderId = orderId;
        this.products = Collections.unmodifiableList(new ArrayList<>(products));
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    /** The same purchase with the acknowledged flag set. */
    Purchase acknowledgedCopy() {
        return new Purchase(orderId, products, purchaseTime, purchaseToken, true);
    }

    public List<String> getProducts() {
        return products;
    }

    /** Milliseconds since the epoch. */
    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** The purchase as a JSON text. */
    public String getOriginalJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("productIds", new JSONArray(products));
            json.put("purchaseTime", purchaseTime);
            json.put("purchaseState", 0);
            json.put("purchaseToken", purchaseToken);
            json.put("acknowledged", acknowledged);
        } catch (JSONException e) {
            // Only a non-finite number makes put fail; none is put here.
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + getOriginalJson();
    }
}

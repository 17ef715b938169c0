// Stand-in for Google Play Billing's QueryProductDetailsResult (Play Billing Library 8; not served here):
// the products a details query found.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        this.productDetailsList = Collections.unmodifiableList(new ArrayList<>(productDetailsList));
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }
}

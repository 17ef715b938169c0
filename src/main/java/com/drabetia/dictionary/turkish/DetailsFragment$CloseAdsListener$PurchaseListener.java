/*
 * Handles the purchase button of the remove-ads dialog built by DetailsFragment$CloseAdsListener:
 * it closes that dialog, records a purchase tracker event and, when a billing controller exists,
 * starts the purchase flow with the fragment's purchaseresult_timeHandler as the receiver of its
 * outcome.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class DetailsFragment$CloseAdsListener$PurchaseListener implements View.OnClickListener {
    final AlertDialog alertDialog;
    final com.drabetia.dictionary.turkish.DetailsFragment$CloseAdsListener outer;
    public DetailsFragment$CloseAdsListener$PurchaseListener(com.drabetia.dictionary.turkish.DetailsFragment$CloseAdsListener parent, AlertDialog dialog) {
        super();
        this.outer = parent;
        this.alertDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first, so it closes even when no billing controller exists and
        // nothing else happens.
        this.alertDialog.dismiss();
        this.outer.outer.sendTrackerEvent(1L, "Purchase action", "Prepare Payment", " Details Tap Purchase");
        if(SharedClass.biller != null) {
            SharedClass.biller.startPurchase(this.outer.outer.purchaseresult_timeHandler);
        }
    }
}

/*
 * Starts a purchase restore from the payment dialog, handing the fragment's
 * purchaseresult_timeHandler to the biller, the same handler the purchase button passes.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Restore button of the payment dialog; a missing biller makes it only close the dialog.
 */
final class DetailsFragment$CloseAdsListener$RestoreListener implements View.OnClickListener {
    final AlertDialog alertDialog;
    final com.drabetia.dictionary.turkish.DetailsFragment$CloseAdsListener outer;
    public DetailsFragment$CloseAdsListener$RestoreListener(com.drabetia.dictionary.turkish.DetailsFragment$CloseAdsListener parent, AlertDialog dialog) {
        super();
        this.outer = parent;
        this.alertDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the purchase and cancel buttons, this button sends no tracker event.
        this.alertDialog.dismiss();
        if(SharedClass.biller != null) {
            SharedClass.biller.startRestore(this.outer.outer.purchaseresult_timeHandler);
        }
    }
}

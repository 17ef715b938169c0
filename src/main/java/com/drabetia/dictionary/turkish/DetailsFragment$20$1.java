package com.drabetia.dictionary.turkish;

import android.view.View;

import dialog.AlertBox;

/**
 * Purchase button of the payment dialog.
 */
final class DetailsFragment$20$1 implements View.OnClickListener {
    final AlertBox alertDialog;
    final com.drabetia.dictionary.turkish.DetailsFragment$20 outer;
    public DetailsFragment$20$1(com.drabetia.dictionary.turkish.DetailsFragment$20 parent, AlertBox dialog) {
        super();
        this.outer = parent;
        this.alertDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog closes even when no biller exists. The purchase result goes to
        // purchaseresult_timeHandler.
        this.alertDialog.dismiss();
        this.outer.this$0.sendTrackerEvent(1L, "Purchase action", "Prepare Payment", " Details Tap Purchase");
        if(SharedClass.biller != null) {
            SharedClass.biller.startPurchase(this.outer.this$0.purchaseresult_timeHandler);
        }
    }
}

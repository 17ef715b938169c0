package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Restore button of the payment dialog; a missing biller makes it only close the dialog.
 */
final class DetailsFragment$20$2 implements View.OnClickListener {
    final AlertDialog alertDialog;
    final com.drabetia.dictionary.turkish.DetailsFragment$20 outer;
    public DetailsFragment$20$2(com.drabetia.dictionary.turkish.DetailsFragment$20 parent, AlertDialog dialog) {
        super();
        this.outer = parent;
        this.alertDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.alertDialog.dismiss();
        if(SharedClass.biller != null) {
            SharedClass.biller.startRestore(this.outer.outer.purchaseresult_timeHandler);
        }
    }
}

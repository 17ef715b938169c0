/*
 * Restore button of the remove-ads dialog: dismisses the dialog and, if the shared biller exists,
 * starts a restore that reports to the Analyzer's purchaseresult_timeHandler.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class Analyzer$RemoveAdsDialogListener$RestoreButtonListener implements View.OnClickListener {
   final Analyzer$RemoveAdsDialogListener parent;
   final AlertDialog alertDialog;

   public Analyzer$RemoveAdsDialogListener$RestoreButtonListener(Analyzer$RemoveAdsDialogListener outer, AlertDialog alertDialog) {
      this.parent = outer;
      this.alertDialog = alertDialog;
   }

   @Override
   public final void onClick(View view) {
      // Unlike the cancel and purchase buttons, this one sends no tracker event.
      this.alertDialog.dismiss();
      BillingController biller = SharedClass.biller;
      if(biller != null) {
         biller.startRestore(this.parent.owner.purchaseresult_timeHandler);
      }

   }
}

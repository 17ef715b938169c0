/*
 * Purchase button of the remove-ads dialog. It dismisses the dialog and logs the tap. When a
 * shared BillingController exists, it starts a purchase that reports back through the Analyzer's
 * purchaseresult_timeHandler.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class Analyzer$RemoveAdsDialogListener$PurchaseButtonListener implements View.OnClickListener {
   final Analyzer$RemoveAdsDialogListener parent;
   final AlertDialog alertDialog;

   public Analyzer$RemoveAdsDialogListener$PurchaseButtonListener(Analyzer$RemoveAdsDialogListener outer, AlertDialog alertDialog) {
      this.parent = outer;
      this.alertDialog = alertDialog;
   }

   @Override
   public final void onClick(View view) {
      this.alertDialog.dismiss();
      Analyzer$RemoveAdsDialogListener outer = this.parent;
      outer.owner.sendTrackerEvent(1L, "Purchase action", "Prepare Payment", " Analyzer Tap Purchase");
      BillingController biller = SharedClass.biller;
      // With no biller, the tap only closes the dialog and logs the event; no purchase starts.
      if(biller != null) {
         biller.startPurchase(outer.owner.purchaseresult_timeHandler);
      }

   }
}

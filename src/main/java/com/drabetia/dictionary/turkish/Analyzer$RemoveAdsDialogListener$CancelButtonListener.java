/*
 * Cancel button of the remove-ads dialog: logs a tap-cancel tracker event, dismisses the dialog,
 * then calls the Analyzer's hideAdAnimate.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class Analyzer$RemoveAdsDialogListener$CancelButtonListener implements View.OnClickListener {
   final Analyzer$RemoveAdsDialogListener parent;
   final AlertDialog alertDialog;

   public Analyzer$RemoveAdsDialogListener$CancelButtonListener(Analyzer$RemoveAdsDialogListener outer, AlertDialog alertDialog) {
      this.parent = outer;
      this.alertDialog = alertDialog;
   }

   @Override
   public final void onClick(View view) {
      this.parent.owner.sendTrackerEvent(1L, "Purchase action", "Prepare Payment", "Tap Cancel");
      this.alertDialog.dismiss();
      // The dialog builder also calls hideAdAnimate when building fails, so both paths end the
      // same way.
      this.parent.owner.hideAdAnimate();
   }
}

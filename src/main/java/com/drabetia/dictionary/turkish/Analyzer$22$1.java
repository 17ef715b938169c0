package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class Analyzer$22$1 implements View.OnClickListener {
   final Analyzer$22 this$1;
   final AlertDialog val$alertDialog;

   public Analyzer$22$1(Analyzer$22 outer, AlertDialog alertDialog) {
      this.this$1 = outer;
      this.val$alertDialog = alertDialog;
   }

   @Override
   public final void onClick(View view) {
      // The dialog is closed before the tracker event and the purchase start. Without a biller
      // only the event is sent. The result goes to purchaseresult_timeHandler.
      this.val$alertDialog.dismiss();
      Analyzer$22 outer = this.this$1;
      outer.this$0.sendTrackerEvent(1L, "Purchase action", "Prepare Payment", " Analyzer Tap Purchase");
      BillingController biller = SharedClass.biller;
      if(biller != null) {
         biller.startPurchase(outer.this$0.purchaseresult_timeHandler);
      }

   }
}

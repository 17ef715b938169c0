package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class Analyzer$22$2 implements View.OnClickListener {
   final Analyzer$22 this$1;
   final AlertDialog val$alertDialog;

   public Analyzer$22$2(Analyzer$22 outer, AlertDialog alertDialog) {
      this.this$1 = outer;
      this.val$alertDialog = alertDialog;
   }

   @Override
   public final void onClick(View view) {
      // Restore reports to the same handler as a purchase. Without a biller the tap only closes
      // the dialog.
      this.val$alertDialog.dismiss();
      BillingController biller = SharedClass.biller;
      if(biller != null) {
         biller.startRestore(this.this$1.this$0.purchaseresult_timeHandler);
      }

   }
}

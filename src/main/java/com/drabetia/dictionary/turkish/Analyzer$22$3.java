package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class Analyzer$22$3 implements View.OnClickListener {
   final Analyzer$22 this$1;
   final AlertDialog val$alertDialog;

   public Analyzer$22$3(Analyzer$22 outer, AlertDialog alertDialog) {
      this.this$1 = outer;
      this.val$alertDialog = alertDialog;
   }

   @Override
   public final void onClick(View view) {
      // Cancel logs the tap, closes the dialog and calls hideAdAnimate, as when the dialog fails
      // to build.
      this.this$1.this$0.sendTrackerEvent(1L, "Purchase action", "Prepare Payment", "Tap Cancel");
      this.val$alertDialog.dismiss();
      this.this$1.this$0.hideAdAnimate();
   }
}

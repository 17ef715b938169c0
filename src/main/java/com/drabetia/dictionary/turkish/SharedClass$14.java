package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.DialogInterface;

final class SharedClass$14 implements DialogInterface.OnClickListener {
   final Activity activity;

   public SharedClass$14(Activity activity) {
      this.activity = activity;
   }

   /**
    * Closes the dialog first, then passes SharedClass.phrasebookID to openNewApp.
    */
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
      SharedClass.openNewApp(this.activity, SharedClass.phrasebookID);
   }
}

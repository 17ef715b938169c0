/*
 * Dialog button that opens the phrasebook app through SharedClass.openNewApp, using the activity
 * it was built with.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.DialogInterface;

final class SharedClass$OpenPhrasebookListener implements DialogInterface.OnClickListener {
   final Activity activity;

   public SharedClass$OpenPhrasebookListener(Activity activity) {
      this.activity = activity;
   }

   /**
    * Closes the dialog first, then passes SharedClass.phrasebookID to openNewApp.
    */
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
      // The static phrasebookID is read at tap time, not when the listener is built.
      SharedClass.openNewApp(this.activity, SharedClass.phrasebookID);
   }
}

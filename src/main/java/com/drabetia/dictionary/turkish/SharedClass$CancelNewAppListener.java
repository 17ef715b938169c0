/*
 * Negative button of the new-app dialog: sends a "Cancel Download New App" tracker event for the
 * activity, then cancels the dialog.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.DialogInterface;

final class SharedClass$CancelNewAppListener implements DialogInterface.OnClickListener {
   final Activity activity;

   public SharedClass$CancelNewAppListener(Activity activity) {
      this.activity = activity;
   }

   /**
    * Logs before cancelling; SharedClass$NewAppDismissListener sends this same event on dismissal.
    */
   public final void onClick(DialogInterface dialog, int which) {
      SharedClass.sendTrackerEvent(this.activity, "Track rating", "Cancel Download New App", "1", 1L);
      // Cancelling also runs any cancel and dismiss listeners set on the dialog.
      dialog.cancel();
   }
}

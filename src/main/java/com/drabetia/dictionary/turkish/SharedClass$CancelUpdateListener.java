/*
 * Negative button of the update dialog: sends a "Cancel Update App" tracker event for the
 * activity, then cancels the dialog.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.DialogInterface;

final class SharedClass$CancelUpdateListener implements DialogInterface.OnClickListener {
   final Activity activity;

   public SharedClass$CancelUpdateListener(Activity activity) {
      this.activity = activity;
   }

   /**
    * Logs before cancelling; SharedClass$UpdateDismissListener sends this same event on dismissal.
    */
   public final void onClick(DialogInterface dialog, int which) {
      SharedClass.sendTrackerEvent(this.activity, "Track rating", "Cancel Update App", "1", 1L);
      // Cancelling also runs any cancel and dismiss listeners set on the dialog.
      dialog.cancel();
   }
}

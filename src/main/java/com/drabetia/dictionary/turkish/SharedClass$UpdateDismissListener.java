/*
 * Passes each dismissal of its dialog to SharedClass.sendTrackerEvent as a fixed "Track rating" /
 * "Cancel Update App" event with label "1" and value 1.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.DialogInterface;

final class SharedClass$UpdateDismissListener implements DialogInterface.OnDismissListener {
   final Activity activity;

   public SharedClass$UpdateDismissListener(Activity activity) {
      this.activity = activity;
   }

   public final void onDismiss(DialogInterface dialog) {
      SharedClass.sendTrackerEvent(this.activity, "Track rating", "Cancel Update App", "1", 1L);
   }
}

/*
 * Logs "Cancel Download New App" with label "1" when its dialog is dismissed. Android calls it on
 * every dismissal, including after cancel() or a button tap.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.DialogInterface;

final class SharedClass$NewAppDismissListener implements DialogInterface.OnDismissListener {
   final Activity activity;

   public SharedClass$NewAppDismissListener(Activity activity) {
      this.activity = activity;
   }

   public final void onDismiss(DialogInterface dialog) {
      SharedClass.sendTrackerEvent(this.activity, "Track rating", "Cancel Download New App", "1", 1L);
   }
}

/*
 * Dialog button that cancels the dialog, sends a "Tap Download New App" tracker event, then passes
 * appLink to openNewApp.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.DialogInterface;

final class SharedClass$DownloadNewAppListener implements DialogInterface.OnClickListener {
   final Activity activity;
   /**
    * Passed unchanged to openNewApp.
    */
   final String appLink;

   public SharedClass$DownloadNewAppListener(Activity activity, String appLink) {
      this.activity = activity;
      this.appLink = appLink;
   }

   /**
    * Non-closing counterpart of SharedClass$DownloadNewAppAndCloseListener: label "1", no result set, and the activity keeps
    * running.
    */
   public final void onClick(DialogInterface dialog, int which) {
      // Cancelled before logging and opening, so the dialog is already closing when the other app
      // is launched.
      dialog.cancel();
      SharedClass.sendTrackerEvent(this.activity, "Track rating", "Tap Download New App", "1", 1L);
      SharedClass.openNewApp(this.activity, this.appLink);
   }
}

package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.DialogInterface;

final class SharedClass$UpdateAppListener implements DialogInterface.OnClickListener {
   final Activity activity;

   public SharedClass$UpdateAppListener(Activity activity) {
      this.activity = activity;
   }

   /**
    * Non-closing counterpart of SharedClass$UpdateAppAndCloseListener: label "1", store routing only, and the activity
    * stays open.
    */
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
      SharedClass.sendTrackerEvent(this.activity, "Track rating", "Tap Update App", "1", 1L);
      SharedClass.routeToAppStore2(this.activity);
   }
}

package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.DialogInterface;

final class SharedClass$22 implements DialogInterface.OnClickListener {
   final Activity activity;

   public SharedClass$22(Activity activity) {
      this.activity = activity;
   }

   /**
    * Logs before cancelling; SharedClass$23 sends this same event on dismissal.
    */
   public final void onClick(DialogInterface dialog, int which) {
      SharedClass.sendTrackerEvent(this.activity, "Track rating", "Cancel Update App", "1", 1L);
      dialog.cancel();
   }
}

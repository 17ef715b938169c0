/*
 * Handles an update-app button. It cancels the dialog, logs "Tap Update App" with label "2", sends
 * the user to the store via SharedClass.routeToAppStore2, then finishes the activity with
 * RESULT_OK (-1) and a "close" extra set to true.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class SharedClass$UpdateAppAndCloseListener implements DialogInterface.OnClickListener {
   final Activity activity;

   public SharedClass$UpdateAppAndCloseListener(Activity activity) {
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
      SharedClass.sendTrackerEvent(this.activity, "Track rating", "Tap Update App", "2", 1L);
      SharedClass.routeToAppStore2(this.activity);
      Intent result = new Intent();
      this.activity.setResult(-1, result);
      Bundle extras = new Bundle();
      extras.putBoolean("close", true);
      result.putExtras(extras);
      this.activity.finish();
   }
}

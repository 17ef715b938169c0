/*
 * Decline button of the cross-sell dialog: logs a "Promote_Uni_Dict" analytics event with action
 * "Cancel", then cancels the dialog.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

final class SharedClass$CrossSellDeclineListener implements DialogInterface.OnClickListener {
   final Activity activity;

   public SharedClass$CrossSellDeclineListener(Activity activity) {
      this.activity = activity;
   }

   /**
    * Any analytics failure, including NoSuchMethodError, is dropped, so the dialog always closes.
    */
   public final void onClick(DialogInterface dialog, int which) {
      try {
         // If getting the instance fails, only the logging is skipped.
         FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.activity);
         Bundle params = new Bundle();
         params.putString("action", "Cancel");
         // Uses the same "Cancel" action as SharedClass$CrossSellCancelListener.
         analytics.logEvent("Promote_Uni_Dict", params);
      } catch (NoSuchMethodError ignored) {
         ;
      } catch (Exception ignored) {
         ;
      }

      // Outside the try, so the dialog is cancelled whether or not logging worked.
      dialog.cancel();
   }
}

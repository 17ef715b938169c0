/*
 * Handles the yes button of the cross-sell prompt. It logs a "Tap Yes" analytics event, opens the
 * app whose package name is in R.string.unidict_package, then cancels the dialog.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

final class SharedClass$CrossSellAcceptListener implements DialogInterface.OnClickListener {
   final Activity activity;
   /**
    * Used only to look up the package name string; activity does the logging and the opening.
    */
   final Activity context;

   public SharedClass$CrossSellAcceptListener(Activity activity, Activity context) {
      this.activity = activity;
      this.context = context;
   }

   public final void onClick(DialogInterface dialog, int which) {
      try {
         FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.activity);
         Bundle params = new Bundle();
         params.putString("action", "Tap Yes");
         analytics.logEvent("Promote_Uni_Dict", params);
      } catch (NoSuchMethodError ignored) {
         ;
      } catch (Exception ignored) {
         ;
      }

      SharedClass.openNewApp(this.activity, this.context.getString(R.string.unidict_package));
      dialog.cancel();
   }
}

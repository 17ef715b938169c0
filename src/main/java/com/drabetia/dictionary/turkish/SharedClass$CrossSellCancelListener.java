package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

final class SharedClass$CrossSellCancelListener implements DialogInterface.OnCancelListener {
   final Activity activity;

   public SharedClass$CrossSellCancelListener(Activity activity) {
      this.activity = activity;
   }

   /**
    * Logs the same "Cancel" action as the button in SharedClass$CrossSellDeclineListener. NoSuchMethodError and any
    * Exception are swallowed, so cancelling never fails.
    */
   public final void onCancel(DialogInterface dialog) {
      try {
         FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.activity);
         Bundle params = new Bundle();
         params.putString("action", "Cancel");
         analytics.logEvent("Promote_Uni_Dict", params);
      } catch (NoSuchMethodError ignored) {
         ;
      } catch (Exception ignored) {
         ;
      }

   }
}

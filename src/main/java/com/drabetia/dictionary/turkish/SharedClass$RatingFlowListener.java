/*
 * Drives the rating prompt through chained dialogs, with one behaviour per mode fixed at
 * construction. A dislike (mode 0) or a like (any mode outside 0 to 4) stores a final tap_count
 * and opens a follow-up dialog. That dialog's buttons are new instances of this class: modes 3 and
 * 4 for feedback, or modes 1 and 2 for rating. Modes 1 to 4 end the flow by logging the choice;
 * mode 2 also opens the store and mode 4 a feedback mail. Every branch logs under "Track rating",
 * labelled with SharedClass.tap_count as text.
 */
package com.drabetia.dictionary.turkish;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AlertDialog;

final class SharedClass$RatingFlowListener implements DialogInterface.OnClickListener {
   public final int mode;
   final FragmentActivity activity;

   public SharedClass$RatingFlowListener(FragmentActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      switch(this.mode) {
         case 0:
            dialog.dismiss();
            // The label is the count as it was before being overwritten just below.
            SharedClass.sendTrackerEvent(this.activity, "Track rating", "Don't like this app", (new StringBuilder()).append(SharedClass.tap_count).append("").toString(), 1L);
            SharedPreferences.Editor dislikeEditor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
            // -3 goes to both the preference and the static field so the two agree; commit()
            // writes synchronously, before the feedback dialog opens.
            dislikeEditor.putInt("tap_count", -3);
            dislikeEditor.commit();
            SharedClass.tap_count = -3;
            AlertDialog.Builder feedbackBuilder = new AlertDialog.Builder(this.activity);
            feedbackBuilder.setTitle(R.string.feedback_dialog_title);
            String feedbackMessage = this.activity.getResources().getString(R.string.feedback_dialog_msg);
            feedbackBuilder.setMessage(feedbackMessage);
            // No thanks gets mode 3 and send feedback gets mode 4; reached this way, both log
            // tap_count as -3.
            feedbackBuilder.setNegativeButton(this.activity.getResources().getString(R.string.no_thanks), new SharedClass$RatingFlowListener(this.activity, 3));
            feedbackBuilder.setPositiveButton(this.activity.getResources().getString(R.string.send_feedback), new SharedClass$RatingFlowListener(this.activity, 4));
            feedbackBuilder.create().show();
            return;
         case 1:
            SharedClass.sendTrackerEvent(this.activity, "Track rating", "Tap later", (new StringBuilder()).append(SharedClass.tap_count).append("").toString(), 1L);
            dialog.dismiss();
            return;
         case 2:
            SharedClass.sendTrackerEvent(this.activity, "Track rating", "Go app store", (new StringBuilder()).append(SharedClass.tap_count).append("").toString(), 1L);
            dialog.dismiss();
            // The like dialog built below gives its rating button this mode, so from there the
            // label is -1.
            SharedClass.routeToAppStore(this.activity);
            return;
         case 3:
            SharedClass.sendTrackerEvent(this.activity, "Track rating", "No feedback", (new StringBuilder()).append(SharedClass.tap_count).append("").toString(), 1L);
            dialog.dismiss();
            return;
         case 4:
            SharedClass.sendTrackerEvent(this.activity, "Track rating", "Send feedback", (new StringBuilder()).append(SharedClass.tap_count).append("").toString(), 1L);
            dialog.dismiss();
            // The message is R.string.feedback_email with $2 replaced by the app name and $1 by
            // R.string.feedback; a string holding neither placeholder passes through unchanged.
            SharedClass.sendFeedback(this.activity, new StringBuilder()
                .append(this.activity.getString(R.string.feedback_email).replace("$2", this.activity.getString(R.string.app_name)).replace("$1", this.activity.getString(R.string.feedback))).append("").toString());
            return;
         // Any mode outside 0 to 4, for example 5, takes this like branch.
         default:
            dialog.dismiss();
            SharedClass.sendTrackerEvent(this.activity, "Track rating", "Like this app", (new StringBuilder()).append(SharedClass.tap_count).append("").toString(), (long)1);
            SharedPreferences.Editor likeEditor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
            // -1 marks the like path, as -3 marks the dislike one; both are stored before the next
            // dialog is shown.
            likeEditor.putInt("tap_count", -1);
            likeEditor.commit();
            SharedClass.tap_count = -1;
            AlertDialog.Builder rateBuilder = new AlertDialog.Builder(this.activity);
            String title = new StringBuilder().append(this.activity.getString(R.string.rate_result)).append("").toString();
            AlertDialog.Builder params = rateBuilder;
            params.setTitle(title);
            params.setMessage(this.activity.getResources().getString(R.string.like_dialog_msg));
            rateBuilder.setNegativeButton(this.activity.getResources().getString(R.string.later), new SharedClass$RatingFlowListener(this.activity, 1));
            rateBuilder.setPositiveButton(this.activity.getResources().getString(R.string.rating), new SharedClass$RatingFlowListener(this.activity, 2));
            Dialog rateDialog = rateBuilder.create();
            // Not cancelable, so the back key or a tap outside cannot close it; only later (mode
            // 1) or rating (mode 2) can.
            rateDialog.setCancelable(false);
            rateDialog.show();
      }
   }
}

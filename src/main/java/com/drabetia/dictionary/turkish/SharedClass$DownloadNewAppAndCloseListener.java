/*
 * Handles the download button of a new-app prompt. It logs the tap, opens appLink through
 * SharedClass.openNewApp, and finishes the activity with a result carrying a "close" flag.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class SharedClass$DownloadNewAppAndCloseListener implements DialogInterface.OnClickListener {
   final Activity activity;
   final String appLink;

   public SharedClass$DownloadNewAppAndCloseListener(Activity activity, String appLink) {
      this.activity = activity;
      this.appLink = appLink;
   }

   /**
    * Label "2" marks this closing variant; SharedClass$DownloadNewAppListener sends "1" and leaves the activity open.
    */
   public final void onClick(DialogInterface dialog, int which) {
      // The dialog is cancelled before anything else runs, ahead of the activity finishing.
      dialog.cancel();
      SharedClass.sendTrackerEvent(this.activity, "Track rating", "Tap Download New App", "2", 1L);
      SharedClass.openNewApp(this.activity, this.appLink);
      Intent result = new Intent();
      // -1 is Activity.RESULT_OK; "close" is set to true in this result Intent.
      this.activity.setResult(-1, result);
      Bundle extras = new Bundle();
      extras.putBoolean("close", true);
      result.putExtras(extras);
      this.activity.finish();
   }
}

/*
 * Reaches the fragment through the CloseAdsListener's own outer field, so both the tracker call
 * and hideAdAnimate run on the fragment that opened the dialog.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Cancel button: logs the cancel, closes the dialog, then hides the ad view with its animation.
 */
final class DetailsFragment$CloseAdsListener$NoThanksListener implements View.OnClickListener {
    final AlertDialog alertDialog;
    final com.drabetia.dictionary.turkish.DetailsFragment$CloseAdsListener outer;
    public DetailsFragment$CloseAdsListener$NoThanksListener(com.drabetia.dictionary.turkish.DetailsFragment$CloseAdsListener parent, AlertDialog dialog) {
        super();
        this.outer = parent;
        this.alertDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.outer.outer.sendTrackerEvent(1L, "Purchase action", "Prepare Payment", "Tap Cancel");
        // The dialog is closed before hideAdAnimate, so the ad animation runs with the dialog
        // already gone.
        this.alertDialog.dismiss();
        this.outer.outer.hideAdAnimate();
    }
}

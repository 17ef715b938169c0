/*
 * Click handler for the two clear-all buttons built by HistoryHandler. Option 0 serves the
 * bookmark page and any other value the history page. Each branch logs a tracker event and shows a
 * confirm dialog whose OK button is a SettingsItemDialogListener (mode 1 for bookmarks, 2 for
 * history) and whose cancel button is a CloseDialogListener. The code shown here deletes nothing
 * itself; it only builds and shows the dialog.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class HistoryClearListener implements View.OnClickListener {
    public final int option;
    final HistoryHandler handler;
    /**
     * The handler gives access to the History activity through handler.owner, used as dialog
     * context and string source.
     */
    public HistoryClearListener (HistoryHandler handler, int option) {
        this.option = option;
        this.handler = handler;
    }
    @Override
    public final void onClick(View arg0) {
        switch (option) {
            case 0:
        
        handler.owner.sendTrackerEvent(1, "Button action", "Tap Clear All Favorites", "Clear All Favorites");

        // Any exception while building or showing the dialog is logged and swallowed.
        try {
            SettingsItemDialogListener okOnClickListener = new SettingsItemDialogListener(this, 1);
            CloseDialogListener cancelOnClickListener = new CloseDialogListener(8);
            AlertDialog.Builder alert = new AlertDialog.Builder(handler.owner);
            LayoutInflater layoutInflater = (LayoutInflater) handler.owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            String message = handler.owner.getString(R.string.del_all_bookmark);
            alert.setMessage(message);
            alert.setPositiveButton(handler.owner.getResources().getString(R.string.ok), okOnClickListener);
            alert.setNegativeButton(handler.owner.getResources().getString(R.string.cancel), cancelOnClickListener);

            alert.create().show();

        } catch (Exception e) {

            SharedClass.appendLog(e);
        }
        break;
            // Reached with option 1, which HistoryHandler gives to the history page's clear
            // button.
            default:
                handler.owner.sendTrackerEvent(1, "Button action", "Tap Clear All History", "Clear All History");

        // Same dialog as the bookmark branch, but with the history message and listener modes 2
        // and 9.
        try {
            SettingsItemDialogListener okOnClickListener = new SettingsItemDialogListener(this, 2);
            CloseDialogListener cancelOnClickListener = new CloseDialogListener(9);
            AlertDialog.Builder alert = new AlertDialog.Builder(handler.owner);
            LayoutInflater layoutInflater = (LayoutInflater) handler.owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            String message = handler.owner.getString(R.string.del_all_history);
            alert.setMessage(message);

            alert.setPositiveButton(handler.owner.getResources().getString(R.string.ok), okOnClickListener);
            alert.setNegativeButton(handler.owner.getResources().getString(R.string.cancel), cancelOnClickListener);

            alert.create().show();

        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        break;
    }
    }
}

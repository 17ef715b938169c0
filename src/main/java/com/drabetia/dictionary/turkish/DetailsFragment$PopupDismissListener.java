/*
 * Serves as a PopupMenu dismiss callback bound to one view: the constructor stores that view and a
 * case number, and onDismiss unselects the view when the menu closes.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * Clears the selected state the anchor view got when its popup opened. Every caseIndex does the
 * same thing.
 */
final class DetailsFragment$PopupDismissListener implements PopupMenu.OnDismissListener {
    /**
     * Only picks a switch branch in onDismiss; values below 0 or above 4 reach the default branch.
     */
    public final int caseIndex;
    /**
     * Must be non-null when the popup closes, since onDismiss calls it unguarded.
     */
    final View view;

    public DetailsFragment$PopupDismissListener(View view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        switch(this.caseIndex) {
            case 0:
                this.view.setSelected(false);
                break;
            case 1:
                this.view.setSelected(false);
                break;
            case 2:
                this.view.setSelected(false);
                break;
            case 3:
                this.view.setSelected(false);
                break;
            case 4:
                this.view.setSelected(false);
                break;
            default:
                this.view.setSelected(false);
        }

    }
}

package com.drabetia.dictionary.turkish;

import android.view.View;
import android.widget.TextView;

import popup.PopupMenuWrapper;

import menu.MenuContainer;

/**
 * Opens the copy and speak popup for a tapped example translation. DetailsFragment$35$1 gets 5
 * here.
 */
final class DetailsFragment$45 implements View.OnClickListener
{
    final DetailsFragment outer;

    public DetailsFragment$45(final DetailsFragment outer) {
        this.outer = outer;
    }
    
    @Override
    public void onClick(final View view) {
        // The tracking event is sent only when SharedClass.isFullTracker is set.
        view.setSelected(true);
        if (SharedClass.isFullTracker) {
            this.outer.sendTrackerEvent(1L, "Tap action", "Tap example translate sentence", ((TextView)view).getText().toString());
        }
        final PopupMenuWrapper popupMenu = new PopupMenuWrapper(this.outer.getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.def_popup, (MenuContainer)popupMenu.menu);
        popupMenu.dismissListener = new DetailsFragment$35$1(view, 5);
        popupMenu.menuItemClickListener = new DetailsFragment$45$2(this, view);
        popupMenu.show();
    }
}

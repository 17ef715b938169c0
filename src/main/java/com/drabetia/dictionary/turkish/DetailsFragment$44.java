package com.drabetia.dictionary.turkish;

import android.view.View;
import android.widget.TextView;

import popup.PopupMenuWrapper;

import menu.MenuContainer;

/**
 * Opens the copy and speak popup for a tapped example source sentence. DetailsFragment$35$1 gets 4
 * here.
 */
final class DetailsFragment$44 implements View.OnClickListener
{
    final DetailsFragment outer;

    public DetailsFragment$44(final DetailsFragment outer) {
        this.outer = outer;
    }
    
    @Override
    public void onClick(final View view) {
        // The tracking event is sent only when SharedClass.isFullTracker is set.
        view.setSelected(true);
        if (SharedClass.isFullTracker) {
            this.outer.sendTrackerEvent(1L, "Tap action", "Tap example source sentence", ((TextView)view).getText().toString());
        }
        final PopupMenuWrapper popupMenu = new PopupMenuWrapper(this.outer.getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.def_popup, (MenuContainer)popupMenu.menu);
        popupMenu.dismissListener = new DetailsFragment$35$1(view, 4);
        popupMenu.menuItemClickListener = new DetailsFragment$44$2(this, view);
        popupMenu.show();
    }
}

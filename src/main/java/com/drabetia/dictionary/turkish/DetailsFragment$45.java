package com.drabetia.dictionary.turkish;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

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
        final PopupMenu popupMenu = new PopupMenu(this.outer.getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.def_popup, popupMenu.getMenu());
        popupMenu.setOnDismissListener(new DetailsFragment$35$1(view, 5));
        popupMenu.setOnMenuItemClickListener(new DetailsFragment$45$2(this, view));
        popupMenu.show();
    }
}

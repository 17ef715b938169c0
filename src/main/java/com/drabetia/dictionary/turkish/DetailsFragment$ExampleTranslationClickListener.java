/*
 * Each tap on an example translation builds a new popup from def_popup anchored to the tapped
 * view, with a dismiss listener and an item listener created for that tap.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

/**
 * Opens the copy and speak popup for a tapped example translation. DetailsFragment$PopupDismissListener gets 5
 * here.
 */
final class DetailsFragment$ExampleTranslationClickListener implements View.OnClickListener
{
    final DetailsFragment outer;

    public DetailsFragment$ExampleTranslationClickListener(final DetailsFragment outer) {
        this.outer = outer;
    }
    
    @Override
    public void onClick(final View view) {
        // Marked selected before the popup opens; the tracker event, sent only when full tracking
        // is on, carries the tapped text, so the view must be a TextView.
        view.setSelected(true);
        if (SharedClass.isFullTracker) {
            this.outer.sendTrackerEvent(1L, "Tap action", "Tap example translate sentence", ((TextView)view).getText().toString());
        }
        final PopupMenu popupMenu = new PopupMenu(this.outer.getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.def_popup, popupMenu.getMenu());
        popupMenu.setOnDismissListener(new DetailsFragment$PopupDismissListener(view, 5));
        popupMenu.setOnMenuItemClickListener(new DetailsFragment$ExampleTranslationClickListener$MenuClickListener(this, view));
        popupMenu.show();
    }
}

/*
 * Marks a tapped English definition selected, optionally tracks it, then anchors a def_popup menu
 * to it. The menu handler receives this listener and the tapped view, and reaches the fragment and
 * defView through the listener.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

/**
 * Opens the copy and speak popup for a tapped English definition. DetailsFragment$PopupDismissListener gets 3
 * here.
 */
final class DetailsFragment$EngDefClickListener implements View.OnClickListener
{
    final DetailsFragment outer;
    /**
     * Kept for the menu handler, which finds btn_sound in it when speak is chosen.
     */
    final View defView;

    public DetailsFragment$EngDefClickListener(final DetailsFragment outer, final View defView) {
        this.outer = outer;
        this.defView = defView;
    }
    
    @Override
    public void onClick(final View view) {
        // The tracking event is sent only when SharedClass.isFullTracker is set.
        view.setSelected(true);
        if (SharedClass.isFullTracker) {
            // The view is cast to TextView here, so this listener must be attached only to
            // TextViews.
            this.outer.sendTrackerEvent(1L, "Tap action", "Tap english definition", ((TextView)view).getText().toString());
        }
        final PopupMenu popupMenu = new PopupMenu(this.outer.getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.def_popup, popupMenu.getMenu());
        popupMenu.setOnDismissListener(new DetailsFragment$PopupDismissListener(view, 3));
        popupMenu.setOnMenuItemClickListener(new DetailsFragment$EngDefClickListener$MenuClickListener(this, view));
        popupMenu.show();
    }
}

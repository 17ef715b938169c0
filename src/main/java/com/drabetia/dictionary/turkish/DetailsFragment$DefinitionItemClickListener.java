/*
 * Opens the def_popup menu anchored on a tapped part-of-speech word, wiring
 * DetailsFragment$DefinitionItemClickListener$MenuClickListener for item choices; defView is the
 * definition row whose speak button that listener uses.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

final class DetailsFragment$DefinitionItemClickListener implements View.OnClickListener {
    final DetailsFragment outer;
    final View defView;

    public DetailsFragment$DefinitionItemClickListener(DetailsFragment fragment, View defView) {
        this.outer = fragment;
        this.defView = defView;
    }

    @Override
    public final void onClick(View view) {
        // The view is marked selected before the popup opens, and
        // DetailsFragment$PopupDismissListener is given this same view.
        view.setSelected(true);
        if (SharedClass.isFullTracker) {
            // The tapped view must be a TextView; this cast, and the copy in the menu listener,
            // depend on it.
            this.outer.sendTrackerEvent(1L, "Tap action", "Tap PoS word", ((TextView)view).getText().toString());
        }

        PopupMenu popupMenu = new PopupMenu(this.outer.getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.def_popup, popupMenu.getMenu());
        popupMenu.setOnDismissListener(new DetailsFragment$PopupDismissListener(view, 0));
        popupMenu.setOnMenuItemClickListener(new DetailsFragment$DefinitionItemClickListener$MenuClickListener(this, view));
        popupMenu.show();
    }
}

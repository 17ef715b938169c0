/*
 * Reacts to a tap on a PoS word by marking the view selected and, when full tracking is on,
 * sending a tracker event with the word. It then shows the R.menu.def_popup menu anchored at the
 * word. The menu's choices go to DetailsFragment$JoinedDefinitionsClickListener$MenuClickListener,
 * which reads outer and defView back from this listener.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

/**
 * Opens the copy and speak popup for a tapped PoS word. DetailsFragment$PopupDismissListener gets 1 here, while
 * the other popups pass 2 to 5.
 */
final class DetailsFragment$JoinedDefinitionsClickListener implements View.OnClickListener
{
    final DetailsFragment outer;
    final View defView;

    public DetailsFragment$JoinedDefinitionsClickListener(final DetailsFragment outer, final View defView) {
        this.outer = outer;
        this.defView = defView;
    }
    
    @Override
    public void onClick(final View view) {
        // The selection is set before the popup opens, and the dismiss listener receives this same
        // view.
        view.setSelected(true);
        if (SharedClass.isFullTracker) {
            this.outer.sendTrackerEvent(1L, "Tap action", "Tap PoS word", ((TextView)view).getText().toString());
        }
        final PopupMenu popupMenu = new PopupMenu(this.outer.getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.def_popup, popupMenu.getMenu());
        popupMenu.setOnDismissListener(new DetailsFragment$PopupDismissListener(view, 1));
        popupMenu.setOnMenuItemClickListener(new DetailsFragment$JoinedDefinitionsClickListener$MenuClickListener(this, view));
        popupMenu.show();
    }
}

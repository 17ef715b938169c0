/*
 * Marks the tapped word as selected and anchors a popup menu from def_popup to it. Copy and speak
 * choices go to the nested menu listener, which reads the outer fragment and grammarView back
 * through this object.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

/**
 * Opens the copy and speak popup for a tapped grammar word. DetailsFragment$PopupDismissListener gets 2 here.
 */
final class DetailsFragment$GrammarWordClickListener implements View.OnClickListener
{
    final DetailsFragment outer;
    /**
     * The speak option clicks btn_speak found inside this view, so it should be the row that holds
     * the tapped word.
     */
    final View grammarView;

    public DetailsFragment$GrammarWordClickListener(final DetailsFragment outer, final View grammarView) {
        this.outer = outer;
        this.grammarView = grammarView;
    }
    
    @Override
    public void onClick(final View view) {
        // The tracking event is sent only when SharedClass.isFullTracker is set.
        view.setSelected(true);
        if (SharedClass.isFullTracker) {
            this.outer.sendTrackerEvent(1L, "Tap action", "Tap grammar word", ((TextView)view).getText().toString());
        }
        final PopupMenu popupMenu = new PopupMenu(this.outer.getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.def_popup, popupMenu.getMenu());
        popupMenu.setOnDismissListener(new DetailsFragment$PopupDismissListener(view, 2));
        // The tapped view is passed along so that copy takes the text of the word that opened this
        // popup.
        popupMenu.setOnMenuItemClickListener(new DetailsFragment$GrammarWordClickListener$MenuClickListener(this, view));
        popupMenu.show();
    }
}

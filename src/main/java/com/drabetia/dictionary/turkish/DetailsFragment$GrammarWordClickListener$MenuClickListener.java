/*
 * Handles copy and speak for the popup of a tapped grammar word, reading the fragment and the
 * grammar row from the listener that opened it.
 */
package com.drabetia.dictionary.turkish;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

final class DetailsFragment$GrammarWordClickListener$MenuClickListener implements PopupMenu.OnMenuItemClickListener
{
    final DetailsFragment$GrammarWordClickListener parent;
    final View v;

    public DetailsFragment$GrammarWordClickListener$MenuClickListener(final DetailsFragment$GrammarWordClickListener parent, final View v) {
        this.parent = parent;
        this.v = v;
    }
    
    /**
     * Speak shows and clicks the row's btn_speak rather than a btn_sound, so the speaking goes
     * through that button's own click handler; copy sends the text with its own tracking label.
     * Every item returns true.
     */
    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        final DetailsFragment outer = this.parent.outer;
        final View grammarView = this.parent.grammarView;
        final int itemId = menuItem.getItemId();
        if (itemId == R.id.copy_option) {
            SharedClass.copyClipboard(outer.getActivity(), ((TextView)this.v).getText().toString(), outer.parent_view, "Menu Item action", "Tap grammar word copy");
        }
        else if (itemId == R.id.speak_option) {
            grammarView.findViewById(R.id.btn_speak).setVisibility(View.VISIBLE);
            grammarView.findViewById(R.id.btn_speak).performClick();
        }
        return true;
    }
}

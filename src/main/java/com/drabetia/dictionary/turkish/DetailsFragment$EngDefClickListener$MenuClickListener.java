/*
 * Handles the copy and speak choices of the popup shown for a tapped English definition, reading
 * the fragment and the definition row from the listener that opened the popup.
 */
package com.drabetia.dictionary.turkish;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

final class DetailsFragment$EngDefClickListener$MenuClickListener implements PopupMenu.OnMenuItemClickListener
{
    final DetailsFragment$EngDefClickListener parent;
    final View v;

    public DetailsFragment$EngDefClickListener$MenuClickListener(final DetailsFragment$EngDefClickListener parent, final View v) {
        this.parent = parent;
        this.v = v;
    }
    
    /**
     * Copy puts the tapped TextView's text on the clipboard with its own tracking label; speak
     * shows the row's btn_sound and clicks it, so that button's own click handler does the work.
     * Every item returns true, marking the click as handled.
     */
    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        final DetailsFragment outer = this.parent.outer;
        final View defView = this.parent.defView;
        final int itemId = menuItem.getItemId();
        if (itemId == R.id.copy_option) {
            SharedClass.copyClipboard(outer.getActivity(), ((TextView)this.v).getText().toString(), outer.parent_view, "Menu Item action", "Tap english definition copy");
        }
        else if (itemId == R.id.speak_option) {
            defView.findViewById(R.id.btn_sound).setVisibility(View.VISIBLE);
            defView.findViewById(R.id.btn_sound).performClick();
        }
        return true;
    }
}

/*
 * Handles the item picked in a PoS word's popup menu. Copy puts the tapped view's text on the
 * clipboard through SharedClass.copyClipboard, and speak shows the page's R.id.btn_speak button
 * and clicks it. Every item, including any other id, returns true.
 */
package com.drabetia.dictionary.turkish;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

final class DetailsFragment$JoinedDefinitionsClickListener$MenuClickListener implements PopupMenu.OnMenuItemClickListener
{
    final DetailsFragment$JoinedDefinitionsClickListener parent;
    final View v;

    public DetailsFragment$JoinedDefinitionsClickListener$MenuClickListener(final DetailsFragment$JoinedDefinitionsClickListener parent, final View v) {
        this.parent = parent;
        this.v = v;
    }
    
    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        // outer and defView are read back from the listener that built the menu, while v is the
        // tapped word and is cast to TextView for copying.
        final DetailsFragment outer = this.parent.outer;
        final View defView = this.parent.defView;
        final int itemId = menuItem.getItemId();
        if (itemId == R.id.copy_option) {
            SharedClass.copyClipboard(outer.getActivity(), ((TextView)this.v).getText().toString(), outer.parent_view, "Menu Item action", "Tap copy PoS word");
        }
        else if (itemId == R.id.speak_option) {
            defView.findViewById(R.id.btn_speak).setVisibility(View.VISIBLE);
            defView.findViewById(R.id.btn_speak).performClick();
        }
        return true;
    }
}

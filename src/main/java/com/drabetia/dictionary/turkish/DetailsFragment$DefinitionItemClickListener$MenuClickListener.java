/*
 * Handles item choices from the popup opened on a part-of-speech word in a definition row: copy
 * places the tapped word's text on the clipboard, and speak triggers the row's own speak button.
 */
package com.drabetia.dictionary.turkish;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

final class DetailsFragment$DefinitionItemClickListener$MenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final DetailsFragment$DefinitionItemClickListener outer;
    final View view;

    public DetailsFragment$DefinitionItemClickListener$MenuClickListener(DetailsFragment$DefinitionItemClickListener listener, View view) {
        this.outer = listener;
        this.view = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        DetailsFragment fragment = this.outer.outer;
        View defView = this.outer.defView;
        int itemId = item.getItemId();
        switch(itemId) {
            case R.id.copy_option:
                SharedClass.copyClipboard(fragment.getActivity(), ((TextView)this.view).getText().toString(), fragment.parent_view, "Menu Item action", "Tap copy PoS word");
                break;
            case R.id.speak_option:
                // The speak button is made visible before its click is performed, so it stays
                // shown on the row after speaking from the menu.
                defView.findViewById(R.id.btn_speak).setVisibility(View.VISIBLE);
                defView.findViewById(R.id.btn_speak).performClick();
        }
        // Every item is reported as handled, including ids that match neither case.
        return true;
    }
}

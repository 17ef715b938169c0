/*
 * Handles copy and speak for the popup of a tapped example source sentence, using the fragment
 * held by the listener that opened it.
 */
package com.drabetia.dictionary.turkish;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

final class DetailsFragment$ExampleSourceClickListener$MenuClickListener implements PopupMenu.OnMenuItemClickListener
{
    final DetailsFragment$ExampleSourceClickListener parent;
    final View v;

    public DetailsFragment$ExampleSourceClickListener$MenuClickListener(final DetailsFragment$ExampleSourceClickListener parent, final View v) {
        this.parent = parent;
        this.v = v;
    }
    
    /**
     * Speak finds btn_sound in the tapped view's parent rather than in a stored row, shows it and
     * clicks it. Both branches swallow exceptions, so a view that is not a TextView or a parent
     * without btn_sound just does nothing, and true is returned either way.
     */
    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        final DetailsFragment outer = this.parent.outer;
        final int itemId = menuItem.getItemId();
        if (itemId == R.id.copy_option) {
            try {
                SharedClass.copyClipboard(outer.getActivity(), ((TextView)this.v).getText().toString(), outer.parent_view, "Menu Item action", "Tap example source sentence copy");
            }
            catch (Exception ex) {}
        }
        else if (itemId == R.id.speak_option) {
            try {
                ((View)this.v.getParent()).findViewById(R.id.btn_sound).setVisibility(View.VISIBLE);
                ((View)this.v.getParent()).findViewById(R.id.btn_sound).performClick();
            }
            catch (Exception ex2) {}
        }
        return true;
    }
}

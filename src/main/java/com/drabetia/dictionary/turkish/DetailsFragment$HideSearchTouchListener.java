/*
 * On touch, calls sf.hideSearch when the fragment's isLarge is set and sf exists; touchAction 0
 * first finishes popup_mode if one is set.
 */
package com.drabetia.dictionary.turkish;

import android.view.MotionEvent;
import android.view.View;

final class DetailsFragment$HideSearchTouchListener implements View.OnTouchListener
{
    final DetailsFragment outer;
    /**
     * 0 adds the popup_mode step; any other value does only the search part.
     */
    public final int touchAction;

    public DetailsFragment$HideSearchTouchListener(final DetailsFragment outer, final int touchAction) {
        this.touchAction = touchAction;
        this.outer = outer;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (this.touchAction) {
            default: {
                if (this.outer.isLarge && this.outer.sf != null) {
                    this.outer.sf.hideSearch();
                }
                // Returning false leaves the touch unconsumed, so the view still handles it
                // normally.
                return false;
            }
            case 0: {
                if (this.outer.popup_mode != null) {
                    this.outer.popup_mode.finish();
                }
                if (this.outer.isLarge && this.outer.sf != null) {
                    this.outer.sf.hideSearch();
                }
                return false;
            }
        }
    }
}

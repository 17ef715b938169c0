/*
 * Handles row taps in the bookmark list (listType 1) and the history list (any other listType). A
 * tap opens the word through SharedClass.openWordSub only when that list's adapter reports its
 * edit controls as GONE, so taps in edit mode do nothing here. The row is found from tags set on
 * the view.
 */
package com.drabetia.dictionary.turkish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class HistoryClickListener implements View.OnClickListener {
    public final int listType;
    final History owner;
    public HistoryClickListener (History owner, int listType) {
        this.listType = listType;
        this.owner = owner;
    }
    @Override
    public final void onClick(View arg0) {
        switch (listType) {
            case 1:
                if (owner.bookmarkCurAdapter != null) {
                    // The adapter's visibility is copied into owner.editable, so the activity
                    // field follows the adapter.
                    owner.editable = owner.bookmarkCurAdapter.getVisible();
                    if (owner.editable == android.view.View.GONE) {
                        HistoryCursorAdapter.HistoryViewHolder viewHolder = (HistoryCursorAdapter.HistoryViewHolder) arg0.getTag();
        
                        // The clicked view's tag holds the view holder, and the holder's text view
                        // tag holds the row position as text, which is parsed to an int.
                        int position = Integer.parseInt(viewHolder.mTextView.getTag().toString());
        
                        SearchResultList tmpObj = owner.bookmarkCurAdapter.getItem(position);
        
                        // Passes the bookmark title, the item's count as a string and its display
                        // word, with 1 as the last argument.
                        SharedClass.openWordSub(owner, owner.getString(R.string.bookmark), "" + tmpObj.getCount(), tmpObj.getDisplayWord(), 1);
        
                    }
                }
                break;
            default:
                if (owner.historyCurAdapter != null) {
                    owner.editable = owner.historyCurAdapter.getVisible();
                    if (owner.editable == android.view.View.GONE) {
                        Intent resultIntent = new Intent();
            
                        Bundle bundle = new Bundle();
            
                        HistoryCursorAdapter.HistoryViewHolder viewHolder = (HistoryCursorAdapter.HistoryViewHolder) arg0.getTag();
            
                        int position = Integer.parseInt(viewHolder.mTextView.getTag().toString());
            
                        // Same call for history rows, reading the item twice from the adapter at
                        // the same position.
                        SharedClass.openWordSub(owner, owner.getString(R.string.history), "" + owner.historyCurAdapter.getItem(position).getCount(), owner.historyCurAdapter.getItem(position).getDisplayWord(), 1);
            
                    }
                }
                break;
        }
    }
}

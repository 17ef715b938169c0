/*
 * Drag-to-reorder callback for the history and bookmark lists, built on
 * SimpleItemTouchHelperCallback with the list's adapter. It records whether any move happened
 * during a drag. When the drag ends it restores the row's elevation and resets its translation,
 * and only if something moved refreshes the adapter of the current page. HistoryUpdateTask later
 * writes adapter order to the database.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

final class HistoryItemTouchHelperCallback extends SimpleItemTouchHelperCallback {
/**
 * Set by onMove, cleared when a drag starts, and read in clearView to decide whether to refresh.
 */
boolean moved = false;
final History owner;

        public HistoryItemTouchHelperCallback(History owner, HistoryCursorAdapter historyCurAdapter) {
            super(historyCurAdapter);
this.owner = owner;
        }
        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of different view types never swap; returning false rejects the move and leaves
        // moved unchanged.
        if (source.getItemViewType() != target.getItemViewType()) return false;


            moved = true;


            return super.onMove(recyclerView, source, target);
        }

        @Override
        public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final View view = viewHolder.itemView;

            // restore the elevation saved while the item was dragged
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            // Only a Float tag is restored; the tag is cleared in every case so a reused row does
            // not carry an old elevation.
            if (tag instanceof Float) {
                float previousElevation = (Float) tag;
                WeakHashMap viewMap = null;
                ViewCompat.setElevation(view, previousElevation);
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            view.setTranslationX(0f);
            view.setTranslationY(0f);



        if (owner.historyCurAdapter != null && owner.bookmarkCurAdapter != null) {
            try {
                // The adapter to refresh is chosen by the activity's current page, not by the list
                // this callback belongs to; errors are logged.
                if (owner.current_page == 0) {
                    if (moved) {
                        owner.bookmarkCurAdapter.notifyDataSetChanged();
                    }
                } else if (owner.current_page == 1) {
                    if (moved) {
                        owner.historyCurAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                SharedClass.appendLog(e);
            }
        }
        }

        @Override
        public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // 2: a drag has started
        if (actionState == 2) {
                moved = false;
        }


        }
}

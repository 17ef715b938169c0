/*
 * Page-change listener for the history pager that keeps the TabLayout in step through its parent
 * class. On selection of page 0 or 1 it shows the edit option only if that list has entries. If
 * edit mode is on, it sends message 0 to change_handler, which ends edit mode and saves order.
 */
package com.drabetia.dictionary.turkish;

import com.google.android.material.tabs.TabLayout;

final class HistoryPageListener extends TabLayout.TabLayoutOnPageChangeListener {
    final HistoryHandler handler;
    public HistoryPageListener(HistoryHandler handler, TabLayout allStables) {
        super(allStables);
        this.handler = handler;
}

        @Override
        public final void onPageSelected(int position) {
                if (position == 0) {
                    if (SharedClass.historyDB.checkBookmarkNum() == 0) {
                        handler.owner.btnEdit.setVisible(false);
                    } else {
                        handler.owner.btnEdit.setVisible(true);
                    }
                } else if (position == 1) {
                    if (SharedClass.historyDB.checkHistoryNum() == 0) {
                        handler.owner.btnEdit.setVisible(false);
                    } else {
                        handler.owner.btnEdit.setVisible(true);
                    }
                }

                if (handler.owner.edit_mode) {
                    handler.owner.change_handler.sendEmptyMessage(0);
                }
    }
}

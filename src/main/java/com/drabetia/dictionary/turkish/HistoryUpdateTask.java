/*
 * Runnable that writes the on-screen order of one History list back to SharedClass.historyDB;
 * target 1 handles the bookmark list and any other value the history list. Row i of n rows gets
 * rank n - i, so the top row gets the highest rank; three rows get 3, 2 and 1.
 */
package com.drabetia.dictionary.turkish;

final class HistoryUpdateTask implements Runnable {
    public final int target;
    final History owner;
    public HistoryUpdateTask (History owner, int target) {
        this.target = target;
        this.owner = owner;
    }
    @Override
    public final void run() {
        switch (target) {
            case 1:
                if (owner.bookmarkCurAdapter != null && SharedClass.historyDB != null && SharedClass.historyDB.isOpen()) {
                  try {
                    // The item count is read again on each pass and the adapter checked after each
                    // write, so clearing it ends the loop early.
                    for (int i = 0; i < owner.bookmarkCurAdapter.getItemCount(); i++) {
        
                            // Bookmarks are updated by the item's count value.
                            SharedClass.historyDB.updateBookmark(owner.bookmarkCurAdapter.getItem(i).getCount(), owner.bookmarkCurAdapter.getItemCount() - i);
                        if (owner.bookmarkCurAdapter == null) {
                            return;
                        }
                    }
                  } catch (NullPointerException ignored) {
                      // The adapter was cleared by `onDestroy` between reads.
                      return;
                  }
                }
                break;
            default:
        
        // History rows pass the whole item; any exception stops the pass silently, leaving earlier
        // rows already written.
        try {
            if (owner.historyCurAdapter != null && SharedClass.historyDB != null && SharedClass.historyDB.isOpen()) {

                for (int i = 0; i < owner.historyCurAdapter.getItemCount(); i++) {

                    SharedClass.historyDB.updateHistory(owner.historyCurAdapter.getItem(i), owner.historyCurAdapter.getItemCount() - i);
                    if (owner.historyCurAdapter == null) {
                        return;
                    }
                }
            }
        } catch (Exception ignored) {
        }
                break;
        }
    }
}

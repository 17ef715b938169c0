/*
 * Background thread that runs one job chosen by task. Task 0 builds the two list adapters for
 * History from SharedClass.historyDB and then messages create_handler. Tasks 1, 2 and 3 hand a new
 * request to the target's adLoader. Task 4 stores a translated word and may send it on, task 5
 * loads cookie configuration, and the default tells a search fragment it is ready.
 */
package com.drabetia.dictionary.turkish;

import w4.f_2;
import w4.g_2;

/**
 * Thread whose work depends on `task`; `target` must be the matching type. 0 needs `History`, 1
 * `AdsActivity`, 2 `AdsFragment`, 3 `AdsFragment`, 4 `DetailsFragmentCallback`, 5 `AppCompatActivity`, and
 * any other value `SearchFragment`.
 */
final class HistoryTask extends Thread {
    public final int task;
    final Object target;
    public HistoryTask (int task, Object target) {
        super();
        this.task = task;
        this.target = target;
    }    
    @Override
    public final void run () {
        switch (task) {
            case 2:
                super.run();
    
        // Failures are logged and the thread ends.
        try {
            f_2 adRequest = new f_2(5);
            ((AdsFragment) target).adLoader.a(new g_2(adRequest));
        } catch (Exception e) {
             SharedClass.appendLog(e);
        }
                break;
            case 3:
                super.run();
    
        // Also ignores NoClassDefFoundError, an Error that the Exception clause would not catch;
        // task 1 does the same.
        try {
            f_2 adRequest = new f_2(5);
            ((AdsFragment)target).adLoader.a(new g_2(adRequest));
        } catch (Exception e) {
            SharedClass.appendLog(e);
        } catch (NoClassDefFoundError ignored) {
        }
                break;
            case 1:
                super.run();

                try {
                    f_2 adRequest = new f_2(5);
                    ((AdsActivity)target).adLoader.a(new g_2(adRequest));
                } catch (Exception e) {
                    SharedClass.appendLog(e);
                } catch (NoClassDefFoundError ignored) {
            }
                break;
            case 0:
                History owner = (History)target;
    
                super.run();
    
        // Adapters are built only while change_page_handler is set, so after History.onDestroy
        // nulls it none are created; the database queries run on this background thread.
        if (null != History.change_page_handler) {
            owner.bookmarkCurAdapter = new HistoryCursorAdapter(owner, SharedClass.historyDB.b_query(), SharedClass.historyDB, owner.bookmarkListener, History.change_page_handler, 0);
            owner.historyCurAdapter = new HistoryCursorAdapter(owner, SharedClass.historyDB.query(false), SharedClass.historyDB, owner.historyListener, History.change_page_handler);
        }
    
        // The message makes HistoryHandler action 3 build the views on the main thread; it builds
        // nothing if the adapters were not created.
        if (null != History.create_handler) {
            History.create_handler.sendEmptyMessage(0);
        }
                break;            
    
            case 4:
                super.run();
        
        DetailsFragment owner2 = ((DetailsFragmentCallback)target).owner;

        // The word is stored with -1 when translating to English and -2 otherwise, with the same
        // definition in both cases.
        if (owner2.translate_to_eng) {
            SharedClass.historyDB.insert(owner2.word, -1, owner2.translate_def);
        } else {
            SharedClass.historyDB.insert(owner2.word, -2, owner2.translate_def);
        }

        // Only words whose trimmed length is at most collectionLimit are sent; the voice order
        // swaps with direction, voice2 before voice1 when translating to English.
        if (owner2.word.trim().length() <= SharedClass.collectionLimit) {
            if (owner2.translate_to_eng) {
                SharedClass.sendword(owner2.getActivity(), 0, owner2.word, owner2.translate_def, SharedClass.voice2, SharedClass.voice1);

            } else {
                SharedClass.sendword(owner2.getActivity(), 0, owner2.word, owner2.translate_def, SharedClass.voice1, SharedClass.voice2);
            }
        }
            break;

            case 5:
                super.run();
                DictTranslate.getCookieConfiguration((androidx.appcompat.app.AppCompatActivity) target, false);
                break;
            default:
                super.run();
                SearchFragment owner3 = (SearchFragment)target;

                // Signals ready only while the fragment's activity exists and is not finishing and
                // the fragment is not being removed.
                if (owner3.getActivity() != null && !owner3.getActivity().isFinishing()
                        && owner3.getActivity() != null && !owner3.getActivity().isFinishing()
                        && !owner3.isRemoving() ) {

                    owner3.readyHandler.sendEmptyMessage(0);
                }

                break;
        }
    }
}

/*
 * Handles every tap on the word details screen's action controls, choosing the behaviour from the
 * index fixed at construction. Indices 0, 1, 2 and 7 start a detail activity with a shared-element
 * toolbar transition, 3 toggles a bookmark, 4 opens a popup on the headword, 5 hides the
 * cross-sell sheet, 6 and 9 hand off to SharedClass helpers, 8 and 10 open flashcards, and any
 * other index opens a web image search for the word. All state it reads and writes, such as
 * transiting, id, word, page_index and parent_view, lives on the owning DetailsFragment or in
 * SharedClass statics.
 */
package com.drabetia.dictionary.turkish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

/**
 * One instance is attached per control, and actionIndex picks its case in onClick; an index with
 * no case falls through to the image search in default, so a new control needs its own case.
 */
final class DetailsFragment$ActionClickListener implements View.OnClickListener {
    public final int actionIndex;
    final com.drabetia.dictionary.turkish.DetailsFragment outer;
    public DetailsFragment$ActionClickListener(com.drabetia.dictionary.turkish.DetailsFragment fragment, int index) {
        super();
        this.actionIndex = index;
        this.outer = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionIndex) {
            case 0: {
                // transiting is raised before the launch and nothing in this class lowers it, so
                // further taps on cases 0, 1, 2, 7 and 8 are ignored until the fragment clears it;
                // this stops a quick double tap from starting two activities.
                if(!this.outer.transiting) {
                    this.outer.transiting = true;
                    Intent intent = new Intent(this.outer.getActivity(), com.drabetia.dictionary.turkish.EngDef.class);
                    intent.putExtra("id", this.outer.id);
                    intent.putExtra("word", this.outer.word);
                    // The started activity gets a one-based page number, so page_index 0 is sent
                    // as 1.
                    intent.putExtra("index", this.outer.page_index + 1);
                    // Forwards the host activity's own suggestion flag, which is false when its
                    // intent never set it.
                    intent.putExtra("suggestion", this.outer.getActivity().getIntent().getBooleanExtra("suggestion", false));
                    // The first matching class-name suffix wins; if the host is none of the four,
                    // an incoming "last" extra is forwarded, and if that is absent too no "last"
                    // extra is sent at all.
                    if(this.outer.getActivity().getClass().getName().endsWith(".History")) {
                        intent.putExtra("last", "History");
                    }
                    else if(this.outer.getActivity().getClass().getName().endsWith(".ResultDetails")) {
                        intent.putExtra("last", "ResultDetails");
                    }
                    else if(this.outer.getActivity().getClass().getName().endsWith(".SearchActivity")) {
                        intent.putExtra("last", "SearchActivity");
                    }
                    else if(this.outer.getActivity().getClass().getName().endsWith(".Analyzer")) {
                        intent.putExtra("last", "Analyzer");
                    }
                    else if(this.outer.getActivity().getIntent().getStringExtra("last") != null) {
                        intent.putExtra("last", this.outer.getActivity().getIntent().getStringExtra("last"));
                    }

                    intent.putExtra("shared", true);
                    // Transition names carry the entry id, so for id 42 they are BarTransitionA42
                    // and BarTransitionB42; the started activity must give its toolbars the same
                    // names for the shared-element animation to match them.
                    Pair<View, String>[] sharedElements = new Pair[]{Pair.create(this.outer.parent_view.findViewById(R.id.toolbar), "BarTransitionA" + this.outer.id), Pair.create(this.outer.parent_view.findViewById(R.id.toolbar_custom), "BarTransitionB" + this.outer.id)};
                    ActivityOptionsCompat transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this.outer.getActivity(), sharedElements);
                    // Started through the activity rather than the fragment, so the result for
                    // request code 5 is delivered to the host activity's onActivityResult.
                    this.outer.getActivity().startActivityForResult(intent, 5, transitionOptions.toBundle());
                }
            }
            break;

            case 1: {
                if(!this.outer.transiting) {
                    this.outer.transiting = true;
                    // Same launch as case 0 but to Examples, with the fragment's whole def_list
                    // added as the "def" extra.
                    Intent intent = new Intent(this.outer.getActivity(), com.drabetia.dictionary.turkish.Examples.class);
                    intent.putExtra("id", this.outer.id);
                    intent.putExtra("word", this.outer.word);
                    intent.putExtra("def", this.outer.def_list);
                    intent.putExtra("index", this.outer.page_index + 1);
                    intent.putExtra("suggestion", this.outer.getActivity().getIntent().getBooleanExtra("suggestion", false));
                    if(this.outer.getActivity().getClass().getName().endsWith(".History")) {
                        intent.putExtra("last", "History");
                    }
                    else if(this.outer.getActivity().getClass().getName().endsWith(".ResultDetails")) {
                        intent.putExtra("last", "ResultDetails");
                    }
                    else if(this.outer.getActivity().getClass().getName().endsWith(".SearchActivity")) {
                        intent.putExtra("last", "SearchActivity");
                    }
                    else if(this.outer.getActivity().getClass().getName().endsWith(".Analyzer")) {
                        intent.putExtra("last", "Analyzer");
                    }
                    else if(this.outer.getActivity().getIntent().getStringExtra("last") != null) {
                        intent.putExtra("last", this.outer.getActivity().getIntent().getStringExtra("last"));
                    }

                    intent.putExtra("shared", true);
                    Pair<View, String>[] sharedElements = new Pair[]{Pair.create(this.outer.parent_view.findViewById(R.id.toolbar), "BarTransitionA" + this.outer.id), Pair.create(this.outer.parent_view.findViewById(R.id.toolbar_custom), "BarTransitionB" + this.outer.id)};
                    ActivityOptionsCompat transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this.outer.getActivity(), sharedElements);
                    this.outer.getActivity().startActivityForResult(intent, 5, transitionOptions.toBundle());
                }
            }
            break;

            case 2: {
                if(!this.outer.transiting) {
                    this.outer.transiting = true;
                    // Same launch as case 0 but to RelatedWords, with no definition extra.
                    Intent intent = new Intent(this.outer.getActivity(), RelatedWords.class);
                    intent.putExtra("id", this.outer.id);
                    intent.putExtra("word", this.outer.word);
                    intent.putExtra("index", this.outer.page_index + 1);
                    intent.putExtra("suggestion", this.outer.getActivity().getIntent().getBooleanExtra("suggestion", false));
                    if(this.outer.getActivity().getClass().getName().endsWith(".History")) {
                        intent.putExtra("last", "History");
                    }
                    else if(this.outer.getActivity().getClass().getName().endsWith(".ResultDetails")) {
                        intent.putExtra("last", "ResultDetails");
                    }
                    else if(this.outer.getActivity().getClass().getName().endsWith(".SearchActivity")) {
                        intent.putExtra("last", "SearchActivity");
                    }
                    else if(this.outer.getActivity().getClass().getName().endsWith(".Analyzer")) {
                        intent.putExtra("last", "Analyzer");
                    }
                    else if(this.outer.getActivity().getIntent().getStringExtra("last") != null) {
                        intent.putExtra("last", this.outer.getActivity().getIntent().getStringExtra("last"));
                    }

                    intent.putExtra("shared", true);
                    Pair<View, String>[] sharedElements = new Pair[]{Pair.create(this.outer.parent_view.findViewById(R.id.toolbar), "BarTransitionA" + this.outer.id), Pair.create(this.outer.parent_view.findViewById(R.id.toolbar_custom), "BarTransitionB" + this.outer.id)};
                    ActivityOptionsCompat transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this.outer.getActivity(), sharedElements);
                    this.outer.getActivity().startActivityForResult(intent, 5, transitionOptions.toBundle());
                }
            }
            break;

            case 3: {
                // Holds the string resource for the confirmation message; it keeps 0 only when the
                // database is unavailable, and then no message is shown.
                int targetIdx = 0;

                // With no history database, or one that is closed, the tap does nothing at all,
                // not even a message.
                if(SharedClass.historyDB != null && (SharedClass.historyDB.isOpen())) {
                    // The bookmark state is read from the database rather than from the icon, so
                    // each tap flips whatever is stored and then sets the icon and message to
                    // match.
                    if(SharedClass.historyDB.b_isExist(this.outer.id)) {
                        // The tracker event is skipped when basic_info_map has no "word" entry,
                        // but the bookmark is still removed.
                        if(this.outer.basic_info_map.containsKey("word")) {
                            this.outer.sendTrackerEvent(-1L, "Button action", "Remove bookmark item", (String) this.outer.basic_info_map.get("word"));
                        }

                        SharedClass.historyDB.b_delete(this.outer.id);
                        targetIdx = R.string.del_fav;
                        ((ImageView)((ViewGroup)outer.parent_view.findViewById(R.id.btn_fav)).findViewById(R.id.icon)).setImageResource(R.drawable.bookmark);
                    }
                    else {
                        if(this.outer.basic_info_map.containsKey("word")) {
                            this.outer.sendTrackerEvent(1L, "Button action", "Add bookmark item", (String) this.outer.basic_info_map.get("word"));
                        }
                        SharedClass.historyDB.b_insert(this.outer.id);
                        targetIdx = R.string.add_fav;
                        ((ImageView)((ViewGroup)outer.parent_view.findViewById(R.id.btn_fav)).findViewById(R.id.icon)).setImageResource(R.drawable.bookmarked);
                    }

                    Snackbar.make(this.outer.parent_view, this.outer.getResources().getString(targetIdx), Snackbar.LENGTH_SHORT).show();
                }

            }
            break;

            case 4: {
                // An empty word ignores the tap: no tracking and no popup.
                if(this.outer.word.length() != 0) {
                    if(com.drabetia.dictionary.turkish.SharedClass.isFullTracker) {
                        // Entries with id 0 or below are labelled with the raw word field, others
                        // with the word stored in basic_info_map.
                        if(this.outer.id <= 0) {
                            this.outer.sendTrackerEvent(1L, "Tap action", "Tap word", this.outer.word);
                        }
                        else {
                            this.outer.sendTrackerEvent(1L, "Tap action", "Tap word", (String) this.outer.basic_info_map.get("word"));
                        }
                    }

                    ((TextView)this.outer.parent_view.findViewById(R.id.word)).setTextColor(this.outer.getResources().getColor(R.color.select_color));
                    // The headword is recoloured to the selection colour just before the popup is
                    // anchored to it.
                    PopupMenu popup = new PopupMenu(this.outer.getActivity(), this.outer.parent_view.findViewById(R.id.word));
                    Menu popupMenu = popup.getMenu();
                    popup.getMenuInflater().inflate(R.menu.word_popup, popupMenu);
                    // Separate WordPopupListener instances, each given this listener, handle the
                    // dismissal and the item clicks.
                    popup.setOnDismissListener(new com.drabetia.dictionary.turkish.DetailsFragment$WordPopupListener(this));
                    // Either branch hides copy_option2 and convert_option, so whatever id the
                    // entry has, the popup shows only the remaining items of word_popup.
                    if(this.outer.id <= 0) {
                        popupMenu.findItem(R.id.copy_option2).setVisible(false);
                        popupMenu.findItem(R.id.convert_option).setVisible(false);
                    }
                    else {
                        popupMenu.findItem(R.id.convert_option).setVisible(false);
                        popupMenu.findItem(R.id.copy_option2).setVisible(false);
                    }

                    popup.setOnMenuItemClickListener(new com.drabetia.dictionary.turkish.DetailsFragment$WordPopupListener(this));
                    popup.show();
                }
            }
            break;

            case 5: {
                // A null parent view means the fragment's view is gone, and the tap is ignored.
                View parent_view = this.outer.parent_view;
                if(parent_view != null) {
                    // The "CLOSED" tag records that the sheet was hidden.
                    BottomSheetBehavior.from(parent_view.findViewById(R.id.sale_view)).setState(BottomSheetBehavior.STATE_HIDDEN);
                    this.outer.parent_view.findViewById(R.id.sale_view).setTag("CLOSED");
                    if(1 != 0) {
                        // Besides hiding this sheet, the shared cross-sell flag in SharedClass is
                        // switched off.
                        SharedClass.show_crosssell = false;
                    }
                }
            }
            break;
            case 6: {
                // The hand-off is skipped when the fragment is no longer attached to an activity.
                if(outer.getActivity() != null) {
                    SharedClass.openUniDict(outer.getActivity());
                }
            }
            break;
            case 7: {
                if(!this.outer.transiting) {
                    this.outer.transiting = true;
                    Intent intent = new Intent(this.outer.getActivity(), com.drabetia.dictionary.turkish.Examples.class);
                    intent.putExtra("id", this.outer.id);
                    intent.putExtra("word", this.outer.word);
                    // The clicked view's tag must hold an integer explain order: a tag of "2"
                    // fetches the definitions for order 2 and also sends explain_order 2. A
                    // missing or non-numeric tag throws before the activity starts.
                    intent.putExtra("def", SharedClass.dbConnect.getWordDefinitionList(this.outer.id, Integer.parseInt(v.getTag().toString())));
                    intent.putExtra("index", this.outer.page_index + 1);
                    intent.putExtra("explain_order", Integer.parseInt(v.getTag().toString()));
                    intent.putExtra("suggestion", this.outer.getActivity().getIntent().getBooleanExtra("suggestion", false));
                    if(this.outer.getActivity().getClass().getName().endsWith(".History")) {
                        intent.putExtra("last", "History");
                    }
                    else if(this.outer.getActivity().getClass().getName().endsWith(".ResultDetails")) {
                        intent.putExtra("last", "ResultDetails");
                    }
                    else if(this.outer.getActivity().getClass().getName().endsWith(".SearchActivity")) {
                        intent.putExtra("last", "SearchActivity");
                    }
                    else if(this.outer.getActivity().getClass().getName().endsWith(".Analyzer")) {
                        intent.putExtra("last", "Analyzer");
                    }
                    else if(this.outer.getActivity().getIntent().getStringExtra("last") != null) {
                        intent.putExtra("last", this.outer.getActivity().getIntent().getStringExtra("last"));
                    }

                    intent.putExtra("shared", true);
                    Pair<View, String>[] sharedElements = new Pair[]{Pair.create(this.outer.parent_view.findViewById(R.id.toolbar), "BarTransitionA" + this.outer.id), Pair.create(this.outer.parent_view.findViewById(R.id.toolbar_custom), "BarTransitionB" + this.outer.id)};
                    ActivityOptionsCompat transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this.outer.getActivity(), sharedElements);
                    this.outer.getActivity().startActivityForResult(intent, 5, transitionOptions.toBundle());
                }
            }
            break;
            case 8: {
                if(!this.outer.transiting) {
                    this.outer.transiting = true;
                    // The clicked view's tag holds the flashcard text and also labels the tracker
                    // event.
                    this.outer.sendTrackerEvent(1L, "Button action", "Tap related flashcard", (String) v.getTag());
                    DetailsFragment.openFlashCard(this.outer, (String) v.getTag());
                }
            }
            break;

            case 9: {
                // Copies the fragment's translation text; the helper also gets the parent view and
                // the tracker labels for this action.
                SharedClass.copyClipboard(this.outer.getActivity(), this.outer.translate_def, this.outer.parent_view, "Button action", "Tap translation copy");
            }
            break;

            case 10: {
                // Unlike case 8, this flashcard path is not guarded by transiting, so repeated
                // taps each open it.
                this.outer.sendTrackerEvent(1L, "Button action", "Tap translation flashcard",this.outer.translate_def);
                DetailsFragment.openFlashCard(this.outer, this.outer.translate_def);
            }
            break;

            default: {
                // Image search for the word, localized for Chinese locales
                String searchUrl = "https://www.google.com.hk/search?hl=en&site=imghp&tbm=isch&q=" + Uri.encode(this.outer.word);
                // Locale.toString gives forms such as zh_CN, so zh_CN and zh_SG get hl=zh, other
                // Chinese locales such as zh_TW or zh_HK get hl=zh-TW, and every other locale
                // keeps hl=en; Uri.encode escapes the word so spaces and non-ASCII letters survive
                // in the query.
                if((Locale.getDefault().toString().startsWith("zh")) && ((Locale.getDefault().toString().endsWith("CN")) || (Locale.getDefault().toString().endsWith("SG")))) {
                    searchUrl = "https://www.google.com.hk/search?hl=zh&site=imghp&tbm=isch&q=" + Uri.encode(this.outer.word);
                }
                else if(Locale.getDefault().toString().startsWith("zh")) {
                    searchUrl = "https://www.google.com.hk/search?hl=zh-TW&site=imghp&tbm=isch&q=" + Uri.encode(this.outer.word);
                }

                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(searchUrl));
                    Bundle bundle = new Bundle();
                    // A session extra, even a null one, marks this VIEW intent as a Custom Tabs
                    // request, so a browser that supports them opens a custom tab with the theme
                    // colour on its toolbar; other browsers ignore these extras.
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", this.outer.getResources().getColor(R.color.theme_color));

                    intent.putExtras(bundle);
                    // Started from the fragment; any failure, such as no app able to open the URL,
                    // is caught and the tap then does nothing.
                    this.outer.startActivity(intent);
                }
                catch(Exception e) {
                }
            }
            break;
        }


    }
}

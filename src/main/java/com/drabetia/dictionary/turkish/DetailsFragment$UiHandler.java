package com.drabetia.dictionary.turkish;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * The handlers of DetailsFragment, one instance per mode: 0 analyzeHandler, 1
 * purchaseresult_timeHandler, 2 banner_callback, 3 rect_callback, 4 native_callback, 5
 * translateHandler, 6 similarHandler, 7 infoHandler, 8 basicHandler, 9 showBasicHandler, 10
 * ttsHandler and 11 stopPlayer. Every mode returns early once the fragment has lost its activity
 * or view.
 */
final class DetailsFragment$UiHandler extends Handler {
    // selects which of the fragment's handlers this instance acts as
    public final int mode;
    final DetailsFragment owner;

    public DetailsFragment$UiHandler(DetailsFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        DetailsFragment fragment = this.owner;
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.parent_view == null) {
            return;
        }
        switch (this.mode) {
            // Result of DetailsFragment$AnalyzeRunnable: what 1 with analyze_list set, or -1. The
            // progress is closed first. The components of every line go to SelectedWordAnalyzer
            // in order; it keeps the distinct ones with an id above 0 itself.
            case 0: {
                if (fragment.analyzeTask != null) {
                    fragment.analyzeTask.cancel(true);
                }
                fragment.analyzeTask = null;
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
                fragment.progressDialog = null;

                ArrayList<String> component_list = new ArrayList<String>();
                ArrayList<String> component_pinyin_list = new ArrayList<String>();
                ArrayList<Integer> component_id_list = new ArrayList<Integer>();
                boolean found = false;
                if (msg.what > 0 && fragment.analyze_list != null) {
                    for (ArrayList<SearchResultList> line : fragment.analyze_list) {
                        for (SearchResultList component : line) {
                            // getWordComponents keeps the matched text in cht and the UK
                            // phonetic in pinyin.
                            component_list.add(component.getCht());
                            component_pinyin_list.add(component.getPinyin());
                            component_id_list.add(component.getId());
                            if (component.getId() > 0) {
                                found = true;
                            }
                        }
                    }
                }

                // Nothing in the selection is a dictionary word, or the lookup failed.
                if (!found) {
                    Snackbar.make(fragment.parent_view, fragment.getString(R.string.no_results), Snackbar.LENGTH_SHORT).show();
                    return;
                }

                if (!fragment.transiting) {
                    fragment.transiting = true;
                    Intent intent = new Intent(fragment.getActivity(), SelectedWordAnalyzer.class);
                    intent.putStringArrayListExtra("component_list", component_list);
                    intent.putStringArrayListExtra("component_pinyin_list", component_pinyin_list);
                    intent.putIntegerArrayListExtra("component_id_list", component_id_list);
                    intent.putExtra("index", fragment.page_index + 1);
                    intent.putExtra("suggestion", fragment.getActivity().getIntent().getBooleanExtra("suggestion", false));
                    // "last" names the host screen, or passes on the host's own "last", as the
                    // other sub pages get it.
                    if (fragment.getActivity().getClass().getName().endsWith(".History")) {
                        intent.putExtra("last", "History");
                    } else if (fragment.getActivity().getClass().getName().endsWith(".ResultDetails")) {
                        intent.putExtra("last", "ResultDetails");
                    } else if (fragment.getActivity().getClass().getName().endsWith(".SearchActivity")) {
                        intent.putExtra("last", "SearchActivity");
                    } else if (fragment.getActivity().getClass().getName().endsWith(".Analyzer")) {
                        intent.putExtra("last", "Analyzer");
                    } else if (fragment.getActivity().getIntent().getStringExtra("last") != null) {
                        intent.putExtra("last", fragment.getActivity().getIntent().getStringExtra("last"));
                    }
                    intent.putExtra("shared", false);
                    fragment.getActivity().startActivityForResult(intent, 5);
                    SharedClass.slideInTransition(fragment.getActivity(), false);
                }
                return;
            }
            // Ad area results: a positive what shows the ads block on large layouts, zero or
            // negative (hideAds on every resume) hides adView_wrapper2.
            case 2: {
                ViewGroup adWrapper = fragment.adView_wrapper2;
                if (adWrapper != null) {
                    if (msg.what > 0) {
                        if (fragment.isLarge) {
                            fragment.parent_view.findViewById(R.id.ads_block).setVisibility(View.VISIBLE);
                        }
                    } else {
                        adWrapper.setVisibility(View.GONE);
                    }
                }
                return;
            }
            case 3:
                return;
            // A loaded native ad is sized once laid out by MainFragment$OneShotLayoutListener kind 1. Zero or
            // negative hides adView_wrapper.
            case 4: {
                ViewGroup adWrapper = fragment.adView_wrapper;
                if (adWrapper != null) {
                    if (msg.what > 0) {
                        fragment.parent_view.getViewTreeObserver().addOnGlobalLayoutListener(new MainFragment$OneShotLayoutListener(1, this));
                    } else {
                        adWrapper.setVisibility(View.GONE);
                    }
                }
                return;
            }
            // Online or cached translation of a word that is not in the dictionary.
            // getOnlineTranslation answers with what = the try number + 1 and the text in obj, or
            // -2/-3; a cache hit arrives as what 0 with translate_def already set.
            case 5: {
                if (msg.what > 0 && msg.obj != null) {
                    fragment.translate_def = msg.obj.toString();
                }
                // The first answer giving back no translation, or the word itself, means the
                // word is in the other language: the direction is flipped and the word asked once
                // more with try number 1.
                if (msg.what == 1 && (fragment.translate_def.length() == 0 || fragment.translate_def.equalsIgnoreCase(fragment.word))) {
                    fragment.translate_to_eng = !fragment.translate_to_eng;
                    fragment.translate_from_eng = !fragment.translate_from_eng;
                    new DetailsFragment$TranslateRetryThread(this, msg.what).start();
                    return;
                }
                // A real translation of a fresh lookup is written to the history and the cache.
                if (!fragment.recreate && fragment.translate_def.length() > 0 && !fragment.translate_def.equalsIgnoreCase(fragment.word)
                        && SharedClass.historyDB != null && SharedClass.historyDB.isOpen()) {
                    new HistoryTask(4, new DetailsFragmentCallback(fragment)).start();
                }
                DetailsFragment.showTranslation(fragment);
                return;
            }
            case 6:
                DetailsFragment.showSimilarWords(fragment);
                return;
            case 7:
                DetailsFragment.showDefinitions(fragment);
                return;
            // setupTitleView ends by sending to showBasicHandler (mode 9).
            case 8:
                fragment.setupTitleView();
                return;
            case 9:
                DetailsFragment.showTitleAnimation(fragment);
                return;
            // Offline speech after the online sound failed. The temporary player of a text
            // selection sends "temp" and its "word"; a registered speaker sends its index in "id".
            case 10: {
                Bundle data = msg.getData();
                fragment.speak_lang = data.getString("lang");
                if (data.getBoolean("temp", false)) {
                    fragment.tts_id = -1;
                    fragment.speakTTS(data.getString("word"), fragment.speak_lang);
                } else {
                    fragment.tts_id = data.getInt("id");
                    fragment.speakTTS(fragment.tts_id, fragment.speak_lang);
                }
                return;
            }
            // The player at index what was reset by stopPlayerRunnable: its speaker goes back to
            // the idle look, with the progress hidden and the icon shown.
            case 11: {
                int index = msg.what;
                try {
                    if (fragment.progressBarList.get(index) != null) {
                        fragment.progressBarList.get(index).setVisibility(View.GONE);
                    }
                    if (fragment.speakerList.get(index).findViewById(R.id.icon_speaker) != null) {
                        fragment.speakerList.get(index).findViewById(R.id.icon_speaker).setVisibility(View.VISIBLE);
                    } else if (fragment.speakerList.get(index).findViewById(R.id.icon_speaker2) != null) {
                        fragment.speakerList.get(index).findViewById(R.id.icon_speaker2).setVisibility(View.VISIBLE);
                    } else if (fragment.speakerList.get(index).findViewById(R.id.icon) != null) {
                        fragment.speakerList.get(index).findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // the page was reset or destroyed meanwhile
                }
                fragment.resetSpeakerView(index);
                return;
            }
            // A purchase result from BillingController: "action" is "paid" or "error", with a
            // "message" to show. Only "paid" changes state.
            default: {
                Bundle data = msg.getData();
                String resultTitle = fragment.getResources().getString(R.string.purchase_result);
                if ("paid".equals(data.getString("action"))) {
                    resultTitle = fragment.getResources().getString(R.string.thanks);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit();
                    editor.putBoolean("hide_app", true);
                    editor.commit();
                    SharedClass.pro = true;
                    fragment.hideAdAnimate();
                }

                // Errors while building or showing the result dialog are ignored.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setTitle(resultTitle);
                    builder.setMessage(data.getString("message"));
                    builder.setNeutralButton(fragment.getResources().getString(R.string.ok), new CloseDialogListener(2));
                    builder.create().show();
                } catch (Exception e) {
                }
                return;
            }
        }
    }
}

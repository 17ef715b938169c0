/*
 * Rebuilds the analyzer's result block on the UI thread from outer.analyze_list and reports the
 * outcome to finishAnalyzeHandler. A message with negative what, or a null or empty list, shows a
 * no-results row and a button that reruns the analysis without translation. Otherwise each inner
 * list becomes rows of word items wrapped to the screen width, followed by one row of sound, copy
 * and flashcard buttons for output_text. finishAnalyzeHandler gets what 0 when a result is shown
 * and -1 for no result or a failure.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

final class Analyzer$UpdateUIHandler extends Handler {
	final Analyzer outer;

	public Analyzer$UpdateUIHandler(Analyzer analyzer) {
		outer = analyzer;
	}

    @Override
	public final void handleMessage(final Message msg) {
		// Nothing is touched once the activity is finishing or its layout lacks translate_block,
		// and finishAnalyzeHandler gets no message in that case.
		if(outer.isFinishing() || outer.findViewById(R.id.translate_block) == null) {
			return;
		}
		// Lists kept for the previous result's views are emptied before the views are rebuilt;
		// each list is skipped while it is still null.
		if (outer.speakerList != null) {
			outer.speakerList.clear();
		}
		if (outer.playerList != null) {
			outer.playerList.clear();
		}
		if (outer.progressBarList != null) {
			outer.progressBarList.clear();
		}
		if (outer.playerReadyList != null) {
			outer.playerReadyList.clear();
		}
		final LayoutInflater inflater = (LayoutInflater) outer.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Any exception while building the views is caught, and finishAnalyzeHandler then gets
		// a message with what -1 for this call.
		try {
			final ViewGroup rootLayout = outer.findViewById(R.id.translate_block).findViewById(R.id.content);
			
			rootLayout.removeAllViews();
			// A msg.what below 0 forces the no-result path even when analyze_list has items.
			final boolean isAnalyzed = msg.what >= 0 && outer.analyze_list != null && outer.analyze_list.size() > 0;
			Message msg1 = new Message();
			ArrayList<SearchResultList> searchCollection;
			if (!isAnalyzed) {
				msg1.what = -1;
				// output_text is emptied so it no longer holds the previous result.
				outer.sendTrackerEvent(1L, "Sentence Analyzer", "Unable to get the translation", outer.input_text);
				outer.output_text = "";
				
				final View itemView = inflater.inflate(R.layout.word_list_item_translate, null);
				// The item's button wrapper is hidden, leaving only the message text.
				itemView.findViewById(R.id.btn_wrapper).setVisibility(View.GONE);
				// With no result, the block's button is shown again and wired to analyzeWithoutTranslation
				// (action 2).
				outer.findViewById(R.id.translate_block).findViewById(R.id.button).setVisibility(View.VISIBLE);
				((Button) outer.findViewById(R.id.translate_block).findViewById(R.id.button)).setText(R.string.analyze_direct);
				((Button) outer.findViewById(R.id.translate_block).findViewById(R.id.button)).setOnClickListener(new Analyzer$UpdateUIHandler$ResultButtonListener(this, 2));
				final TextView textView = itemView.findViewById(R.id.word);
				textView.setTextColor(outer.getResources().getColor(R.color.word_color5));
				itemView.setPadding(0, 0, 0,
						(int) outer.getResources().getDimension(R.dimen.content_margin_half));
				// A what of -1 selects no_results. Any other negative what, or a what of 0 or
				// above with a null or empty list, selects no_results2.
				if (msg.what == -1) {
					textView.setText(R.string.no_results);
				} else {
					textView.setText(R.string.no_results2);
				}
				SharedClass.resizePadding(textView);
				SharedClass.resizeTextView(textView, outer);
				rootLayout.addView(itemView);
			} else {
				msg1.what = 0;
				// Each entry of analyze_list is one group of results, laid out in its own set of
				// rows.
				for (int j = 0; j < outer.analyze_list.size(); j++) {
					LinearLayout innerbox = new LinearLayout(outer);
					innerbox.setOrientation(LinearLayout.HORIZONTAL);
					// The group's first row has top padding; rows started later in the loop have
					// none.
					innerbox.setPadding((int) outer.getResources().getDimension(R.dimen.content_margin_half),
							(int) outer.getResources().getDimension(R.dimen.content_margin_half),
							(int) outer.getResources().getDimension(R.dimen.content_margin_half), 0);
					// Usable width of one row of words
					final float lineWidth = (outer.screen_w - outer.getResources()
							.getDimension(R.dimen.content_margin_half) * 2
							- outer.getResources().getDimension(
							R.dimen.content_margin_half) * 2)
							* 0.9F;
					// field is the width still free on the current row. With screen_w 1080 and a
					// half margin of 16, lineWidth and the first field are (1080 - 32 - 32) * 0.9
					// = 914.4.
					float field = lineWidth;
					searchCollection = outer.analyze_list.get(j);
					for (SearchResultList result : searchCollection) {
						final View itemView = inflater.inflate(R.layout.analyze_item, null);
						final TextView textView = itemView.findViewById(R.id.text);
						final TextView pinyinView = itemView.findViewById(R.id.pinyin);
						SharedClass.resizePadding(textView);
						SharedClass.resizeTextView(textView, outer);
						SharedClass.resizePadding(pinyinView);
						SharedClass.resizeTextView(pinyinView, outer);
						textView.setText(result.getCht());
						// The tag holds the word's getCht text, which WordClickListener passes on
						// when the item is clicked.
						itemView.setTag(result.getCht());
						itemView.getTag().toString();
						final Rect bounds1 = new Rect();
						// bounds1 measures the word's own text, so the item's width can be
						// compared with what is left on the row.
						textView.getPaint().getTextBounds(textView.getText().toString(), 0, textView.getText().length(), bounds1);
						String text = "";
						// The secondary line depends on the id. For non-English ids it is
						// getPinyinSound when getPinyin is not empty. For English ids it is
						// getPinyin before getChs when voice1 equals en_uk, and getChs before
						// getPinyin otherwise.
						if(!MyDBHelper.isEnglish(result.getId())) {
							if (result.getPinyin().length() > 0) {
								text = result.getPinyinSound();
							}
						} else {
							if(SharedClass.voice1.equals(outer.getString(R.string.en_uk))) {
								if (result.getPinyin().length() > 0) {
									text = result.getPinyin();
								} else if (result.getChs().length() > 0) {
									text = result.getChs();
								}
							} else {
								if (result.getChs().length() > 0) {
									text = result.getChs();
								} else if (result.getPinyin().length() > 0) {
									text = result.getPinyin();
								}
							}
						}
						float width = 0;
						// With no secondary text, the item is as wide as the word plus two half
						// margins. Results with id 0 or below are drawn in word_color5.
						if (text.length() == 0) {
							pinyinView.setVisibility(View.INVISIBLE);
							if (result.getId() <= 0) {
								textView.setTextColor(outer.getResources().getColor(R.color.word_color5));
							}
							width = bounds1.width() + outer.getResources().getDimension(R.dimen.content_margin_half) * 2;
						} else {
							// The item takes the wider of the word and its secondary text, plus
							// two half margins; widths 80 and 120 with a margin of 16 give 152.
							pinyinView.setText(text);
							final Rect bounds2 = new Rect();
							pinyinView.getPaint().getTextBounds(pinyinView.getText().toString(), 0, pinyinView.getText().length(), bounds2);
							width = Math.max(bounds1.width(), bounds2.width()) + outer.getResources().getDimension(R.dimen.content_margin_half) * 2;
						}
						
						// First wrap case: the item does not fit and the row already holds items.
						// The row is closed and the item starts a new one, so with lineWidth
						// 914.4, field 100 and width 152, the new row has 762.4 left.
						if (width > field && lineWidth > field) {
							rootLayout.addView(innerbox);
							innerbox = new LinearLayout(outer);
							innerbox.setOrientation(LinearLayout.HORIZONTAL);
							innerbox.setPadding((int) outer.getResources()
									.getDimension(R.dimen.content_margin_half), 0,
									(int) outer.getResources().getDimension(
											R.dimen.content_margin_half), 0);
							
							innerbox.addView(itemView);
							
							field = lineWidth - width;
							
							
						} else {
							// Second wrap case: the item is wider than a row with nothing in it
							// yet. The item gets that row alone, and the next item starts on a
							// fresh row.
							if (width > field && lineWidth == field) {
								innerbox.addView(itemView);
								rootLayout.addView(innerbox);
								
								innerbox = new LinearLayout(outer);
								innerbox.setOrientation(LinearLayout.HORIZONTAL);
								innerbox.setPadding(
										(int) outer.getResources()
												.getDimension(
														R.dimen.content_margin_half),
										0,
										(int) outer.getResources()
												.getDimension(
														R.dimen.content_margin_half),
										0);
								
								field = lineWidth;
							} else {
								// The item fits, and its width is taken from what is left on the
								// row.
								innerbox.addView(itemView);
								
								field = field - width;
							}
						}
						itemView.setOnClickListener(new Analyzer$UpdateUIHandler$WordClickListener(this, result));
					}
					// The last row of each group is added after the group's loop; after the second
					// wrap case on the final item, this row is empty.
					rootLayout.addView(innerbox);
				}
				final View itemView = inflater.inflate(R.layout.word_list_item_analyzer, null);
				SharedClass.setTint(outer, (ImageView) itemView.findViewById(R.id.btn_sound).findViewById(R.id.icon), R.drawable.speaker, R.color.theme_color, R.color.theme_color3, true);
				// The progress drawable is copied and mutated, so later changes to it stay with
				// this bar instead of the shared constant state.
				Drawable progressDrawable=((ProgressBar)itemView.findViewById(R.id.btn_sound).findViewById(R.id.progress)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();
				((ProgressBar)itemView.findViewById(R.id.btn_sound).findViewById(R.id.progress)).setIndeterminateDrawable(progressDrawable);
				// searchLang is the voice given to registerSpeaker: voice2 when analyzeToLang is
				// "tr" or unset, and voice1 for any other value.
				String searchLang = SharedClass.voice1;
				final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(outer);
				if(prefs.getString("analyzeToLang", "tr").equals("tr")) {
					searchLang = SharedClass.voice2;
					// The texts are sent on a background thread only when the trimmed input is no
					// longer than collectionLimit. The thread variant follows the target language:
					// 0 for "tr" and 1 otherwise.
					if(outer.input_text.trim().length() <= SharedClass.collectionLimit) {
						new Analyzer$UpdateUIHandler$SendWordThread(this, 0).start();
					}
				} else {
					if(outer.input_text.trim().length() <= SharedClass.collectionLimit) {
						new Analyzer$UpdateUIHandler$SendWordThread(this, 1).start();
					}
				}
				Analyzer.registerSpeaker(outer, outer.output_text, itemView.findViewById(R.id.btn_sound), searchLang);
				SharedClass.setTint(outer, (ImageView) itemView.findViewById(R.id.btn_copy).findViewById(R.id.icon), R.drawable.copy, R.color.theme_color, R.color.theme_color3, true);
				SharedClass.setTint(outer, (ImageView) itemView.findViewById(R.id.btn_flashcard).findViewById(R.id.icon), R.drawable.flashcards, R.color.theme_color, R.color.theme_color3, true);
				itemView.findViewById(R.id.btn_copy).setOnClickListener(new Analyzer$UpdateUIHandler$ResultButtonListener(this, 0));
				itemView.findViewById(R.id.btn_flashcard).setOnClickListener(new Analyzer$UpdateUIHandler$ResultButtonListener(this, 1));
				// On screens not flagged isLarge, the buttons get a bottom padding of
				// content_margin and the wrapper a right padding of half a margin.
				if(!outer.isLarge) {
					itemView.findViewById(R.id.btn_sound).setPadding((int) outer.getResources().getDimension(R.dimen.content_margin_half),
							(int) outer.getResources().getDimension(R.dimen.content_margin_half),
							(int) outer.getResources().getDimension(R.dimen.content_margin_half),
							(int) outer.getResources().getDimension(R.dimen.content_margin));
					itemView.findViewById(R.id.btn_wrapper).setPadding(0, 0,
							(int) outer.getResources().getDimension(R.dimen.content_margin_half), 0);
					itemView.findViewById(R.id.btn_copy).setPadding((int) outer.getResources().getDimension(R.dimen.content_margin_half),
							(int) outer.getResources().getDimension(R.dimen.content_margin_half),
							(int) outer.getResources().getDimension(R.dimen.content_margin_half),
							(int) outer.getResources().getDimension(R.dimen.content_margin));
					itemView.findViewById(R.id.btn_flashcard).setPadding((int) outer.getResources().getDimension(R.dimen.content_margin_half),
							(int) outer.getResources().getDimension(R.dimen.content_margin_half),
							(int) outer.getResources().getDimension(R.dimen.content_margin_half),
							(int) outer.getResources().getDimension(R.dimen.content_margin));
				}
				if(!outer.input_text.equals(outer.output_text)) {
					itemView.findViewById(R.id.online_msg).setVisibility(View.VISIBLE);
				}
				// The block's button, used for the no-result rerun, is hidden while a result is
				// shown.
				outer.findViewById(R.id.translate_block).findViewById(R.id.button).setVisibility(View.GONE);
				rootLayout.addView(itemView);
			}
			// This is sent only after every view is added. If anything above throws, the catch
			// sends -1 instead and msg1 never goes out.
			outer.finishAnalyzeHandler.sendMessage(msg1);
		} catch (Exception e) {
			// Views added before the failure stay in rootLayout.
			Message errorMsg = new Message();
			errorMsg.what = -1;
			outer.finishAnalyzeHandler.sendMessage(errorMsg);
		}
		super.handleMessage(msg);
	}
}

/*
 * Applies results to SuggestionFragment on the thread whose looper it was built on, with mode
 * choosing the job. Mode 0 fills the random-word card from the message's "word" and "def_list"
 * data and clears the fragment's working flag. Mode 1 and the other modes show or hide the ads
 * container according to msg.what. Mode 1 gives the ad wrapper card_radius margins, and the other
 * modes make the container invisible with no margins.
 */
package com.drabetia.dictionary.turkish;

import android.util.TypedValue;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

final class SuggestionFragment$UiHandler extends Handler {
	// 0: random word update, 1: banner ad result, other: native ad result
	public final int mode;
	final SuggestionFragment owner;

	public SuggestionFragment$UiHandler(SuggestionFragment suggestionfragment, int i) {
		super();
		mode = i;
		owner = suggestionfragment;
	}

	@Override
	public void handleMessage(Message msg) {
		SuggestionFragment fragment = owner;
		switch (mode) {
		case 0:
			if (fragment.parent_view != null) {
				// Only a what of 0 replaces the word and its definitions. Any other what keeps the
				// old ones but still frees the refresh button.
				if (msg.what == 0) {
					fragment.word = msg.getData().getString("word");
					ArrayList<String> def_list = msg.getData().getStringArrayList("def_list");
					((TextView) fragment.parent_view.findViewById(R.id.title)).setText(fragment.word);
					((ViewGroup) fragment.parent_view.findViewById(R.id.def_wrapper)).removeAllViews();
					for (String key : def_list) {
						View view = fragment.inflater.inflate(R.layout.word_list_item_suggest, null);
						((TextView) view.findViewById(R.id.text)).setText(key);
						// With two or more definitions, each row is cut to one line that ends in
						// an ellipsis. A lone definition may wrap.
						if (def_list.size() > 1) {
							((TextView) view.findViewById(R.id.text)).setSingleLine(true);
							((TextView) view.findViewById(R.id.text)).setEllipsize(TextUtils.TruncateAt.END);
						}
						// The row's text size in pixels is multiplied by the chosen factor, less
						// 0.1 at the last index. For example, a last factor of 1.5 turns 20 px
						// into 28 px.
						if (SharedClass.font_size_index == SharedClass.font_size_values.length - 1) {
							((TextView) view.findViewById(R.id.text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view.findViewById(R.id.text)).getTextSize() * (SharedClass.font_size_values[SharedClass.font_size_index] - 0.1f));
						} else
							((TextView) view.findViewById(R.id.text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view.findViewById(R.id.text)).getTextSize() * SharedClass.font_size_values[SharedClass.font_size_index]);
						((ViewGroup) fragment.parent_view.findViewById(R.id.def_wrapper)).addView(view);
					}
					fragment.parent_view.findViewById(R.id.def_wrapper).startAnimation(fragment.animate_show);
					def_list.clear();
				}
				// Lets SuggestionFragment$ButtonClickListener start another refresh.
				fragment.working = false;
			}
			return;
		case 1:
			// getResources below needs the fragment to be attached to an activity.
			if (fragment.getActivity() != null) {
				View parent_view = fragment.parent_view;
				if (parent_view != null && fragment.adView_wrapper != null) {
					if (msg.what > 0) {
						parent_view.findViewById(R.id.ads_container).setVisibility(View.VISIBLE);
						// The cast needs adView_wrapper to sit inside a LinearLayout.
						ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) fragment.adView_wrapper.getLayoutParams();
						params.setMargins((int) fragment.getResources().getDimension(R.dimen.card_radius), (int) fragment.getResources().getDimension(R.dimen.card_radius), (int) fragment.getResources().getDimension(R.dimen.card_radius), (int) fragment.getResources().getDimension(R.dimen.card_radius));
						fragment.adView_wrapper.setLayoutParams(params);
					} else {
						parent_view.findViewById(R.id.ads_container).setVisibility(View.GONE);
					}
				}
			}
			return;
		default:
			if (fragment.getActivity() != null) {
				View parent_view = fragment.parent_view;
				if (parent_view != null && fragment.adView_wrapper != null) {
					if (msg.what > 0) {
						// INVISIBLE hides the container but keeps its space. A
						// MainFragment$OneShotLayoutListener made with mode 5 and this handler is
						// then added to the view tree's global-layout listeners.
						parent_view.findViewById(R.id.ads_container).setVisibility(View.INVISIBLE);
						ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) fragment.adView_wrapper.getLayoutParams();
						params.setMargins(0, 0, 0, 0);
						fragment.adView_wrapper.setLayoutParams(params);
						fragment.parent_view.getViewTreeObserver().addOnGlobalLayoutListener(new MainFragment$OneShotLayoutListener(5, this));
					} else {
						parent_view.findViewById(R.id.ads_container).setVisibility(View.GONE);
					}
				}
			}
			return;
		}
	}
}

/*
 * Builds the suggestion screen. onCreateView inflates the layout, wires four buttons to
 * SuggestionFragment$ButtonClickListener modes 0 to 3, and scales the title by the chosen font
 * size. onActivityCreated then sets the bottom padding, the show and hide animations and the
 * button icons according to screen size and orientation. Every later method reads parent_view, so
 * onCreateView must run before onActivityCreated, onResume or refresh. refresh reapplies the font
 * scale and simulates a tap on the refresh button.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class SuggestionFragment extends AdsFragment {
	String word;
	String id;
	boolean tap_word;
	boolean working = false;
	int paddingBottom = 0;
	float original_text_size;
	LayoutInflater inflater;
	Animation animate_show,animate_hide;

	final Handler updateUI_handler = new SuggestionFragment$UiHandler(this, 0);

	final Runnable getRandomWordRunnable = new DetailsFragment$JobRunnable(3, this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!getActivity().isFinishing()){
			// Bottom padding is the fab_size dimension plus content_margin, except on a screen
			// that is both large and landscape, where it is fab_size alone. The float is truncated
			// to whole pixels, so 56.0 plus 16.0 gives 72.
			if (!isLarge || !isLandscape()){
				float fab_size = getResources().getDimension(R.dimen.fab_size)+getResources().getDimension(R.dimen.content_margin);
				paddingBottom = (int) fab_size;
			}else{
				float fab_size = getResources().getDimension(R.dimen.fab_size);
				paddingBottom = (int) fab_size;
			}
			parent_view.setPadding(0,0,0,paddingBottom);
			animate_show = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_tran_in);
			// setFillAfter(true) keeps the view in its end state after the animation ends instead
			// of snapping back to its start.
			animate_show.setFillAfter(true);
			animate_hide = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_tran_out);
			animate_hide.setFillAfter(true);
			inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ImageView btn_refresh = parent_view.findViewById(R.id.btn_refresh).findViewById(R.id.icon);
			SharedClass.setTint(getActivity(), btn_refresh, R.drawable.random, R.color.theme_color, R.color.theme_color3, true);
			// This is the same condition as the padding branch. The analyze icon is sized to 1.1
			// times img_icon_size_large, so 40 px becomes 44, and both icons come from their
			// ordinary drawables.
			if (!isLandscape() || !isLarge) {
				ViewGroup.LayoutParams params = parent_view.findViewById(R.id.btn_analyze).findViewById(R.id.icon).getLayoutParams();
				params.height =(int) (getResources().getDimension(R.dimen.img_icon_size_large)*1.1f);
				params.width = (int) (getResources().getDimension(R.dimen.img_icon_size_large)*1.1f);
				parent_view.findViewById(R.id.btn_analyze).findViewById(R.id.icon).setLayoutParams(params);
				((ImageView) parent_view.findViewById(R.id.btn_phrasebook).findViewById(R.id.icon)).setImageResource(R.drawable.history);
				((ImageView) parent_view.findViewById(R.id.btn_analyze).findViewById(R.id.icon)).setImageResource(R.drawable.analyzer);
			}else {
				// On large landscape screens the _large drawables are rescaled to an exact
				// img_icon_size_large square without filtering. Each must be a BitmapDrawable, or
				// the cast throws.
				Bitmap scaled = Bitmap.createScaledBitmap(((BitmapDrawable) getActivity().getDrawable(R.drawable.history_large)).getBitmap(), (int) getResources().getDimension(R.dimen.img_icon_size_large),
						(int) getResources().getDimension(R.dimen.img_icon_size_large), false);
				BitmapDrawable icon = new BitmapDrawable(getResources(), scaled);
				((ImageView) parent_view.findViewById(R.id.btn_phrasebook).findViewById(R.id.icon)).setImageDrawable(icon);
				scaled = Bitmap.createScaledBitmap(((BitmapDrawable) getActivity().getDrawable(R.drawable.analyzer_large)).getBitmap(), (int) getResources().getDimension(R.dimen.img_icon_size_large),
						(int) getResources().getDimension(R.dimen.img_icon_size_large), false);
				icon = new BitmapDrawable(getResources(), scaled);
				((ImageView) parent_view.findViewById(R.id.btn_analyze).findViewById(R.id.icon)).setImageDrawable(icon);
			}
			// Passes the runtime class's simple name to sendScreenView.
			sendScreenView(getClass().getSimpleName());
			// native ads are switched off in this screen
			if (false){
				ads_width = screen_w-getResources().getDimension(R.dimen.content_margin_half)*2-getResources().getDimension(R.dimen.content_margin_half_small)*2;
				if (isLarge)
					ads_width = screen_w-getResources().getDimension(R.dimen.content_margin)*2-getResources().getDimension(R.dimen.content_margin_half)*2;
				getNativeAds();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		special = true;
		// Banner and native results both go to SuggestionFragment$UiHandler, told apart by mode.
		banner_callback = new SuggestionFragment$UiHandler(this, 1);
		native_callback = new SuggestionFragment$UiHandler(this, 2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parent_view = inflater.inflate(R.layout.suggestion_fragment, container, false);
		// refresh() depends on btn_refresh keeping the mode 0 listener, because it triggers that
		// listener through performClick.
		parent_view.findViewById(R.id.btn_refresh).setOnClickListener(new SuggestionFragment$ButtonClickListener(this, 0));
		parent_view.findViewById(R.id.card_area).setOnClickListener(new SuggestionFragment$ButtonClickListener(this, 1));
		parent_view.findViewById(R.id.btn_phrasebook).setOnClickListener(new SuggestionFragment$ButtonClickListener(this, 2));
		parent_view.findViewById(R.id.btn_analyze).setOnClickListener(new SuggestionFragment$ButtonClickListener(this, 3));
		((TextView) parent_view.findViewById(R.id.btn_learn_more)).setText(((TextView) parent_view.findViewById(R.id.btn_learn_more)).getText().toString().toUpperCase());
		((TextView) parent_view.findViewById(R.id.btn_phrasebook).findViewById(R.id.text)).setText(R.string.menu_bookmark);
		((TextView) parent_view.findViewById(R.id.btn_analyze).findViewById(R.id.text)).setText(R.string.analyzer);
		((TextView) parent_view.findViewById(R.id.btn_phrasebook).findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.word_color3));
		((TextView) parent_view.findViewById(R.id.btn_analyze).findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.word_color3));
		// The unscaled size is saved before any scaling, so refresh can recompute from it instead
		// of multiplying an already scaled size again.
		original_text_size = ((TextView) parent_view.findViewById(R.id.title)).getTextSize();
		// At the last font index the factor is reduced by 0.1, so a last value of 1.4 scales the
		// title by 1.3. Any other index uses its value unchanged. Here getTextSize still equals
		// original_text_size.
		if (SharedClass.font_size_index == SharedClass.font_size_values.length-1){
			((TextView) parent_view.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) parent_view.findViewById(R.id.title)).getTextSize()*(SharedClass.font_size_values[SharedClass.font_size_index]-0.1f));
		}else
			((TextView) parent_view.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) parent_view.findViewById(R.id.title)).getTextSize()*(SharedClass.font_size_values[SharedClass.font_size_index]));
		adView_wrapper = (ViewGroup) parent_view.findViewById(R.id.ads_wrapper_suggest);
		return parent_view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume clears tap_word and pause and hides the ads container.
		tap_word = false;
		if (true)
			parent_view.findViewById(R.id.ads_container).setVisibility(View.GONE);
		pause = false;
	}

	/**
	 * Scaling from original_text_size means repeated calls give the same size. The click then runs
	 * the refresh button's listener as if the user had tapped it. This needs parent_view from
	 * onCreateView.
	 */
	public void refresh(){
		if (SharedClass.font_size_index == SharedClass.font_size_values.length-1){
			((TextView) parent_view.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, original_text_size*(SharedClass.font_size_values[SharedClass.font_size_index]-0.1f));
		}else
			((TextView) parent_view.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, original_text_size*(SharedClass.font_size_values[SharedClass.font_size_index]));
		parent_view.findViewById(R.id.btn_refresh).performClick();
	}
}

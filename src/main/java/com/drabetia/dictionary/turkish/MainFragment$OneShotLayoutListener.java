/*
 * Runs one-time work after a view tree's first global layout, with kind choosing both the owner's
 * type and the work done. Kinds 0 and 3 read the theme's action bar height into
 * SharedClass.action_bar_height, and kind 0 also moves a scroll view down and reads the brand
 * image height. Kinds 1, 2 and every other value act only when an ad wrapper has a child, then
 * send an AdsFragment$MessageHandler message with code 2, 5 or 6. Kind 4 builds wrapping rows of
 * word-component items and sets the height of their scroll view. Except for kind 4, every branch
 * returns early when its parent view is null.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The owner passed in must match the kind: 0 takes MainFragment, 1 DetailsFragment$UiHandler, 2
 * SearchFragment$NativeAdCallback, 3 SearchFragment, 4 SelectedWordAnalyzer, and any other value
 * SuggestionFragment$UiHandler; a mismatch throws ClassCastException on the first layout.
 */
final class MainFragment$OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  /**
   * Selects the switch branch in onGlobalLayout; it is fixed at construction.
   */
  public final int kind;
  /**
   * Typed as Object because each kind casts it to a different class.
   */
  final Object owner;

  public MainFragment$OneShotLayoutListener(int kind, Object owner){
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onGlobalLayout(){
    switch(kind){
      case 0: {
        MainFragment fragment = (MainFragment) owner;
        // A fragment with no view or no activity is skipped. The listener then stays registered
        // and runs again on the next layout pass.
        if(fragment.parent_view == null || fragment.getActivity() == null){
          return;
        }
        try{
          // Unregistering first keeps the work to a single run. removeOnGlobalLayoutListener
          // exists only from API 16, so older runtimes throw NoSuchMethodError and fall back to
          // the deprecated removeGlobalOnLayoutListener.
          fragment.parent_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }catch(NoSuchMethodError|Exception e){
          fragment.parent_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        try{
          // The cast requires the scroll view to sit in a CoordinatorLayout. Any exception here
          // jumps to the empty catch and skips every later step in this block.
          CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fragment.parent_view.findViewById(R.id.scroll_view_collapse).getLayoutParams();
          params.setMargins(
              params.leftMargin, (int) fragment.getResources().getDimension(R.dimen.action_bar_height2), params.rightMargin, params.bottomMargin);
          fragment.parent_view.findViewById(R.id.scroll_view_collapse).setLayoutParams(params);

          TypedValue tv = new TypedValue();
          // complexToDimensionPixelSize turns the theme value into pixels; for example, 56dp at
          // density 2.0 gives 112. If the attribute does not resolve, the dimen resource is used.
          if(fragment.getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)){
            SharedClass.action_bar_height = TypedValue.complexToDimensionPixelSize(tv.data, fragment.getResources().getDisplayMetrics());
          }else{
            SharedClass.action_bar_height = fragment.getResources().getDimension(R.dimen.action_bar_height);
          }
          ((AppCompatActivity) fragment.getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

          // getHeight is non-zero only after layout, which is why this is read inside the layout
          // callback.
          fragment.brand_h = fragment.parent_view.findViewById(R.id.brand_img).getHeight();
        }catch(Exception e){
        }
        return;
      }
      case 1: {
        DetailsFragment fragment = ((DetailsFragment$UiHandler) owner).owner;
        View parent_view = fragment.parent_view;
        if(parent_view == null){
          return;
        }
        try{
          parent_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }catch(NoSuchMethodError|Exception e){
          fragment.parent_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        ViewGroup adView_wrapper = fragment.adView_wrapper;
        // Nothing is resized and no message is sent unless the wrapper already holds at least one
        // child.
        if(adView_wrapper != null && adView_wrapper.getChildCount() != 0){
          try{
            if(fragment.adView_wrapper.getChildAt(0) != null){
              // The cast requires the ad view's parent to be a RelativeLayout; on failure the
              // catch also skips the message below.
              RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.adView_wrapper.getChildAt(0).getLayoutParams();
              params.height = (int) fragment.getResources().getDimension(R.dimen.native_banner_size);
              params.setMargins(0, (int) fragment.getResources().getDimension(R.dimen.content_margin_half_small),
                  0, (int) fragment.getResources().getDimension(R.dimen.content_margin_half_small));
              fragment.adView_wrapper.getChildAt(0).setLayoutParams(params);
            }
            new AdsFragment$MessageHandler(2, this).sendMessage(new Message());
          }catch(Exception e){
          }
        }
        return;
      }
      case 2: {
        SearchFragment fragment = ((SearchFragment$NativeAdCallback) owner).owner;
        View parent_view = fragment.parent_view;
        if(parent_view == null){
          return;
        }
        try{
          parent_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }catch(NoSuchMethodError|Exception e){
          fragment.parent_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        ViewGroup adView_wrapper = fragment.adView_wrapper;
        if(adView_wrapper != null && adView_wrapper.getChildCount() != 0){
          try{
            if(fragment.adView_wrapper.getChildAt(0) != null){
              // Footer height is the banner size plus one dp in pixels; for example, a 150 px
              // banner at density 3.0 gives 153.
              fragment.mAdapter.setFooter((int) fragment.getResources().getDimension(R.dimen.native_banner_size)
                  + (int) (fragment.screenDensity * 1.0f));
              fragment.mAdapter.notifyDataSetChanged();
            }
            new AdsFragment$MessageHandler(5, this).sendMessage(new Message());
          }catch(Exception e){
          }
        }
        return;
      }
      case 3: {
        SearchFragment fragment = (SearchFragment) owner;
        if(fragment.parent_view == null || fragment.getActivity() == null){
          return;
        }
        try{
          fragment.parent_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }catch(NoSuchMethodError|Exception e){
          fragment.parent_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        try{
          TypedValue tv = new TypedValue();
          if(fragment.getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)){
            SharedClass.action_bar_height = TypedValue.complexToDimensionPixelSize(tv.data, fragment.getResources().getDisplayMetrics());
          }else{
            SharedClass.action_bar_height = fragment.getResources().getDimension(R.dimen.action_bar_height);
          }
        }catch(Exception e){
        }
        return;
      }
      case 4: {
        // lay out the word components in rows that wrap at the available width
        SelectedWordAnalyzer analyzer = (SelectedWordAnalyzer) owner;
        try{
          analyzer.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }catch(NoSuchMethodError|Exception e){
          analyzer.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // 0.0f means "not measured yet", so a value already stored by another kind is kept.
        if(SharedClass.action_bar_height == 0.0f){
          TypedValue tv = new TypedValue();
          if(analyzer.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)){
            SharedClass.action_bar_height = TypedValue.complexToDimensionPixelSize(tv.data, analyzer.getResources().getDisplayMetrics());
          }else{
            SharedClass.action_bar_height = analyzer.getResources().getDimension(R.dimen.action_bar_height);
          }
        }
        LayoutInflater inflater = (LayoutInflater) analyzer.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout row = new LinearLayout(analyzer);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, (int) analyzer.getResources().getDimension(R.dimen.content_margin_half_small), 0, 0);
        // Rows may use 90% of the screen width minus both side margins; for example, (1080 − 2×16)
        // × 0.9 = 943.2 px.
        float max_w = (analyzer.screen_w - analyzer.getResources().getDimension(R.dimen.content_margin_half) * 2.0f) * 0.9f;
        ViewGroup wrapper = analyzer.findViewById(R.id.analyze_wrapper);
        // The height estimate starts with one margin plus two action bar heights, before any row
        // heights are added.
        float total_h = analyzer.getResources().getDimension(R.dimen.content_margin) + SharedClass.action_bar_height * 2.0f;
        float row_h = 0.0f;
        float item_h = 0.0f;
        float remaining_w = max_w;
        for(int i = 0; i < analyzer.component_list.size(); i++){
          String component = analyzer.component_list.get(i);
          // Each component gets its own inflated item, measured from its text bounds rather than a
          // real layout pass.
          View item = inflater.inflate(R.layout.analyze_item, null);
          TextView text = item.findViewById(R.id.text);
          TextView pinyin = item.findViewById(R.id.pinyin);
          SharedClass.resizePadding(text);
          SharedClass.resizeTextView(text, analyzer);
          SharedClass.resizePadding(pinyin);
          SharedClass.resizeTextView(pinyin, analyzer);
          text.setText(component);
          Rect bounds = new Rect();
          text.getPaint().getTextBounds(text.getText().toString(), 0, text.getText().length(), bounds);
          String pinyin_text;
          // component_pinyin_list, component_id_list and component_list are read at the same
          // index, so they need at least as many entries as component_list.
          if(analyzer.component_pinyin_list.get(i).length() > 0){
            pinyin_text = analyzer.component_pinyin_list.get(i);
          }else{
            pinyin_text = "";
          }
          float item_w;
          if(pinyin_text.length() == 0){
            // INVISIBLE, not GONE, so the item keeps the pinyin line's space.
            pinyin.setVisibility(View.INVISIBLE);
            // Components with an id of zero or less get the alternate text colour.
            if(analyzer.component_id_list.get(i).intValue() <= 0){
              text.setTextColor(analyzer.getResources().getColor(R.color.word_color5));
            }
            item_w = bounds.width() + analyzer.getResources().getDimension(R.dimen.content_margin_half) * 2.0f;
            // With no pinyin line, the text height is counted twice to stand in for it.
            item_h = bounds.height() * 2 + analyzer.getResources().getDimension(R.dimen.content_margin_half);
          }else{
            pinyin.setText(pinyin_text);
            Rect pinyin_bounds = new Rect();
            pinyin.getPaint().getTextBounds(pinyin.getText().toString(), 0, pinyin.getText().length(), pinyin_bounds);
            // The item is as wide as the wider of its two lines, plus a half margin on each side.
            item_w = Math.max(bounds.width(), pinyin_bounds.width())
                + analyzer.getResources().getDimension(R.dimen.content_margin_half) * 2.0f;
            item_h = bounds.height() + pinyin_bounds.height() + analyzer.getResources().getDimension(R.dimen.content_margin_half);
          }
          // A non-empty row (remaining < max) that cannot fit the item is closed and a new row
          // starts with it. For example, with max 900: an item of 500 leaves 400, then a second
          // item of 500 opens a new row, leaving 400 there.
          if(item_w > remaining_w && max_w > remaining_w){
            // start a new row with this item
            wrapper.addView(row);
            row = new LinearLayout(analyzer);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, 0, 0, 0);
            row.addView(item);
            total_h += row_h;
            // The new row's height starts from the item it holds.
            row_h = Math.max(0.0f, item_h);
            remaining_w = max_w - item_w;
          }else if(item_w > remaining_w && max_w == remaining_w){
            // item wider than an empty row: give it its own row
            row.addView(item);
            // An item wider than an empty row, such as 1000 against 900, is added and its row is
            // closed at once.
            wrapper.addView(row);
            row = new LinearLayout(analyzer);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding((int) analyzer.getResources().getDimension(R.dimen.content_margin_half), 0,
                (int) analyzer.getResources().getDimension(R.dimen.content_margin_half), 0);
            // The wide row's height is added here, and the fresh row starts with no height.
            total_h += item_h;
            row_h = 0.0f;
            item_h = 0.0f;
            // The next row starts empty, so the following item gets the full width.
            remaining_w = max_w;
          }else{
            row.addView(item);
            remaining_w -= item_w;
            // An item that fits exactly, item_w == remaining_w, also takes this path and leaves 0
            // width.
            row_h = Math.max(row_h, item_h);
          }
          // Positive ids are tagged with their index in component_id_list2, as a string (−1 if
          // absent), and use click mode 0. Other ids are tagged with the component text and use
          // mode 1.
          if(analyzer.component_id_list.get(i).intValue() > 0){
            item.setTag("" + analyzer.component_id_list2.indexOf(analyzer.component_id_list.get(i)));
            item.setOnClickListener(new SelectedWordAnalyzer$ComponentClickListener(this, 0));
          }else{
            item.setTag(analyzer.component_list.get(i));
            item.setOnClickListener(new SelectedWordAnalyzer$ComponentClickListener(this, 1));
          }
        }
        // The last row is added after the loop because rows are only added to the wrapper when
        // they close.
        wrapper.addView(row);
        // The open row's height is not yet in total_h, so the larger of row_h and item_h is added
        // here.
        float content_h = Math.max(row_h, item_h) + total_h;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) analyzer.findViewById(R.id.word_scroll).getLayoutParams();
        float screen_h = analyzer.screen_h;
        // Content taller than 75% of the screen caps the scroll view at half the screen; for
        // example, on a 2000 px screen, 1600 px of content gives a 1000 px view. Shorter content
        // wraps.
        if(content_h > 0.75f * screen_h){
          params.height = (int) (screen_h * 0.5f);
        }else{
          params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        analyzer.findViewById(R.id.word_scroll).setLayoutParams(params);
        return;
      }
      default: {
        SuggestionFragment fragment = ((SuggestionFragment$UiHandler) owner).owner;
        View parent_view = fragment.parent_view;
        if(parent_view == null){
          return;
        }
        try{
          parent_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }catch(NoSuchMethodError|Exception e){
          fragment.parent_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        ViewGroup adView_wrapper = fragment.adView_wrapper;
        if(adView_wrapper != null && adView_wrapper.getChildCount() != 0){
          try{
            fragment.adView_wrapper.getChildAt(0);
            // The message is sent only when the wrapper has a child and no exception occurred.
            new AdsFragment$MessageHandler(6, this).sendMessage(new Message());
          }catch(Exception e){
          }
        }
        return;
      }
    }
  }
}

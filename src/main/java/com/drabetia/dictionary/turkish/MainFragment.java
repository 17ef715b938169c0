/*
 * Builds the dictionary's home screen on top of AdsFragment. onCreateView inflates the layout and
 * hides the floating button and ad view; onActivityCreated then reuses or adds the suggestion
 * child fragment, sizes and centres the brand image from screen_w, and wires the bottom sheet and
 * its two buttons. As the app bar scrolls, onOffsetChanged shrinks the brand image's side padding
 * and, once brand_h is positive, its height. Each onResume chooses whether the bottom sheet is
 * hidden or collapsed and moves the button and list clear of it through updateFABSpace. A word
 * from app indexing is opened at once only when allowSearch is set, otherwise it is kept in
 * keyword2.
 */
package com.drabetia.dictionary.turkish;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * Home screen fragment. It hosts the suggestion list, the collapsing brand header, the floating
 * search button and the bottom sheet. Its three MainFragment$StateHandler handlers drive it from database and
 * button messages.
 */
public class MainFragment extends AdsFragment implements AppBarLayout.OnOffsetChangedListener {
  /**
   * Null until onCreateView and again after onDestroy, which is why updateFABSpace checks it
   * before touching its layout params.
   */
  FloatingActionButton fab;
  /**
   * Found again by its "SuggestionFragment" tag after a recreation so that a second copy is not
   * added on top of the first.
   */
  SuggestionFragment suggestion_f;
  FragmentManager child_fm;
  long start_time;

  /**
   * Resets the shared first_load and show_highlight flags and the pause flag on every creation,
   * enables the options menu, and caches the child fragment manager that onActivityCreated uses to
   * find or add the suggestion list.
   */
  @Override
  public final void onCreate(Bundle save){
    start_time = System.currentTimeMillis();
    super.onCreate(save);
    setHasOptionsMenu(true);

    Random rand = new Random();
    int n = rand.nextInt();
    SharedClass.first_load = false;
    SharedClass.show_highlight = false;
    pause = false;
    this.child_fm = this.getChildFragmentManager();
    banner_callback = new BravoDict$BannerCallbackHandler(2, this);
  }

  /**
   * brand_padding is the side padding that centres the brand image at full expansion, half of
   * screen_w minus the image width; brand_h starts at 0, and onOffsetChanged scales the height
   * only once it is positive.
   */
  int brand_padding, brand_h;
  @Override
  public final void onActivityCreated(Bundle savedInstanceState){
    // A finishing activity returns right after super.onActivityCreated, before any view is touched.
    if(this.getActivity().isFinishing()){
      super.onActivityCreated(savedInstanceState);
      return;
    }
    // Every step after this reads parent_view, so it depends on onCreateView having run first, as
    // the fragment lifecycle guarantees.
    super.onActivityCreated(savedInstanceState);
    setActionBar();
    if(isLarge){
      parent_view.findViewById(R.id.toolbar).setTransitionName("TransitionView");
    }

    // Only on recreation can the child manager still hold the earlier suggestion fragment; on a
    // fresh start suggestion_f is null and a new one is added under the same tag.
    if(savedInstanceState != null){
      suggestion_f = (SuggestionFragment) this.child_fm.findFragmentByTag("SuggestionFragment");
    }
    if(suggestion_f == null){
      suggestion_f = new SuggestionFragment();
      FragmentManager fragmentManager = this.child_fm;
      FragmentTransaction fm = fragmentManager.beginTransaction();
      fm.add(R.id.fragment_suggest, suggestion_f, "SuggestionFragment");
      fm.commit();
    }

    parent_view.getViewTreeObserver().addOnGlobalLayoutListener(new MainFragment$OneShotLayoutListener(0, this));

    // Brand width is 65% of screen_w by default; isLarge2 is checked first and gives 50% (40% in
    // landscape), then isLarge gives 50% (30% in landscape). Example: screen_w 1000 on a large
    // landscape screen gives width 300 and brand_padding (1000 - 300) / 2 = 350.
    int brand_width = (int) (screen_w * 0.65f);
    if(isLarge2){
      brand_width = (int) (screen_w * 0.5f);
      Context context = getActivity();
      if(context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
        brand_width = (int) (screen_w * 0.4f);
      }
    }else if(isLarge){
      brand_width = (int) (screen_w * 0.5f);
      Context context = getActivity();
      if(context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
        brand_width = (int) (screen_w * 0.3f);
      }
    }
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(brand_width, LinearLayout.LayoutParams.WRAP_CONTENT);
    brand_padding = (int) (screen_w - brand_width) / 2;
    parent_view.findViewById(R.id.brand_img).setLayoutParams(params);

    Drawable drawable = getActivity().getDrawable(R.drawable.brand);
    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
    int imgWidth = drawable.getIntrinsicWidth();
    // The bitmap is rescaled to brand_width while keeping its aspect ratio: a 400x100 drawable at
    // brand_width 650 gives percent 1.625 and a height of round(162.5) = 163. The cast above
    // requires R.drawable.brand to be a BitmapDrawable.
    float percent = (brand_width * 1f) / drawable.getIntrinsicWidth();
    int height = Math.round(percent * (drawable.getIntrinsicHeight()));
    Drawable icon_drawable;
    // If scaling throws, the unscaled drawable is shown instead, so the header still gets an
    // image.
    try{
      Bitmap scaled_bitmap = Bitmap.createScaledBitmap(bitmap, brand_width, height, false);
      icon_drawable = new BitmapDrawable(getResources(), scaled_bitmap);
    }catch(Exception e){
      icon_drawable = getActivity().getDrawable(R.drawable.brand);
    }
    ((ImageView) parent_view.findViewById(R.id.brand_img)).setImageDrawable(icon_drawable);

    parent_view.findViewById(R.id.brand_img_wrapper).setPadding(brand_padding, 0, brand_padding, 0);

    checkScreenWidth2();

    sendScreenView(this.getClass().getSimpleName());

    // The sheet starts hidden here, and onResume then picks hidden or collapsed. Its close and
    // more buttons use MainFragment$ButtonClickListener codes 1 and 2; the floating button uses
    // code 0.
    final BottomSheetBehavior behavior = BottomSheetBehavior.from(parent_view.findViewById(R.id.sale_view));
    MainFragment$SheetSlideCallback sheetCallback = new MainFragment$SheetSlideCallback(this, 0);
    behavior.addBottomSheetCallback(sheetCallback);
    parent_view.findViewById(R.id.sale_view).findViewById(R.id.close).setOnClickListener(new MainFragment$ButtonClickListener(this, 1));
    parent_view.findViewById(R.id.sale_view).findViewById(R.id.more).setOnClickListener(new MainFragment$ButtonClickListener(this, 2));
    SharedClass.setTint(getActivity(), (ImageView) parent_view.findViewById(R.id.sale_view).findViewById(R.id.close_img), R.drawable.close,
        R.color.theme_color, R.color.theme_color, false);
    SharedClass.setTint(
        getActivity(), (ImageView) parent_view.findViewById(R.id.sale_view).findViewById(R.id.more_img), R.drawable.open_other,
        R.color.theme_color, R.color.theme_color, false);
    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
  }

  /**
   * Lifts the floating button by bottom_margin and pads the suggestion container by the same
   * amount minus content_margin. With the default margin the list gets no extra padding; with the
   * sheet collapsed it gets exactly one action_bar_height.
   */
  public final void updateFABSpace(int bottom_margin){
    if(fab != null){
      CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
      params.bottomMargin = bottom_margin;
      fab.setLayoutParams(params);
    }
    parent_view.findViewById(R.id.fragment_suggest).setPadding(
        0, 0, 0, bottom_margin - (int) getResources().getDimension(R.dimen.content_margin));
  }

  /**
   * verticalOffset runs from 0 at full expansion down to minus the scroll range, so fraction falls
   * from 1 to 0 as the bar collapses. Example: a collapsing_toolbar of 400 and a toolbar of 100
   * give collapseAtDeltaY 300; an offset of -150 gives fraction 0.5, so a brand_padding of 175
   * becomes 87.
   */
  @Override
  public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset){
    int deltaY = -1 * verticalOffset; // We definitely want positive quantity
    int collapseAtDeltaY = parent_view.findViewById(R.id.collapsing_toolbar).getHeight() - parent_view.findViewById(R.id.toolbar).getHeight();
    float fraction = 1f * deltaY / collapseAtDeltaY;
    fraction = 1.0f - fraction;

    if(brand_padding > 0){
      View holder = parent_view.findViewById(R.id.brand_img_wrapper);
      int right_padding = (int) (brand_padding * fraction);
      holder.setPadding(right_padding, 0, right_padding, 0);
    }
    // The 1.18 stretch keeps the image at full height until fraction drops below about 0.85, and
    // the result never goes below action_bar_height. Example: brand_h 200 at fraction 0.5 gives
    // 200 * 0.59 = 118, raised to action_bar_height if that is larger.
    if(brand_h > 0){
      float h_factor = fraction * 1.18f;
      h_factor = Math.min(h_factor, 1.f);
      int new_h = (int) (brand_h * h_factor);
      new_h = Math.max(new_h, (int) SharedClass.action_bar_height);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, new_h);
      parent_view.findViewById(R.id.brand_img).setLayoutParams(params);
    }
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
    inflater.inflate(R.menu.main_options, menu);
  }

  @Override
  public final void onPrepareOptionsMenu(Menu menu){
  }

  /**
   * Every handled item returns true, including history when SharedClass.historyDB is null and
   * nothing opens. Settings and History start from the host activity with request codes 3 and 0,
   * so the activity receives their results.
   */
  @Override
  public final boolean onOptionsItemSelected(MenuItem item){
    switch(item.getItemId()){
      case android.R.id.home:
        this.getActivity().getOnBackPressedDispatcher().onBackPressed();
        return true;

      case R.id.setting_option:
        Intent i3 = new Intent(getActivity(), Settings.class);
        this.getActivity().startActivityForResult(i3, 3);
        SharedClass.slideInTransition(this.getActivity(), true);
        return true;

      case R.id.history_option:
        if(SharedClass.historyDB == null){
          return true;
        }
        Intent i = new Intent(getActivity(), History.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.getActivity().startActivityForResult(i, 0);
        SharedClass.slideInTransition(this.getActivity(), true);
        return true;

      case R.id.analyzer_option:
        SharedClass.openAnalyzer(this.getActivity());
        return true;

      case R.id.phrasebook_option:
        SharedClass.openPhrasebook(this.getActivity());
        return true;

      default:
        return false;
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    parent_view = inflater.inflate(R.layout.main, container, false);

    applyEdgeToEdge((CoordinatorLayout) parent_view.findViewById(R.id.scroll_view_collapse).getParent(), parent_view.findViewById(R.id.background_wrapper));

    parent_view.setOnTouchListener(new MainFragment$PassThroughTouchListener());

    fab = (FloatingActionButton) parent_view.findViewById(R.id.fab);
    fab.setOnClickListener(new MainFragment$ButtonClickListener(this, 0));
    // The button starts gone and the ad view likewise.
    fab.setVisibility(View.GONE);

    parent_view.findViewById(R.id.adView).setVisibility(View.GONE);
    return parent_view;
  }

  /**
   * A sheet tagged "CLOSED" skips the package-based choice and keeps its current state. When the
   * package named by unidict_package exists, the sheet is hidden and the button sits at
   * content_margin; otherwise the sheet collapses and the button rises by action_bar_height.
   */
  @Override
  public final void onResume(){
    super.onResume();
    // check if just closed
    boolean just_closed  = false;
    if(parent_view.findViewById(R.id.sale_view).getTag() != null){
      if(parent_view.findViewById(R.id.sale_view).getTag().equals("CLOSED")){
        just_closed = true;
      }
    }
    final BottomSheetBehavior behavior = BottomSheetBehavior.from(parent_view.findViewById(R.id.sale_view));
    if(!just_closed){
      if(SharedClass.isExist(getActivity(), getString(R.string.unidict_package))){
        if(behavior.getState() != BottomSheetBehavior.STATE_HIDDEN){
          behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        updateFABSpace((int) getResources().getDimension(R.dimen.content_margin));
      }else{
        if(behavior.getState() != BottomSheetBehavior.STATE_COLLAPSED){
          behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        updateFABSpace(
            (int) getResources().getDimension(R.dimen.content_margin) + (int) getResources().getDimension(R.dimen.action_bar_height));
      }
    }
    // A crosssaleLimit of -1 or a false show_crosssell overrides the choice above and hides the
    // sheet even when it was tagged "CLOSED".
    if(SharedClass.crosssaleLimit == -1 || !SharedClass.show_crosssell){
      if(behavior.getState() != BottomSheetBehavior.STATE_HIDDEN){
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      }
      updateFABSpace((int) getResources().getDimension(R.dimen.content_margin));
    }

    // The prompt needs pause set, a tap_count of at least 50 and no stored "rated" flag. "rated"
    // is written as soon as the non-cancelable dialog is shown, whichever button is pressed, so
    // the dialog does not return while that preference holds.
    if(pause){
      // ask once for a rating after enough taps
      FragmentActivity activity = this.getActivity();
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
      if(!prefs.getBoolean("rated", false) && 50 <= SharedClass.tap_count){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.rate_dialog_msg));
        builder.setNegativeButton(activity.getResources().getString(R.string.no), new SharedClass$RatingFlowListener(activity, 0));
        builder.setPositiveButton(activity.getResources().getString(R.string.yes), new SharedClass$RatingFlowListener(activity, 5));
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("rated", true);
        editor.commit();
      }
    }

    // Cleared on every resume, so the rating check above sees pause only once per setting.
    pause = false;
  }

  @Override
  public final void onStart(){
    super.onStart();
  }

  @Override
  public final void onStop(){
    getActivity().isFinishing();
    super.onStop();
  }

  /**
   * "celebrated" is set only while the current time lies inside the fixed window built below, from
   * 00:00:00 on its first day to 23:59:59 on its last, both ends inclusive. Ads are destroyed only
   * when the activity is finishing, not on every pause.
   */
  @Override
  public final void onPause(){
    super.onPause();
    getActivity().isFinishing();
    FragmentActivity activity = getActivity();
    // mark "celebrated" when paused between 6 and 13 March 2014
    Calendar now = Calendar.getInstance();
    Calendar start = Calendar.getInstance();
    start.set(Calendar.DAY_OF_MONTH, 6);
    start.set(Calendar.MONTH, Calendar.MARCH);
    start.set(Calendar.YEAR, 2014);
    start.set(Calendar.HOUR_OF_DAY, 0);
    start.set(Calendar.MINUTE, 0);
    start.set(Calendar.SECOND, 0);
    Calendar end = Calendar.getInstance();
    end.set(Calendar.DAY_OF_MONTH, 13);
    end.set(Calendar.MONTH, Calendar.MARCH);
    end.set(Calendar.YEAR, 2014);
    end.set(Calendar.HOUR_OF_DAY, 23);
    end.set(Calendar.MINUTE, 59);
    end.set(Calendar.SECOND, 59);
    if(now.getTimeInMillis() >= start.getTimeInMillis() && now.getTimeInMillis() <= end.getTimeInMillis()){
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
      editor.putBoolean("celebrated", true);
      editor.commit();
    }
    if(getActivity().isFinishing()){
      destroyAds();
    }
  }

  /**
   * Drops the button and child fragment references so that a later updateFABSpace or refreshAd
   * call on this instance skips them.
   */
  @Override
  public final void onDestroy(){
    fab = null;
    suggestion_f = null;
    super.onDestroy();
  }

  /**
   * Sets both the shared and the local app_index flags; while allowSearch is false nothing opens
   * now and the word stays in keyword2.
   */
  public final void setAppIndexingWord(String in_word){
    SharedClass.app_index = true;
    keyword2 = in_word;
    app_index = true;
    if(allowSearch)handleAppIndexing(keyword2);
  }

  String keyword2;
  final MainFragment$StateHandler handler = new MainFragment$StateHandler(this, 2);
  final Handler readyHandler = new MainFragment$StateHandler(this, 0);

  /**
   * A keyword that parses as an integer is a word id: migrateOldFavorite may map it to a new id,
   * and an empty result keeps the parsed id. Any other keyword, including "-1", which equals the
   * marker, is resolved with getIdByWord and opened with the keyword itself as its text. Example:
   * "42" with no migration opens id 42 with its stored word.
   */
  final void handleAppIndexing(String keyword){
    int id = -1;
    try{
      id = Integer.parseInt(keyword);
    }catch(Exception e){
    }
    int tmp_id = -1;
    if(id == -1){
      tmp_id = SharedClass.dbConnect.getIdByWord(keyword);
      SharedClass.openWord(tmp_id + "", 6, getActivity(), keyword);
    }else{
      String new_id = SharedClass.dbConnect.migrateOldFavorite(keyword);
      if(new_id.length() > 0){
        tmp_id = Integer.parseInt(new_id);
      }else{
        tmp_id = id;
      }
      SharedClass.openWord(tmp_id + "", 6, getActivity(), SharedClass.dbConnect.getWordById(tmp_id + ""));
    }
    // Tracking errors are swallowed so they cannot undo or interrupt the word that has already
    // been opened above.
    try{
      sendTrackerEvent(1, "App Indexing", "Search Word", SharedClass.dbConnect.getWordById(tmp_id + ""));
    }catch(Exception e){
    }
  }

  /**
   * Starts false, so setAppIndexingWord only records the word until this flag is set.
   */
  boolean allowSearch = false;
  boolean app_index = false;
  final Handler fab_handler = new MainFragment$StateHandler(this, 1);

  public final void refreshAd(){
    if(suggestion_f != null){
      boolean show_ad = false;
      if(show_ad){
        suggestion_f.parent_view.findViewById(R.id.ads_container).setVisibility(View.GONE);
        suggestion_f.getNativeAds();
      }
    }
  }
}

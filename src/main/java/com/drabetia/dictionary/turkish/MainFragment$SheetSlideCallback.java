/*
 * Turns bottom-sheet movement into a bottom spacing value and passes it to
 * MainFragment.updateFABSpace for kind 0 or to DetailsFragment.updateSpace for any other kind.
 * onSlide tracks the spacing continuously, and onStateChanged sets the final value for the
 * collapsed and hidden states.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

final class MainFragment$SheetSlideCallback extends BottomSheetBehavior.BottomSheetCallback {
  public final int kind;
  final FragmentClass owner;

  /**
   * The arguments are in the order (owner, kind), the reverse of the field order in the other
   * listeners.
   */
  public MainFragment$SheetSlideCallback(FragmentClass fc, int kind){
    this.kind = kind;
    owner = fc;
  }

  @Override
  public final void onSlide(View bottomSheet, float slideOffset){
    switch(kind){
      case 0: {
        MainFragment fragment = (MainFragment) owner;
        int bottom_margin = (int) fragment.getResources().getDimension(R.dimen.content_margin);
        // The slide offset runs from −1 (hidden) to 0 (collapsed), so the scale factor goes from 0
        // to 1 and is capped at 1 above collapsed. For example, an offset of −0.5 with margin 16
        // and bar 56 gives 16 + 28 = 44.
        bottom_margin += (int) (fragment.getResources().getDimension(R.dimen.action_bar_height) * Math.min(slideOffset + 1.0f, 1.0f));
        fragment.updateFABSpace(bottom_margin);
        return;
      }
      default: {
        DetailsFragment fragment = (DetailsFragment) owner;
        // Skipped once the fragment has no activity, because getResources would need one.
        if(fragment.getActivity() != null){
          int bottom_margin = (int) fragment.getResources().getDimension(R.dimen.content_margin);
          bottom_margin += (int) (fragment.getResources().getDimension(R.dimen.action_bar_height) * Math.min(slideOffset + 1.0f, 1.0f));
          fragment.updateSpace(bottom_margin);
        }
        return;
      }
    }
  }

  @Override
  public final void onStateChanged(View bottomSheet, int newState){
    switch(kind){
      case 0: {
        MainFragment fragment = (MainFragment) owner;
        // Dragging and any other state leave the spacing as onSlide last set it.
        switch(newState){
          case BottomSheetBehavior.STATE_DRAGGING:{
            break;
          }
          case BottomSheetBehavior.STATE_COLLAPSED:{
            fragment.updateFABSpace((int) fragment.getResources().getDimension(R.dimen.content_margin)
                + (int) fragment.getResources().getDimension(R.dimen.action_bar_height));
            break;
          }
          case BottomSheetBehavior.STATE_HIDDEN:{
            fragment.updateFABSpace((int) fragment.getResources().getDimension(R.dimen.content_margin));
            break;
          }
        }
        return;
      }
      default: {
        DetailsFragment fragment = (DetailsFragment) owner;
        if(fragment.getActivity() == null){
          return;
        }
        switch(newState){
          case BottomSheetBehavior.STATE_DRAGGING:{
            break;
          }
          case BottomSheetBehavior.STATE_COLLAPSED:{
            fragment.updateSpace((int) fragment.getResources().getDimension(R.dimen.content_margin)
                + (int) fragment.getResources().getDimension(R.dimen.action_bar_height));
            break;
          }
          case BottomSheetBehavior.STATE_HIDDEN:{
            fragment.updateSpace((int) fragment.getResources().getDimension(R.dimen.content_margin));
            break;
          }
        }
        return;
      }
    }
  }
}

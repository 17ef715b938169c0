/*
 * One click handler shared by several MainFragment buttons, chosen by kind: 0 opens SearchActivity
 * for a result, 1 hides the cross-sell bottom sheet and clears its flag, and any other value calls
 * SharedClass.openUniDict.
 */
package com.drabetia.dictionary.turkish;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

final class MainFragment$ButtonClickListener implements View.OnClickListener {
  public final int kind;
  final MainFragment owner;

  public MainFragment$ButtonClickListener(MainFragment fragment, int kind){
    this.kind = kind;
    owner = fragment;
  }

  @Override
  public final void onClick(View v){
    MainFragment fragment = owner;
    switch(kind){
      case 0: {
        // open the search screen
        Intent i = new Intent(fragment.getActivity(), SearchActivity.class);
        i.putExtra("shared", false);
        // Started from the activity, so the result for request code 8 reaches the activity's
        // onActivityResult.
        fragment.getActivity().startActivityForResult(i, 8);
        SharedClass.slideInTransition(fragment.getActivity(), false);
        return;
      }
      case 1: {
        // close the cross-sell sheet
        if(fragment.parent_view != null){
          BottomSheetBehavior.from(fragment.parent_view.findViewById(R.id.sale_view)).setState(BottomSheetBehavior.STATE_HIDDEN);
          // Hiding is not the only record: the CLOSED tag and cleared show_crosssell keep the
          // dismissal.
          fragment.parent_view.findViewById(R.id.sale_view).setTag("CLOSED");
          SharedClass.show_crosssell = false;
        }
        return;
      }
      // Every kind besides 0 and 1 lands here; without an attached activity nothing happens.
      default: {
        if(fragment.getActivity() != null){
          SharedClass.openUniDict(fragment.getActivity());
        }
        return;
      }
    }
  }
}

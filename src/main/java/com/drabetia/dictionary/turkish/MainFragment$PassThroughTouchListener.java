/*
 * Touch listener that consumes nothing; returning false lets every touch reach normal view
 * handling.
 */
package com.drabetia.dictionary.turkish;

import android.view.MotionEvent;
import android.view.View;

final class MainFragment$PassThroughTouchListener implements View.OnTouchListener {
  public MainFragment$PassThroughTouchListener(){
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event){
    return false;
  }
}

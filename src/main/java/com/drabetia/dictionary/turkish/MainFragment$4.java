package com.drabetia.dictionary.turkish;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes nothing. Returning false lets every touch reach the views beneath.
 */
final class MainFragment$4 implements View.OnTouchListener {
  public MainFragment$4(){
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event){
    return false;
  }
}

package com.drabetia.dictionary.turkish;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the keyboard on any touch and returns false, so the view still handles the event.
 */
final class Analyzer$14 implements View.OnTouchListener {
   public final int listenerType;
   final Analyzer this$0;

   public Analyzer$14(Analyzer analyzer, int listenerType) {
      this.listenerType = listenerType;
      this.this$0 = analyzer;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      this$0.hideKeyboard();
      return false;
   }
}

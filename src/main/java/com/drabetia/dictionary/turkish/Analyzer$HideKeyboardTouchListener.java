/*
 * Calls the owning Analyzer's hideKeyboard on each touch, then returns false so the event is not
 * consumed and the touched view still handles it as usual.
 */
package com.drabetia.dictionary.turkish;

import android.view.MotionEvent;
import android.view.View;

final class Analyzer$HideKeyboardTouchListener implements View.OnTouchListener {
   public final int listenerType;
   final Analyzer owner;

   public Analyzer$HideKeyboardTouchListener(Analyzer analyzer, int listenerType) {
      this.listenerType = listenerType;
      this.owner = analyzer;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      owner.hideKeyboard();
      return false;
   }
}

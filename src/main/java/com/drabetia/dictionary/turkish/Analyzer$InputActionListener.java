package com.drabetia.dictionary.turkish;

import android.view.inputmethod.EditorInfo;
import android.view.KeyEvent;
import android.widget.TextView;

final class Analyzer$InputActionListener implements TextView.OnEditorActionListener {
   final Analyzer owner;

   public Analyzer$InputActionListener(Analyzer analyzer) {
      this.owner = analyzer;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      // Search, done or the Enter key is consumed. analyzeWithTranslation runs once, for an editor
      // action without event or for the key-down of Enter.
      if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
         if(event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            Analyzer.analyzeWithTranslation(owner);
         }
         return true;
      } else {
         return false;
      }
   }
}

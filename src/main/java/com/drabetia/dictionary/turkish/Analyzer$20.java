package com.drabetia.dictionary.turkish;

import android.view.KeyEvent;
import android.widget.TextView;

final class Analyzer$20 implements TextView.OnEditorActionListener {
   final Analyzer this$0;

   public Analyzer$20(Analyzer analyzer) {
      this.this$0 = analyzer;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      // Action 3 (search), action 6 (done) or the Enter key (66) is consumed. analyzeWithTranslation runs
      // once, for an editor action without event or for the key-down of Enter.
      if(actionId == 3 || actionId == 6 || event != null && event.getKeyCode() == 66) {
         if(event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            Analyzer.analyzeWithTranslation(this$0);
         }
         return true;
      } else {
         return false;
      }
   }
}

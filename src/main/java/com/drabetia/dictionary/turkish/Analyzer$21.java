package com.drabetia.dictionary.turkish;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

final class Analyzer$21 implements TextWatcher {
   final Analyzer this$0;

   public Analyzer$21(Analyzer analyzer) {
      this.this$0 = analyzer;
   }

   /**
    * Non-empty text shows the clear button and hides the hint. Empty text makes the button
    * INVISIBLE (4), so it keeps its space in the layout. The counter never goes below 0: 1200
    * characters shows 0.
    */
   @Override
   public final void afterTextChanged(Editable editable) {
      int length = editable.toString().length();
      if(length > 0) {
         this.this$0.btn_clear.setVisibility(View.VISIBLE);
         this.this$0.hint.setVisibility(View.GONE);
      } else {
         this.this$0.btn_clear.setVisibility(View.INVISIBLE);
         this.this$0.hint.setVisibility(View.VISIBLE);
      }

      // characters left of the 1000 allowed
      this.this$0.count_view.setText("" + Math.max(0, 1000 - length));
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
      if(count > after) {
         this.this$0.getClass();
      } else {
         this.this$0.getClass();
      }
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
   }
}

/*
 * Keeps the Analyzer's input area in step with its text. After each edit it shows the clear button
 * and hides the hint when there is text, does the reverse when the text is empty, and refreshes
 * the remaining-character counter.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

final class Analyzer$InputTextWatcher implements TextWatcher {
   final Analyzer owner;

   public Analyzer$InputTextWatcher(Analyzer analyzer) {
      this.owner = analyzer;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      // Length of the whole text after the edit; 1200 characters gives a counter of 0, because the
      // remaining count is clamped at zero.
      int length = editable.toString().length();
      if(length > 0) {
         this.owner.btn_clear.setVisibility(View.VISIBLE);
         this.owner.hint.setVisibility(View.GONE);
      } else {
         // INVISIBLE rather than GONE keeps the clear button's space in the layout.
         this.owner.btn_clear.setVisibility(View.INVISIBLE);
         this.owner.hint.setVisibility(View.VISIBLE);
      }

      // characters left of the 1000 allowed
      this.owner.count_view.setText("" + Math.max(0, 1000 - length));
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
      if(count > after) {
         this.owner.getClass();
      } else {
         this.owner.getClass();
      }
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
   }
}

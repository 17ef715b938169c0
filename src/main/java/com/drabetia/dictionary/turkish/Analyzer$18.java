package com.drabetia.dictionary.turkish;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.ads.bn1;

final class Analyzer$18 implements View.OnClickListener {
   // 0 toggles the target language, anything else clears the input
   public final int listenerType;
   final Analyzer this$0;

   public Analyzer$18(Analyzer analyzer, int listenerType) {
      this.listenerType = listenerType;
      this.this$0 = analyzer;
   }

   @Override
   public final void onClick(View view) {
      switch(this.listenerType) {
      // A missing preference counts as "tr", so the first tap switches to "en". "en" shows
      // lang1_name and "tr" shows lang2_name. The new value is committed before analyzeWithTranslation runs.
      case 0: {
         this$0.hideKeyboard();
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.this$0);
         if(prefs.getString("analyzeToLang", "tr").equals("tr")) {
            ((TextView)this$0.findViewById(R.id.value_lang)).setText(R.string.lang1_name);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("analyzeToLang", "en");
            editor.commit();
         } else {
            ((TextView)this$0.findViewById(R.id.value_lang)).setText(R.string.lang2_name);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("analyzeToLang", "tr");
            editor.commit();
         }

         Analyzer.analyzeWithTranslation(this$0);
         return;
      }
      // Clearing happens only while the input is enabled.
      default: {
         Analyzer analyzer = this.this$0;
         if(analyzer.input.isEnabled()) {
            analyzer.input.setText("");
            bn1.s(analyzer.forceSearchHandler);
         }
         return;
      }
      }
   }
}

package com.drabetia.dictionary.turkish;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;


final class Analyzer$InputControlListener implements View.OnClickListener {
   // 0 toggles the target language, anything else clears the input
   public final int listenerType;
   final Analyzer owner;

   public Analyzer$InputControlListener(Analyzer analyzer, int listenerType) {
      this.listenerType = listenerType;
      this.owner = analyzer;
   }

   @Override
   public final void onClick(View view) {
      switch(this.listenerType) {
      // A missing preference counts as "tr", so the first tap switches to "en". "en" shows
      // lang1_name and "tr" shows lang2_name. The new value is committed before analyzeWithTranslation runs.
      case 0: {
         owner.hideKeyboard();
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.owner);
         if(prefs.getString("analyzeToLang", "tr").equals("tr")) {
            ((TextView)owner.findViewById(R.id.value_lang)).setText(R.string.lang1_name);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("analyzeToLang", "en");
            editor.commit();
         } else {
            ((TextView)owner.findViewById(R.id.value_lang)).setText(R.string.lang2_name);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("analyzeToLang", "tr");
            editor.commit();
         }

         Analyzer.analyzeWithTranslation(owner);
         return;
      }
      // Clearing happens only while the input is enabled.
      default: {
         Analyzer analyzer = this.owner;
         if(analyzer.input.isEnabled()) {
            analyzer.input.setText("");
            analyzer.forceSearchHandler.sendEmptyMessage(0);
         }
         return;
      }
      }
   }
}

/*
 * Forwards text selected in another app, read from the EXTRA_PROCESS_TEXT extra, to BravoDict as a
 * trimmed "query_select" extra on a fresh launch, then finishes. BravoDict is opened even when the
 * text is missing or blank, just without the extra.
 */
package com.drabetia.dictionary.turkish;

import android.content.Intent;
import android.os.Bundle;

public class SearchableActivity2 extends ActivityClass {
    @Override 
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        handle_intent = true;
        first_start = false;
        
        if (savedInstanceState == null) {
        	first_start = true;
        }
    }
        
    private boolean handle_intent = false;
	private boolean first_start = false;

    @Override
    public final void onStart() {
	    super.onStart();

	    Intent intent = getIntent();
	    Intent new_intent = new Intent(this, BravoDict.class);
	    try {
	        // handle_intent is always true in this class, so only first_start, set when there is
	        // no saved state, gates forwarding.
	        if(first_start && handle_intent){
	        	  if(getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT) != null){
	    	    	  CharSequence text = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
	    	    	  if(text.toString().trim().length() > 0){
                          new_intent.putExtra("query_select", text.toString().trim());
	    	    	  }
	    	      }
	        }

	    	new_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(new_intent);
	    } catch (Exception e) {
	    	SharedClass.appendLog(e);
	    }
	    
	    finish();
	}
	
	@Override
    public final void onStop() {
	    super.onStop();
	}
}

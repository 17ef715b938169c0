/*
 * EditText whose soft keyboard shows a Done action that the Enter key can trigger, and which
 * leaves key events before the IME to normal handling.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {


	public CustomEditText(Context context, AttributeSet attrs) {
		// Passes 0 as the default style attribute, so no theme-provided default style is applied.
		super(context, attrs, 0);
	}
	@Override
	public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
		
		// Always false, so no key event is consumed before it reaches the IME.
		return false;
	}
	
	@Override
	public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
 		InputConnection conn = super.onCreateInputConnection(outAttrs);	
	    // Replace the action with Done and let the enter key trigger it
	    int imeActions = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;
	    // The test is bitwise against DONE (6): SEARCH (3) gives 3 & 6 = 2 and NEXT (5) gives 4,
	    // so both are replaced as well, while NONE (1) gives 0 and is kept.
	    if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {
	    	// XOR clears exactly the action bits read above, since each of them is set; DONE is
	    	// then ORed in.
	    	outAttrs.imeOptions ^= imeActions;
	    	outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
	    }
	    
	    // Clearing this flag lets Enter fire the action instead of inserting a newline.
	    if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0)
	    	outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION; 
	 
	    return conn;
	}
	
 	public void setKeyImeChangeListener(CustomEditText$KeyImeChange listener){
 		
 	}
}

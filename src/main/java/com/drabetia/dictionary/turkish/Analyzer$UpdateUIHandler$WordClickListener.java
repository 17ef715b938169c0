/*
 * Click handler for one analyzed word. It opens the word through SharedClass.openWordSub with the
 * analyzed_word title, the result's id as text, and the clicked view's tag, which UpdateUIHandler
 * sets to the word's getCht text.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.view.View;

final class Analyzer$UpdateUIHandler$WordClickListener implements View.OnClickListener {
	final Analyzer$UpdateUIHandler parent;
	final SearchResultList result;
	public Analyzer$UpdateUIHandler$WordClickListener(Analyzer$UpdateUIHandler updateUIHandler, SearchResultList result) {
		parent = updateUIHandler;
		this.result = result;
	}
	
	@Override
	public final void onClick(View v) {
		final Context context = parent.outer;
		SharedClass.openWordSub(context, context.getString(R.string.analyzed_word), "" + result.getId(), v.getTag().toString(), 1);
	}
}

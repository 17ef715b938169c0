package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.view.View;

final class Analyzer$5$1 implements View.OnClickListener {
	final Analyzer$5 parent;
	final SearchResultList result;
	public Analyzer$5$1(Analyzer$5 analyzer$5, SearchResultList result) {
		parent = analyzer$5;
		this.result = result;
	}
	
	@Override
	public final void onClick(View v) {
		final Context context = parent.outer;
		// The view's tag holds the word text set when the item was built, and the result id is
		// passed as a string.
		SharedClass.openWordSub(context, context.getString(R.string.analyzed_word), "" + result.getId(), v.getTag().toString(), 1);
	}
}

/*
 * A dismiss listener that does nothing, so closing the dialog triggers no further action.
 */
package com.drabetia.dictionary.turkish;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener
{

	public EmptyDismissListener(){ }

	@Override
	public void onDismiss(DialogInterface dialog)
	{
	}
}

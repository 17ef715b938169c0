/*
 * Waits in the background for the billing controller passed to execute to become ready, then
 * returns its price for the remove-ads row. The loops poll continuously until the controller is
 * ready and the Settings price row exists, and cancellation ends them with an empty string.
 * onPostExecute shows the price only when it is non-empty.
 */
package com.drabetia.dictionary.turkish;

import android.os.AsyncTask;
import android.view.View;

final class Settings$CheckPriceTask extends AsyncTask
{
	final Settings settings;

	public Settings$CheckPriceTask(Settings settings)
	{
		super();
		this.settings = settings;
	}

	@Override
	public final Object doInBackground(Object[] objects) {
		Settings settings = this.settings;
		// Exactly one controller is expected, at index 0 of the array given to execute.
		BillingController[] controllers = (BillingController[])objects;

		try
		{
			while(!isCancelled())
			{
				if(controllers[0].isReady())
				{
					do
					{
						// init is set at the end of the view setup in onCreate, so either
						// condition means the price row can be filled.
						if(settings.price_value != null || settings.init)
							return controllers[0].getPrice();
					}
					while(!isCancelled());

					return "";
				}
			}
		}
		catch(Exception e){ SharedClass.appendLog(e); }

		return "";
	}

	@Override
	public final void onPreExecute()
	{
		Settings settings = this.settings;
		// price_value is still null when onCreate starts the task; it is hidden here only for a
		// later start, until a price arrives.
		if(settings.price_value != null)
			settings.price_value.setVisibility(View.GONE);
	}

	@Override
	public final void onPostExecute(Object o) {
		String price = (String)o;
		Settings settings = this.settings;
		try
		{
			// An empty price leaves the row hidden; an exception such as a null price_value is
			// swallowed.
			if(price.length() > 0)
			{
				settings.price_value.setVisibility(View.VISIBLE);
				settings.price_value.setText(price);
			}
		}
		catch(Exception e){ }

		super.onPostExecute(price);
	}

	@Override
	public final void onProgressUpdate(Object[] objects)
	{
		super.onProgressUpdate((String[])objects);
	}
}

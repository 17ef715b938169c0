/*
 * Opens the remove-ads dialog when the remove-ads row is tapped, but only when SharedClass reports
 * an internet connection; otherwise a short toast is shown. The dialog is inflated from
 * center_dialog and gets three buttons, each inflated from the btn layout and added to
 * wrapper_content in this order: check price, restore, no thanks. Each button listener gets this
 * listener and the dialog, so it can reach Settings and close the dialog itself. Any exception
 * while building is swallowed, and then no dialog appears.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

final class RemoveAdsClickListener implements View.OnClickListener
{
	final Settings settings;

	public RemoveAdsClickListener(Settings settings)
	{
		this.settings = settings;
	}

	@Override
	public void onClick(View view)
	{
		Settings settings = this.settings;

		if(SharedClass.checkInternetConnection(settings))
		{
			try
			{
				LayoutInflater inflater = (LayoutInflater)settings.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View dialogLayout = inflater.inflate(R.layout.center_dialog, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(this.settings);
				builder.setView(dialogLayout);
				builder.setTitle(R.string.remove_ads);
				builder.setMessage(R.string.remove_ads_desc);
				builder.setCancelable(false);
				ViewGroup wrapper_content = dialogLayout.findViewById(R.id.wrapper_content);
				final AlertDialog alertDialog = builder.create();
				// A touch outside cancels the dialog, which runs PurchaseCancelListener mode 0 and
				// logs the cancel.
				alertDialog.setCanceledOnTouchOutside(true);

				// Inflated with no parent and attachToRoot false, so each button takes its layout
				// params from the addView call below.
				Button checkPrice = (Button)inflater.inflate(R.layout.btn, null, false);
				checkPrice.setText(R.string.check_price);

				// getPrice() is "" until the product details arrive, and the plain label stays.
				// The "%" in check_price2 is replaced by the price.
				if(settings.biller != null)
				{
					// The price is read only while biller is non-null; a pro user has no
					// controller and keeps the plain label.
					if(settings.biller.getPrice().length() > 0)
					{
						String biller_price = settings.getString(R.string.check_price2);
						checkPrice.setText(biller_price.replace("%", settings.biller.getPrice()));
					}
				}

				checkPrice.setOnClickListener(new PurchaseClickListener(this, alertDialog));
				wrapper_content.addView(checkPrice);

				Button restoreButton = (Button)inflater.inflate(R.layout.btn, null, false);
				restoreButton.setText(R.string.purchase_restore);
				restoreButton.setOnClickListener(new RestoreClickListener(this, alertDialog));
				wrapper_content.addView(restoreButton);

				Button noThanks = (Button)inflater.inflate(R.layout.btn, null, false);
				noThanks.setText(R.string.no_thanks);
				noThanks.setOnClickListener(new NoThanksClickListener(this, alertDialog));
				wrapper_content.addView(noThanks);
				// The cancel listener fires only for a cancel, such as a touch outside. The button
				// handlers call dismiss, which does not trigger it.
				alertDialog.setOnCancelListener(new PurchaseCancelListener(this, 0));
				// Dismissal itself adds nothing; any logging is done by the button that closed the
				// dialog.
				alertDialog.setOnDismissListener(new EmptyDismissListener());
				alertDialog.show();
			}
			catch(Exception e){ }
		}
		else
		{
			Toast.makeText(settings, R.string.error_internet, Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Builds and shows the remove-ads dialog when its view is clicked. It inflates center_dialog and
 * adds three buttons, inflated from the btn layout, into wrapper_content. Each button gets a
 * listener that holds this object and the dialog, so the listener can dismiss the dialog and reach
 * the Analyzer through owner. If any exception occurs while building, the code falls back to the
 * Analyzer's hideAdAnimate.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

final class Analyzer$RemoveAdsDialogListener implements View.OnClickListener {
   final Analyzer owner;

   public Analyzer$RemoveAdsDialogListener(Analyzer analyzer) {
      this.owner = analyzer;
   }

   @Override
   public final void onClick(View view) {
      try {
         LayoutInflater inflater = (LayoutInflater)this.owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View dialogView = inflater.inflate(R.layout.center_dialog, (ViewGroup)null);
         AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
         builder.setView(dialogView);
         builder.setTitle(R.string.remove_ads);
         builder.setMessage(R.string.remove_ads_desc);
         builder.setCancelable(false);
         ViewGroup wrapper = dialogView.findViewById(R.id.wrapper_content);
         AlertDialog alertDialog = builder.create();
         // This is set on the built dialog, so a touch outside closes it without running any
         // button listener, and hideAdAnimate is not called in that case.
         alertDialog.setCanceledOnTouchOutside(true);
         Button purchaseButton = (Button)inflater.inflate(R.layout.btn, (ViewGroup)null, false);
         purchaseButton.setText(R.string.check_price);
         // With a biller and a non-empty price, the label becomes check_price2 with "%" replaced
         // by BillingController.getPrice(). With no biller or an empty price, the plain
         // check_price text stays.
         if(SharedClass.biller != null && BillingController.getPrice().length() > 0) {
            String priceText = this.owner.getString(R.string.check_price2);
            SharedClass.biller.getClass();
            purchaseButton.setText(priceText.replace("%", BillingController.getPrice()));
         }

         purchaseButton.setOnClickListener(new Analyzer$RemoveAdsDialogListener$PurchaseButtonListener(this, alertDialog));
         wrapper.addView(purchaseButton);
         Button restoreButton = (Button)inflater.inflate(R.layout.btn, (ViewGroup)null, false);
         restoreButton.setText(R.string.purchase_restore);
         restoreButton.setOnClickListener(new Analyzer$RemoveAdsDialogListener$RestoreButtonListener(this, alertDialog));
         wrapper.addView(restoreButton);
         Button cancelButton = (Button)inflater.inflate(R.layout.btn, (ViewGroup)null, false);
         cancelButton.setText(R.string.no_thanks);
         cancelButton.setOnClickListener(new Analyzer$RemoveAdsDialogListener$CancelButtonListener(this, alertDialog));
         wrapper.addView(cancelButton);
         alertDialog.show();
      } catch (Exception e) {
         this.owner.hideAdAnimate();
      }

   }
}

/*
 * Opens the remove-ads dialog when the ad close control is tapped. It inflates center_dialog, sets
 * the title and message, then adds three buttons built from the btn layout, purchase, restore and
 * decline, into the wrapper_content container, handing the same dialog to each button's listener
 * so that listener can close it. If building or showing the dialog throws, for example because the
 * fragment has no activity, the ad is hidden with the fragment's hideAdAnimate instead.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

final class DetailsFragment$CloseAdsListener implements View.OnClickListener {
    final DetailsFragment outer;

    public DetailsFragment$CloseAdsListener(DetailsFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public final void onClick(View view) {
        DetailsFragment fragment = this.outer;

        try {
            LayoutInflater inflater = (LayoutInflater)fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.center_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setView(dialogView);
            builder.setTitle(R.string.remove_ads);
            builder.setMessage(R.string.remove_ads_desc);
            builder.setCancelable(false);
            // The view parameter is reused to hold the container that the buttons are added to.
            view = dialogView.findViewById(R.id.wrapper_content);
            ViewGroup content = (ViewGroup)view;
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);

            // Each button is inflated without a parent and then appended to the container, so the
            // order of the addView calls fixes their top-to-bottom order.
            Button button = (Button)inflater.inflate(R.layout.btn, null, false);
            button.setText(R.string.check_price);

            // The price label is used only when a billing controller exists and reports a
            // non-empty price: the % in check_price2 is replaced, so a template like "Buy %" with
            // price "1.99" reads "Buy 1.99"; otherwise the generic check_price text stays.
            if (SharedClass.biller != null && BillingController.getPrice().length() > 0) {
                String priceText = fragment.getString(R.string.check_price2);
                button.setText(priceText.replace("%", BillingController.getPrice()));
            }

            button.setOnClickListener(new DetailsFragment$CloseAdsListener$PurchaseListener(this, dialog));
            content.addView(button);
            button = (Button)inflater.inflate(R.layout.btn, null, false);
            button.setText(R.string.purchase_restore);
            button.setOnClickListener(new DetailsFragment$CloseAdsListener$RestoreListener(this, dialog));
            content.addView(button);
            button = (Button)inflater.inflate(R.layout.btn, null, false);
            button.setText(R.string.no_thanks);
            button.setOnClickListener(new DetailsFragment$CloseAdsListener$NoThanksListener(this, dialog));
            content.addView(button);
            dialog.show();
        } catch (Exception e) {
            // Any exception while building the dialog falls back to hiding the ad.
            fragment.hideAdAnimate();
        }
    }
}

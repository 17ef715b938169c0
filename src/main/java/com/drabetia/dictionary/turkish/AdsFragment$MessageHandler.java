/*
 * Turns messages into UI or purchase-state changes for whichever owner built it, on the handler's
 * thread. Mode 0 reloads the fragment's native ad, mode 1 reads a purchase list from message.obj
 * to set SharedClass.pro and report restore results through purchaseresult_timeHandler, modes 2, 5
 * and default reveal a fragment's ad wrapper, and modes 3 and 4 refresh a details title. The
 * handler keeps no state besides mode and owner.
 */
package com.drabetia.dictionary.turkish;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Objects;

/**
 * Handler shared by several owners. The mode picks how owner is cast: 0 is AdsFragment, 1 is
 * BillingController, 2, 5 and default are a MainFragment$OneShotLayoutListener, and 3 and 4 are ResultDetails and
 * ResultDetailsSub.
 */
final class AdsFragment$MessageHandler extends Handler {
    public final int mode;
    final Object owner;

    public AdsFragment$MessageHandler(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (mode) {
            case 0: {
                AdsFragment fragment = (AdsFragment) owner;
                // Only a fragment that is added, has its view and a live activity reloads;
                // get_native_ads is set first so callbacks that check it stop acting on the
                // previous attempt.
                if (fragment.isAdded() && fragment.parent_view != null && fragment.getActivity() != null
                        && !fragment.getActivity().isFinishing()) {
                    fragment.get_native_ads = true;
                    fragment.getNativeAds(fragment.current_provider);
                    super.handleMessage(message);
                }
                return;
            }
            case 1: {
                BillingController controller = (BillingController) owner;
                super.handleMessage(message);
                // message.obj must be a List of Purchase objects; a wrong type throws and is
                // swallowed by the outer catch, and a null obj or activity means nothing happens.
                if (message.obj != null && controller.activity != null) {
                    try {
                        List<?> purchases = (List<?>) message.obj;
                        boolean found = false;
                        if (purchases != null) {
                            // Every purchase whose products contain pro_id unlocks pro, calling
                            // unLock only for a live activity, and marks found; each
                            // unacknowledged purchase, whatever its products, is acknowledged when
                            // biller exists.
                            for (Object item : purchases) {
                                Purchase purchase = (Purchase) item;
                                Objects.toString(purchase.getProducts());
                                if (purchase.getProducts().contains(controller.pro_id)) {
                                    purchase.getOriginalJson();
                                    SharedClass.sendTrackerEvent(controller.activity,
                                            "Restore Purchase action", "Transaction Status",
                                            "Restore Purchase successfully");
                                    if (controller.activity != null
                                            && !controller.activity.isFinishing()) {
                                        SharedClass.unLock(controller.activity, false);
                                    }
                                    SharedClass.pro = true;
                                    found = true;
                                }
                                // During a restore, a purchase of pro_id sends a "paid" result Bundle
                                // (action and message) to purchaseresult_timeHandler when it exists.
                                if (controller.isRestore && purchase.getProducts().contains(controller.pro_id)) {
                                    // The resource string is used when activity is set, otherwise
                                    // a fixed English text.
                                    String result = controller.activity != null
                                            ? "" + controller.activity.getResources()
                                            .getString(R.string.purchase_result_success)
                                            : "" + "Purchase is successful! Thank you!";
                                    Message resultMessage = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("action", "paid");
                                    bundle.putString("message", "" + result);
                                    resultMessage.setData(bundle);
                                    if (controller.purchaseresult_timeHandler != null) {
                                        controller.purchaseresult_timeHandler.sendMessage(resultMessage);
                                    }
                                }
                                if (!purchase.isAcknowledged() && controller.biller != null) {
                                    controller.biller.acknowledgePurchase(purchase.getPurchaseToken());
                                }
                            }
                            // A match ends handling here, so the branch below runs only for a
                            // null, empty or non-matching list.
                            if (found) {
                                return;
                            }
                        }
                        // During a restore, no match sends an "error" Bundle; outside a restore, a
                        // list without pro_id clears SharedClass.pro, so an empty list revokes
                        // pro.
                        if (controller.isRestore) {
                            String result = controller.activity != null
                                    ? "" + controller.activity.getResources()
                                    .getString(R.string.purchase_result_fail_restore)
                                    : "" + "Purchase is not found!";
                            Message resultMessage = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("action", "error");
                            bundle.putString("message", "" + result);
                            resultMessage.setData(bundle);
                            if (controller.purchaseresult_timeHandler != null) {
                                controller.purchaseresult_timeHandler.sendMessage(resultMessage);
                            }
                        } else {
                            SharedClass.pro = false;
                        }
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 2: {
                // owner is a MainFragment$OneShotLayoutListener whose owner is the DetailsFragment$UiHandler holding the
                // fragment.
                DetailsFragment$UiHandler detailsCallback = (DetailsFragment$UiHandler) ((MainFragment$OneShotLayoutListener) owner).owner;
                // Only the wrapper's visibility changes, and only while the fragment has its
                // activity, view and wrapper.
                if (detailsCallback.owner.getActivity() != null) {
                    DetailsFragment fragment = detailsCallback.owner;
                    if (fragment.parent_view != null && fragment.adView_wrapper != null) {
                        fragment.adView_wrapper.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 3:
                ((ResultDetails) owner).detailsFragment.initTitle();
                return;
            case 4:
                ((ResultDetailsSub) owner).detailsFragment.initTitle();
                return;
            case 5: {
                // Same reveal as mode 2, reached through a SearchFragment$NativeAdCallback
                // instead.
                SearchFragment$NativeAdCallback searchCallback = (SearchFragment$NativeAdCallback) ((MainFragment$OneShotLayoutListener) owner).owner;
                if (searchCallback.owner.getActivity() != null) {
                    SearchFragment fragment = searchCallback.owner;
                    if (fragment.parent_view != null && fragment.adView_wrapper != null) {
                        fragment.adView_wrapper.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            default: {
                // The default mode first shows the ads_container view, and the wrapper only when
                // that container is found.
                SuggestionFragment$UiHandler suggestionCallback = (SuggestionFragment$UiHandler) ((MainFragment$OneShotLayoutListener) owner).owner;
                if (suggestionCallback.owner.getActivity() != null) {
                    View parent_view = suggestionCallback.owner.parent_view;
                    if (parent_view != null && parent_view.findViewById(R.id.ads_container) != null) {
                        suggestionCallback.owner.parent_view.findViewById(R.id.ads_container).setVisibility(View.VISIBLE);
                        if (suggestionCallback.owner.adView_wrapper != null) {
                            suggestionCallback.owner.adView_wrapper.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return;
            }
        }
    }
}

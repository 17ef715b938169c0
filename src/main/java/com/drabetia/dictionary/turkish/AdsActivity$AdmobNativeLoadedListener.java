/*
 * Serves two separate roles. As a d_2 callback it receives a loaded Admob native ad for an
 * AdsActivity (variant 0) or an AdsFragment (any other variant). As a SearchView query listener it
 * runs a SearchFragment's live search and submit. The ad path relies on the owner's shared latch
 * fields: current_provider must still be "Admob" and get_native_ads must be unset, and only then
 * is the owner's native_timer stopped, the ad stored and the latch set so later ad callbacks are
 * ignored. Both query methods cast the owner to SearchFragment, so an instance used for search
 * must be built with one.
 */
package com.drabetia.dictionary.turkish;

import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.yt;

import java.util.Random;

import androidx.appcompat.widget.SearchView;

import n5.d_2;

final class AdsActivity$AdmobNativeLoadedListener implements d_2, SearchView.OnQueryTextListener {
	/**
	 * Picks the owner type and the branch in onNativeAdLoaded; the query methods do not read it.
	 */
	public final int variant;
	/**
	 * Holds an AdsActivity, AdsFragment or SearchFragment, matching how the instance is used;
	 * every use casts it without checking.
	 */
	final Object owner;
	@Override
	public void onNativeAdLoaded(yt nativeAd) {
		switch (variant) {
			case 0:
				// Only the first Admob result is taken, and only while Admob is the active
				// provider; a result that comes after the provider changed or after anything set
				// get_native_ads is dropped.
				if (!((AdsActivity)this.owner).current_provider.equals("Admob") || ((AdsActivity)this.owner).get_native_ads) {
					return;
				}
				// The timeout timer is stopped and cleared before the latch is set, so it is not
				// left running for an ad that has already arrived.
				if (((AdsActivity)this.owner).native_timer != null) {
					((AdsActivity)this.owner).native_timer.cancel();
				}
				((AdsActivity)this.owner).native_timer = null;
				((AdsActivity)this.owner).admobAd = nativeAd;
				((AdsActivity)this.owner).get_native_ads = true;
				// With full tracking, two events are sent. The first has value 1 and a label taken
				// from the stored ad's b() text. The second has the elapsed milliseconds since
				// time_start as its value and whole seconds as its label, so 2500 ms gives value
				// 2500 and label "2".
				if (SharedClass.isFullTracker) {
					((AdsActivity)this.owner).sendTrackerEvent(1, "Native Ad behavior", "Receive Admob Ad Title", ((AdsActivity)this.owner).admobAd.b().toString());
					long ct = System.currentTimeMillis();
					long duration = ct - ((AdsActivity)this.owner).time_start;
					((AdsActivity)this.owner).sendTrackerEvent(ct - ((AdsActivity)this.owner).time_start, "Native Ad behavior", "Callback (Admob)", (duration / 1000) + "");
				}
				// For layouts that are not large, isImage is drawn at random. nextInt(100) gives 0
				// to 99, and isImage is true when the value is at least native_text_ratio, so a
				// ratio of 40 picks images for about 60 of every 100 loads.
				if (!((AdsActivity)this.owner).isLarge) {
					Random rand = new Random(new Random().nextInt());
					int s1 = rand.nextInt(100);
					if (s1 >= SharedClass.native_text_ratio)
						((AdsActivity)this.owner).isImage = true;
					else {
						((AdsActivity)this.owner).isImage = false;
					}
					if (false && !((AdsActivity)this.owner).isFinishing()) {
						if (((AdsActivity)this.owner).isImage) {
							((AdsActivity)this.owner).isImage = true;
							((AdsActivity)this.owner).showAdmobAds(null);
						} else {
							((AdsActivity)this.owner).showAdmobAds(null);
						}
					}
				}
				else if (false && !((AdsActivity)this.owner).isFinishing()) {
					if (((AdsActivity)this.owner).isImage) {
						((AdsActivity)this.owner).isImage = true;
						((AdsActivity)this.owner).showAdmobAds(null);
					} else {
						((AdsActivity)this.owner).showAdmobAds(null);
					}
				}
				break;
			// Variant 1 does the same provider check, timer stop and latch as variant 0 for an
			// AdsFragment. It sets the latch before storing the ad and reports under the title
			// event "Receive Admob App Install Ad Title".
			case 1:
				if (!((AdsFragment)this.owner).current_provider.equals("Admob") || ((AdsFragment)this.owner).get_native_ads) {
					return;
				}
				if (((AdsFragment)this.owner).native_timer != null) {
					((AdsFragment)this.owner).native_timer.cancel();
				}
				((AdsFragment)this.owner).native_timer = null;
				((AdsFragment)this.owner).get_native_ads = true;
				((AdsFragment)this.owner).admobAd = nativeAd;
				if (SharedClass.isFullTracker) {
					((AdsFragment)this.owner).sendTrackerEvent(1, "Native Ad behavior", "Receive Admob App Install Ad Title", nativeAd.b().toString());
					long ct = System.currentTimeMillis();
					long duration = ct - ((AdsFragment)this.owner).time_start;
					((AdsFragment)this.owner).sendTrackerEvent(ct - ((AdsFragment)this.owner).time_start, "Native Ad behavior", "Callback (Admob)", (duration / 1000) + "");
				}
				if (((AdsFragment)this.owner).getActivity() == null || true || ((AdsFragment)this.owner).getActivity() == null || !((AdsFragment)this.owner).isAdded() || ((AdsFragment)this.owner).parent_view == null || ((AdsFragment)this.owner).getActivity().isFinishing()) {
					return;
				}
				try {
					NativeAdView change = new NativeAdView(((AdsFragment)this.owner).getActivity());
					View mAd = NativeAdsController.generateAdmobAdBanner(((AdsFragment)this.owner).getActivity(), ((AdsFragment)this.owner).admobAd, change, ((AdsFragment)this.owner).isLight);
					if (mAd != null) {
						TextView badgeText = new TextView(((AdsFragment)this.owner).getActivity());
						badgeText.setText(R.string.ad);
						if (((AdsFragment)this.owner).isLight) {
							badgeText.setBackgroundResource(R.drawable.bg_round);
						} else {
							badgeText.setBackgroundResource(R.drawable.bg_round_b);
						}
						if (((AdsFragment)this.owner).isLarge) {
							badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
						} else {
							badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
						}
						if (!((AdsFragment)this.owner).isLight) {
							badgeText.setTextColor(((AdsFragment)this.owner).getResources().getColor(R.color.theme_color));
						} else {
							badgeText.setTextColor(((AdsFragment)this.owner).getResources().getColor(R.color.word_color3));
						}
						badgeText.setIncludeFontPadding(false);
						if (((AdsFragment)this.owner).isLarge) {
							badgeText.setPadding((int)(6.0f * ((AdsFragment)this.owner).screenDensity), (int)(3.0f * ((AdsFragment)this.owner).screenDensity), (int)(6.0f * ((AdsFragment)this.owner).screenDensity), (int)(3.0f * ((AdsFragment)this.owner).screenDensity));
						} else {
							badgeText.setPadding((int)(3.0f * ((AdsFragment)this.owner).screenDensity), (int)(0.0f * ((AdsFragment)this.owner).screenDensity), (int)(3.0f * ((AdsFragment)this.owner).screenDensity), (int)(0.0f * ((AdsFragment)this.owner).screenDensity));
						}
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						((ViewGroup)mAd.findViewById(R.id.badge)).addView(badgeText, layoutParams);
						mAd.findViewById(R.id.badge).setVisibility(View.VISIBLE);
						if (((AdsFragment)this.owner).isLight) {
							mAd.setBackgroundColor(((AdsFragment)this.owner).getActivity().getResources().getColor(R.color.background_color));
						}
						((AdsFragment)this.owner).adView_wrapper.addView(change, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((AdsFragment)this.owner).getResources().getDimension(R.dimen.native_banner_size)));
						((AdsFragment)this.owner).adView_wrapper.setVisibility(View.INVISIBLE);
						if (((AdsFragment)this.owner).native_callback != null) {
							Message msg1 = new Message();
							msg1.what = 1;
							((AdsFragment)this.owner).native_callback.sendMessage(msg1);
						}
					}
					else {
						((AdsFragment)this.owner).generateAds();
					}
				}
				catch (Exception e) {
					SharedClass.appendLog(e);
				}
				break;
			// Any other variant handles an AdsFragment the way variant 0 handles the activity,
			// then shows the ad through the fragment's showAdmobAds.
			default:
				if (!((AdsFragment)this.owner).current_provider.equals("Admob") || ((AdsFragment)this.owner).get_native_ads) {
					return;
				}
				if (((AdsFragment)this.owner).native_timer != null) {
					((AdsFragment)this.owner).native_timer.cancel();
				}
				((AdsFragment)this.owner).native_timer = null;
				((AdsFragment)this.owner).admobAd = nativeAd;
				((AdsFragment)this.owner).get_native_ads = true;
				if (SharedClass.isFullTracker) {
					((AdsFragment)this.owner).sendTrackerEvent(1, "Native Ad behavior", "Receive Admob Ad Title", ((AdsFragment)this.owner).admobAd.b().toString());
					long ct = System.currentTimeMillis();
					long duration = ct - ((AdsFragment)this.owner).time_start;
					((AdsFragment)this.owner).sendTrackerEvent(ct - ((AdsFragment)this.owner).time_start, "Native Ad behavior", "Callback (Admob)", (duration / 1000) + "");
				}
				// When the fragment has no activity, the ad stays stored and the latch stays
				// taken, but nothing is shown.
				if (((AdsFragment)this.owner).getActivity() == null) {
					return;
				}
				// Banner and large layouts show the ad at once. Only the remaining small native
				// layout first draws isImage with the same ratio rule as variant 0.
				if (((AdsFragment)this.owner).isBanner) {
					((AdsFragment)this.owner).showAdmobAds();
				} else if (((AdsFragment)this.owner).isLarge) {
					((AdsFragment)this.owner).showAdmobAds();
				} else {
					Random rand = new Random(new Random().nextInt());
					int s1 = rand.nextInt(100);
					if (s1 >= SharedClass.native_text_ratio)
						((AdsFragment)this.owner).isImage = true;
					else {
						((AdsFragment)this.owner).isImage = false;
					}
					((AdsFragment)this.owner).showAdmobAds();
				}
				break;
		}
	}

	/**
	 * Runs on every edit of the search box. It does nothing while search is not allowed, during
	 * auto_run, or while search_last is set. An empty box clears the keyword, the app index title
	 * and chosen_translate and then shows the history. The pro_key text unlocks, and any other
	 * text is trimmed, capped at 80 characters and searched. It returns true in every case,
	 * telling SearchView the change was handled.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {
		if (!((SearchFragment)this.owner).allowSearch || ((SearchFragment)this.owner).auto_run || ((SearchFragment)this.owner).search_last)
			return true;
		if (newText.equals("")) {
			((SearchFragment)this.owner).search_item.isActionViewExpanded();
			((SearchFragment)this.owner).app_index_title = "";
			((SearchFragment)this.owner).keyword = null;
			// chosen_translate is static, so clearing it here clears it for every SearchFragment.
			SearchFragment.chosen_translate = null;
			if (((SearchFragment)this.owner).search_item.isActionViewExpanded())
				((SearchFragment)this.owner).showKeyboard();
			((SearchFragment)this.owner).showHistory();
		} else if (newText.equalsIgnoreCase(((SearchFragment)this.owner).getString(R.string.pro_key))) {
			// The pro_key string, matched without regard to case, calls SharedClass.unLock instead
			// of running a search.
			SharedClass.unLock(((SearchFragment)this.owner).getActivity(), true);
		} else {
			// Text over 80 trimmed characters is written back cut to its first 80, without
			// submitting. setQuery fires this listener again with the shorter text, and that
			// second call runs the search. For example, 95 trimmed characters are cut to 80.
			if (newText.trim().length() > 80) {
				((SearchFragment)this.owner).editInput.setQuery(newText.trim().substring(0, 80), false);
				return true;
			}
			String s1 = newText.trim();
			// Text made only of whitespace trims to empty and starts no search.
			if (s1.equals("") || ((SearchFragment)this.owner).auto_run)
				return true;
			((SearchFragment)this.owner).use_lang = -1;
			// Typing text that differs from the chosen keyword drops that keyword and the shared
			// chosen_translate, so the new search no longer depends on the earlier pick.
			if (((SearchFragment)this.owner).keyword != null && !s1.equals(((SearchFragment)this.owner).keyword)) {
				((SearchFragment)this.owner).keyword = null;
				SearchFragment.chosen_translate = null;
			}
			((SearchFragment)this.owner).performSearch(s1);
		}
		return true;
	}

	/**
	 * Submit opens the result at adapter index 1. A blank query is ignored. It returns true in
	 * every case, so SearchView treats the submit as handled and runs no default search action.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		if (query.trim().length() <= 0) {
			return true;
		}
		((SearchFragment)this.owner).hideKeyboard();
		// The adapter needs at least two items and a non-null item at index 1; otherwise the
		// submit only hides the keyboard.
		if (((SearchFragment)this.owner).mAdapter != null && ((SearchFragment)this.owner).mAdapter.getItemCount() > 1 && ((SearchFragment)this.owner).mAdapter.getItem(1) != null) {
			SearchResultList resultList = ((SearchFragment)this.owner).mAdapter.getItem(1);
			// On large layouts each submit adds one to tap_count, unless tap_count is negative.
			// The new value is committed at once to the default preferences under "tap_count", so
			// 4 becomes 5 and is written before the result opens.
			if (((SearchFragment)this.owner).isLarge && SharedClass.tap_count >= 0) {
				SharedClass.tap_count += 1;
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(((SearchFragment)this.owner).getActivity());
				SharedPreferences.Editor edit = prefs.edit();
				edit.putInt("tap_count", SharedClass.tap_count);
				edit.commit();
			}
			// Large layouts handle the result inside this fragment. Other layouts pass the id as a
			// string, code 5 and the display word to SharedClass.openWord.
			if (((SearchFragment)this.owner).isLarge) {
				((SearchFragment)this.owner).handleResultClick(resultList.getId() + "", resultList.getDisplayWord(), null);
			} else {
				SharedClass.openWord(resultList.getId() + "", 5, ((SearchFragment)this.owner).getActivity(), resultList.getDisplayWord());
			}
		}
		return true;
	}

	public AdsActivity$AdmobNativeLoadedListener(int i, Object object) {
		super();
        this.variant = i;
        this.owner = object;
    }
}

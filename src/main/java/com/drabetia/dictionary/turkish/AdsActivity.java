/*
 * Fills one ad container, adView_wrapper, for activities that extend this abstract class. It tries
 * native ad providers in the order NativeAdsController hands them out and falls back to a banner
 * or rectangle layout. getNativeAds() tears down any earlier ad, picks a provider, starts a
 * timeout timer and dispatches to that provider's loader; failure callbacks and the timeout call
 * getNativeAds(String) to ask for the provider that comes after the current one. The volatile
 * get_native_ads flag marks the current request as settled, so a callback or timeout that finds it
 * already set does nothing. Results go to handlers set by subclasses, with what 1 when an ad is
 * shown and -1 when the slot is hidden or an ad fails; the lifecycle overrides re-read the ads id,
 * hide the slot on resume, and cancel the timer and drop the ad objects on destroy.
 */
package com.drabetia.dictionary.turkish;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.internal.ads.i6_2;
import com.google.android.gms.internal.ads.yt;

import java.util.Timer;
import java.util.TimerTask;

import w4.c_2;
import w4.d_2;
import w4.e_2;
import w4.i;
import w4.l_2;
import w4.s_2;

public abstract class AdsActivity extends DialogActivityClass {
	/**
	 * Receives the message posted by the timeout TimerTask. Handler() binds to the looper of the
	 * thread that builds the activity (the main thread), so the switch to the next provider and
	 * its view work run there, not on the Timer thread. Nothing happens once the activity is
	 * finishing.
	 */
	protected final Handler native_timeouthandler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			if (!isFinishing()) {
				// getNativeAds(String) clears the flag again when it reopens the request for the
				// next provider.
				get_native_ads = true;
				getNativeAds(current_provider);
				super.handleMessage(msg);
			}
		}
	};
	/**
	 * Set true by prepareRectAds and required by its rectangle banner block.
	 */
	protected boolean show_rect = false;
	/**
	 * One-shot timeout for the current provider request. Its task runs on the Timer's own thread,
	 * and every new request cancels the previous timer before it schedules a new one.
	 */
	protected Timer native_timer;
	/**
	 * Wall-clock milliseconds at which the current request began; timeout and failure paths
	 * subtract it to report how long the provider took.
	 */
	protected long time_start;
	/**
	 * Read from SharedClass.getAdsId in onCreate and again in onResume; the banner paths require
	 * it to be non-null.
	 */
	protected String ads_id;
	protected i adView_admob;
	protected e_2 adLoader;
	/**
	 * Provider name chosen by NativeAdsController. An empty string means none was returned:
	 * dispatch treats it like "Banner", but banner callbacks then show or hide without claiming
	 * the request.
	 */
	protected String current_provider = "";
	/**
	 * Request counter kept under the shared-preferences key "ads_count" (default 1) and written
	 * back incremented each time a non-empty provider is chosen.
	 */
	protected int ads_count;
	/**
	 * Width in px left for an ad card: screen_w minus six content_margin_half margins.
	 */
	protected float ads_width = 0;
	/**
	 * True once the current request is settled by a load, a failure or the timeout. It is volatile
	 * because the Timer thread and the Facebook load thread touch it as well as the main thread.
	 */
	protected volatile boolean get_native_ads = false;
	/**
	 * Optional close-button action. When null, each close button falls back to hideAdAnimate();
	 * onDestroy clears it.
	 */
	View.OnClickListener closeAdsListener;
	/**
	 * Container for every ad view. A null value makes the ad methods return early, and onDestroy
	 * nulls it so late callbacks skip view work.
	 */
	protected ViewGroup adView_wrapper;
	/**
	 * Native ad object used by the handler and by showAdmobAds. e() is called on it, and the field
	 * is then nulled, before each request and on destroy.
	 */
	protected yt admobAd;
	/**
	 * Holds a NativeAd or a NativeBannerAd, depending on screen size. Before each request, on
	 * timeout and on destroy it is unregistered, destroyed and nulled.
	 */
	protected NativeAdBase fbNativeAd;
	/**
	 * Set by subclasses. Each gets what 1 after its kind of ad is made visible and -1 when that ad
	 * fails or the slot is hidden.
	 */
	protected Handler rect_callback;
	protected Handler native_callback;
	protected Handler banner_callback;
	/**
	 * Set by the handler before it calls a show method; selects the image card layout over the
	 * text layout.
	 */
	protected boolean isImage = false;

	/**
	 * Banner path for the "Banner" or empty provider on large screens. It builds a banner with
	 * AdsController.generateAds3 for screen_w, keeps it hidden, and attaches a listener that
	 * either reveals it in adView_wrapper or hands off to the next provider.
	 */
	public final void generateAds() {
		if (adView_wrapper != null && false && ads_id != null) {
			adView_wrapper.removeAllViews();
			if (adView_wrapper != null && false) {
				if (adView_admob != null)
					adView_admob.a();
				adView_admob = null;
				if (adView_wrapper != null)
					adView_wrapper.setVisibility(View.GONE);
				if (isLarge)
					adView_admob = AdsController.generateAds3(AdsActivity.this, screen_w, 1);
				else
					adView_admob = AdsController.generateAds3(AdsActivity.this, screen_w, 1);
				if (adView_admob != null) {
					adView_admob.setVisibility(View.GONE);
					c_2 adlistener = new c_2() {
						@Override
						public void onAdLoaded() {
							// With "Banner" as provider, the first callback to find the request
							// open claims it and cancels the timeout, so the timer cannot switch
							// providers under a visible banner. With any other non-empty provider,
							// or once the request is settled, a late banner is ignored. With an
							// empty provider it is shown without touching the flag.
							if (adView_admob != null && !adView_admob.b()) {
								if (current_provider.equals("Banner")) {
									if (get_native_ads)
										return;
									get_native_ads = true;
									if (native_timer != null)
										native_timer.cancel();
									native_timer = null;
								} else if (current_provider.length() > 0 || get_native_ads)
									return;
								if (adView_wrapper != null) {
									// The banner is re-parented only when it is not already the
									// wrapper's child, so repeated loads do not clear and re-add
									// it; its height comes from AdsController.getAdsHeight for
									// screen_w.
									if (adView_admob.getParent() == null || adView_admob.getParent() != adView_wrapper) {
										adView_wrapper.removeAllViews();
										adView_wrapper.addView(adView_admob, new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, AdsController.getAdsHeight(AdsActivity.this, screen_w)));
									}
									adView_admob.setVisibility(View.VISIBLE);
									adView_wrapper.setVisibility(View.VISIBLE);
								}
								if (banner_callback != null) {
									Message msg1 = new Message();
									msg1.what = 1;
									banner_callback.sendMessage(msg1);
								}
							}
						}

						@Override
						public void onAdFailedToLoad(l_2 error) {
							// For "Banner", a failure claims the request and asks for the provider
							// after "Banner". With no provider there is nothing to fall back to,
							// so the slot is hidden and banner_callback gets -1.
							if (current_provider.equals("Banner")) {
								if (get_native_ads)
									return;
								get_native_ads = true;
								if (native_timer != null)
									native_timer.cancel();
								native_timer = null;
								getNativeAds(current_provider);
							} else if (current_provider.length() <= 0 && !get_native_ads) {
								if (adView_wrapper != null)
									adView_wrapper.setVisibility(View.GONE);
								if (banner_callback != null) {
									Message msg1 = new Message();
									msg1.what = -1;
									banner_callback.sendMessage(msg1);
								}
							}
						}

						@Override
						public void onAdOpened() {
						}
					};
					adView_admob.setAdListener(adlistener);
				}
			}
		}
	}

	/**
	 * Builds the native loader for the ads id that NativeAdsController derives from
	 * R.string.native_ads_id_analyzer. Large screens get one option set, small screens off Wi-Fi
	 * get another, and small screens on Wi-Fi keep the first builder, which carries the video
	 * options.
	 */
	public final void getAdmobNativeAds() {
		if (true || !SharedClass.checkInternetConnection(this))
			return;
		n5.e_2 optionsBuilder = new n5.e_2();
		i6_2 videoOptionsBuilder = new i6_2();
		videoOptionsBuilder.a = true;
		optionsBuilder.e = new s_2(videoOptionsBuilder);
		optionsBuilder.b = 2;
		optionsBuilder.d = 2;
		n5.e_2 media_opt = new n5.e_2(optionsBuilder);
		boolean wifi = false;
		// Wi-Fi counts as present when any network entry whose type name equals "WIFI" (ignoring
		// case) is connected; the result matters only on small screens.
		NetworkInfo[] info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
		for (NetworkInfo netInfo : info) {
			if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
				if (netInfo.isConnected())
					wifi = true;
		}
		if (isLarge) {
			n5.e_2 largeBuilder = new n5.e_2();
			largeBuilder.a = true;
			largeBuilder.c = false;
			largeBuilder.b = 2;
			largeBuilder.d = 1;
			media_opt = new n5.e_2(largeBuilder);
		} else {
			if (!wifi) {
				n5.e_2 mobileBuilder = new n5.e_2();
				mobileBuilder.a = true;
				mobileBuilder.c = false;
				mobileBuilder.b = 2;
				mobileBuilder.d = 2;
				media_opt = new n5.e_2(mobileBuilder);
			}
		}
		// Cleared before building, so the field never holds the loader of an earlier request while
		// a new one is being set up.
		adLoader = null;
		String appName = AdsActivity.this.getString(R.string.native_ads_id_analyzer);
		String nativeAdsId = NativeAdsController.getNativeAdsId("Admob", appName, false);
		d_2 adloader = new d_2(AdsActivity.this, nativeAdsId);
		adloader.b(new AdsActivity$AdmobNativeLoadedListener(0, AdsActivity.this));
		adloader.c(new c_2() {
			@Override
			public void onAdFailedToLoad(l_2 loadAdError) {
				// Acts only while "Admob" is still the current provider and the request is open,
				// so a failure that arrives after a timeout or a provider switch changes nothing.
				if (current_provider.equals("Admob") && !get_native_ads) {
					if (native_timer != null)
						native_timer.cancel();
					native_timer = null;
					get_native_ads = true;
					if (SharedClass.isFullTracker) {
						sendTrackerEvent(1, "Native Ad behavior", "Fail to receive Admob native Ad", loadAdError.toString());
						long ct = System.currentTimeMillis();
						long duration = ct - time_start;
						// Elapsed time is sent as the value in ms and as a label in whole seconds;
						// for example, time_start 10000 and ct 13450 give 3450 and "3" by integer
						// division.
						sendTrackerEvent(ct - time_start, "Native Ad behavior", "Callback (Admob)", duration / 1000 + "");
					}
					// Passing "Admob" makes the controller return the provider ranked after it.
					getNativeAds("Admob");
				}
			}

			@Override
			public void onAdOpened() {
			}
		});
		adloader.d(media_opt);
		adLoader = adloader.a();
		new HistoryTask(1, AdsActivity.this).start();
	}

	/**
	 * When SharedClass.from_google is false, this provider is skipped at once by asking for the
	 * next one. A new ad object is created only if none exists; since getNativeAds nulls it before
	 * dispatching here, each request gets a fresh one.
	 */
	public final void getFBNativeAds() {
		if (true || !SharedClass.checkInternetConnection(this))
			return;
		if (!SharedClass.from_google) {
			getNativeAds(current_provider);
			return;
		}
		PreferenceManager.getDefaultSharedPreferences(AdsActivity.this);
		if (fbNativeAd == null) {
			if (isLarge) {
				fbNativeAd = new NativeBannerAd(AdsActivity.this, NativeAdsController.getNativeAdsId("Facebook", AdsActivity.this.getString(R.string.facebook_id_native_analyzer), false));
			} else {
				fbNativeAd = new NativeAd(AdsActivity.this, NativeAdsController.getNativeAdsId("Facebook", AdsActivity.this.getString(R.string.facebook_id_native_analyzer), true));
			}
		}
		// The load is started from a separate thread.
		Thread th = new Thread() {
			@Override
			public void run() {
				super.run();
				// Local copy, so a teardown on another thread that nulls fbNativeAd cannot cause a
				// null dereference between the check and the load.
				final NativeAdBase nativeAd = fbNativeAd;
				if (nativeAd != null) {
					NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig()
							.withAdListener(new NativeAdListener() {
								@Override
								public void onMediaDownloaded(Ad ad) {
								}

								@Override
								public void onError(Ad ad, AdError adError) {
									// Same claim rule as the other providers: only an open request
									// whose provider is still "Facebook" moves on to the provider
									// after it.
									if (current_provider.equals("Facebook") && !get_native_ads) {
										if (native_timer != null)
											native_timer.cancel();
										native_timer = null;
										get_native_ads = true;
										if (SharedClass.isFullTracker) {
											sendTrackerEvent(1, "Native Ad behavior", "Fail to receive Facebook native Ad", adError.getErrorMessage() + " - " + adError.getErrorCode());
											long ct = System.currentTimeMillis();
											long duration = ct - time_start;
											sendTrackerEvent(ct - time_start, "Native Ad behavior", "Callback (Facebook)", duration / 1000 + "");
										}
										getNativeAds("Facebook");
									}
								}

								@Override
								public void onAdLoaded(Ad ad) {
								}

								@Override
								public void onAdClicked(Ad ad) {

								}

								@Override
								public void onLoggingImpression(Ad ad) {

								}
							})
							.withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
							.build();
					// Exceptions from the load are logged, and NoClassDefFoundError is swallowed.
					// In both cases no error callback claims the request, so the pending timeout
					// is what moves on.
					try {
						nativeAd.isAdLoaded();
						nativeAd.loadAd(loadAdConfig);
					} catch (Exception e) {
						SharedClass.appendLog(e);
					} catch (NoClassDefFoundError ex) {
					}
				}
			}
		};
		th.start();
	}

	/**
	 * Starts a fresh ad request from the first provider in NativeAdsController's order. It returns
	 * early while finishing, or when the wrapper, SharedClass.native_ad_range or
	 * SharedClass.native_ad_provider is null; otherwise it tears down, picks a provider, arms the
	 * timeout and dispatches.
	 */
	public final void getNativeAds() {
		if (isFinishing())
			return;
		if (adView_wrapper == null || SharedClass.native_ad_range ==null || SharedClass.native_ad_provider == null)
			return;
		// Reopens the request so the new provider's callbacks and timeout can settle it.
		get_native_ads = false;
		adView_wrapper.setVisibility(View.GONE);
		SharedClass.unbindDrawables(adView_wrapper);
		findViewById(R.id.provider_icon).setVisibility(View.GONE);
		// Each teardown step sits in its own try, so a failure while releasing one ad does not
		// stop the others.
		try {
			if (adView_admob != null)
				adView_admob.d();
		} catch (Exception e) {
		}
		try {
			if (fbNativeAd != null)
				fbNativeAd.unregisterView();
			if (fbNativeAd != null)
				fbNativeAd.destroy();
			fbNativeAd = null;
		} catch (Exception e) {
		}
		try {
			if (admobAd != null)
				admobAd.e();
			admobAd = null;
		} catch (Exception e) {
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AdsActivity.this);
		// For example, a stored 4 is reported as request 4 and 5 is written back; on first use the
		// default 1 is reported and 2 is stored.
		ads_count = prefs.getInt("ads_count", 1);
		time_start = System.currentTimeMillis();
		// Example: with screen_w 1080 and content_margin_half 16 px, ads_width is 1080 - 6 × 16 =
		// 984.
		ads_width = screen_w - getResources().getDimension(R.dimen.content_margin_half) * 2 - getResources().getDimension(R.dimen.content_margin_half) * 2 - getResources().getDimension(R.dimen.content_margin_half) * 2;
		current_provider = NativeAdsController.getNativeAdsProvider();
		// The counter advances only when a provider was chosen; an empty provider leaves it
		// unchanged.
		if (current_provider.length() > 0) {
			if (SharedClass.isFullTracker) {
				sendTrackerEvent(0, "Native Ad behavior", "Native ad request counter", ads_count + "");
			}
			SharedPreferences.Editor edit2 = prefs.edit();
			edit2.putInt("ads_count", ads_count + 1);
			edit2.commit();
		}
		try {
			if (current_provider.length() > 0) {
				// If nothing settles the request within SharedClass.native_timeout ms, this task
				// claims it, logs the elapsed time and destroys a pending Facebook ad so that ad's
				// late callbacks find no ad. It then posts to native_timeouthandler to switch
				// providers on that handler's thread.
				TimerTask timeoutfb = new TimerTask() {
					@Override
					public final void run() {
						if (!get_native_ads) {
							get_native_ads = true;
							if (SharedClass.isFullTracker) {
								long ct = System.currentTimeMillis();
								long duration = ct - time_start;
								sendTrackerEvent(ct - time_start, "Native Ad behavior", "Callback (" + current_provider + ")", duration / 1000 + "");
							}
							if (current_provider.equals("Facebook")) {
								if (fbNativeAd != null)
									fbNativeAd.unregisterView();
								if (fbNativeAd != null)
									fbNativeAd.destroy();
								fbNativeAd = null;
							}
							if (native_timeouthandler != null)
								native_timeouthandler.sendEmptyMessage(0);
						}
					}
				};
				// Cancels the previous request's timer so its timeout cannot fire into this
				// request.
				if (native_timer != null)
					native_timer.cancel();
				native_timer = null;
				native_timer = new Timer();
				native_timer.schedule(timeoutfb, SharedClass.native_timeout);
			}
		} catch (Exception e) {
		}
		if (current_provider.equals("Facebook")) {
			getFBNativeAds();
		} else if (current_provider.equals("Admob")) {
			getAdmobNativeAds();
		} else if (current_provider.equals("Banner") || current_provider.length() == 0) {
			// Large screens put a hidden rectangle_ads card, with full horizontal margins, into an
			// emptied wrapper and then run the banner path; other screens go through
			// prepareRectAds.
			if (isLarge) {
				if (isLarge) {
					View adView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rectangle_ads, null);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins((int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half), (int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half));
					adView_wrapper.removeAllViews();
					adView_wrapper.addView(adView, params);
					ads_width = screen_w - getResources().getDimension(R.dimen.content_margin_half) * 2 - getResources().getDimension(R.dimen.content_margin_half) * 2 - getResources().getDimension(R.dimen.content_margin_half) * 2;
					adView_wrapper.setVisibility(View.GONE);
				}
				generateAds();
			} else {
				prepareRectAds();
			}
		} else {
			// An unrecognised provider name cancels the timeout and asks for the provider after
			// it, walking further down the controller's order.
			if (native_timer != null)
				native_timer.cancel();
			getNativeAds(current_provider);
		}
	}

	/**
	 * Same sequence as getNativeAds(), but NativeAdsController picks the provider after
	 * old_provider; this is how failures and timeouts walk the fallback order. For example, a
	 * "Facebook" failure calls this with "Facebook" and gets whatever the controller ranks next,
	 * possibly an empty string.
	 */
	public final void getNativeAds(String old_provider) {
		if (isFinishing())
			return;
		if (adView_wrapper == null || SharedClass.native_ad_range == null || SharedClass.native_ad_provider == null)
			return;
		adView_wrapper.setVisibility(View.GONE);
		SharedClass.unbindDrawables(adView_wrapper);
		findViewById(R.id.provider_icon).setVisibility(View.GONE);
		// Reopened after the timeout handler or a failure callback had set the flag, so the next
		// provider's callbacks can claim it.
		get_native_ads = false;
		try {
			if (adView_admob != null)
				adView_admob.d();
		} catch (Exception e) {
		}
		try {
			if (fbNativeAd != null)
				fbNativeAd.unregisterView();
			if (fbNativeAd != null)
				fbNativeAd.destroy();
			fbNativeAd = null;
		} catch (Exception e) {
		}
		try {
			if (admobAd != null)
				admobAd.e();
			admobAd = null;
		} catch (Exception e) {
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AdsActivity.this);
		ads_count = prefs.getInt("ads_count", 1);
		time_start = System.currentTimeMillis();
		current_provider = NativeAdsController.getNativeAdsProvider(old_provider);
		if (current_provider.length() > 0) {
			if (SharedClass.isFullTracker) {
				sendTrackerEvent(0, "Native Ad behavior", "Native ad request counter", ads_count + "");
			}
			SharedPreferences.Editor edit2 = prefs.edit();
			edit2.putInt("ads_count", ads_count + 1);
			edit2.commit();
		}
		try {
			if (current_provider.length() > 0) {
				// current_provider is read when the task fires, so it names the provider picked
				// here unless a later request has changed it.
				TimerTask timeoutfb = new TimerTask() {
					@Override
					public final void run() {
						if (!get_native_ads) {
							get_native_ads = true;
							if (SharedClass.isFullTracker) {
								long ct = System.currentTimeMillis();
								long duration = ct - time_start;
								sendTrackerEvent(ct - time_start, "Native Ad behavior", "Callback (" + current_provider + ")", duration / 1000 + "");
							}
							if (current_provider.equals("Facebook")) {
								if (fbNativeAd != null)
									fbNativeAd.unregisterView();
								if (fbNativeAd != null)
									fbNativeAd.destroy();
								fbNativeAd = null;
							}
							if (native_timeouthandler != null)
								native_timeouthandler.sendEmptyMessage(0);
						}
					}
				};
				if (native_timer != null)
					native_timer.cancel();
				native_timer = null;
				native_timer = new Timer();
				native_timer.schedule(timeoutfb, SharedClass.native_timeout);
			}
		} catch (Exception e) {
		}
		if (current_provider.equals("Facebook")) {
			getFBNativeAds();

		} else if (current_provider.equals("Admob")) {
			getAdmobNativeAds();

		} else if (current_provider.equals("Banner") || current_provider.length() == 0) {
			if (isLarge) {
				if (isLarge) {
					View adView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rectangle_ads, null);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins((int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half), (int) getResources().getDimension(R.dimen.content_margin), (int) getResources().getDimension(R.dimen.content_margin_half));
					adView_wrapper.removeAllViews();
					adView_wrapper.addView(adView, params);
					ads_width = screen_w - getResources().getDimension(R.dimen.content_margin_half) * 2 - getResources().getDimension(R.dimen.content_margin_half) * 2 - getResources().getDimension(R.dimen.content_margin_half) * 2;
					adView_wrapper.setVisibility(View.GONE);
				}
				generateAds();
			} else {
				prepareRectAds();
			}
		} else {
			if (native_timer != null)
				native_timer.cancel();
			getNativeAds(current_provider);
		}
	}

	/**
	 * Fades the wrapper from alpha 1 to 0 and shrinks its height from the current value to 0, both
	 * over 200 ms and side by side.
	 */
	public final void hideAdAnimate() {
		if (adView_wrapper == null || isFinishing())
			return;
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
		alphaAnim.setDuration(200);
		alphaAnim.setTarget(adView_wrapper);
		alphaAnim.start();
		ObjectAnimator anim = ObjectAnimator.ofInt(this, "height", adView_wrapper.getHeight(), 0);
		anim.setDuration(200);
		anim.setTarget(adView_wrapper);
		// Each frame writes the animated "height" into the wrapper's layout params and reapplies
		// them, which is what actually resizes it.
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (adView_wrapper != null) {
					ViewGroup.LayoutParams layoutParams = adView_wrapper.getLayoutParams();
					layoutParams.height = (Integer) animation.getAnimatedValue("height");
					adView_wrapper.setLayoutParams(layoutParams);
				}
			}
		});
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (adView_wrapper != null) {
					adView_wrapper.setVisibility(View.GONE);
					adView_wrapper.removeAllViews();
				}
			}
		});
		anim.start();
	}

	/**
	 * Tells the banner and native handlers -1 first, then hides the wrapper and the provider icon
	 * and calls d() on the banner; rect_callback is not told.
	 */
	public final void hideAds() {
		if (banner_callback != null) {
			Message msg1 = new Message();
			msg1.what = -1;
			banner_callback.sendMessage(msg1);
		}
		if (native_callback != null) {
			Message msg1 = new Message();
			msg1.what = -1;
			native_callback.sendMessage(msg1);
		}
		if (adView_wrapper != null) {
			adView_wrapper.setVisibility(View.GONE);
			findViewById(R.id.provider_icon).setVisibility(View.GONE);
			try {
				if (adView_admob != null)
					adView_admob.d();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ads_id = SharedClass.getAdsId(AdsActivity.this);
	}

	@Override
	public void onDestroy() {
		closeAdsListener = null;
		try {
			get_native_ads = true;
			if (adView_admob != null)
				adView_admob.a();
			adView_admob = null;
			if (native_timer != null)
				native_timer.cancel();
			native_timer = null;

			adLoader = null;
			if (admobAd != null)
				admobAd.e();
			admobAd = null;
			try {
				if (fbNativeAd != null)
					fbNativeAd.unregisterView();
				if (fbNativeAd != null)
					fbNativeAd.destroy();
				fbNativeAd = null;
			} catch (Exception e) {
			}

			adView_wrapper = null;
		} catch (Exception ignored) {
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			if (adView_admob != null)
				adView_admob.d();
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ads_id = SharedClass.getAdsId(AdsActivity.this);
		try {
			if (adView_admob != null)
				adView_admob.e();
		} catch (Exception e) {
			SharedClass.appendLog(e);
		}
		try {
			hideAds();
		} catch (Exception e) {
			SharedClass.appendLog(e);
		}
	}

	/**
	 * Enters rect mode and appends a hidden rectangle_ads card to the wrapper, with half margins
	 * and smaller vertical ones, without clearing the wrapper first. On small screens it adds a
	 * close button that uses closeAdsListener or, when that is null, the animated hide.
	 */
	public final void prepareRectAds() {
		if (adView_wrapper == null || isFinishing())
			return;
		show_rect = true;
		adView_wrapper.setVisibility(View.GONE);
		ViewGroup adView = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rectangle_ads, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins((int) getResources().getDimension(R.dimen.content_margin_half), (int) getResources().getDimension(R.dimen.content_margin_half_small), (int) getResources().getDimension(R.dimen.content_margin_half), (int) getResources().getDimension(R.dimen.content_margin_half_small));
		adView_wrapper.addView(adView, params);
		if (!isLarge) {
			if (closeAdsListener != null) {
				NativeAdsController.addCloseButton(AdsActivity.this, adView, closeAdsListener);
			} else {
				NativeAdsController.addCloseButton(AdsActivity.this, adView, new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						hideAdAnimate();
					}
				});
			}
		}
		if (false && adView_wrapper != null && !isFinishing() && ads_id != null && show_rect && !isLandscape()) {
			if (adView_admob != null)
				adView_admob.a();
			adView_admob = null;
			if (adView_wrapper != null)
				adView_wrapper.setVisibility(View.GONE);
			ViewGroup adView1 = adView_wrapper.findViewById(R.id.ads_wrapper1);
			// The rectangle banner is placed inside the card's ads_wrapper1 and sized to
			// ads_width.
			adView_admob = AdsController.generateAds4(AdsActivity.this, adView1, ads_width);
			if (adView_admob != null) {
				adView_admob.setVisibility(View.GONE);
				// Follows the same claim rules as the listener in generateAds, but it also reveals
				// or hides ads_wrapper1 inside the card and reports to rect_callback instead of
				// banner_callback.
				c_2 adlistener = new c_2() {
					@Override
					public void onAdLoaded() {
						if (current_provider.equals("Banner")) {
							if (get_native_ads)
								return;
							get_native_ads = true;
							if (native_timer != null)
								native_timer.cancel();
							native_timer = null;
						} else if (current_provider.length() > 0 || get_native_ads)
							return;
						if (adView_admob != null)
							adView_admob.setVisibility(View.VISIBLE);
						if (adView_wrapper != null) {
							if (adView_wrapper.findViewById(R.id.ads_wrapper1) != null)
								adView_wrapper.findViewById(R.id.ads_wrapper1).setVisibility(View.VISIBLE);
							adView_wrapper.setVisibility(View.VISIBLE);
						}
						if (rect_callback != null) {
							Message msg1 = new Message();
							msg1.what = 1;
							rect_callback.sendMessage(msg1);
						}
					}

					@Override
					public void onAdFailedToLoad(l_2 error) {
						if (current_provider.equals("Banner")) {
							if (get_native_ads)
								return;
							get_native_ads = true;
							if (native_timer != null)
								native_timer.cancel();
							native_timer = null;
							getNativeAds(current_provider);
						} else if (current_provider.length() <= 0 && !get_native_ads) {
							if (adView_admob != null) {
								adView_admob.setVisibility(View.GONE);
							}
							if (adView_wrapper != null && adView_wrapper.findViewById(R.id.ads_wrapper1) != null)
								adView_wrapper.findViewById(R.id.ads_wrapper1).setVisibility(View.GONE);
							if (adView_wrapper != null) {
								adView_wrapper.setVisibility(View.GONE);
							}
							if (rect_callback != null) {
								Message msg1 = new Message();
								msg1.what = -1;
								rect_callback.sendMessage(msg1);
							}
						}
					}

					@Override
					public void onAdOpened() {

					}
				};
				adView_admob.setAdListener(adlistener);
			}
		}
	}

	/**
	 * Picks the card builder: small screens in image mode use generateAdmobNative3 with the bitmap
	 * and ads_width, small screens in text mode use generateAdmobNative2, and large screens use
	 * generateAdmobNative whatever isImage says.
	 */
	public final void showAdmobAds(Bitmap bitmap) {
		if (true || isFinishing()) return;
		TextView badgeText;
		try {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup adView = null;
			if (isImage && !isLarge)
				adView = NativeAdsController.generateAdmobNative3(AdsActivity.this, admobAd, bitmap, ads_width);
			else if (!isImage && !isLarge)
				adView = NativeAdsController.generateAdmobNative2(AdsActivity.this, admobAd);
			else
				adView = NativeAdsController.generateAdmobNative(AdsActivity.this, admobAd);
			if (adView != null) {
				// Adds an R.string.ad badge to R.id.badge at 15dp on large screens and 13dp on
				// small ones. Padding is scaled by screenDensity; at density 2.0 it is 16 px on
				// each side and 6 px top and bottom on large screens, 0 on small.
				badgeText = new TextView(AdsActivity.this);
				badgeText.setText(R.string.ad);
				badgeText.setBackgroundResource(R.drawable.bg_round);
				if (isLarge)
					badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				else
					badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				badgeText.setTextColor(getResources().getColor(R.color.word_color3));
				badgeText.setIncludeFontPadding(false);
				if (isLarge) {
					badgeText.setPadding((int) (8.0f * screenDensity), (int) (3.0f * screenDensity), (int) (8.0f * screenDensity), (int) (3.0f * screenDensity));
					// Only the top padding of R.id.wrapper changes: content_margin on large
					// screens, content_margin_half on small; the other sides keep their values.
					adView.findViewById(R.id.wrapper).setPadding(adView.findViewById(R.id.wrapper).getPaddingLeft(), (int) getResources().getDimension(R.dimen.content_margin), adView.findViewById(R.id.wrapper).getPaddingRight(), adView.findViewById(R.id.wrapper).getPaddingBottom());
				} else {
					badgeText.setPadding((int) (8.0f * screenDensity), (int) (0.0f * screenDensity), (int) (8.0f * screenDensity), (int) (0.0f * screenDensity));
					adView.findViewById(R.id.wrapper).setPadding(adView.findViewById(R.id.wrapper).getPaddingLeft(), (int) getResources().getDimension(R.dimen.content_margin_half), adView.findViewById(R.id.wrapper).getPaddingRight(), adView.findViewById(R.id.wrapper).getPaddingBottom());
				}
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				((ViewGroup) adView.findViewById(R.id.badge)).addView(badgeText, layoutParams);
				adView.findViewById(R.id.badge).setVisibility(View.VISIBLE);
				adView_wrapper.addView(adView);
				// Close buttons are added only on small screens here.
				if (!isLarge) {
					if (closeAdsListener != null) {
						NativeAdsController.addCloseButton(AdsActivity.this, adView, closeAdsListener);
					} else {
						NativeAdsController.addCloseButton(AdsActivity.this, adView, new View.OnClickListener() {
							@Override
							public final void onClick(View view) {
								hideAdAnimate();
							}
						});
					}
				}
			}
			adView_wrapper.setVisibility(View.VISIBLE);
			if (native_callback != null) {
				Message msg1 = new Message();
				msg1.what = 1;
				native_callback.sendMessage(msg1);
			}
		} catch (Exception e) {
			SharedClass.appendLog(e);
		}
	}

	/**
	 * Builds a card only in image mode, via generateFBNative3 with the bitmap and ads_width; in
	 * text mode adView stays null and nothing is shown or reported.
	 */
	public final void showFBNative2(Bitmap bitmap) {
		if (true || isFinishing())
			return;
		ViewGroup adView = null;
		if (isImage)
			adView = NativeAdsController.generateFBNative3(AdsActivity.this, (NativeAd) fbNativeAd, bitmap, ads_width);
		else
			adView = null;
		if (adView != null) {
			// The badge is added only on small screens.
			if (!isLarge) {
				TextView badgeText;
				badgeText = new TextView(AdsActivity.this);
				badgeText.setText(R.string.ad);
				badgeText.setBackgroundResource(R.drawable.bg_round);
				if (isLarge)
					badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				else
					badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				badgeText.setTextColor(getResources().getColor(R.color.word_color3));
				badgeText.setIncludeFontPadding(false);
				if (isLarge) {
					badgeText.setPadding((int) (8.0f * screenDensity), (int) (3.0f * screenDensity), (int) (8.0f * screenDensity), (int) (3.0f * screenDensity));
					adView.findViewById(R.id.wrapper).setPadding(adView.findViewById(R.id.wrapper).getPaddingLeft(), (int) getResources().getDimension(R.dimen.content_margin), adView.findViewById(R.id.wrapper).getPaddingRight(), adView.findViewById(R.id.wrapper).getPaddingBottom());
				} else {
					badgeText.setPadding((int) (8.0f * screenDensity), (int) (0.0f * screenDensity), (int) (8.0f * screenDensity), (int) (0.0f * screenDensity));
					adView.findViewById(R.id.wrapper).setPadding(adView.findViewById(R.id.wrapper).getPaddingLeft(), (int) getResources().getDimension(R.dimen.content_margin_half), adView.findViewById(R.id.wrapper).getPaddingRight(), adView.findViewById(R.id.wrapper).getPaddingBottom());
				}
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				((ViewGroup) adView.findViewById(R.id.badge)).addView(badgeText, layoutParams);
				adView.findViewById(R.id.badge).setVisibility(View.VISIBLE);
			}
			adView_wrapper.addView(adView);
			adView_wrapper.setVisibility(View.VISIBLE);
			// Unlike showAdmobAds, the close button is added on every screen size.
			if (closeAdsListener != null) {
				NativeAdsController.addCloseButton(AdsActivity.this, adView, closeAdsListener);
			} else {
				NativeAdsController.addCloseButton(AdsActivity.this, adView, new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						hideAdAnimate();
					}
				});
			}
			if (native_callback != null) {
				Message msg1 = new Message();
				msg1.what = 1;
				native_callback.sendMessage(msg1);
			}
		}
	}

	/**
	 * Passes a ready native ad to the show method for current_provider and returns early when
	 * finishing or when that provider's ad object is null. what 1 means text mode; what 2 with a
	 * Bitmap means image mode with that bitmap; any other message picks the mode from the ad
	 * itself.
	 */
	private final Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			if (isFinishing())
				return;
			if (current_provider.equals("Admob")) {
				if (admobAd == null)
					return;
				if (msg.what == 1)
				{
					isImage = false;
					showAdmobAds(null);
				} else if (msg.what == 2 && msg.obj != null) {
					isImage = true;
					showAdmobAds((Bitmap) msg.obj);
				} else if (admobAd.c != null && admobAd.c.b != null && admobAd.c.b.getIntrinsicWidth() > 0 && admobAd.c.b.getIntrinsicHeight() > 0) {
					isImage = true;
					showAdmobAds(null);
				} else if (admobAd.c != null && admobAd.c.c != null && admobAd.c.c.toString().length() > 0) {
					isImage = true;
					showAdmobAds(null);
				} else {
					isImage = false;
					showAdmobAds(null);
				}
			} else if (current_provider.equals("Facebook")) {
				if (fbNativeAd == null)
					return;
				if (msg.what == 1)
				{
					isImage = false;
					showFBNative2(null);
				} else if (msg.what == 2 && msg.obj != null) {
					isImage = true;
					showFBNative2((Bitmap) msg.obj);
				} else {
					// For this provider any other message defaults to image mode without a bitmap.
					isImage = true;
					showFBNative2(null);
				}
			}
			super.handleMessage(msg);
		}
	};
}

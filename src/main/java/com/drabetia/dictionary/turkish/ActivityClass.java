/*
 * Base activity that prepares every screen before its subclass draws anything. onCreate applies
 * the theme and window features before super.onCreate. It then decides whether the device counts
 * as large, by trying to inflate marker layouts, and locks the orientation from that result. It
 * also records the screen size, colours the status bar, logs a screen-view event, and may start
 * ads initialization on a background thread once per activity. Other methods handle the toolbar
 * title, edge-to-edge insets, analytics events, a rating dialog and cleanup of drawables on
 * destroy.
 */
package com.drabetia.dictionary.turkish;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.consent_sdk.a7_2;
import com.google.android.gms.internal.consent_sdk.c_2;
import com.google.android.gms.internal.consent_sdk.y2_2;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import listeners.ConsentErrorListener;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

public abstract class ActivityClass extends AppCompatActivity {
	protected boolean has_shadow;
	protected boolean isLarge;
	protected boolean isLarge2;
	protected boolean pause;
	/**
	 * Filled only when SharedClass.isAskGDPR is set. It decides whether ads start during onCreate.
	 */
	y2_2 consentInformation;

	/**
	 * Subclasses read has_shadow and flash_card inside onCreate, so they must set them before
	 * calling super.onCreate.
	 */
	public static final int DEFAULT_MODE = 0;
	protected boolean flash_card = false;
	protected boolean slide = false;
	protected float screen_w, screen_h;

	// Ensures that initializeMobileAdsSdk() runs at most once per activity.
	protected final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

	public final void initializeMobileAdsSdk() {
		// getAndSet returns the old value, so only the first call gets past this check. The
		// initializer gets 1 for a DialogActivityClass and 0 for any other activity.
		if (isMobileAdsInitializeCalled.getAndSet(true)) {
			return;
		}

		// Initialize mobile ads sdk.
		new Thread(new MobileAdsInitializer(this, this instanceof DialogActivityClass ? 1 : 0)).start();
	}

	/**
	 * From VANILLA_ICE_CREAM onward, the content view takes the coordinator's solid colour, or
	 * background_color2 when the background is not a ColorDrawable. The coordinator is then
	 * repainted theme_color4 behind the system bars and given an insets listener. On older
	 * versions nothing changes.
	 */
	public final void applyEdgeToEdge(CoordinatorLayout coordinatorLayout, View view) {
		// Register to receive on apply window listener
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			if (coordinatorLayout.getBackground() instanceof ColorDrawable) {
				view.setBackgroundColor(((ColorDrawable) coordinatorLayout.getBackground()).getColor());
			} else {
				view.setBackgroundColor(getColor(R.color.background_color2));
			}

			coordinatorLayout.setBackgroundColor(getColor(R.color.theme_color4));

			ConsentErrorListener insetsListener = new ConsentErrorListener(4);
			ViewCompat.setOnApplyWindowInsetsListener(coordinatorLayout, insetsListener);
		}
	} // applyEdgeToEdge

	public void onCreate(Bundle savedInstanceState) {
		// setTheme and requestFeature must run before super.onCreate and before any content is
		// set, or the theme and transition feature may not apply.
		if (!has_shadow) {
			this.setTheme(R.style.ThemeNoShadow);
		}

		getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

		super.onCreate(savedInstanceState);

		getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 1));

		DictTranslate.init(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		isLarge = false;
		isLarge2 = false;
		pause = false;

		int orientation = getResources().getConfiguration().orientation;

		// isLarge becomes true only if the large layout inflates without an exception. Any failure
		// leaves it false, and onCreate carries on.
		try { //to continue even if large isn't found
			View LargeReg = getLayoutInflater().inflate(R.layout.large, null);

			if (LargeReg != null) {
				int rotation = getWindowManager().getDefaultDisplay().getRotation();

				// On a large screen, the orientation is locked to match the current landscape or
				// portrait side. Example: in landscape at ROTATION_0 or ROTATION_90, the request
				// is sensor landscape. On an Amazon device it is reverse landscape, and the two
				// choices swap for the other rotations.
				if (!flash_card) {
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
							if (Build.MANUFACTURER.equals("Amazon")) {
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
							} else {
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
							}
						} else {
							if (Build.MANUFACTURER.equals("Amazon")) {
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
							} else {
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
							}
						}
					} else {
						if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_180) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
						} else {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
						}
					}
				} // if not flash_card

				isLarge = true;
			} // large
		} catch (Exception ignored) {
		}

		// A device that is not large is held in sensor portrait, unless it shows flash cards.
		if (!isLarge) {
			if (!flash_card) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}

		// Flash cards always end in sensor landscape. This request comes last, so it overrides the
		// choices above.
		if (flash_card) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		// Like isLarge, isLarge2 is set only when the large2 layout inflates without error.
		try {
			View LargeReg2 = getLayoutInflater().inflate(R.layout.large2, null);

			if (LargeReg2 != null) {
				isLarge2 = true;
			}
		} catch (Exception ignored) {
		}

		final DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Pixel sizes are stored as floats, so later division gives fractional results.
		screen_w = displayMetrics.widthPixels * 1f;
		screen_h = displayMetrics.heightPixels * 1f;


		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// The translucent status flag is cleared and system-bar drawing enabled so that
		// setStatusBarColor takes effect.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.theme_color4));

		GoogleApiAvailability g = GoogleApiAvailability.getInstance();
		int i = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
		if (g.isGooglePlayServicesAvailable(this, i) != 3 && g.isGooglePlayServicesAvailable(this, i) != 9) {
			g.isGooglePlayServicesAvailable(this, i);
		}

		String ClassName = getClass().getSimpleName();

		try {
			String screen = ClassName;

			// The screen name is the simple class name, with _Tablet added on large devices. For
			// example, BravoDict on a tablet is logged as BravoDict_Tablet.
			if (this.isLarge) {
				screen = screen + "_Tablet";
			}

			final Bundle paramsScreen = new Bundle();
			paramsScreen.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
			paramsScreen.putString(FirebaseAnalytics.Param.ITEM_NAME, screen);
			FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, paramsScreen);
		} catch (final Exception ignored) {
		}

		try {
			// BravoDict never starts ads from here. When GDPR asking is on, consentInformation
			// gates the start. Otherwise ads start directly. Any exception is swallowed, so a
			// failure leaves ads unstarted without stopping the activity.
			if (!(this instanceof BravoDict)) {
				if (SharedClass.isAskGDPR) {
					consentInformation = (y2_2) ((a7_2) c_2.u(this).h).c();

					if (consentInformation.a()) {
						initializeMobileAdsSdk();
					}
				} else {
					initializeMobileAdsSdk();
				}
			}
		} catch (Exception ignored) {
		}
	} // onCreate

	public final void onRestart() {
		super.onRestart();
	}

	/**
	 * Configures the action bar when it is present.
	 */
	public final void setActionBar() {
		// Without a toolbar view, no support action bar is installed. With one, the current title
		// is passed to setTitle again so the collapsing toolbar shows it as well.
		if (findViewById(R.id.toolbar) != null) {
			setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
			ActionBar ab = getSupportActionBar();

			if (ab != null)
				setTitle(ab.getTitle().toString());
		}
	}

	/**
	 * Keeps the activity title and any collapsing toolbar title the same.
	 */
	public final void setTitle(final String title) {
		super.setTitle(title);

		if (findViewById(R.id.collapsing_toolbar) != null) {
			((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar)).setTitle(title);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// Only request code 7 shows the rating result dialog. Any error while building it is
		// swallowed.
		if (requestCode == 7) {
			try {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

				// Set title
				alertDialogBuilder.setTitle(R.string.rate_result);

				// Set dialog message
				alertDialogBuilder.setMessage(getString(R.string.rate_result_msg));
				alertDialogBuilder
					.setPositiveButton(getResources()
					.getString(R.string.ok), new CloseDialogListener(1));

				// Create and show alert
				alertDialogBuilder.create().show();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sends a tracker event in the "Track rating" category
	 *
	 * @param action action
	 * @param label  label
	 */
	public final void sendTrackerEvent(final String action, final String label) {
		// Analytics failures are swallowed, so the caller is never interrupted.
		try {
			final Bundle params = new Bundle();
			params.putString("category", "Track rating");
			params.putString("action", action);
			params.putString("label", label);

			FirebaseAnalytics.getInstance(this).logEvent("event", params);

		} catch (final Exception ignored) {
		}
	}

	/**
	 * Sends a tracker event
	 *
	 * @param value    not used; the event is always sent with value 1
	 * @param category category
	 * @param action   action
	 * @param label    label
	 */
	public final void sendTrackerEvent(final long value, final String category, final String action, final String label) {
		try {
			final Bundle params = new Bundle();
			params.putString("category", category);
			params.putString("action", action);
			params.putString("label", label);
			params.putLong("value", 1L);

			FirebaseAnalytics.getInstance(this).logEvent("event", params);

		} catch (final Exception ignored) {
		}
	}

	public void onDestroy() {
		Window window = getWindow();

		// Drawables are released from the whole decor view before super.onDestroy tears the
		// activity down.
		SharedClass.unbindDrawables(window.getDecorView());

		System.gc();
		Runtime.getRuntime().gc();

		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
		// pause is true between onPause and the next onResume.
		pause = true;
	}

	public void onResume() {
		super.onResume();
		pause = false;
	}
} // class ActivityClass

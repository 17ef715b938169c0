package callbacks;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.drabetia.dictionary.turkish.ActivityClass;
import com.drabetia.dictionary.turkish.ConsentAdsGate;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import listeners.ConsentErrorListener;

/**
 * The app's callbacks that hold an activity, one class for several uses chosen by mode. Mode 6 is
 * the success listener of BravoDict's consent information update: it shows the consent form if
 * one is required and, once the form is dismissed (or was not needed), starts the ads if consent
 * allows them (ConsentAdsGate). Mode 7 is FlashCard's edge-to-edge insets listener on API 35 and
 * later, which pads the box by the system bars and display cutout.
 */
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
		ConsentForm.OnConsentFormDismissedListener, OnApplyWindowInsetsListener {
	public final int mode;
	public final Object owner;

	public ConsentCallback(int mode, Object owner) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public void onConsentInfoUpdateSuccess() {
		UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) owner, this);
	}

	@Override
	public void onConsentFormDismissed(FormError formError) {
		// A form error is only logged; the gate still checks what consent allows.
		if (formError != null) {
			Log.w("ConsentCallback", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
		}

		new ConsentAdsGate((ActivityClass) owner).tryInitAdsWithConsent();
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
		// The same padding as the other activities' insets listener.
		return new ConsentErrorListener(mode).onApplyWindowInsets(v, windowInsets);
	}
}

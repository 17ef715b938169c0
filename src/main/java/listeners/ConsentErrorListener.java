package listeners;

import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * The app's owner-less callbacks, one class for several uses chosen by mode. Mode 3 is the failure
 * listener of BravoDict's consent information update and logs the error. Modes 4 (ActivityClass)
 * and 6 (FragmentClass) are the edge-to-edge insets listeners set on API 35 and later: the box is
 * padded by the system bars and display cutout, so its theme_color4 background shows behind them
 * and the content stays clear of them.
 */
public final class ConsentErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener,
		OnApplyWindowInsetsListener {
	public final int mode;

	public ConsentErrorListener(int mode) {
		this.mode = mode;
	}

	@Override
	public void onConsentInfoUpdateFailure(FormError formError) {
		// Ads stay off until a later update succeeds.
		Log.w("ConsentErrorListener", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
		Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

		v.setPadding(insets.left, insets.top, insets.right, insets.bottom);

		// Consumed here, so children do not pad themselves a second time.
		return WindowInsetsCompat.CONSUMED;
	}
}

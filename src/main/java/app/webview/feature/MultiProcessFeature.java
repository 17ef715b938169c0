/*
 * Reports whether WebView runs multi-process. It requires, in order, the parent's check, a true
 * result from x_2.z for the key "MULTI_PROCESS" and WebViewFeatures.MULTI_PROCESS being enabled,
 * and then asks the glue factory's statics for the final answer.
 */
package app.webview.feature;

import com.facebook.internal.x_2;

import webviewinfo.WebViewPackageInfo;

public final class MultiProcessFeature extends WebViewOnlyFeature {
	public MultiProcessFeature(String name, String entryPoint, int value) {
		super(name, entryPoint, value);
	}

	@Override
	public final boolean isEnabled() {
		if (!super.isEnabled()) {
			return false;
		}
		// Either failed check so far returns false, but the next check throws instead.
		if (!x_2.z("MULTI_PROCESS")) {
			return false;
		}
		int defaultVersionCode = WebViewPackageInfo.defaultVersionCode;
		// If this feature reports disabled at this point, an unsupported-operation exception
		// escapes to the caller rather than returning false.
		if (!WebViewFeatures.MULTI_PROCESS.isEnabled()) {
			throw WebViewFeatures.unsupportedOperation();
		}
		return WebViewGlue.factory.getStatics().isMultiProcessEnabled();
	}
}

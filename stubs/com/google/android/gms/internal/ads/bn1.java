// Two small helpers of the app's own that sit, in the code, in a class of Google Mobile Ads' minified
// package (the Ads SDK is not served here); they keep that name so the callers stay as they are.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drabetia.dictionary.turkish.SharedClass;

public final class bn1 {
    private bn1() {
    }

    /** Sends the handler an empty message (what 0). */
    public static void s(Handler handler) {
        handler.sendMessage(new Message());
    }

    /**
     * Sizes the text view by the font setting (for the fragment's activity) and returns the view with the
     * given id under parent.
     */
    public static View j(Fragment fragment, TextView textView, View parent, int id) {
        SharedClass.resizeTextView(textView, fragment.getActivity());
        return parent.findViewById(id);
    }
}

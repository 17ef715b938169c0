// Stand-in for Google Mobile Ads' media source of a native ad (the Ads SDK is not served here), under the
// minified name the code uses: R() gives the ad's media handle, or null when the ad has no media. The call
// crosses to the ad service, so it may throw RemoteException.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface ap {
    Media R() throws RemoteException;

    /** A native ad's media: its aspect ratio (width / height). */
    final class Media {
        public final float aspectRatio;

        public Media(float aspectRatio) {
            this.aspectRatio = aspectRatio;
        }
    }
}

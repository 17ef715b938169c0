// Stand-in for Facebook Audience Network's Ad (the Audience Network SDK is not served here): an ad object.
package com.facebook.ads;

public interface Ad {
    /** Whether the ad may no longer be shown (destroyed, or expired). */
    boolean isAdInvalidated();
}

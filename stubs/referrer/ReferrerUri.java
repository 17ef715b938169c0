// Stand-in, under the name the code uses, for the App Indexing helper that reads an "android-app" referrer URI
// (its library is not served here). Such a URI is android-app://{package}[/{scheme}[/{host}[/{path}]]]: uri
// is the referrer itself (its authority is the referring package), and getDeepLinkUri() rebuilds the deep
// link scheme://host/path it names, or gives null when it names none.
package referrer;

import android.net.Uri;

import java.util.List;

public final class ReferrerUri {
    public final Uri uri;

    private ReferrerUri(Uri uri) {
        this.uri = uri;
    }

    /** Reads an android-app referrer; throws IllegalArgumentException for any other URI. */
    public static ReferrerUri parse(Uri uri) {
        if (uri == null || !"android-app".equals(uri.getScheme())) {
            throw new IllegalArgumentException("Not an android-app URI: " + uri);
        }
        String packageName = uri.getAuthority();
        if (packageName == null || packageName.isEmpty()) {
            throw new IllegalArgumentException("No package in the android-app URI: " + uri);
        }
        return new ReferrerUri(uri);
    }

    /** The deep link the referrer names (scheme://host/path, with its query and fragment), or null. */
    public Uri getDeepLinkUri() {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder().scheme(segments.get(0));
        if (segments.size() > 1) {
            builder.authority(segments.get(1));
            for (int i = 2; i < segments.size(); i++) {
                builder.appendPath(segments.get(i));
            }
        }
        builder.encodedQuery(uri.getEncodedQuery());
        builder.encodedFragment(uri.getEncodedFragment());
        return builder.build();
    }
}

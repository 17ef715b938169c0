// Stand-in for the User Messaging Platform's request parameters of a consent information update (Google's
// consent SDK; not served here), under the name the code uses. The caller passes an option word (13 in the
// code); no consent service is reached here, so nothing reads it.
package requests;

public final class ConsentRequestOptions {
    public final int options;

    public ConsentRequestOptions(int options) {
        this.options = options;
    }
}

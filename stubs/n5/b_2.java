// Stand-in for Google Mobile Ads' native-ad MediaView (the Ads SDK is not served here), under the minified
// name the code uses: a view that shows an ad's media content.
package n5;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import d5.n2_2;

public final class b_2 extends FrameLayout {
    private n2_2 mediaContent;
    private ImageView.ScaleType imageScaleType;

    public b_2(Context context) {
        super(context);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(n2_2 mediaContent) {
        this.mediaContent = mediaContent;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        this.imageScaleType = scaleType;
    }
}

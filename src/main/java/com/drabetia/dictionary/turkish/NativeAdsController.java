/*
 * Builds native ad views for the Google Mobile Ads and Facebook Audience Network libraries, and
 * chooses which provider and unit id to use. Each generate method reads an ad's texts and hands
 * them to a setUp helper, which fills an inflated layout with title rows, body lines, a
 * call-to-action label and a sponsor label. The generate method then attaches icon or media views,
 * registers the asset views with the ad library and returns the finished view. Provider choice
 * reads the comma-separated SharedClass.native_ad_range and native_ad_provider strings:
 * getNativeAdsProvider() draws a weighted random provider, getNativeAdsProvider(String) steps to
 * the next one in the list, and getNativeAdsId maps a provider name to its configured id.
 * addCloseButton can decorate a finished card and reads the ads_content/ads_content2 visibility
 * that setUpNativeAd3 sets. Most builders log failures through SharedClass.appendLog and report
 * them as a null return.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.ap;
import com.google.android.gms.internal.ads.xt;
import com.google.android.gms.internal.ads.yt;

import d5.n2_2;
import com.android.volley.toolbox.ImageLoader;

import i5.j;

import java.util.ArrayList;
import java.util.Random;

import n5.c_2;

/**
 * Holds only static methods, so callers use it without creating an instance.
 */
public abstract class NativeAdsController {


    // Adds a close button to the ad card once the layout is ready
    public static void addCloseButton(Activity activity, ViewGroup v, final View.OnClickListener listener) {
        // The listener waits for a layout pass because getTop() on ads_content or ads_content2
        // reads 0 before layout. It then detaches itself, so the button is added once rather than
        // on every later layout.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (v == null || activity == null) {
                    return;
                }

                // removeOnGlobalLayoutListener exists only from API 16 onward. Older platforms
                // throw NoSuchMethodError and fall back to the deprecated
                // removeGlobalOnLayoutListener. Any other exception retries the old call and
                // ignores a second failure.
                try {
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } catch (NoSuchMethodError e) {
                    v.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                } catch (Exception e) {
                    try {
                        v.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    } catch (Exception ep) {
                    }
                }
                try {


                    // The cross icon is tinted with word_color5 through SharedClass.setTint and
                    // drawn over a title_bg background.
                    ImageView clear_img = new ImageView(activity);
                    clear_img.setBackgroundResource(R.color.title_bg);
                    SharedClass.setTint(activity, clear_img, R.drawable.clear_new, R.color.word_color5, R.color.word_color5, false);


                    // A RelativeLayout overlay is appended as the last child of card_ads, so the
                    // ALIGN_PARENT_RIGHT rule below can pin the button to the card's right edge.
                    ViewGroup relative_layout = new RelativeLayout(activity);
                    ((ViewGroup) v.findViewById(R.id.card_ads)).addView(relative_layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                            .WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                    // The click listener sits on the padded wrapper, not on the image, so the
                    // content_margin_half padding on the left and bottom enlarges the touch area.
                    FrameLayout clear_wrapper = new FrameLayout(activity);
                    clear_wrapper.setPadding((int) activity.getResources().getDimension(R.dimen.content_margin_half), 0, 0, (int)
                            activity
                            .getResources().getDimension(R.dimen.content_margin_half));
                    clear_wrapper.setOnClickListener(listener);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout
                            .LayoutParams
                            .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // The top margin follows whichever ad body is visible, checking ads_content
                    // first; setUpNativeAd3 shows ads_content and hides ads_content2. If either id
                    // is missing, or neither view is visible, the margin stays 0 and the button
                    // sits at the very top.
                    if (v.findViewById(R.id.ads_content) != null && v.findViewById(R.id.ads_content2) != null) {
                        if (v.findViewById(R.id.ads_content).getVisibility() == View.VISIBLE) {
                            params.topMargin = v.findViewById(R.id.ads_content).getTop();
                        } else if (v.findViewById(R.id.ads_content2).getVisibility() == View.VISIBLE) {
                            params.topMargin = v.findViewById(R.id.ads_content2).getTop();
                        }
                    }

                    relative_layout.addView(clear_wrapper, params);
                    // The icon is a square of native_ads_icon_size_small2 on each side. Any
                    // exception while building the button is swallowed, and the card is left
                    // without one.
                    clear_wrapper.addView(clear_img, new FrameLayout.LayoutParams((int) (activity.getResources().
                            getDimension(R
                                    .dimen
                                    .native_ads_icon_size_small2)), (int) (activity.getResources().getDimension(R.dimen
                            .native_ads_icon_size_small2))));
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Fills the banner layout from setUpNativeBanner and binds its title, content, call-to-action
     * and icon views to nativeContentAdView. It then adds that layout into nativeContentAdView and
     * returns the inner layout. Because the returned view already has nativeContentAdView as its
     * parent, the caller places nativeContentAdView in the hierarchy, not the returned view.
     */
    public static ViewGroup generateAdmobAdBanner(Activity activity, yt nativeContentAd, NativeAdView
            nativeContentAdView, boolean isDark) {

        // These reads run before the try block, so b(), g() and a() must return non-null values or
        // the call throws straight to the caller. f() is null-checked, and sponsor stays "" when
        // it is null.
        String headline_str = nativeContentAd.b();
        xt image = nativeContentAd.c;
        ArrayList<c_2> images = nativeContentAd.b;
        String headline = headline_str.toString();
        String call_to_action = nativeContentAd.g().toString();
        String body = (nativeContentAd.a()).toString();
        String sponsor = "";

        if (nativeContentAd.f() != null) {
            sponsor = nativeContentAd.f().toString();
        }
        // The raw call-to-action text is sent as a tracker event whenever it is non-empty. This
        // happens before any layout work, so the event is sent even if building the view fails
        // afterwards.
        if (call_to_action.length() > 0) {
            SharedClass.sendTrackerEvent(activity, "Native Ad behavior", "CTA Text by Admob Ad", nativeContentAd
                    .g().toString());
        }
        try {

            LayoutInflater vi = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup view = null;

            // The b() text fills the title slot, a() the content slot and f() the sponsor label.
            // If setUpNativeBanner returns null, the first findViewById below throws, and the
            // catch turns that into a null result.
            view = setUpNativeBanner(activity, headline, body, call_to_action, sponsor, isDark);


            //icon
            Uri icon_uri = null;
            Drawable icon = null;
            // The icon source is chosen in order: image.b when it has a positive intrinsic width
            // and height, else image.c when that Uri is non-empty, else the first entry of images.
            // For that entry its a() drawable is preferred over a non-empty c() Uri. Example: if
            // image.b is zero-sized and image.c is non-empty, image.c becomes icon_uri. An empty
            // images list leaves both candidates null.
            if (image == null || image.b == null || image.b.getIntrinsicWidth() <= 0 || image
                    .b.getIntrinsicHeight() <= 0) {
                if (image == null || image.c == null || image.c.toString().length() <= 0) {
                    if (images.size() > 0) {
                        if (images.get(0).a() != null) {
                            icon = images.get(0).a();
                        } else if (images.get(0).c() != null && images.get(0).c().toString().length()
                                > 0) {
                            icon_uri = images.get(0).c();
                        }
                    }
                } else {
                    icon_uri = image.c;
                }
            } else {
                icon = image.b;
            }


            ImageView ads_icon = view.findViewById(R.id.icon);
            NetworkImageView ads_icon_network = view.findViewById(R.id.icon_network);
            // A Uri whose text starts with "http" is fetched through Volley's NetworkImageView
            // with the ImageLoader shared by MySingleton; any other Uri goes to the plain
            // ImageView. The view that shows the icon is the one registered as the icon view, and
            // the other view is hidden.
            if (icon_uri != null) {
                //If uri is actually a url.
                if (icon_uri.toString().startsWith("http")) {
                    ImageLoader mImageLoader = MySingleton.getInstance
                            (activity)
                            .getImageLoader();
                    ads_icon_network.setImageUrl(icon_uri.toString(),
                            mImageLoader);
                    ads_icon_network.setVisibility(View.VISIBLE);
                    ads_icon.setVisibility(View.GONE);
                    nativeContentAdView.setIconView(ads_icon_network);
                } else {
                    ads_icon.setImageURI(icon_uri);
                    ads_icon.setVisibility(View.VISIBLE);
                    ads_icon_network.setVisibility(View.GONE);
                    nativeContentAdView.setIconView(ads_icon);
                }
            } else if (icon != null && icon.getIntrinsicWidth() > 0 && icon
                    .getIntrinsicHeight() > 0) {
                ads_icon.setImageDrawable(icon);
                ads_icon.setVisibility(View.VISIBLE);
                ads_icon_network.setVisibility(View.GONE);
                nativeContentAdView.setIconView(ads_icon);
            } else {
                ads_icon.setVisibility(View.GONE);
                ads_icon_network.setVisibility(View.GONE);
            }


            TextView ads_title = (TextView) view
                    .findViewById(R.id.title);
            TextView ads_content = (TextView) view
                    .findViewById(R.id.content);


            // The asset views are assigned before setNativeAd, so the ad is bound while the
            // call-to-action, headline, body and icon views are already in place.
            nativeContentAdView.setCallToActionView(view.findViewById(R.id.call_to_action));
            nativeContentAdView.setHeadlineView(ads_title);
            nativeContentAdView.setBodyView(ads_content);


            nativeContentAdView.setNativeAd(nativeContentAd);

            // The layout becomes a full-size child of nativeContentAdView.
            nativeContentAdView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


            return view;
        } catch (Exception e) {
            // Any failure while building is logged and reported as null.
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Builds the list-style card from item_admob_ad_layout through setUpNativeAd1. It binds the
     * card to the NativeAdView with id native_ads found inside the result, so that layout must
     * contain native_ads.
     */
    public static ViewGroup generateAdmobNative(Activity activity, yt nativeAppInstallAd) {

        // These reads run outside the try block, so b(), g() and a() must be non-null; a null from
        // f() leaves the sponsor empty.
        String headline_str = nativeAppInstallAd.b();
        xt image = nativeAppInstallAd.c;
        ArrayList<c_2> images = nativeAppInstallAd.b;
        String headline = headline_str.toString();
        String call_to_action = nativeAppInstallAd.g().toString();
        String body = (nativeAppInstallAd.a()).toString();
        String sponsor = "";

        if (nativeAppInstallAd.f() != null) {
            sponsor = nativeAppInstallAd.f().toString();
        }
        //CTA
        try {
            LayoutInflater vi = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root drops the layout's root LayoutParams, and the caller
            // positions the returned view. The icon views are looked up in first_area before
            // setUpNativeAd1 runs; that method fills and returns the same view object, so these
            // references stay valid.
            final ViewGroup headline_view = (ViewGroup) vi.inflate(R.layout.item_admob_ad_layout, null);


            ImageView ads_icon = headline_view.findViewById(R.id.first_area).findViewById(R.id.icon);
            NetworkImageView ads_icon_network = (NetworkImageView) headline_view.findViewById(R.id.first_area).findViewById
                    (R.id.icon_network);
            ViewGroup view = setUpNativeAd1(activity, headline_view, headline, body, call_to_action, sponsor);


            // A null from setUpNativeAd1 means it has already logged its failure.
            if (view == null) {
                return null;
            }
            NativeAdView unifiedNativeAdView = view.findViewById(R.id.native_ads);

            //icon
            Uri icon_uri = null;
            Drawable icon = null;
            // This uses the same icon cascade as generateAdmobAdBanner: image.b, then image.c,
            // then the a() drawable or c() Uri of the first images entry.
            if (image == null || image.b == null || image.b.getIntrinsicWidth() <= 0 || image
                    .b.getIntrinsicHeight() <= 0) {
                if (image == null || image.c == null || image.c.toString().length() <= 0) {
                    if (images.size() > 0) {
                        if (images.get(0).a() != null) {
                            icon = images.get(0).a();
                        } else if (images.get(0).c() != null && images.get(0).c().toString().length()
                                > 0) {
                            icon_uri = images.get(0).c();
                        }
                    }
                } else {
                    icon_uri = image.c;
                }
            } else {
                icon = image.b;
            }

            // Both Uri branches force the icon to a native_ads_icon_size square. The cast requires
            // the icon's parent to be a LinearLayout. Any failure here, whether from the cast or
            // from loading, is logged and hides both icon views, and the rest of the ad is still
            // built.
            if (icon_uri != null) {
                try {

                    //If uri is actually a url.
                    if (icon_uri.toString().startsWith("http")) {
                        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) ads_icon_network.getLayoutParams();
                        p.width = (int) activity.getResources().getDimension(R.dimen
                                .native_ads_icon_size);
                        p.height = (int) activity.getResources().getDimension(R.dimen
                                .native_ads_icon_size);
                        ads_icon_network.setLayoutParams(p);

                        ImageLoader mImageLoader = MySingleton.getInstance
                                (activity)
                                .getImageLoader();
                        ads_icon_network.setImageUrl(icon_uri.toString(),
                                mImageLoader);
                        ads_icon.setVisibility(View.GONE);
                        ads_icon_network.setVisibility(View.VISIBLE);
                        unifiedNativeAdView.setIconView(ads_icon_network);
                    } else {
                        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) ads_icon.getLayoutParams();
                        p.width = (int) activity.getResources().getDimension(R.dimen
                                .native_ads_icon_size);
                        p.height = (int) activity.getResources().getDimension(R.dimen
                                .native_ads_icon_size);
                        ads_icon.setLayoutParams(p);

                        ads_icon.setImageURI(icon_uri);
                        ads_icon.setVisibility(View.VISIBLE);
                        ads_icon_network.setVisibility(View.GONE);
                        unifiedNativeAdView.setIconView(ads_icon);
                    }
                } catch (Exception e) {
                    SharedClass.appendLog(e);
                    ads_icon.setVisibility(View.GONE);
                    ads_icon_network.setVisibility(View.GONE);
                }
            } else if (icon != null && icon.getIntrinsicWidth() > 0 && icon
                    .getIntrinsicHeight() > 0) {
                ads_icon.setImageDrawable(icon);
                ads_icon.setVisibility(View.VISIBLE);
                ads_icon_network.setVisibility(View.GONE);
                unifiedNativeAdView.setIconView(ads_icon);

                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) ads_icon.getLayoutParams();
                p.width = (int) activity.getResources().getDimension(R.dimen
                        .native_ads_icon_size);
                p.height = (int) activity.getResources().getDimension(R.dimen
                        .native_ads_icon_size);
                ads_icon.setLayoutParams(p);

                ads_icon.setImageDrawable(icon);
                ads_icon.setVisibility(View.VISIBLE);
                ads_icon_network.setVisibility(View.GONE);
            } else {
                ads_icon.setVisibility(View.GONE);
                ads_icon_network.setVisibility(View.GONE);
            }
            // The tracker event fires here only after the layout and icon steps above have
            // succeeded.
            if (call_to_action.length() > 0) {
                SharedClass.sendTrackerEvent(activity, "Native Ad behavior", "CTA Text by Admob", nativeAppInstallAd
                        .g().toString());
            }

            // setUpNativeAd1 puts the sponsor name, or the ads string, in the ads_title label, so
            // that label is registered as the advertiser view.
            unifiedNativeAdView.setAdvertiserView(view.findViewById(R.id.ads_title).findViewById(R.id.title));

            // The headline is the title row that setUpNativeAd1 adds to text. The body is wrapper
            // when wrapper contains a word line; otherwise it is the whole text container, where
            // the first lines were placed.
            if (view.findViewById(R.id.text).findViewById(R.id.title) != null) {
                unifiedNativeAdView.setHeadlineView(view.findViewById(R.id.text).findViewById(R.id.title));
            }
            if (view.findViewById(R.id.wrapper).findViewById(R.id.word) != null) {
                unifiedNativeAdView.setBodyView(view.findViewById(R.id.wrapper));
            } else if (view.findViewById(R.id.text).findViewById(R.id.word) != null) {
                unifiedNativeAdView.setBodyView(view.findViewById(R.id.text));

            }
            unifiedNativeAdView.setCallToActionView(view.findViewById(R.id.call_to_action));

            // setNativeAd comes last, after every asset view has been assigned.
            unifiedNativeAdView.setNativeAd(nativeAppInstallAd);
            return view;
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Builds a variant from item_admob_ad_layout through setUpNativeAd2. No icon is shown, and the
     * call-to-action text sits on btn_more in the ads_title row.
     */
    public static ViewGroup generateAdmobNative2(Activity activity, yt nativeAppInstallAd) {

        // As in the other Admob builders, b(), g() and a() must be non-null, because these reads
        // happen before the try.
        String headline_str = nativeAppInstallAd.b();
        String headline = headline_str.toString();
        String call_to_action = nativeAppInstallAd.g().toString();
        String body = (nativeAppInstallAd.a()).toString();
        String sponsor = "";

        if (nativeAppInstallAd.f() != null) {
            sponsor = nativeAppInstallAd.f().toString();
        }
        // The CTA is tracked before the layout is built, so the event is sent even when building
        // fails.
        if (call_to_action.length() > 0) {
            SharedClass.sendTrackerEvent(activity, "Native Ad behavior", "CTA Text by Admob", nativeAppInstallAd
                    .g().toString());
        }
        try {
            LayoutInflater vi = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The icon views are fetched from first_area only so they can be hidden below.
            ViewGroup headline_view = (ViewGroup) vi.inflate(R.layout.item_admob_ad_layout, null);


            ImageView ads_icon = headline_view.findViewById(R.id.first_area).findViewById(R.id.icon);
            NetworkImageView ads_icon_network = (NetworkImageView) headline_view.findViewById(R.id.first_area).findViewById
                    (R.id.icon_network);
            ViewGroup view = setUpNativeAd2(activity, headline_view, headline, body, call_to_action, sponsor);
            if (view == null) {
                return null;
            }
            NativeAdView unifiedNativeAdView = view.findViewById(R.id.native_ads);

            //icon
            ads_icon.setVisibility(View.GONE);
            ads_icon_network.setVisibility(View.GONE);


            //CTA
            unifiedNativeAdView.setAdvertiserView(view.findViewById(R.id.ads_title).findViewById(R.id.title));
            unifiedNativeAdView.setCallToActionView(view.findViewById(R.id.call_to_action));
            // text and wrapper are registered as whole containers because setUpNativeAd2 may put
            // either the title row or the first body line into text.
            unifiedNativeAdView.setHeadlineView(view.findViewById(R.id.text));
            unifiedNativeAdView.setBodyView(view.findViewById(R.id.wrapper));


            unifiedNativeAdView.setNativeAd(nativeAppInstallAd);


            return view;
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Builds the large card from item_admob_ad_layout2 through setUpNativeAd3. A supplied bitmap
     * is shown as the ad image; otherwise a media view sized from screen_height is shown.
     */
    public static ViewGroup generateAdmobNative3(Activity activity, yt nativeAppInstallAd, Bitmap image, float screen_height) {

        String headline_str = nativeAppInstallAd.b();
        String headline = headline_str.toString();
        String call_to_action = nativeAppInstallAd.g().toString();
        String body = (nativeAppInstallAd.a()).toString();
        String sponsor = "";

        if (nativeAppInstallAd.f() != null) {
            sponsor = nativeAppInstallAd.f().toString();
        }
        try {
            LayoutInflater vi = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The CTA event is sent inside the try, but before the layout is built.
            if (call_to_action.length() > 0) {
                SharedClass.sendTrackerEvent(activity, "Native Ad behavior", "CTA Text by Admob", nativeAppInstallAd
                        .g().toString());
            }

            ViewGroup headline_view = (ViewGroup) vi.inflate(R.layout.item_admob_ad_layout2, null);
            ViewGroup view = setUpNativeAd3(activity, headline_view, headline, body, call_to_action, sponsor);
            if (view == null) {
                return null;
            }
            NativeAdView unifiedNativeAdView = view.findViewById(R.id.native_ads);

            //icon
            ImageView ads_icon = view.findViewById(R.id.icon);
            NetworkImageView ads_icon_network = view.findViewById(R.id.icon_network);
            ads_icon.setVisibility(View.GONE);
            ads_icon_network.setVisibility(View.GONE);
            // A supplied bitmap goes into the icon view and is registered as the image view, and
            // no media view is created.
            if (image != null) {
                ads_icon.setImageBitmap(image);
                ads_icon.setVisibility(View.VISIBLE);
                ads_icon_network.setVisibility(View.GONE);
                unifiedNativeAdView.setImageView(ads_icon);
            } else {
                // Without a bitmap, an n5.b_2 is added to img_area at full width and screen_height
                // / 1.8 pixels tall. For example, 1920f gives 1066.67, which the cast truncates to
                // 1066. That view is then registered as the media view.
                n5.b_2 mediaView = new n5.b_2(activity);
                mediaView.setVisibility(View.VISIBLE);
                ViewGroup ads_content3 = view.findViewById(R.id.img_area);
                ads_content3.addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screen_height / 1.8f)));

                unifiedNativeAdView.setMediaView(mediaView);

                // The media content is built from a.R() and wrapped in n2_2 when R() is non-null.
                // A RemoteException is passed to j.d and leaves mediaContent null, and that null
                // is still set on the view.
                ap mediaContentSource = nativeAppInstallAd.a;
                n2_2 mediaContent = null;
                try {
                    mediaContent = mediaContentSource.R() != null ? new n2_2(mediaContentSource.R())
                            : null;
                } catch (RemoteException e) {
                    j.d("", e);
                }
                mediaView.setMediaContent(mediaContent);
                mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
            }


            //CTA
            unifiedNativeAdView.setCallToActionView(view.findViewById(R.id.ads_title).findViewById(R.id.btn_more));
            // These ids match what setUpNativeAd3 filled: btn_more holds the CTA, ads_title/title
            // the headline, body_text/word the body and sponsor_title the advertiser.
            unifiedNativeAdView.setHeadlineView(view.findViewById(R.id.ads_title).findViewById(R.id.title));
            unifiedNativeAdView.setBodyView(view.findViewById(R.id.body_text).findViewById(R.id.word));
            unifiedNativeAdView.setAdvertiserView(view.findViewById(R.id.sponsor_title));


            unifiedNativeAdView.setNativeAd(nativeAppInstallAd);


            return view;
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Builds the Audience Network list card from item_native_ad_layout through setUpNativeAd1 and
     * returns it wrapped in a new NativeAdLayout.
     */
    public static NativeAdLayout generateFBNative(Activity activity, NativeBannerAd fbNativeAd) {

        String headline_str = fbNativeAd.getAdHeadline();
        String call_to_action = fbNativeAd.getAdCallToAction();
        String body = fbNativeAd.getAdBodyText();
        String sponsor = fbNativeAd.getAdvertiserName();
        // unregisterView detaches the ad from any views it was registered with earlier, before it
        // is registered again with the new card below.
        fbNativeAd.unregisterView();
        try {
            LayoutInflater vi = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The views collected here are passed to registerViewForInteraction as the clickable
            // set.
            ArrayList<View> clickableViews = new ArrayList<>();
            ViewGroup headline_view = (ViewGroup) vi.inflate(R.layout.item_native_ad_layout,
                    null);

            ImageView ads_icon = headline_view.findViewById(R.id.first_area).findViewById(R.id.icon);
            NetworkImageView ads_icon_network = (NetworkImageView) headline_view.findViewById(R.id.first_area).findViewById
                    (R.id.icon_network);

            View view = setUpNativeAd1(activity, headline_view, headline_str, body, call_to_action, sponsor);
            if (view == null) {
                return null;
            }
            // The icon view is shown without setting an image here, because it is handed to
            // registerViewForInteraction as the icon view.
            ads_icon.setVisibility(View.VISIBLE);
            ads_icon_network.setVisibility(View.GONE);
            clickableViews.add(ads_icon);

            // A null CTA from getAdCallToAction throws here inside the try, so the method returns
            // null.
            if (call_to_action.length() > 0) {
                SharedClass.sendTrackerEvent(activity, "Native Ad behavior", "CTA Text by Facebook", call_to_action);
            }

            // AdOptionsView needs the NativeAdLayout that will wrap the card, so that layout is
            // created before the options view is added to provider_icon.
            NativeAdLayout mNativeAdLayout = new NativeAdLayout(activity);
            AdOptionsView adOptionsView = new AdOptionsView(activity, fbNativeAd, mNativeAdLayout);
            ((ViewGroup) view.findViewById(R.id.provider_icon)).addView(adOptionsView);
            //CTA
            clickableViews.add(view.findViewById(R.id.call_to_action));
            // The title is narrowed to WRAP_CONTENT so its clickable area follows the text rather
            // than the full row width.
            if (view.findViewById(R.id.text).findViewById(R.id.title) != null) {
                clickableViews.add(view.findViewById(R.id.text).findViewById(R.id.title));
                ViewGroup.LayoutParams lp = view.findViewById(R.id.text).findViewById(R.id.title).getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.findViewById(R.id.text).findViewById(R.id.title).setLayoutParams(lp);
            }
            ViewGroup text = view.findViewById(R.id.text);
            ViewGroup wrapper = view.findViewById(R.id.wrapper);
            // Every direct child of text and of wrapper that contains a word view becomes
            // clickable, with its word view narrowed to WRAP_CONTENT. This covers the body rows
            // that setUpNativeAd1 placed in either container.
            for (int i = 0; i < text.getChildCount(); i++) {
                View v = text.getChildAt(i);
                if (v.findViewById(R.id.word) != null) {
                    ViewGroup.LayoutParams lp = v.findViewById(R.id.word).getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    v.findViewById(R.id.word).setLayoutParams(lp);
                    clickableViews.add(v);
                }
            }

            for (int i = 0; i < wrapper.getChildCount(); i++) {
                View v = wrapper.getChildAt(i);
                if (v.findViewById(R.id.word) != null) {
                    ViewGroup.LayoutParams lp = v.findViewById(R.id.word).getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    v.findViewById(R.id.word).setLayoutParams(lp);
                    clickableViews.add(v);
                }
            }

            fbNativeAd.registerViewForInteraction(view, ads_icon, clickableViews);

            // The card fills the wrapper's width and takes its own height.
            mNativeAdLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            return mNativeAdLayout;
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Builds the large Audience Network card. setUpNativeAd3 fills native_ad_layout2, which is
     * wrapped in a NativeAdLayout and placed in card_ads of item_native_ad_layout2b. The returned
     * view is that outer section, not the NativeAdLayout.
     */
    public static ViewGroup generateFBNative3(Activity activity, NativeAd fbNativeAd, Bitmap image, float screen_height) {

        String headline_str = fbNativeAd.getAdHeadline();
        String call_to_action = fbNativeAd.getAdCallToAction();
        String body = fbNativeAd.getAdBodyText();
        String sponsor = fbNativeAd.getAdvertiserName();
        fbNativeAd.unregisterView();
        try {
            LayoutInflater vi = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ArrayList<View> clickableViews = new ArrayList<>();
            ViewGroup ads_content_section = (ViewGroup) vi.inflate(R.layout.item_native_ad_layout2b, null);
            ViewGroup ads_content = (ViewGroup) vi.inflate(R.layout.native_ad_layout2, null);
            View view = setUpNativeAd3(activity, ads_content, headline_str, body, call_to_action, sponsor);
            if (view == null) {
                return null;
            }
            // The MediaView is always created and passed to registerViewForInteraction, but it is
            // attached to img_area only when no bitmap is supplied.
            MediaView headerMediaView = new MediaView(activity);

            ImageView ads_icon = view.findViewById(R.id.icon);
            NetworkImageView ads_icon_network = view.findViewById(R.id.icon_network);
            ads_icon.setVisibility(View.GONE);
            ads_icon_network.setVisibility(View.GONE);
            // A supplied bitmap is shown in the icon view and made clickable.
            if (image != null) {
                ads_icon.setImageBitmap(image);
                ads_icon.setVisibility(View.VISIBLE);
                ads_icon_network.setVisibility(View.GONE);
                clickableViews.add(ads_icon);
            } else {
                // Without a bitmap, the MediaView is added to img_area at full width and
                // (int)(screen_height / 1.8) pixels tall; for example, 1080f gives 600.
                ViewGroup ads_content3 = view.findViewById(R.id.img_area);
                ads_content3.addView(headerMediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screen_height / 1.8f)));

                headerMediaView.setVisibility(View.VISIBLE);
                clickableViews.add(headerMediaView);
            }

            if (call_to_action.length() > 0) {
                SharedClass.sendTrackerEvent(activity, "Native Ad behavior", "CTA Text by Facebook", call_to_action);
            }

            //CTA
            ViewGroup.LayoutParams lp = view.findViewById(R.id.ads_title).findViewById(R.id.title).getLayoutParams();
            // The title and body word views are set to WRAP_CONTENT so that taps register over the
            // text only.
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.findViewById(R.id.ads_title).findViewById(R.id.title).setLayoutParams(lp);
            clickableViews.add(view.findViewById(R.id.ads_title).findViewById(R.id.btn_more));
            clickableViews.add(view.findViewById(R.id.ads_title).findViewById(R.id.title));

            NativeAdLayout mNativeAdLayout = new NativeAdLayout(activity);
            AdOptionsView adOptionsView = new AdOptionsView(activity, fbNativeAd, mNativeAdLayout);
            ((ViewGroup) view.findViewById(R.id.provider_icon)).addView(adOptionsView);
            clickableViews.add(view.findViewById(R.id.body_text).findViewById(R.id.word));
            // sponsor_title is clickable only when there is a sponsor name. A null advertiser name
            // throws here, and the catch returns null.
            if (sponsor.length() > 0) {
                clickableViews.add(view.findViewById(R.id.sponsor_title));
            }
            lp = view.findViewById(R.id.body_text).findViewById(R.id.word).getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.findViewById(R.id.body_text).findViewById(R.id.word).setLayoutParams(lp);

            // Registration happens before the card is wrapped, with the clickable list built
            // above.
            fbNativeAd.registerViewForInteraction(view, headerMediaView, clickableViews);

            mNativeAdLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((ViewGroup) ads_content_section.findViewById(R.id.card_ads)).addView(mNativeAdLayout, new FrameLayout.LayoutParams(ViewGroup
                    .LayoutParams
                    .MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // The NativeAdLayout is nested inside card_ads, and the whole outer section is what
            // callers receive.
            return ads_content_section;
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return null;
    }


    /**
     * Builds the banner card for a NativeBannerAd with setUpNativeBanner and returns it inside a
     * new NativeAdLayout.
     */
    public static NativeAdLayout generateFBNativeBanner(Activity activity, NativeBannerAd fbNativeBannerAd, boolean isDark) {
        String headline_str = fbNativeBannerAd.getAdHeadline();
        fbNativeBannerAd.getAdIcon();
        String call_to_action = fbNativeBannerAd.getAdCallToAction();
        String body = fbNativeBannerAd.getAdBodyText();
        String sponsor = fbNativeBannerAd.getAdvertiserName();
        // The earlier registration is removed before new views are bound. The CTA check below runs
        // outside the try, so a null CTA throws to the caller.
        fbNativeBannerAd.unregisterView();

        if (call_to_action.length() > 0) {
            SharedClass.sendTrackerEvent(activity, "Native Ad behavior", "CTA Text by Facebook", call_to_action);
        }
        try {
            ArrayList<View> clickableViews = new ArrayList<>();
            // The arguments are shifted: the advertiser name fills the title slot and the headline
            // fills the content slot. The empty sponsor makes setUpNativeBanner show the ads
            // string in the sponsor label.
            ViewGroup view = setUpNativeBanner(activity, sponsor, headline_str, call_to_action, "",
                    isDark);
            // If setUpNativeBanner returns null, this lookup throws, and the catch turns that into
            // a null result.
            ImageView ads_icon = view.findViewById(R.id.icon);
            NetworkImageView ads_icon_network = view.findViewById(R.id.icon_network);

            ads_icon.setVisibility(View.VISIBLE);
            clickableViews.add(ads_icon);
            ads_icon_network.setVisibility(View.GONE);
            //CTA

            TextView ads_title = (TextView) view
                    .findViewById(R.id.title);
            TextView ads_content = (TextView) view
                    .findViewById(R.id.content);

            // The title and content are narrowed to WRAP_CONTENT so that only the text area reacts
            // to taps.
            ViewGroup.LayoutParams lp = ads_title.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ads_title.setLayoutParams(lp);

            lp = ads_content.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ads_content.setLayoutParams(lp);

            clickableViews.add(view.findViewById(R.id.title));
            clickableViews.add(view.findViewById(R.id.call_to_action));
            clickableViews.add(view.findViewById(R.id.content));
            clickableViews.add(view.findViewById(R.id.icon));
            NativeAdLayout mNativeAdLayout = new NativeAdLayout(activity);
            AdOptionsView adOptionsView = new AdOptionsView(activity, fbNativeBannerAd, mNativeAdLayout);
            ((ViewGroup) view.findViewById(R.id.provider_icon)).addView(adOptionsView);
            // The provider_icon params are cast to FrameLayout.LayoutParams, so its parent must be
            // a FrameLayout; TOP|RIGHT gravity pins the options view to the corner.
            FrameLayout.LayoutParams fl_lp = ((FrameLayout.LayoutParams) view.findViewById(R.id.provider_icon).getLayoutParams());
            fl_lp.gravity = Gravity.TOP | Gravity.RIGHT;
            view.findViewById(R.id.provider_icon).setLayoutParams(fl_lp);
            // ads_icon is passed as the icon view and is also in the clickable list.
            fbNativeBannerAd.registerViewForInteraction(view, ads_icon, clickableViews);

            mNativeAdLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT));

            return mNativeAdLayout;
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Maps the provider name to the unit id stored in SharedClass. Names are compared exactly and
     * case-sensitively, and current_provider must be non-null. For "Facebook", large selects the
     * rectangle id and otherwise the banner id; large is ignored for every other provider. A null
     * or empty stored id, or an unrecognised name, returns default_id. Example: "MoPub" with
     * mopub_native_id null returns default_id.
     */
    public static String getNativeAdsId(String current_provider, String default_id, boolean large) {
        if (current_provider.equals("Admob")) {
            if (SharedClass.admob_native_id != null) {
                if (SharedClass.admob_native_id.length() > 0) {
                    return SharedClass.admob_native_id;
                }
            }
        } else if (current_provider.equals("Flurry")) {
            if (SharedClass.flurry_native_id != null) {

                if (SharedClass.flurry_native_id.length() > 0) {
                    return SharedClass.flurry_native_id;
                }
            }
        } else if (current_provider.equals("Facebook")) {
            if (!large) {
                if (SharedClass.facebook_native_banner_id != null) {
                    if (SharedClass.facebook_native_banner_id.length() > 0) {
                        return SharedClass.facebook_native_banner_id;
                    }
                }
            } else {
                if (SharedClass.facebook_native_rectangle_id != null) {
                    if (SharedClass.facebook_native_rectangle_id.length() > 0) {
                        return SharedClass.facebook_native_rectangle_id;
                    }
                }
            }
        } else if (current_provider.equals("MoPub")) {
            if (SharedClass.mopub_native_id != null) {
                if (SharedClass.mopub_native_id.length() > 0) {
                    return SharedClass.mopub_native_id;
                }
            }
        }
        return default_id;
    }

    // Returns the provider that follows the current one in the configured list, or "" if there is none
    public static String getNativeAdsProvider(String current_provider) {
        // Both strings must be non-empty, otherwise "" is returned. Every range entry must parse
        // as an integer, or parseInt throws NumberFormatException to the caller, even though the
        // parsed values are not used.
        if (SharedClass.native_ad_range.length() != 0 && SharedClass.native_ad_provider.length() != 0) {
            String[] data = SharedClass.native_ad_range.split(",");
            // the range values are only validated here
            Integer.parseInt(data[Math.min(0, data.length - 1)].trim());
            Integer.parseInt(data[Math.min(1, data.length - 1)].trim());
            Integer.parseInt(data[Math.min(2, data.length - 1)].trim());
            Integer.parseInt(data[Math.min(3, data.length - 1)].trim());
            Integer.parseInt(data[Math.min(4, data.length - 1)].trim());
            Integer.parseInt(data[Math.min(5, data.length - 1)].trim());
            Integer.parseInt(data[Math.min(6, data.length - 1)].trim());
            Integer.parseInt(data[Math.min(7, data.length - 1)].trim());
            Integer.parseInt(data[Math.min(8, data.length - 1)].trim());
            Integer.parseInt(data[Math.min(9, data.length - 1)].trim());
            Integer.parseInt(data[Math.min(10, data.length - 1)].trim());
            Integer.parseInt(data[Math.min(11, data.length - 1)].trim());
            Integer.parseInt(data[Math.min(12, data.length - 1)].trim());
            Integer.parseInt(data[Math.min(13, data.length - 1)].trim());
            Integer.parseInt(data[Math.min(14, data.length - 1)].trim());
            String[] ads_list = SharedClass.native_ad_provider.split(",");
            String provider = "";
            // The indexes are clamped with Math.min(k, length - 1). A list shorter than 15 repeats
            // its last entry in the remaining positions, and entries past the 15th are ignored.
            String provider_1 = ads_list[Math.min(0, ads_list.length - 1)].trim();
            String provider_2 = ads_list[Math.min(1, ads_list.length - 1)].trim();
            String provider_3 = ads_list[Math.min(2, ads_list.length - 1)].trim();
            String provider_4 = ads_list[Math.min(3, ads_list.length - 1)].trim();
            String provider_5 = ads_list[Math.min(4, ads_list.length - 1)].trim();
            String provider_6 = ads_list[Math.min(5, ads_list.length - 1)].trim();
            String provider_7 = ads_list[Math.min(6, ads_list.length - 1)].trim();
            String provider_8 = ads_list[Math.min(7, ads_list.length - 1)].trim();
            String provider_9 = ads_list[Math.min(8, ads_list.length - 1)].trim();
            String provider_10 = ads_list[Math.min(9, ads_list.length - 1)].trim();
            String provider_11 = ads_list[Math.min(10, ads_list.length - 1)].trim();
            String provider_12 = ads_list[Math.min(11, ads_list.length - 1)].trim();
            String provider_13 = ads_list[Math.min(12, ads_list.length - 1)].trim();
            String provider_14 = ads_list[Math.min(13, ads_list.length - 1)].trim();
            String provider_15 = ads_list[Math.min(14, ads_list.length - 1)].trim();
            // The first position equal to current_provider wins, and a following entry equal to
            // the current one counts as no successor. Example with "Admob,Facebook": "Admob" gives
            // "Facebook". For "Facebook", positions 3 to 15 are all padded with "Facebook", so the
            // result is "". A name that is not in the list also returns "". With
            // "Admob,Facebook,Admob", "Facebook" leads back to "Admob".
            if (current_provider.equals(provider_1) && !provider_2.equals(provider_1)) {
                provider = provider_2;
            } else if (current_provider.equals(provider_2) && !provider_3.equals(provider_2)) {
                provider = provider_3;
            } else if (current_provider.equals(provider_3) && !provider_4.equals(provider_3)) {
                provider = provider_4;
            } else if (current_provider.equals(provider_4) && !provider_5.equals(provider_4)) {
                provider = provider_5;
            } else if (current_provider.equals(provider_5) && !provider_6.equals(provider_5)) {
                provider = provider_6;
            } else if (current_provider.equals(provider_6) && !provider_7.equals(provider_6)) {
                provider = provider_7;
            } else if (current_provider.equals(provider_7) && !provider_8.equals(provider_7)) {
                provider = provider_8;
            } else if (current_provider.equals(provider_8) && !provider_9.equals(provider_8)) {
                provider = provider_9;
            } else if (current_provider.equals(provider_9) && !provider_10.equals(provider_9)) {
                provider = provider_10;
            } else if (current_provider.equals(provider_10) && !provider_11.equals(provider_10)) {
                provider = provider_11;
            } else if (current_provider.equals(provider_11) && !provider_12.equals(provider_11)) {
                provider = provider_12;
            } else if (current_provider.equals(provider_12) && !provider_13.equals(provider_12)) {
                provider = provider_13;
            } else if (current_provider.equals(provider_13) && !provider_14.equals(provider_13)) {
                provider = provider_14;
            } else if (current_provider.equals(provider_14) && !provider_15.equals(provider_14)) {
                provider = provider_15;
            }
            return provider;
        }
        return "";
    }

    /**
     * Fills a list-style ad layout in place and returns that same view, or null after logging an
     * exception. The layout needs ads_title/title, btn_more, call_to_action, text, wrapper and
     * first_area.
     */
    private static ViewGroup setUpNativeAd1(Activity activity, ViewGroup view, String title, String content, String call_to_action, final String sponsor) {
        try {

            LayoutInflater vi = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //title
            ((TextView) view.findViewById(R.id.ads_title).findViewById(R.id.title)).setText(R.string.ads);
            // The ads_title label defaults to the ads string and is replaced by the sponsor name
            // when one is given.
            if (sponsor.length() > 0) {
                ((TextView) view.findViewById(R.id.ads_title).findViewById(R.id.title)).setText(sponsor);
            }
            SharedClass.resizePadding(view.findViewById(R.id.ads_title).findViewById(R.id.title));
            SharedClass.resizeTextView(view.findViewById(R.id.ads_title).findViewById(R.id.title), (Context) activity);

            //button
            view.findViewById(R.id.btn_more).setVisibility(View.GONE);
            // btn_more is hidden, and the CTA is shown on the call_to_action button instead.
            Button btn_call_to_action = view.findViewById(R.id.call_to_action);
            if (call_to_action.length() > 0) {
                if (call_to_action.length() > 0) {
                    // cta_list and cta_str_list are parallel arrays: a CTA equal to cta_list[i] is
                    // displayed as cta_str_list[i], and an unmatched CTA keeps its raw text.
                    // Example: a CTA matching cta_list[1] makes the button read cta_str_list[1].
                    // The match is exact and case-sensitive, and cta_str_list must be at least as
                    // long as cta_list.
                    final String[] ads_btn_list = activity.getResources().getStringArray(R.array.cta_list);
                    final String[] ads_btn_str_list = activity.getResources().getStringArray(R.array.cta_str_list);

                    btn_call_to_action.setText(call_to_action);
                    for (int i = 0; i < ads_btn_list.length; i++) {
                        if (ads_btn_list[i].equals(call_to_action)) {
                            btn_call_to_action.setText(ads_btn_str_list[i]);
                            break;
                        }
                    }
                }
                btn_call_to_action.setVisibility(View.VISIBLE);
                SharedClass.resizeTextView(btn_call_to_action, activity);
                SharedClass.resizePadding(btn_call_to_action);
            } else {
                // With no CTA, the button is hidden and wrapper gets a bottom padding of
                // content_margin_half instead.
                btn_call_to_action.setVisibility(View.GONE);
                view.findViewById(R.id.wrapper).setPadding(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.content_margin_half));
                SharedClass.resizePadding(view.findViewById(R.id.wrapper));
            }
            ViewGroup text = view.findViewById(R.id.text);
            ViewGroup wrapper = view.findViewById(R.id.wrapper);

            // A word_list_title2 row is always added to text. It shows the title with newlines
            // removed and spaces trimmed; if that result is empty, the row keeps its layout text.
            // A null title throws, and the method returns null.
            View layout = vi.inflate(R.layout.word_list_title2,
                    null);
            TextView title_view = ((TextView) layout
                    .findViewById(R.id.title));
            SharedClass.resizeTextView(title_view, activity);
            SharedClass.resizePadding(layout);
            text.addView(layout);

            int count = 0;
            String new_title = title.replace("\n", "").trim();
            if (new_title.length() > 0) {
                title_view.setText(new_title);
                title_view.setSingleLine(false);
            }
            if (content != null && content.replace("\n", "").trim().length() > 0) {
                // The content is split on newlines. Blank lines are skipped without being counted,
                // and at most SharedClass.native_line_limit lines are added. Each added line is
                // also capped at that many display lines with an end ellipsis.
                String[] senses_list = content.split("\n");
                for (int i = 0; i < senses_list.length; i++) {
                    if (senses_list[i].trim().length() == 0) {
                        continue;
                    }
                    if (count >= SharedClass.native_line_limit) {
                        break;
                    }
                    layout = vi.inflate(R.layout.word_list_item2,
                            null);
                    ((TextView) layout.findViewById(R.id.word)).setMaxLines(SharedClass.native_line_limit);
                    ((TextView) layout.findViewById(R.id.word)).setEllipsize(TextUtils.TruncateAt.END);
                    layout.setPadding((int) activity.getResources().getDimension(R.dimen.content_margin), 0, (int) activity.getResources().getDimension(R.dimen.content_margin), 0);

                    SharedClass.resizeTextView(layout.findViewById(R.id.word), activity);
                    SharedClass.resizePadding(layout.findViewById(R.id.word));
                    SharedClass.resizeTextView(layout.findViewById(R.id.bullet), activity);
                    SharedClass.resizePadding(layout.findViewById(R.id.bullet));
                    layout.findViewById(R.id.btn_sound).setVisibility(View.GONE);

                    if (count != 0 && (count != 1 || SharedClass.font_size_index >= 2)) {
                        wrapper.addView(layout);
                    } else {
                        if (count == 0 && content.length() == 0) {
                            title_view.setText(senses_list[i]);
                            title_view.setSingleLine(false);
                            continue;
                        }
                        text.addView(layout);
                    }
                    ((TextView) layout.findViewById(R.id.word)).setText(senses_list[i]);
                    ((TextView) layout.findViewById(R.id.word)).setVisibility(View.VISIBLE);
                    count++;
                }
                // A small font size (index below 2), or an empty body, centres both text and
                // first_area.
                if (SharedClass.font_size_index < 2) {
                    ((LinearLayout) view.findViewById(R.id.text)).setGravity(Gravity.CENTER);
                    ((LinearLayout) view.findViewById(R.id.first_area)).setGravity(Gravity.CENTER);
                }
            } else {
                ((LinearLayout) view.findViewById(R.id.text)).setGravity(Gravity.CENTER);
                ((LinearLayout) view.findViewById(R.id.first_area)).setGravity(Gravity.CENTER);

            }
            return view;
        } catch (Exception e) {
            SharedClass.appendLog(e);

        }
        return null;
    }

    /**
     * Fills the variant layout used by generateAdmobNative2 in place and returns it, or null after
     * logging an exception. The call_to_action button is always hidden here, and the CTA text goes
     * on btn_more in the ads_title row.
     */
    public static ViewGroup setUpNativeAd2(Activity activity, ViewGroup view, String title, String content, String call_to_action, final String sponsor) {
        try {
            LayoutInflater vi = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //title
            ((TextView) view.findViewById(R.id.ads_title).findViewById(R.id.title)).setText(R.string.ads);
            if (sponsor.length() > 0) {
                ((TextView) view.findViewById(R.id.ads_title).findViewById(R.id.title)).setText(sponsor);
            }
            SharedClass.resizePadding(view.findViewById(R.id.ads_title).findViewById(R.id.title));
            SharedClass.resizeTextView(view.findViewById(R.id.ads_title).findViewById(R.id.title), (Context) activity);

            //button
            Button button = view.findViewById(R.id.call_to_action);
            button.setVisibility(View.GONE);
            // wrapper always gets a bottom padding of content_margin_half, because the button
            // below it is hidden.
            view.findViewById(R.id.wrapper).setPadding(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.content_margin_half));
            SharedClass.resizePadding(view.findViewById(R.id.wrapper));
            // The CTA is mapped through the parallel cta_list and cta_str_list arrays, as in
            // setUpNativeAd1. An empty CTA leaves btn_more with its layout text.
            if (call_to_action.length() > 0) {
                final String[] ads_btn_list = activity.getResources().getStringArray(R.array.cta_list);
                final String[] ads_btn_str_list = activity.getResources().getStringArray(R.array.cta_str_list);
                TextView btn_more = view.findViewById(R.id.ads_title).findViewById(R.id.btn_more);
                btn_more.setText(call_to_action);
                for (int i = 0; i < ads_btn_list.length; i++) {
                    if (ads_btn_list[i].equals(call_to_action)) {
                        TextView tv = view.findViewById(R.id.ads_title).findViewById(R.id.btn_more);
                        tv.setText(ads_btn_str_list[i]);
                        break;
                    }
                }
            }
            SharedClass.resizeTextView(view.findViewById(R.id.ads_title).findViewById(R.id.btn_more), (Context) activity);
            SharedClass.resizePadding(view.findViewById(R.id.ads_title).findViewById(R.id.btn_more));
            ViewGroup text = view.findViewById(R.id.text);
            ViewGroup wrapper = view.findViewById(R.id.wrapper);

            // count is how many of title and content are non-empty after newline removal and
            // trimming, from 0 to 2. A count of 2 gives a separate title row plus bulleted body
            // lines; 1 gives unbulleted lines with extra top padding on text; 0 adds nothing. A
            // null title throws, and the method returns null.
            int count = 0;
            String new_title = title.replace("\n", "").trim();
            if (new_title != null && new_title.length() > 0) {
                count += 1;
            }
            if (content != null && content.replace("\n", "").trim().length() > 0) {
                count += 1;
            }
            if (count > 1) {

                View layout = vi.inflate(R.layout.word_list_title2,
                        null);
                TextView title_view = ((TextView) layout
                        .findViewById(R.id.title));
                SharedClass.resizeTextView(title_view, activity);
                SharedClass.resizePadding(layout);
                text.addView(layout);
                title_view.setText(new_title);
                title_view.setSingleLine(false);
            } else {
                // With only a title, it is shown as a single word line with no bullet.
                if (new_title != null && new_title.length() > 0) {
                    View layout = vi.inflate(R.layout.word_list_item2,
                            null);

                    layout.setPadding((int) activity.getResources().getDimension(R.dimen.content_margin), 0, (int) activity.getResources().getDimension(R.dimen.content_margin), 0);
                    layout.findViewById(R.id.bullet).setVisibility(View.GONE);
                    SharedClass.resizeTextView(layout.findViewById(R.id.word), activity);
                    SharedClass.resizePadding(layout.findViewById(R.id.word));
                    layout.findViewById(R.id.btn_sound).setVisibility(View.GONE);
                    text.addView(layout);
                    ((TextView) layout.findViewById(R.id.word)).setText(new_title);
                }
            }
            if (content != null && content.replace("\n", "").trim().length() > 0) {
                // Up to native_line_limit2 non-blank lines are added; the first goes to text and
                // the rest to wrapper. When count is 2, each line keeps its bullet and is capped
                // at native_line_limit lines with an ellipsis; otherwise the bullet is hidden.
                // Example: an empty title with body "a\nb" gives count 1, "a" in text and "b" in
                // wrapper, both without bullets.
                String[] senses_list = content.split("\n");
                int line_count = 0;
                for (int i = 0; i < senses_list.length; i++) {
                    if (senses_list[i].trim().length() == 0) {
                        continue;
                    }
                    if (line_count >= SharedClass.native_line_limit2) {
                        break;
                    }
                    View layout = vi.inflate(R.layout.word_list_item2,
                            null);

                    layout.setPadding((int) activity.getResources().getDimension(R.dimen.content_margin), 0, (int) activity.getResources().getDimension(R.dimen.content_margin), 0);
                    if (count > 1) {
                        ((TextView) layout.findViewById(R.id.word)).setEllipsize(TextUtils.TruncateAt.END);
                        SharedClass.resizeTextView(layout.findViewById(R.id.bullet), activity);
                        SharedClass.resizePadding(layout.findViewById(R.id.bullet));
                        ((TextView) layout.findViewById(R.id.word)).setMaxLines(SharedClass.native_line_limit);

                    } else {
                        layout.findViewById(R.id.bullet).setVisibility(View.GONE);
                    }
                    SharedClass.resizeTextView(layout.findViewById(R.id.word), activity);
                    SharedClass.resizePadding(layout.findViewById(R.id.word));
                    layout.findViewById(R.id.btn_sound).setVisibility(View.GONE);

                    if (line_count == 0) {
                        text.addView(layout);
                    } else {
                        wrapper.addView(layout);
                    }
                    ((TextView) layout.findViewById(R.id.word)).setText(senses_list[i]);
                    ((TextView) layout.findViewById(R.id.word)).setVisibility(View.VISIBLE);
                    line_count++;
                }
            }
            // A single text block gets content_margin_half of top padding on text.
            if (count == 1) {
                text.setPadding(0, (int) activity.getResources().getDimension(R.dimen.content_margin_half), 0, 0);
                SharedClass.resizePadding(text);
            }
            return view;
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Fills the large-card layout used by generateAdmobNative3 and generateFBNative3 in place and
     * returns it, or null after logging an exception.
     */
    public static ViewGroup setUpNativeAd3(Activity activity, ViewGroup view, String title, String content, String call_to_action, final String sponsor) {
        try {
            LayoutInflater vi = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            //button

            if (call_to_action.length() > 0) {
                // The CTA goes on btn_more after mapping through cta_list and cta_str_list; an
                // empty CTA leaves btn_more with its layout text.
                final String[] ads_btn_list = activity.getResources().getStringArray(R.array.cta_list);
                final String[] ads_btn_str_list = activity.getResources().getStringArray(R.array.cta_str_list);
                TextView btn_more = view.findViewById(R.id.ads_title).findViewById(R.id.btn_more);
                btn_more.setText(call_to_action);
                for (int i = 0; i < ads_btn_list.length; i++) {
                    if (ads_btn_list[i].equals(call_to_action)) {
                        TextView tv = view.findViewById(R.id.ads_title).findViewById(R.id.btn_more);
                        tv.setText(ads_btn_str_list[i]);
                        break;
                    }
                }
            }
            SharedClass.resizeTextView(view.findViewById(R.id.ads_title).findViewById(R.id.btn_more), (Context) activity);
            SharedClass.resizePadding(view.findViewById(R.id.ads_title).findViewById(R.id.btn_more));

            // With a title, ads_title/title shows it and sponsor_title shows the sponsor or the
            // ads string. Without one, ads_title/title shows the sponsor or the ads string and
            // sponsor_title is hidden; this also skips the small bottom padding on body_text
            // below.
            String new_title = title.replace("\n", "").trim();
            if (new_title != null && new_title.length() > 0) {
                //title
                ((TextView) view.findViewById(R.id.ads_title).findViewById(R.id.title)).setText(new_title);
                ((TextView) view.findViewById(R.id.sponsor_title)).setText(R.string.ads);
                if (sponsor.length() > 0) {
                    ((TextView) view.findViewById(R.id.sponsor_title)).setText(sponsor);
                }
                SharedClass.resizeTextView(view.findViewById(R.id.sponsor_title), (Context) activity);
            } else {
                //title
                ((TextView) view.findViewById(R.id.ads_title).findViewById(R.id.title)).setText(R.string.ads);
                if (sponsor.length() > 0) {
                    ((TextView) view.findViewById(R.id.ads_title).findViewById(R.id.title)).setText(sponsor);
                }
                view.findViewById(R.id.sponsor_title).setVisibility(View.GONE);
            }

            SharedClass.resizePadding(view.findViewById(R.id.ads_title).findViewById(R.id.title));
            SharedClass.resizeTextView(view.findViewById(R.id.ads_title).findViewById(R.id.title), (Context) activity);
            // Newlines in the body are removed and the text is trimmed, leaving one string. It is
            // shown in body_text/word, capped at native_line_limit2 lines with an ellipsis, and an
            // empty result hides body_text.
            if (content != null) {
                content = content.replace("\n", "").trim();
            }
            if (content != null && content.replace("\n", "").trim().length() > 0) {
                if (view.findViewById(R.id.sponsor_title).getVisibility() == View.VISIBLE) {
                    view.findViewById(R.id.body_text).setPadding(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.content_margin_half_small));
                } else if (view.findViewById(R.id.sponsor_title2).getVisibility() == View.VISIBLE) {
                }
                SharedClass.resizeTextView(view.findViewById(R.id.body_text).findViewById(R.id.word), (Context) activity);
                SharedClass.resizePadding(view.findViewById(R.id.body_text).findViewById(R.id.word));
                ((TextView) view.findViewById(R.id.body_text).findViewById(R.id.word)).setMaxLines(SharedClass.native_line_limit2);
                ((TextView) view.findViewById(R.id.body_text).findViewById(R.id.word)).setEllipsize(TextUtils.TruncateAt.END);
                ((TextView) view.findViewById(R.id.body_text).findViewById(R.id.word)).setText(content.replace("\n", "").trim());
                ((TextView) view.findViewById(R.id.body_text).findViewById(R.id.word)).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.body_text).setVisibility(View.GONE);
            }

            // ads_content is shown and ads_content2 hidden; addCloseButton uses this to align its
            // button with ads_content. The body text is then enlarged by 1.2 on top of
            // resizeTextView, so 30px becomes 36px, even when body_text is hidden.
            view.findViewById(R.id.ads_content2).setVisibility(View.GONE);
            view.findViewById(R.id.ads_content).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.body_text).findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view
                    .findViewById(R.id.body_text).findViewById(R.id.word)).getTextSize() * 1.2f);
            return view;
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return null;
    }

    /**
     * Inflates native_ad_layout_banner3 and fills its call-to-action, title, content and sponsor
     * label. Inflation runs outside the try, so its errors reach the caller; errors after it print
     * a stack trace and return null.
     */
    private static ViewGroup setUpNativeBanner(Activity activity, String title, String content,
                                               String call_to_action,
                                               String sponsor, boolean isDark) {
        LayoutInflater vi = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout's own root LayoutParams; both callers add
        // the view with explicit params.
        ViewGroup view = (ViewGroup) vi.inflate(R.layout.native_ad_layout_banner3,
                null);
        try {

            // count is how many of title and content are non-empty after newline removal and
            // trimming. It decides whether both texts get their own view or share the title view.
            int count = 0;
            if (title != null && title.replace("\n", "").trim().length() > 0) {
                count += 1;
            }
            if (content != null && content.replace("\n", "").trim().length() > 0) {
                count += 1;
            }

            //button
            ((TextView) view.findViewById(R.id.call_to_action_tv))
                    .setText(activity.getString(R.string.learn_more).replaceFirst(" ", "\n").toUpperCase());
            // call_to_action is always visible. Its text defaults to the learn_more string with
            // the first space turned into a newline and upper-cased, so a two-word label stacks on
            // two lines.
            view.findViewById(R.id.call_to_action).setVisibility(View.VISIBLE);

            // A non-blank CTA is mapped through cta_list and cta_str_list. If the result has more
            // than two lines and the screen is not large, it is only upper-cased; otherwise its
            // first space also becomes a newline. Example: an unmatched "Install now" becomes
            // "INSTALL\nNOW". A null CTA throws here, and the method returns null.
            if (call_to_action.trim().length() > 0) {
                final String[] ads_btn_list = activity.getResources().getStringArray(R.array.cta_list);
                final String[] ads_btn_str_list = activity.getResources().getStringArray(R.array.cta_str_list);
                for (int i = 0; i < ads_btn_list.length; i++) {
                    if (ads_btn_list[i].equals(call_to_action)) {
                        call_to_action = ads_btn_str_list[i];
                        break;
                    }
                }
                int line_count = call_to_action.split("\n").length;
                if (call_to_action.split("\n").length > 2 && !SharedClass.isLargeScreen(activity)) {
                    ((TextView) view.findViewById(R.id.call_to_action_tv)).setText(call_to_action.toUpperCase());
                } else {
                    line_count = call_to_action.split("\n").length;
                    ((TextView) view.findViewById(R.id.call_to_action_tv)).setText(call_to_action.replaceFirst(" ", "\n").toUpperCase());
                }
            }
            // State sets are matched in order, and the empty set is the fallback, so the pressed,
            // focused and selected states show theme_color4 while the normal state shows
            // word_color3. The dark branch uses bg_round3 as background, with word_color3 for the
            // active states and theme_color for the normal state.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_pressed},
                            new int[]{android.R.attr.state_focused},
                            new int[]{android.R.attr.state_selected},
                            new int[]{}
                    },
                    new int[]{
                            activity.getResources().getColor(R.color.theme_color4),
                            activity.getResources().getColor(R.color.theme_color4),
                            activity.getResources().getColor(R.color.theme_color4),
                            activity.getResources().getColor(R.color.word_color3)
                    }
            );
            ((TextView) view.findViewById(R.id.call_to_action_tv)).setTextColor(colorStateList);
            if (isDark) {
                view.findViewById(R.id.call_to_action).setBackgroundResource(R.drawable.bg_round3);
                colorStateList = new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_pressed},
                                new int[]{android.R.attr.state_focused},
                                new int[]{android.R.attr.state_selected},
                                new int[]{}
                        },
                        new int[]{
                                activity.getResources().getColor(R.color.word_color3),
                                activity.getResources().getColor(R.color.word_color3),
                                activity.getResources().getColor(R.color.word_color3),
                                activity.getResources().getColor(R.color.theme_color)
                        }
                );
                ((TextView) view.findViewById(R.id.call_to_action_tv)).setTextColor(colorStateList);
            }

            // When both texts are present, each goes to its own view and the sizes are scaled
            // down, title by 0.9 and content by 0.85. For example, 40px becomes 36px and 34px.
            if (count == 2) {
                ((TextView) view.findViewById(R.id.title)).setText(title);
                ((TextView) view.findViewById(R.id.content)).setText(content);
                ((TextView) view.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view
                        .findViewById(R.id.title)).getTextSize() * 0.9f);
                ((TextView) view.findViewById(R.id.content)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view
                        .findViewById(R.id.content)).getTextSize() * 0.85f);
            } else {
                // With one text or none, content is hidden and right gets content_margin of top
                // padding. title shows the title, replaced by the content when that is non-empty;
                // with neither, title keeps its layout text.
                view.findViewById(R.id.right).setPadding(view.findViewById(R.id.right)
                                .getPaddingLeft(), (int) activity.getResources().getDimension(R.dimen.content_margin),
                        view.findViewById(R.id.right).getPaddingRight(),
                        view.findViewById(R.id.right).getPaddingBottom());
                view.findViewById(R.id.content).setVisibility(View.GONE);
                if (title != null && title.replace("\n", "").trim().length() > 0) {
                    ((TextView) view.findViewById(R.id.title)).setText(title);
                }
                if (content != null && content.replace("\n", "").trim().length() > 0) {
                    ((TextView) view.findViewById(R.id.title)).setText(content);
                }
            }

            TextView ads_content = (TextView) view
                    .findViewById(R.id.content);
            TextView ads_title = (TextView) view
                    .findViewById(R.id.title);
            // The content color defaults to #cccccc; in dark mode the title uses word_color and
            // the content uses word_color5.
            ads_content.setTextColor(Color.parseColor("#cccccc"));
            if (isDark) {
                ads_title.setTextColor(activity.getResources().getColor(R.color.word_color));
                ads_content.setTextColor(activity.getResources().getColor(R.color.word_color5));
            }

            // The sponsor label is always shown and starts as the ads string.
            TextView ads_sponsor = view.findViewById(R.id.sponsor);
            View sponsor_wrapper = view.findViewById(R.id.sponsor_wrapper);
            sponsor_wrapper.setVisibility(View.VISIBLE);
            ads_sponsor.setVisibility(View.VISIBLE);
            ads_sponsor.setText(R.string.ads);
            // A sponsor longer than 9 characters, or one containing a space, falls back to the ads
            // string. One whose first character is not a to z after lowercasing falls back when
            // longer than 7. Examples: "Shop" stays; "Big Shop" becomes the ads string; "12345678"
            // (8 characters, leading digit) becomes the ads string; "1234567" stays.
            if (sponsor.length() > 0) {
                if (sponsor.length() >
                        9 || sponsor.contains(" ")) {
                    sponsor = activity.getString(R.string.ads);
                } else {
                    if (!(sponsor.toLowerCase().charAt(0) >= 'a' && sponsor.toLowerCase().charAt(0)
                            <= 'z')) {
                        if (sponsor.length() > 7) {
                            sponsor = activity.getString(R.string.ads);
                        }
                    }
                }

                ads_sponsor.setText(sponsor);
            }
            // The sponsor text is #999999 normally; in dark mode it is white over a bg_round4
            // background.
            ads_sponsor.setTextColor(Color.parseColor("#999999"));
            if (isDark) {
                ads_sponsor.setTextColor(Color.parseColor("#ffffff"));
                sponsor_wrapper.setBackgroundResource(R.drawable.bg_round4);
            }
        } catch (Exception e) {
            // Any error after inflation is printed and reported as null, rather than logged
            // through SharedClass.appendLog.
            e.printStackTrace();
            return null;
        }
        return view;
    }

    /**
     * Draws a provider at random, weighted by the cumulative thresholds in native_ad_range paired
     * with the names in native_ad_provider. It returns "" when either string is empty.
     */
    public static String getNativeAdsProvider() {
        if (SharedClass.native_ad_range.length() != 0 && SharedClass.native_ad_provider.length() != 0) {
            String[] data = SharedClass.native_ad_range.split(",");
            // The range entries are clamped like the provider list: with fewer than 15 entries,
            // the last value fills the later slots. slot_16 is always the last entry and serves as
            // the bound for the draw. A non-integer entry makes parseInt throw
            // NumberFormatException to the caller.
            int slot_1 = Integer.parseInt(data[Math.min(0, data.length - 1)].trim());
            int slot_2 = Integer.parseInt(data[Math.min(1, data.length - 1)].trim());
            int slot_3 = Integer.parseInt(data[Math.min(2, data.length - 1)].trim());
            int slot_4 = Integer.parseInt(data[Math.min(3, data.length - 1)].trim());
            int slot_5 = Integer.parseInt(data[Math.min(4, data.length - 1)].trim());
            int slot_6 = Integer.parseInt(data[Math.min(5, data.length - 1)].trim());
            int slot_7 = Integer.parseInt(data[Math.min(6, data.length - 1)].trim());
            int slot_8 = Integer.parseInt(data[Math.min(7, data.length - 1)].trim());
            int slot_9 = Integer.parseInt(data[Math.min(8, data.length - 1)].trim());
            int slot_10 = Integer.parseInt(data[Math.min(9, data.length - 1)].trim());
            int slot_11 = Integer.parseInt(data[Math.min(10, data.length - 1)].trim());
            int slot_12 = Integer.parseInt(data[Math.min(11, data.length - 1)].trim());
            int slot_13 = Integer.parseInt(data[Math.min(12, data.length - 1)].trim());
            int slot_14 = Integer.parseInt(data[Math.min(13, data.length - 1)].trim());
            int slot_15 = Integer.parseInt(data[Math.min(14, data.length - 1)].trim());
            int slot_16 = Integer.parseInt(data[data.length - 1].trim());
            // index is drawn uniformly from 0 up to, but not including, slot_16, using a generator
            // seeded from another Random's nextInt. nextInt throws IllegalArgumentException when
            // slot_16 is 0 or negative.
            int index = new Random(new Random().nextInt()).nextInt(slot_16);
            String[] ads_list = SharedClass.native_ad_provider.split(",");
            String provider = "";
            String provider_1 = ads_list[Math.min(0, ads_list.length - 1)].trim();
            String provider_2 = ads_list[Math.min(1, ads_list.length - 1)].trim();
            String provider_3 = ads_list[Math.min(2, ads_list.length - 1)].trim();
            String provider_4 = ads_list[Math.min(3, ads_list.length - 1)].trim();
            String provider_5 = ads_list[Math.min(4, ads_list.length - 1)].trim();
            String provider_6 = ads_list[Math.min(5, ads_list.length - 1)].trim();
            String provider_7 = ads_list[Math.min(6, ads_list.length - 1)].trim();
            String provider_8 = ads_list[Math.min(7, ads_list.length - 1)].trim();
            String provider_9 = ads_list[Math.min(8, ads_list.length - 1)].trim();
            String provider_10 = ads_list[Math.min(9, ads_list.length - 1)].trim();
            String provider_11 = ads_list[Math.min(10, ads_list.length - 1)].trim();
            String provider_12 = ads_list[Math.min(11, ads_list.length - 1)].trim();
            String provider_13 = ads_list[Math.min(12, ads_list.length - 1)].trim();
            String provider_14 = ads_list[Math.min(13, ads_list.length - 1)].trim();
            String provider_15 = ads_list[Math.min(14, ads_list.length - 1)].trim();
            // The slots act as cumulative upper bounds: the first slot above index wins, and a
            // slot equal to the previous one is skipped. Example: range "30,70,100" with providers
            // "Admob,Facebook,MoPub"; index 10 gives Admob, 45 gives Facebook and 85 gives MoPub.
            // With 16 or more range entries, an index at or above slot_15 matches nothing, and ""
            // is returned.
            if (slot_1 > index) {
                provider = provider_1;
            } else if (slot_2 > index && slot_1 != slot_2) {
                provider = provider_2;
            } else if (slot_3 > index && slot_2 != slot_3) {
                provider = provider_3;
            } else if (slot_4 > index && slot_3 != slot_4) {
                provider = provider_4;
            } else if (slot_5 > index && slot_4 != slot_5) {
                provider = provider_5;
            } else if (slot_6 > index && slot_5 != slot_6) {
                provider = provider_6;
            } else if (slot_7 > index && slot_6 != slot_7) {
                provider = provider_7;
            } else if (slot_8 > index && slot_7 != slot_8) {
                provider = provider_8;
            } else if (slot_9 > index && slot_8 != slot_9) {
                provider = provider_9;
            } else if (slot_10 > index && slot_9 != slot_10) {
                provider = provider_10;
            } else if (slot_11 > index && slot_10 != slot_11) {
                provider = provider_11;
            } else if (slot_12 > index && slot_11 != slot_12) {
                provider = provider_12;
            } else if (slot_13 > index && slot_12 != slot_13) {
                provider = provider_13;
            } else if (slot_14 > index && slot_13 != slot_14) {
                provider = provider_14;
            } else if (slot_15 > index && slot_14 != slot_15) {
                provider = provider_15;
            }
            return provider;
        } else {
            return "";
        }
    }
}

/*
 * Builds and configures banner and inline ad objects for activities, and computes the pixel height
 * a banner slot will need. generateAds3 and generateAds4 each resolve an ad unit id, compute a
 * size through getAdSize or getAdSize2 from a width in pixels converted to dp, then pass a request
 * from generateAdRequest3 to the ad object's c method. Both return null if any exception escapes
 * their setup. getAdsHeight mirrors the width-tier selection of generateAds3 so a layout can
 * reserve space before an ad loads.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewDatabase;

import androidx.fragment.app.FragmentActivity;

import i5.j;

import w4.f_2;
import w4.g_2;
import w4.h_2;
import w4.i;

public abstract class AdsController {
    /**
     * Parallel to banner_ids by index and kept in ascending order, because the selection loops
     * scan from the last entry down and stop at the first width that fits, which is the largest.
     */
    static final int []banner_widths = {320, 468, 728};
    static final int []banner_ids = {R.string.admob_id_banner, R.string.admob_id_fullbanner, R.string.admob_id_leaderboard};

    /**
     * Theme 1 picks a grey palette, theme 2 a dark blue one with white text, and any other value a
     * white palette with black text.
     */
    public static g_2 generateAdRequest3(int theme) {
        Bundle extras = new Bundle();
        if (theme==1) {
            extras.putString("color_bg", "e2e2e2");
            extras.putString("color_bg_top", "e2e2e2");
            extras.putString("color_link", "6c6c6c");
            extras.putString("color_text", "6c6c6c");
            extras.putString("color_url", "6c6c6c");
        } else if (theme==2) { //Blue
            extras.putString("color_bg", "123262");
            extras.putString("color_bg_top", "123262");
            extras.putString("color_link", "ffffff");
            extras.putString("color_text", "ffffff");
            extras.putString("color_url", "ffffff");
        } else { //Bright
            extras.putString("color_bg", "ffffff");
            extras.putString("color_bg_top", "ffffff");
            extras.putString("color_link", "000000");
            extras.putString("color_text", "000000");
            extras.putString("color_url", "000000");
        }

        f_2 builder = new f_2(5);
        return new g_2(builder);
    }

    /**
     * A non-empty SharedClass.admob_standard_id overrides the per-width resource ids. Theme -1
     * means choose the theme from whether R.layout.large inflates.
     */
    public static i generateAds3(Activity activity, float width, int theme) {
        String admob_standard_id = SharedClass.admob_standard_id;
        String admob_id = "";
        if(admob_standard_id != null && admob_standard_id.length() > 0) {
            admob_id = SharedClass.admob_standard_id;
        }
        try {
            WebViewDatabase webViewDatabase = WebViewDatabase.getInstance(activity);
            if(webViewDatabase == null) {
                return null;
            }
            i adView = new i(activity);
            // With no shared id, a width of 1080 px at density 2.625 gives 411 dp, so 728 and 468
            // are skipped and index 0 (320) is used. Below 320 dp no unit id or size is set at
            // all.
            if (admob_id.equals("")) {
                DisplayMetrics metrics = new DisplayMetrics();
                Display display = activity.getWindowManager().getDefaultDisplay();
                display.getMetrics(metrics);
                int p_width = (int) ((float) width / metrics.density); //Telefonun ekran boyutundaki ppi yanilsamasina gore ayarlanmis
                for (int i = banner_widths.length - 1; i >= 0; i--) {
                    if (banner_widths[i] <= p_width) {
                        adView.setAdUnitId(activity.getString(banner_ids[i]));
                        String adUnitId = activity.getString(banner_ids[i]);
                        adView.setAdSize(getAdSize(activity, width));
                        break;
                    }
                }
            } else {
                adView.setAdUnitId(admob_id);
                // A zero width cannot be scaled into a size, so the fixed h_2.k value is used
                // instead.
                if (width == 0) {
                    adView.setAdSize(h_2.k);
                } else {
                    adView.setAdSize(getAdSize(activity, width));
                }
            }
            if (theme == -1) {
                try {
                    LayoutInflater inflate = activity.getLayoutInflater();
                    View param = inflate.inflate(R.layout.large, null);
                    // A non-null layout selects theme 0, and a null result or an inflation
                    // exception falls back to theme 1.
                    if (param != null) {
                        adView.c(generateAdRequest3(0));
                        return adView;
                    } else {
                        adView.c(generateAdRequest3(1));
                        return adView;
                    }
                } catch (Exception ex) {
                    adView.c(generateAdRequest3(1));
                    return adView;
                }
            } else {
                adView.c(generateAdRequest3(theme));
                return adView;
            }
        } catch (Exception ex) {
            return null;
        }
    }
    /**
     * Unlike generateAds3, the id starts from the rectangle resource, and the ad is placed into
     * webLayout itself, replacing any existing children, before its size is set.
     */
    public static i generateAds4(FragmentActivity activity, ViewGroup webLayout, float width) {
        String admob_id = activity.getString(R.string.admob_id_rectangle);
        String admob_standard_id = SharedClass.admob_standard_id;
        if(admob_standard_id != null && admob_standard_id.length() > 0) {
            admob_id = SharedClass.admob_standard_id;
        }
        try {
            WebViewDatabase webViewDatabase = WebViewDatabase.getInstance(activity);
            if (webViewDatabase == null) {
                return null;
            }
            i adView = new i(activity);
            adView.setAdUnitId(admob_id);
            if (webLayout.getChildCount() > 0) {
                webLayout.removeAllViews();
            }
            webLayout.addView(adView);
            adView.setAdSize(getAdSize2(activity, width));
            try {
                LayoutInflater inflate = activity.getLayoutInflater();
                View param = inflate.inflate(R.layout.large, null);
                if (param != null) {
                    adView.c(generateAdRequest3(0));
                    return adView;
                } else {
                    adView.c(generateAdRequest3(1));
                    return adView;
                }
            } catch (Exception ex) {
                // Inflation failures are logged here but still produce a request with theme 1.
                SharedClass.appendLog(ex);
                adView.c(generateAdRequest3(1));
                return adView;
            }
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns h_2.m when the screen height cannot be read. Otherwise the height is the width-tier
     * height capped by 15% of the screen height (at most 90) and then raised to at least 50. The
     * floor is applied last, so a short screen can get more than the cap.
     */
    private static h_2 getAdSize(Activity activity,float width) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int deviceWidth = (int)((float) width / metrics.density); //Telefonun ekran boyutundaki ppi yanilsamasina gore ayarlanmis

        int hDevice = -1;
        Context context = activity.getApplicationContext();
        if (context == null) {
            context = activity;
        }

        Resources resources = context.getResources();
        if (resources != null) {
            DisplayMetrics metrics2 = resources.getDisplayMetrics();
            if (metrics2 != null && resources.getConfiguration() != null) {
                // Despite its name, density_dpi holds the screen height in pixels, so dividing by
                // density gives the height in dp.
                int density_dpi = metrics2.heightPixels;
                float density = metrics2.density;
                float heightDpiReal = (float)density_dpi / density;
                hDevice = Math.round(heightDpiReal);
            }
        }

        h_2 aux;
        if (hDevice == -1) {
            aux = h_2.m;
        } else {
            int maxHeight = Math.min(90, Math.round(((float)hDevice * 0.15F)));
            // Tiers: above 655 dp the height scales as 728 to 90, 633 to 655 gives 81, 527 to 632
            // scales as 468 to 60, 433 to 526 gives 68, and smaller widths scale as 320 to 50.
            // Example: 411 dp wide and 731 dp tall gives a cap of 90 and round(411/320*50) = 64,
            // so the size is 411 by 64.
            int height = Math.min(maxHeight, (deviceWidth>655? Math.round(((float)deviceWidth / 728.0F) * 90.0F) : (deviceWidth>632? 81 : (deviceWidth>526? Math.round(((float)deviceWidth / 468.0F) * 60.0F) : (deviceWidth>432? 68 : Math.round(((float)deviceWidth / 320.0F) * 50.0F))))));
            height = Math.max(height, 50);
            aux = new h_2(deviceWidth, height);
        }
        aux.d = true;
        return aux;
    }
    private static h_2 getAdSize2(Activity activity,float width) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int deviceWidth = (int)((float) width / metrics.density); //Telefonun ekran boyutundaki ppi yanilsamasina gore ayarlanmis

        // The height limit is 1.2 times h_2.j.b truncated to an int, and only a warning is logged
        // when it falls under 32.
        int maxHeight = (int) (1.2F * h_2.j.b);
        if (maxHeight < 32) {
            j.f(new StringBuilder(118 + String.valueOf(maxHeight).length()).append("The maximum height set for the inline adaptive ad size was ").append(maxHeight).append(" dp, which is below the minimum recommended value of 32 dp.").toString());
        }

        h_2 aux = new h_2(deviceWidth, 0);
        aux.f = maxHeight;
        aux.e = true;
        return aux;
    }

    /**
     * A null activity returns 50 unscaled, while every other path returns dp converted to pixels.
     * Example: 411 dp at density 2.625 matches only 320, giving (int)(50 * 2.625) = 131.
     */
    public static int getAdsHeight(Activity activity,float width) {
        if (activity == null) {
            return 50;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        int p_width = (int) ((float) width / metrics.density); //Telefonun ekran boyutundaki ppi yanilsamasina gore ayarlanmis
        float height = 50f;
        for (int i = banner_widths.length - 1; i >= 0; i--) {
            if (banner_widths[i] <= p_width) {
                // Index 1 (468 wide) reserves 60 dp and index 2 (728 wide) reserves 90 dp. Index 0
                // keeps the default 50 dp.
                if (i==1) {
                    height = 60f;
                    return (int)((float)height * metrics.density);
                }
                if (i==2) {
                    height = 90f;
                    return (int)((float)height * metrics.density);
                }
                return (int)((float)height * metrics.density);
            }
        }
        // Reached when the width is under 320 dp, which is also the case where generateAds3 sets
        // no size.
        return (int)((float)height * metrics.density);
    }
}

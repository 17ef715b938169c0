/*
 * Decides whether algorithmic darkening of web content can be used. isSupported depends only on
 * the platform API level being 33 or higher. isEnabled starts from the parent's answer, and below
 * API 29 it also requires the installed WebView provider to report a major version of at least
 * 105. The provider package comes from the platform call on API 26 and above, or from a reflective
 * loader below that, and any reflective failure yields false.
 */
package app.webview.feature;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import webviewinfo.WebViewPackageInfo;

public final class AlgorithmicDarkeningFeature extends FrameworkFeature {
   /**
    * Anchored with \A, so only digits at the very start of the version name count. For
    * "105.0.5195.136" the match is "105", and for "beta-110" there is no match.
    */
   public final Pattern majorVersionPattern = Pattern.compile("\\A\\d+");

   public AlgorithmicDarkeningFeature() {
      super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
   }

   @Override
   public final boolean isSupported() {
      boolean supported = Build.VERSION.SDK_INT >= 33;
      return supported;
   }

   @Override
   public final boolean isEnabled() {
      boolean enabled = super.isEnabled();
      if(enabled && Build.VERSION.SDK_INT < 29) {
         int defaultVersionCode = WebViewPackageInfo.defaultVersionCode;
         PackageInfo currentWebViewPackage = null;
         // WebView.getCurrentWebViewPackage exists only from API 26, so older levels go through
         // the reflective loader instead.
         if (Build.VERSION.SDK_INT >= 26) {
            currentWebViewPackage = WebView.getCurrentWebViewPackage();
         } else {
            try
            {
               currentWebViewPackage = WebViewPackageInfo.loadCurrentPackage();
            }
            catch (ClassNotFoundException e)
            {
                currentWebViewPackage = null;
            }
            catch (IllegalAccessException e)
            {
               currentWebViewPackage = null;
            }
            catch (InvocationTargetException e)
            {
               currentWebViewPackage = null;
            }
            catch (NoSuchMethodException e)
            {
               currentWebViewPackage = null;
            }
         }

         // Also reached when any reflective call above failed, so a package that cannot be read
         // counts as not enabled.
         if(currentWebViewPackage == null) {
            return false;
         }

         // Older WebView builds need at least major version 105
         Matcher m = this.majorVersionPattern.matcher(currentWebViewPackage.versionName);
         // Worked cases: "104.0.1" parses to 104 and gives false, "105.0.1" gives true, and a name
         // without leading digits fails find() and gives false.
         enabled = m.find() && Integer.parseInt(currentWebViewPackage.versionName.substring(m.start(), m.end())) >= 105;
         return enabled;
      } else {
         return enabled;
      }
   }
}

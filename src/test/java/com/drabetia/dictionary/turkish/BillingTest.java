package com.drabetia.dictionary.turkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.android.billingclient.api.StoreRecord;
import java.io.File;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Remove ads from Settings: the price, the offer and what the billing stand-in answers (unpaid, unless a
 * test records a purchase). The price lives in a static, as in a process, so the test of a phone that never
 * learns it runs first (name order).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BillingTest {
    private BravoDict home;
    private ActivityController<Settings> settingsController;
    private Settings settings;

    /** The user leaves Settings (which stops its wait for the price); the store forgets the purchases. */
    @After
    public void leave() {
        if (settingsController != null) {
            settingsController.pause().stop().destroy();
        }
        StoreRecord.clear();
    }

    private void startHome() throws Exception {
        home = Robolectric.buildActivity(BravoDict.class).setup().get();
        assertTrue(DevicePhone.runUntil(() -> home.findViewById(R.id.fab).getVisibility() == View.VISIBLE, DevicePhone.WAIT_MILLIS));
    }

    /** Opens Settings from the home screen's menu. */
    private Settings openSettings() {
        assertTrue(shadowOf(home).clickMenuItem(R.id.setting_option));
        settingsController = Robolectric.buildActivity(Settings.class, shadowOf(home).getNextStartedActivity()).setup();
        settings = settingsController.get();
        return settings;
    }

    private View row() {
        return settings.findViewById(R.id.remove_ads);
    }

    private TextView price() {
        return row().findViewById(R.id.value);
    }

    /** Taps the Remove ads row; returns the dialog on top afterwards. */
    private Dialog tapRemoveAds() {
        row().performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the offer's button with this label and lets the answers arrive; returns the dialog on top. */
    private Dialog tap(Dialog offer, String label) throws Exception {
        ViewGroup buttons = offer.findViewById(R.id.wrapper_content);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((Button) buttons.getChildAt(i)).getText().toString().equals(label)) {
                buttons.getChildAt(i).performClick();
                assertFalse(offer.isShowing());
                shadowOf(Looper.getMainLooper()).idle();
                return ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private void assertResult(Dialog d, int title, int message) {
        assertTrue(d.isShowing());
        assertEquals(settings.getString(title), text(d, androidx.appcompat.R.id.alertTitle));
        assertEquals(settings.getString(message), text(d, android.R.id.message));
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void beforeAnyPriceTheOfferStillOpens() throws Exception {
        // A phone without Play services: billing never starts, so no price ever arrives.
        DevicePhone.prepare();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.gms");
        startHome();
        openSettings();
        assertEquals(View.GONE, price().getVisibility());
        Dialog offer = tapRemoveAds();
        assertTrue(offer != null && offer.isShowing());
        assertEquals(settings.getString(R.string.remove_ads_desc), text(offer, android.R.id.message));
        tap(offer, settings.getString(R.string.check_price));
        assertEquals(settings.getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());
        assertResult(tap(tapRemoveAds(), settings.getString(R.string.purchase_restore)), R.string.purchase_result, R.string.purchase_error_support);
        // Leaving Settings stops its wait for the price.
        settingsController.pause().stop().destroy();
        settingsController = null;
        assertTrue(settings.price_task.isCancelled());
    }

    @Test
    public void removeAdsShowsThePriceAndEndsUnpaid() throws Exception {
        DevicePhone.prepare();
        startHome();
        openSettings();
        assertTrue(DevicePhone.runUntil(() -> price().getVisibility() == View.VISIBLE, DevicePhone.WAIT_MILLIS));
        assertEquals("US$2.99", price().getText().toString());

        // Check price: the store's purchase screen, which the user leaves without paying.
        Dialog offer = tapRemoveAds();
        Dialog result = tap(offer, "Remove ads for US$2.99");
        assertResult(result, R.string.purchase_result, R.string.purchase_cancel);
        // Restore: nothing bought.
        assertResult(tap(tapRemoveAds(), settings.getString(R.string.purchase_restore)), R.string.purchase_result, R.string.purchase_result_fail_restore);
        // No thanks: the offer just closes.
        offer = tapRemoveAds();
        assertSame(offer, tap(offer, settings.getString(R.string.no_thanks)));
        assertFalse(SharedClass.pro);
        assertEquals(View.VISIBLE, row().getVisibility());
        // Without a network the row only says so.
        DevicePhone.offline();
        assertSame(offer, tapRemoveAds());
        assertEquals(settings.getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreCountsOnlyThePurchaseOfRemoveAds() throws Exception {
        StoreRecord.bought("donation");
        DevicePhone.prepare();
        startHome();
        openSettings();
        assertTrue(DevicePhone.runUntil(() -> price().getVisibility() == View.VISIBLE, DevicePhone.WAIT_MILLIS));
        Dialog offer = tapRemoveAds();
        int shown = ShadowDialog.getShownDialogs().size();
        Dialog answer = tap(offer, settings.getString(R.string.purchase_restore));
        // One answer, "not found"; no thank-you before it.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertResult(answer, R.string.purchase_result, R.string.purchase_result_fail_restore);
        assertFalse(SharedClass.pro);
    }

    @Test
    public void whenTheStoreRecordsThePurchaseTheRowHidesWithThanks() throws Exception {
        StoreRecord.bought(RuntimeEnvironment.getApplication().getString(R.string.pro_id));
        DevicePhone.prepare();
        startHome();
        // Restore finds it.
        openSettings();
        assertTrue(DevicePhone.runUntil(() -> price().getVisibility() == View.VISIBLE, DevicePhone.WAIT_MILLIS));
        assertResult(tap(tapRemoveAds(), settings.getString(R.string.purchase_restore)), R.string.thanks, R.string.purchase_result_success);
        assertTrue(SharedClass.pro);
        assertEquals(View.GONE, row().getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.remove_ads_spacer).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("hide_app", false));
        assertTrue(StoreRecord.purchases().get(0).isAcknowledged());
        // Settings again: the purchase screen answers that it is already owned.
        settings.finish();
        openSettings();
        assertTrue(DevicePhone.runUntil(() -> price().getVisibility() == View.VISIBLE, DevicePhone.WAIT_MILLIS));
        assertResult(tap(tapRemoveAds(), "Remove ads for US$2.99"), R.string.thanks, R.string.purchase_result_success);
        assertEquals(View.GONE, row().getVisibility());
    }

    @Test
    public void emptyNoadsFileLeavesTheAppUnpaid() throws Exception {
        // The first start's write of "noads" failed after the file was made.
        DevicePhone.prepare();
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "noads").createNewFile());
        startHome();
        openSettings();
        assertTrue(DevicePhone.runUntil(() -> price().getVisibility() == View.VISIBLE, DevicePhone.WAIT_MILLIS));
        assertFalse(SharedClass.pro);
        assertEquals(View.VISIBLE, row().getVisibility());
    }
}

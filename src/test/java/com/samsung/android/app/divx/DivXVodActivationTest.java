/*
 * Robolectric tests of the DivXVodActivation main screen. Each test opens the screen fresh, with
 * the system property drm.store pointed at an empty temporary folder, so
 * OMADRMManager.clearDrmLicenses works on that folder and not a device path. clearLicenses answers
 * the clear-license confirmation dialog with a chosen button and drains the main looper before the
 * toast is read. toggle clicks a preference by its key. The switch tests check that secure
 * settings flip between 1 and 0 when the settings exist, and that nothing is written when they are
 * absent.
 */
package com.samsung.android.app.divx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DivXVodActivationTest {
    @Rule
    public TemporaryFolder store = new TemporaryFolder();

    private DivXVodActivation main;

    @Before
    public void openMainScreen() {
        // OMADRMManager reads this property on every clear, so each clear in the test goes to the
        // temporary folder; a test can point it elsewhere later, as the first test does.
        System.setProperty("drm.store", store.getRoot().getPath());
        main = Robolectric.setupActivity(DivXVodActivation.class);
    }

    private void clearLicenses(int button) {
        main.findPreference("ClearLicense").performClick(main.getPreferenceScreen());
        // The preference click must come first, because the dialog answered here is simply the
        // latest one shown. Idling the main looper runs the work the button posted, so the toast
        // exists before callers read it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void toggle(String key) {
        main.findPreference(key).performClick(main.getPreferenceScreen());
    }

    @Test
    public void clearLicenseOkDeletesLicensesAndReportsFailure() throws Exception {
        store.newFile("a.dcf");
        store.newFile("b.dcf");
        clearLicenses(DialogInterface.BUTTON_POSITIVE);
        // With two plain files, OK is expected to leave the folder empty and show the success
        // toast.
        assertArrayEquals(new String[0], store.getRoot().list());
        assertEquals(main.getString(R.string.all_licenses_are_removed),
                ShadowToast.getTextOfLatestToast());

        // newFolder creates locked/c.dcf as nested folders. File.delete fails on the non-empty
        // locked folder, so clearDrmLicenses returns false and the failure toast is expected.
        store.newFolder("locked", "c.dcf");
        clearLicenses(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.unable_to_remove_license),
                ShadowToast.getTextOfLatestToast());

        // A plain file in the store's place makes clearDrmLicenses throw OMADRMException, which is
        // expected to produce the same failure toast.
        System.setProperty("drm.store", store.newFile("not-a-store").getPath());
        clearLicenses(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.unable_to_remove_license),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearLicenseCancelDeletesNothing() throws Exception {
        store.newFile("a.dcf");
        clearLicenses(DialogInterface.BUTTON_NEGATIVE);
        assertArrayEquals(new String[] {"a.dcf"}, store.getRoot().list());
    }

    @Test
    public void switchesWriteSecureSettings() throws Exception {
        ContentResolver resolver = main.getContentResolver();
        // Seeding both settings with 0 makes them exist, so the first pair of toggles should set
        // them to 1 and the second pair back to 0.
        Settings.Secure.putInt(resolver, "expiry_reminder", 0);
        Settings.Secure.putInt(resolver, "license_transfer_track", 0);

        toggle("expiryStatus");
        toggle("transferStatus");
        assertEquals(1, Settings.Secure.getInt(resolver, "expiry_reminder"));
        assertEquals(1, Settings.Secure.getInt(resolver, "license_transfer_track"));

        toggle("expiryStatus");
        toggle("transferStatus");
        assertEquals(0, Settings.Secure.getInt(resolver, "expiry_reminder"));
        assertEquals(0, Settings.Secure.getInt(resolver, "license_transfer_track"));
    }

    @Test
    public void switchesWithoutSecureSettingWriteNothing() {
        toggle("expiryStatus");
        toggle("transferStatus");
        // Nothing was seeded in this fresh environment, so a null from getString shows that
        // toggling created neither setting.
        assertNull(Settings.Secure.getString(main.getContentResolver(), "expiry_reminder"));
        assertNull(Settings.Secure.getString(main.getContentResolver(), "license_transfer_track"));
    }
}

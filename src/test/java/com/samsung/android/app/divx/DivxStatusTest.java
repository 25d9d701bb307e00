/*
 * Tests DivxStatus, opened from the main screen's DivxVoid entry, against each state of the
 * DivxDrmManager singleton. The divxregister and divxderegister entries are expected to be enabled
 * by state: never registered allows only register, registered allows only deregister, and
 * deregistered allows both. Deregistering a registered device first shows a confirmation dialog;
 * OK starts DivxDeRegistration, and cancel finishes the screen. A deregistered device goes
 * straight to DivxDeRegistration with no dialog.
 */
package com.samsung.android.app.divx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.divxdrm.mobile.DivxDrmManager;
import android.divxdrm.mobile.DivxDrmManager.REGISTRATION_STATE;
import android.os.Looper;
import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DivxStatusTest {
    /**
     * The state is set before setupActivity because the singleton carries it across launches and
     * tests.
     */
    private static DivxStatus open(REGISTRATION_STATE state) {
        DivxDrmManager.getInstance().setDivxState(state);
        return Robolectric.setupActivity(DivxStatus.class);
    }

    private static void assertEntries(DivxStatus status, boolean register, boolean deregister) {
        assertEquals(register, status.findPreference("divxregister").isEnabled());
        assertEquals(deregister, status.findPreference("divxderegister").isEnabled());
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each call sees only launches made
     * since the last read. A null result tells callers the click started nothing.
     */
    private static Intent click(DivxStatus status, String key) {
        Preference entry = status.findPreference(key);
        entry.performClick(status.getPreferenceScreen());
        return shadowOf(status).getNextStartedActivity();
    }

    @Test
    public void mainScreenOpensStatusWithEntriesByState() {
        DivXVodActivation main = Robolectric.setupActivity(DivXVodActivation.class);
        main.findPreference("DivxVoid").performClick(main.getPreferenceScreen());
        assertEquals(DivxStatus.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertEntries(open(REGISTRATION_STATE.DRM_NEVER_REGISTERED), true, false);
        assertEntries(open(REGISTRATION_STATE.REGISTERED), false, true);
        assertEntries(open(REGISTRATION_STATE.NOT_REGISTERED), true, true);
    }

    @Test
    public void registerOpensRegistration() {
        DivxStatus status = open(REGISTRATION_STATE.DRM_NEVER_REGISTERED);
        assertEquals(DivxRegistration.class.getName(),
                click(status, "divxregister").getComponent().getClassName());
    }

    @Test
    public void deregisterOnRegisteredDeviceAsksFirst() {
        DivxStatus status = open(REGISTRATION_STATE.REGISTERED);
        // Null here means the click opened the dialog instead of starting a screen.
        assertNull(click(status, "divxderegister"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DivxDeRegistration.class.getName(),
                shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        assertFalse(status.isFinishing());

        assertNull(click(status, "divxderegister"));
        // Cancel is pressed on the dialog reference taken after the first click; it must start
        // nothing and finish the screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(status).getNextStartedActivity());
        assertTrue(status.isFinishing());
    }

    @Test
    public void deregisterOnDeregisteredDeviceOpensDeregistrationDirectly() {
        DivxStatus status = open(REGISTRATION_STATE.NOT_REGISTERED);
        assertEquals(DivxDeRegistration.class.getName(),
                click(status, "divxderegister").getComponent().getClassName());
        // No dialog has been shown in this test, so getLatestAlertDialog is expected to return
        // null, confirming the direct path.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

/*
 * Tests DivxDeRegistration against the shared DivxDrmManager singleton, whose state open sets
 * before each launch. After opening on a registered device, the state is expected to be
 * NOT_REGISTERED, which in DivxDrmManager only getDeRegCode does, and the 8-character code is
 * shown. Register then starts DivxRegistration and finishes, while cancel only finishes. A
 * never-registered device makes getDeRegCode throw, and the screen is expected to show no code and
 * ignore both buttons.
 */
package com.samsung.android.app.divx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.divxdrm.mobile.DivxDrmManager;
import android.divxdrm.mobile.DivxDrmManager.REGISTRATION_STATE;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DivxDeRegistrationTest {
    /**
     * The manager is a process-wide singleton whose state carries across calls, so the state is
     * set right before setupActivity to fix what the screen reads at start.
     */
    private static DivxDeRegistration open(REGISTRATION_STATE state) {
        DivxDrmManager.getInstance().setDivxState(state);
        return Robolectric.setupActivity(DivxDeRegistration.class);
    }

    private static String codeText(DivxDeRegistration activity) {
        return ((TextView) activity.findViewById(R.id.divx_deregistration_code)).getText().toString();
    }

    @Test
    public void deregistersAndShowsCodeThenRegisterOrCancel() throws Exception {
        DivxDeRegistration activity = open(REGISTRATION_STATE.REGISTERED);
        DivxDrmManager drm = DivxDrmManager.getInstance();
        assertEquals(REGISTRATION_STATE.NOT_REGISTERED, drm.getDivxState());
        // With the state now NOT_REGISTERED and a code already stored, getDeRegCode returns that
        // same code rather than making a new one, so it matches the text shown at launch.
        assertEquals(activity.getString(R.string.divx_deregistration_code, drm.getDeRegCode()),
                codeText(activity));

        activity.findViewById(R.id.divx_register_button).performClick();
        assertEquals(DivxRegistration.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // On the second launch the manager keeps its earlier code; cancel is expected to start
        // nothing and still finish.
        activity = open(REGISTRATION_STATE.NOT_REGISTERED);
        activity.findViewById(R.id.divx_cancel_register_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void neverRegisteredDeviceGetsNoCodeAndDeadButtons() {
        DivxDeRegistration activity = open(REGISTRATION_STATE.DRM_NEVER_REGISTERED);
        // In DRM_NEVER_REGISTERED, getDeRegCode throws DivxDrmException, so the code view is
        // expected to stay empty.
        assertEquals("", codeText(activity));

        activity.findViewById(R.id.divx_register_button).performClick();
        activity.findViewById(R.id.divx_cancel_register_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}

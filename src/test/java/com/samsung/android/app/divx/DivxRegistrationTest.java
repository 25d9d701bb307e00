/*
 * Tests DivxRegistration: on launch, the code view must show the formatted text built from the
 * manager's 10-character registration code, and the website view must show the formatted site
 * address; clicking register is expected to finish the screen.
 */
package com.samsung.android.app.divx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.divxdrm.mobile.DivxDrmManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DivxRegistrationTest {
    @Test
    public void showsRegistrationCodeAndSiteAndOkFinishes() throws Exception {
        DivxRegistration activity = Robolectric.setupActivity(DivxRegistration.class);
        TextView code = activity.findViewById(R.id.divx_registration_code);
        TextView site = activity.findViewById(R.id.divx_registration_website);
        assertEquals(activity.getString(R.string.divx_registration_code,
                DivxDrmManager.getInstance().getRegCode()), code.getText().toString());
        assertEquals(activity.getString(R.string.divx_register_website, "http://vod.divx.com"),
                site.getText().toString());

        activity.findViewById(R.id.divx_register_button).performClick();
        assertTrue(activity.isFinishing());
    }
}

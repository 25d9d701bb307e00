/*
 * Round trip of the roaming option, an int stored under ROAMING_OPTIONS in the default shared
 * preferences. The main screen's entry starts DivxRoamingNetwork, which is expected to list three
 * radio rows with the stored index checked. Clicking a row saves its index and finishes the list.
 * Pausing and resuming the main screen must then refresh the entry's summary to the matching text.
 */
package com.samsung.android.app.divx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DivxRoamingNetworkTest {
    @Test
    public void pickedOptionIsStoredAndShownOnMainScreen() {
        ActivityController<DivXVodActivation> main =
                Robolectric.buildActivity(DivXVodActivation.class).setup();
        // commit writes synchronously, so the value 1 is in place before the list screen reads it.
        PreferenceManager.getDefaultSharedPreferences(main.get()).edit()
                .putInt("ROAMING_OPTIONS", 1).commit();
        main.get().findPreference("ROAMING_OPTIONS").performClick(main.get().getPreferenceScreen());
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DivxRoamingNetwork.class.getName(), started.getComponent().getClassName());

        DivxRoamingNetwork roaming =
                Robolectric.buildActivity(DivxRoamingNetwork.class, started).setup().get();
        ListView list = roaming.findViewById(R.id.roamingList);
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            RadioButton row = list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.roaming_network);
            // With 1 stored, only row 1 may be checked; rows 0 and 2 must be unchecked.
            assertEquals("row " + i, i == 1, row.isChecked());
        }

        // Index 2 is expected to map to the always-reject text checked on the main screen below.
        shadowOf(list).performItemClick(2);
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(roaming)
                .getInt("ROAMING_OPTIONS", -1));
        assertTrue(roaming.isFinishing());

        // The summary is expected to update on resume, so this pause and resume mirrors coming
        // back from the list screen.
        main.pause().resume();
        assertEquals(main.get().getString(R.string.roaming_option_always_reject),
                main.get().findPreference("ROAMING_OPTIONS").getSummary());
    }
}

/*
 * Finds the launcher activity through the package manager's launch intent, loads it by class name,
 * and sets it up with that intent. Each top-level preference entry is then printed as its title,
 * followed by the summary when there is one. The test fails when no launcher activity is declared,
 * when the class is not a PreferenceActivity, or when the screen has no entries.
 */
package com.samsung.android.app.divx;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the phone's launcher does: the MAIN/LAUNCHER activity comes from the manifest,
 * and the entries of the screen that opens are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void startsMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity", launch);

        // asSubclass throws ClassCastException when the manifest names a class that is not an
        // Activity.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // This cast fails unless the launcher activity is a PreferenceActivity.
        PreferenceScreen screen = ((PreferenceActivity) activity).getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference entry = screen.getPreference(i);
            System.out.println(entry.getTitle()
                    + (entry.getSummary() == null ? "" : ": " + entry.getSummary()));
        }
        assertTrue("no entries on the main screen", screen.getPreferenceCount() > 0);
    }
}

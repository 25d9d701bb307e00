/*
 * Builds the DRM settings screen from a preference XML and wires three entries: one opens the
 * roaming-option chooser, one opens the registration status screen, and one asks for confirmation
 * and then clears stored licenses through the OMA DRM manager. Two boolean keys, expiryStatus and
 * transferStatus, are watched through the shared-preference change listener and copied into secure
 * system settings as 1 or 0. The roaming summary is read from the ROAMING_OPTIONS integer on
 * creation and again on every resume, so a choice made in the chooser shows up on return. The two
 * toasts are built once in onCreate and then reused by the clear flow and cancelled in onPause.
 */
package com.samsung.android.app.divx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.drm.mobile2.DrmUtils;
import android.drm.mobile2.OMADRMException;
import android.drm.mobile2.OMADRMManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

public class DivXVodActivation extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Default shared preferences of this activity; both the roaming value and the two watched
     * booleans are read from here, not from the store passed to the change callback.
     */
    private SharedPreferences mPreferences;
    private Preference roamingPreference;
    private Preference divxVodPreference;
    private Preference clearLicensePreference;
    /**
     * Summary labels indexed by the stored ROAMING_OPTIONS value: 0 auto-download, 1 manual, 2
     * always-reject, the same order the chooser uses for its rows and the values it writes.
     */
    private String[] roamingOptionsList;
    /**
     * Built once and reused; each use cancels both toasts before showing again, so an earlier
     * message does not linger behind a new one.
     */
    private Toast toastClearing;
    private Toast toastCleared;
 
    private static String m_NotRegDevice = "You must register your phone to play DivX protected videos. Your registration code is: ";
    private static String m_RegInfo = "Register at\nhttp://vod.divx.com";
    private static String m_QuestionAboutDeReg = "Your phone is registered. Are you sure you wish to deregister?";
    private static String m_DeRegCodeMessage = "Your deregistration code was: ";
    private static String m_ReRegMessage = ". Choose OK to register again";
    private static String m_CorruptedDrmMessage = "DRM is corrupted";
    private static String m_ExpiredRantalDrmMessage = "DRM Rental has been expired.";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // From here on, changes to any key on this screen reach onSharedPreferenceChanged, which
        // only acts on the two keys it names.
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);

        /* Get Preference Manager */
        mPreferences = PreferenceManager
                .getDefaultSharedPreferences(DivXVodActivation.this);
        // The order of these three labels must match the position-to-value mapping in the roaming
        // chooser, or the summary would name the wrong option.
        roamingOptionsList = new String[3];
        roamingOptionsList[0] = getString(R.string.roaming_option_auto_download);
        roamingOptionsList[1] = getString(R.string.roaming_option_manual);
        roamingOptionsList[2] = getString(R.string.roaming_option_always_reject);

        roamingPreference = findPreference("ROAMING_OPTIONS");

        // Must run after mPreferences, roamingOptionsList and roamingPreference are all set above,
        // since it uses each of them.
        updateRoamingNetworkStatus();

        roamingPreference
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                    public boolean onPreferenceClick(Preference preference) {

                        // The chooser stores its choice and finishes itself; onResume then
                        // refreshes the summary shown here.
                        startActivity(new Intent(DivXVodActivation.this,
                                DivxRoamingNetwork.class));
                        return true;
                    }

                });

        divxVodPreference = findPreference("DivxVoid");
        divxVodPreference
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                    public boolean onPreferenceClick(Preference preference) {

                        startActivity(new Intent(DivXVodActivation.this,
                                DivxStatus.class));

                        return true;
                    }

                });

        clearLicensePreference = findPreference("ClearLicense");
        clearLicensePreference
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                    public boolean onPreferenceClick(Preference preference) {

                        // Nothing is cleared on this click; clearing only happens if the user
                        // confirms in the dialog.
                        createClearLicensePopup();

                        return true;
                    }

                });

        toastClearing = Toast.makeText(DivXVodActivation.this,
                getString(R.string.all_licenses_are_clearing),
                Toast.LENGTH_SHORT);

        // Its text is replaced per result in the confirm handler, so the string given here only
        // holds until the first clear attempt.
        toastCleared = Toast.makeText(DivXVodActivation.this,
                getString(R.string.all_licenses_are_removed),
                Toast.LENGTH_SHORT);
    }

    protected void onResume() {
        super.onResume();
        // Refreshes the summary because the chooser may have changed ROAMING_OPTIONS while this
        // screen was paused.
        updateRoamingNetworkStatus();
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {
        // The new value is read back from mPreferences with false as default; keys other than
        // these two are ignored.
        if ("expiryStatus".equals(key)) {
            expiryReminder(mPreferences.getBoolean("expiryStatus", false));
        } else if ("transferStatus".equals(key)) {
            transferTracking(mPreferences.getBoolean("transferStatus", false));
        }
    }

    private void updateRoamingNetworkStatus() {

        // Defaults to 0 when the key was never written, so a fresh install shows the auto-download
        // label; for example a stored 2 picks roamingOptionsList[2], the always-reject label,
        // while -1 leaves the summary as it was.
        int nPrefVal = mPreferences.getInt("ROAMING_OPTIONS", 0);

        if (nPrefVal != -1) {
            roamingPreference.setSummary(roamingOptionsList[nPrefVal]);
        }
    }

    /**
     * Mirrors the transfer-tracking switch into the secure setting as 1 or 0 and then tells the
     * OMA DRM manager.
     */
    private void transferTracking(boolean transfertrack) {
        int transferStatus;
        int blnChecked = 0;
        if (transfertrack) {
            blnChecked = 1;
        }

        try {
            // getInt without a default throws SettingNotFoundException when the setting does not
            // exist yet; that jumps past both the write and the DRM manager call below, so only
            // the log line runs.
            transferStatus = Settings.Secure.getInt(getApplicationContext()
                    .getContentResolver(), "license_transfer_track");
            Log.i("DivXVodActivation", "Transfer Status: " + transferStatus);
            Settings.Secure.putInt(getApplicationContext()
                    .getContentResolver(), "license_transfer_track", blnChecked);

            // Reached only after the secure setting was written, so the DRM manager and the
            // setting are updated together or not at all.
            OMADRMManager drmManager = OMADRMManager.getInstance();
            drmManager.setTransferTracking(transfertrack);
        } catch (Settings.SettingNotFoundException e) {
            Log.i("DivXVodActivation", "SettingNotFoundException : "
                    + e.getMessage());
        }

    }

    /**
     * Same pattern as transferTracking for the expiry reminder, but only the secure setting is
     * updated and no DRM manager call follows.
     */
    private void expiryReminder(boolean expiryremind) {
        int expiryStatus;
        int blnChecked = 0;
        if (expiryremind) {
            blnChecked = 1;
        }

        try {
            // Throws SettingNotFoundException when the setting is absent, which skips the write
            // below.
            expiryStatus = Settings.Secure.getInt(getApplicationContext()
                    .getContentResolver(), "expiry_reminder");
            Log.i("DivXVodActivation", "Expiry Status: " + expiryStatus);
            Settings.Secure.putInt(getApplicationContext()
                    .getContentResolver(), "expiry_reminder", blnChecked);
        } catch (Settings.SettingNotFoundException e) {
            Log.i("DivXVodActivation",
                    "Expiry Status SettingNotFoundException : "
                            + e.getMessage());
        }

    }

    /**
     * Builds and shows a confirmation dialog; only the OK handler touches licenses, while cancel
     * just dismisses.
     */
    private void createClearLicensePopup() {
        DialogInterface.OnClickListener m_PopupOkListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogue, int which) {
                try {
                    // Cancels any toast left from an earlier attempt so the clearing message
                    // appears at once.
                    toastClearing.cancel();
                    toastCleared.cancel();

                    toastClearing.show();
                    OMADRMManager omadrmManager = OMADRMManager.getInstance();
                    // When getInstance returns null, only the clearing toast is shown and the
                    // finally block still dismisses the dialog.
                    if (null != omadrmManager) {
                        // The boolean result alone decides which text toastCleared gets; the file
                        // deletion on the next line runs whichever way it comes out.
                        boolean bCleared = omadrmManager.clearDrmLicenses();
                        DrmUtils.deleteFile("/data/data/.drm/.playready/playready.hds");
                        if (bCleared) {
                            Log.i("DivXVodActivation",
                                    "All licenses are cleared : result :"
                                            + bCleared);
                            toastCleared
                                    .setText(R.string.all_licenses_are_removed);
                        } else {
                            toastCleared.setText(R.string.unable_to_remove_license);
                        }
                        toastCleared.show();
                    }
                } catch (OMADRMException e) {
                    Log.i("DivXVodActivation", "OMADRMException : "
                            + e.getMessage());
                    toastCleared.setText(R.string.unable_to_remove_license);
                    toastCleared.show();
                } catch (Exception e) {
                    Log.i("DivXVodActivation", "Exception : " + e.getMessage());
                    toastCleared.setText(R.string.unable_to_remove_license);
                    toastCleared.show();
                } finally {
                    // Runs on every path, success, failure or exception, so the dialog never stays
                    // open after OK.
                    if (null != dialogue)
                        dialogue.dismiss();
                }
            }

        };

        DialogInterface.OnClickListener m_PopupCancelListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogue, int which) {

                if (null != dialogue)
                    dialogue.dismiss();
            }
        };

        AlertDialog btnDlg = new AlertDialog.Builder(DivXVodActivation.this)
                .setTitle(getString(R.string.clear_license))
                .setMessage(getString(R.string.clear_license_popup))
                .setPositiveButton(
                        getString(R.string.dialog_ok_registration_button),
                        m_PopupOkListener)
                .setNegativeButton(
                        getString(R.string.dialog_cancel_registration_button),
                        m_PopupCancelListener).create();

        btnDlg.show();
    }

    protected void onPause() {
        // Cancels both toasts so none keeps showing after the user leaves this screen.
        toastClearing.cancel();
        toastCleared.cancel();
        super.onPause();
    }

}

/*
 * Shows register and deregister entries and enables them according to the registration state read
 * from the DRM manager when the screen is created. Register always opens the registration screen.
 * Deregister re-reads the state when clicked: when registered, it shows confirmation dialog 100,
 * whose positive button opens the deregistration screen and whose negative button closes this
 * screen; in any other state, it opens the deregistration screen directly.
 */
package com.samsung.android.app.divx;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.divxdrm.mobile.DivxDrmException;
import android.divxdrm.mobile.DivxDrmManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class DivxStatus extends PreferenceActivity{
    private Preference registerPreference;
    private Preference deRegisterPreference;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.divxstatus);

        registerPreference = findPreference("divxregister");
        registerPreference
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                    public boolean onPreferenceClick(Preference preference) {

                        startActivity(new Intent(DivxStatus.this,
                                DivxRegistration.class));
                        return true;
                    }

                });

        deRegisterPreference = findPreference("divxderegister");
        // If the DRM manager throws, the stack trace is printed and both entries keep the enabled
        // state set in the XML.
        try {
            System.out.println(" getDivxState = "
                    + DivxDrmManager.getInstance().getDivxState());
            // Each check calls getDivxState again; never-registered disables deregister,
            // registered disables register, and any other state leaves both enabled, so for
            // example never-registered gives register enabled and deregister disabled.
            if (DivxDrmManager.getInstance().getDivxState() == DivxDrmManager.REGISTRATION_STATE.DRM_NEVER_REGISTERED) {
                deRegisterPreference.setEnabled(false);
            } else {
                deRegisterPreference.setEnabled(true);
            }
            if (DivxDrmManager.getInstance().getDivxState() == DivxDrmManager.REGISTRATION_STATE.REGISTERED) {
                registerPreference.setEnabled(false);
            } else {
                registerPreference.setEnabled(true);
            }
        } catch (DivxDrmException e) {
            e.printStackTrace();
        }
        deRegisterPreference
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                    public boolean onPreferenceClick(Preference preference) {

                        try {

                            System.out.println(" getDivxState = "
                                    + DivxDrmManager.getInstance()
                                            .getDivxState());
                            // The state is read again at click time, so the choice follows the
                            // current registration and not the state seen in onCreate.
                            if (DivxDrmManager.getInstance().getDivxState() == DivxDrmManager.REGISTRATION_STATE.REGISTERED) {
                                // Id 100 is built in onCreateDialog; as a managed dialog it is
                                // created once and reused on later clicks.
                                showDialog(100);
                            } else {
                                startActivity(new Intent(DivxStatus.this,
                                        DivxDeRegistration.class));
                            }
                        } catch (DivxDrmException e) {
                            e.printStackTrace();
                        }

                        return true;
                    }

                });

    }

    /**
     * Handles only id 100 and passes every other id to the superclass.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {

            case 100:
                dialog = new AlertDialog.Builder(this)
                        .setMessage(
                                getString(R.string.dialog_deregister_confirmation_message))
                        .setPositiveButton(
                                getString(R.string.dialog_deregistration_button),
                                new Dialog.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int whichButton) {

                                        // Opens the deregistration screen while leaving this
                                        // status screen open behind it.
                                        startActivity(new Intent(
                                                DivxStatus.this,
                                                DivxDeRegistration.class));
                                    }

                                })
                        .setNegativeButton(
                                getString(R.string.dialog_cancel_button),
                                new Dialog.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int whichButton) {
                                        // Cancel closes the whole status screen, not only the
                                        // dialog.
                                        finish();
                                    }

                                }).create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }
}

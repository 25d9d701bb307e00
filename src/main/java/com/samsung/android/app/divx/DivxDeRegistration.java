/*
 * Shows the deregistration code fetched from the DRM manager together with a website line, and
 * offers two buttons: one opens the registration screen and closes this one, the other only closes
 * this one. The website text is set before the try block and always appears.
 */
package com.samsung.android.app.divx;

import android.app.Activity;
import android.content.Intent;
import android.divxdrm.mobile.DivxDrmException;
import android.divxdrm.mobile.DivxDrmManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DivxDeRegistration extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divx_deregistration);
        TextView divxDeRegisterCode =
                (TextView) findViewById(R.id.divx_deregistration_code);
        TextView divxDeRegisterWebsite =
                (TextView) findViewById(R.id.divx_deregistration);

        divxDeRegisterWebsite.setText(getString(R.string.divx_deregister_website,
                "http://vod.divx.com"));

        System.out.println("DivxDeRegistration deregistration code is called");
        // Both button listeners are attached inside this try, so if getDeRegCode throws
        // DivxDrmException the stack trace is printed and neither button responds.
        try {
            String deRegCode = DivxDrmManager.getInstance().getDeRegCode();
            divxDeRegisterCode.setText(getString(R.string.divx_deregistration_code,
                    deRegCode));
            System.out.println("DivxDeRegistration deregistration code is called"
                    + deRegCode);

            Button registerButton =
                    (Button) findViewById(R.id.divx_register_button);
            registerButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    startActivity(new Intent(DivxDeRegistration.this,
                            DivxRegistration.class));
                    // Finishing here means backing out of the registration screen returns to
                    // whatever opened this one, not to the deregistration code.
                    finish();
                }
            });

            Button cancelregisterButton =
                    (Button) findViewById(R.id.divx_cancel_register_button);
            cancelregisterButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    finish();
                }
            });

        } catch (DivxDrmException e) {
            e.printStackTrace();
        }
    }

}

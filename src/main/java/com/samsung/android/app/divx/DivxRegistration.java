/*
 * Shows the registration code from the DRM manager and the website text, with an OK button that
 * simply closes the screen.
 */
package com.samsung.android.app.divx;

import android.app.Activity;
import android.divxdrm.mobile.DivxDrmException;
import android.divxdrm.mobile.DivxDrmManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DivxRegistration extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divx_registration);
        TextView divxRegisterCode =
                (TextView) findViewById(R.id.divx_registration_code);

        // If getRegCode throws, the code view keeps its layout text; the website line and OK
        // button are set up after this try and still work.
        try {
            divxRegisterCode.setText(getString(R.string.divx_registration_code,
                    DivxDrmManager.getInstance().getRegCode()));
        } catch (DivxDrmException e) {
            e.printStackTrace();
        }
        TextView divxRegisterWebsite =
                (TextView) findViewById(R.id.divx_registration_website);
        divxRegisterWebsite.setText(getString(R.string.divx_register_website,
                "http://vod.divx.com"));

        Button okregisterButton =
                (Button) findViewById(R.id.divx_register_button);
        okregisterButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                finish();
            }
        });
    }
}

// Stand-in for the device's TwRadioButton, which ships with the phone firmware: a plain RadioButton.
package com.sec.android.touchwiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class TwRadioButton extends RadioButton {
    public TwRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

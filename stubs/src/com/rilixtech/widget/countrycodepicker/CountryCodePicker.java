// Stand-in for the CountryCodePicker library (com.rilixtech.widget.countrycodepicker), which no
// reachable registry serves: a plain choice among a few country calling codes, Iran's first.
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class CountryCodePicker extends Spinner {

    private static final String[] CODES = {"98", "1", "44", "49", "90", "93", "964", "971"};

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] labels = new String[CODES.length];
        for (int i = 0; i < CODES.length; i++) {
            labels[i] = "+" + CODES[i];
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    /** The chosen calling code, digits only (e.g. "98"). */
    public String getSelectedCountryCode() {
        return CODES[Math.max(getSelectedItemPosition(), 0)];
    }

    /** The field that takes the number under the chosen code: it gets a phone keyboard. */
    public void registerPhoneNumberTextView(TextView phoneNumberView) {
        phoneNumberView.setInputType(InputType.TYPE_CLASS_PHONE);
    }
}

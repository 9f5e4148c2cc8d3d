/*
 * An EditText that applies the bold Montserrat font from the app assets in both constructors, so
 * fields created in code and from layouts show the same face.
 */
package com.privivan.essentialwords.customEditText;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An class for Create a EditText
 */
public class EditText_Montserrat_Bold extends EditText {

    public EditText_Montserrat_Bold(Context context) {
        super(context);
        applyMontserratBoldFont();
    }

    /**
     * A new Typeface is loaded from the assets for each field instance.
     */
    private void applyMontserratBoldFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/Montserrat-Bold.ttf");
        setTypeface(typeface);
    }

    public EditText_Montserrat_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyMontserratBoldFont();
    }
}

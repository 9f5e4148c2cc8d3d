/*
 * An EditText that applies the light IRANSansWeb font from the app assets in both constructors, so
 * fields created in code and from layouts match.
 */
package com.privivan.essentialwords.customEditText;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An class for Create a EditText
 */
public class EditText_IRANSansWeb_Light extends EditText {

    public EditText_IRANSansWeb_Light(Context context) {
        super(context);
        applyLightFont();
    }


    /**
     * A new Typeface is loaded from the assets for each field instance.
     */
    private void applyLightFont() {

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/IRANSansWeb_Light.ttf");
        setTypeface(typeface);
    }

    public EditText_IRANSansWeb_Light(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLightFont();
    }
}

/*
 * A Button that applies the bold IRANSansWeb font from the app assets in both constructors, so
 * buttons created in code and from layouts look the same.
 */
package com.privivan.essentialwords.customButton;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * An class for Create a Button
 */
public class Button_IRANSansWeb_Bold extends Button {

    public Button_IRANSansWeb_Bold(Context context) {
        super(context);
        applyBoldFont();
    }


    /**
     * A new Typeface is loaded from the assets for each button instance.
     */
    private void applyBoldFont() {

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/IRANSansWeb_Bold.ttf");
        setTypeface(typeface);
    }

    public Button_IRANSansWeb_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBoldFont();
    }
}

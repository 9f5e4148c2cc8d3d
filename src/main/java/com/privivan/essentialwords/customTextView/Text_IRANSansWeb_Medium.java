/*
 * Shows text in the IRANSansWeb Medium typeface, loaded from the app's assets at the end of each
 * constructor.
 */
package com.privivan.essentialwords.customTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Text_IRANSansWeb_Medium extends TextView {

    public Text_IRANSansWeb_Medium(Context context) {
        super(context);
        loadFont();
    }

    public Text_IRANSansWeb_Medium(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFont();
    }


    /**
     * Called after super() so getContext() is usable; the constructor with an AttributeSet is the
     * one XML layouts use.
     */
    private void loadFont() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/IRANSansWeb_Medium.ttf");
        setTypeface(tf);
    }

}

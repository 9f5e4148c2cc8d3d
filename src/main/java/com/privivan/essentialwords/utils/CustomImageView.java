/*
 * An ImageView that ignores the parent's measure specs and reports the default display's width and
 * a fixed height of 300 pixels.
 */
package com.privivan.essentialwords.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

public class CustomImageView extends ImageView {

    int screenWidth = 300;
    int measuredHeight = 300;

    Context context;

    public CustomImageView(Context context) {
        super(context);
        this.context = context;
        screenWidth=getWidthOfScreen();
    }
    public  int getWidthOfScreen()
    {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size computed by super.onMeasure is overwritten; onMeasure must end having called
        // setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(screenWidth, measuredHeight);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        screenWidth=getWidthOfScreen();
    }

    /**
     * Does not query the display, so the width stays at its 300-pixel default.
     */
    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}

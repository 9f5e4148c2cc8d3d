/*
 * Animates a view's width and height from start sizes to end sizes over 300 ms by rewriting its
 * layout params on each frame and requesting a new layout.
 */
package com.privivan.essentialwords.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {
    private float endHeight;
    private float endWidth;
    private float startHeight;
    private float startWidth;
    private View view;

    public ResizeAnimation(View v, float startWidth, float startHeight, float endWidth, float endHeight) {
        this.endHeight = endHeight;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.startWidth = startWidth;
        this.view = v;
        setDuration(300L);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Each axis is interpolated linearly: with start 100, end 300 and interpolatedTime 0.5,
        // the result is 100 + 200 × 0.5 = 200, and the int casts below drop any fraction.
        float newHeight = this.startHeight + ((this.endHeight - this.startHeight) * interpolatedTime);
        float newWidth = this.startWidth + ((this.endWidth - this.startWidth) * interpolatedTime);
        // The view must already have layout params, or this dereference fails.
        ViewGroup.LayoutParams p = this.view.getLayoutParams();
        p.height = (int) newHeight;
        p.width = (int) newWidth;
        this.view.requestLayout();
    }
}

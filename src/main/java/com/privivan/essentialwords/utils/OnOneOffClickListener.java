package com.privivan.essentialwords.utils;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

/**
 * Drops repeated taps in two ways. Each instance ignores a tap that comes within 800 ms of its
 * previous one. The static flag also blocks every listener of this type for 800 ms after any
 * accepted tap.
 */
public abstract class OnOneOffClickListener implements View.OnClickListener {

    // Set this to true when the user clicks on the view
    // Set back to false after some time
    public static boolean isViewClicked = false;

    // Millisecond value for when this OnClickListener was last run
    // Used to check the time elapsed between the listener being run
    private long lastClickTime = 0;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long currentTime = SystemClock.uptimeMillis();

        // If the elapsed time between “now” and “the last time this OnClickListener was run” is
        // less than 800, don't execute onSingleClick() because this is most likely
        // not an intentional action from the user
        long elapsedTime = currentTime - lastClickTime;
        // Updated even for ignored taps, so taps that keep coming less than 800 ms apart are all
        // ignored.
        lastClickTime = currentTime;
        if (elapsedTime <= 800) return;

        // If the view has not been clicked recently, execute onSingleClick()
        // and note that the view has been clicked
        if (!isViewClicked) {
            // Static, so it is shared across all instances and screens.
            isViewClicked = true;

            scheduleClickReset();

            onSingleClick(v);

        }
    }

    // Wait 800ms then set isViewClicked to false
    private void scheduleClickReset() {
        // new Handler() uses the calling thread's looper, which is the main thread for click
        // events.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isViewClicked = false;
            }
        }, 800);
    }
}

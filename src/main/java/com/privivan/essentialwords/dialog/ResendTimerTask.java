/*
 * Timer callback for a restarted SMS countdown; each run posts a ResendTickTask to the UI thread
 * through the listener's dialog activity.
 */
package com.privivan.essentialwords.dialog;

import java.util.TimerTask;

class ResendTimerTask extends TimerTask {
    final ResendClickListener clickListener;

    ResendTimerTask(ResendClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.dialog.activity.runOnUiThread(new ResendTickTask(this));
    }

}

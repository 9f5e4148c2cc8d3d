/*
 * Runs once per second on the java.util.Timer background thread and passes each tick to
 * EmailResendTickTask through runOnUiThread. It carries the email dialog's countdown views, which
 * can only be changed on the UI thread.
 */
package com.privivan.essentialwords.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.TimerTask;

class EmailResendTimerTask extends TimerTask {
    final TextView lastText;
    final TextView timeText;
    final ImageView arrowImage;
    final TextView prevText;
    final  MyLoginDialog2 dialog;

    EmailResendTimerTask(MyLoginDialog2 myLoginDialog2, TextView txtLast, TextView txtTime, TextView txtPrev, ImageView imgArrow) {
        this.dialog=myLoginDialog2;
        this.lastText = txtLast;
        this.timeText = txtTime;
        this.prevText = txtPrev;
        this.arrowImage = imgArrow;
    }

    @Override
    public void run() {
        this.dialog.activity.runOnUiThread(new EmailResendTickTask(this));
    }

}

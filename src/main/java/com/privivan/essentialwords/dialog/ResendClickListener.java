/*
 * Click handler for the SMS dialog's resend area. While a countdown runs it does nothing;
 * otherwise it blocks further resends and starts a new one-second Timer from resendDelaySeconds.
 * It also shows the resend progress bar and asks the server to resend the code through
 * requestLogin, whose callbacks hide that bar.
 */
package com.privivan.essentialwords.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privivan.essentialwords.R;

import java.util.Timer;

class ResendClickListener implements View.OnClickListener {

    final ImageView arrowImage;
    final TextView lastText;
    final TextView timeText;
    final TextView prevText;
    final  MyLoginDialog2 dialog;

    ResendClickListener(MyLoginDialog2 myLoginDialog2, ImageView imgArrow, TextView txtLast, TextView txtTime, TextView txtPrev) {
        this.dialog=myLoginDialog2;
        this.arrowImage = imgArrow;
        this.lastText = txtLast;
        this.timeText = txtTime;
        this.prevText = txtPrev;
    }

    @Override
    public void onClick(View view) {
        if (!dialog.resendEnabled) {
            return;
        }
        this.arrowImage.setImageResource(R.drawable.ic_arrow_left_gray);
        this.dialog.resendEnabled = false;
        // resendEnabled only becomes true after a tick task has cancelled the previous timer, so
        // replacing the field here leaves no old countdown running.
        this.dialog.timer = new Timer();
        this.dialog.remainingSeconds = this.dialog.resendDelaySeconds;
        this.dialog.resendProgress.setVisibility(View.VISIBLE);
        this.dialog.timer.schedule(new ResendTimerTask(this), 0, 1000L);
        this.dialog.requestLogin();
    }

}

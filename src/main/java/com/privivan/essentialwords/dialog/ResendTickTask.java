/*
 * Handles one tick of a countdown restarted by ResendClickListener, on the UI thread. It
 * decrements the dialog's remainingSeconds and shows the time left while it is positive. At zero
 * it stops the dialog's timer, restores the active back arrow and sets resendEnabled so the next
 * resend tap is accepted. Unlike the first SMS countdown, it leaves emailResendText untouched.
 */
package com.privivan.essentialwords.dialog;

import android.view.View;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.utils.LocaleStrings;

class ResendTickTask implements Runnable {

    final ResendTimerTask timerTask;

    ResendTickTask(ResendTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        MyLoginDialog2 myLoginDialog2 = this.timerTask.clickListener.dialog;
        // With remainingSeconds reset to 60 by the listener, the immediate first run shows 00:59.
        myLoginDialog2.remainingSeconds--;
        if (myLoginDialog2.remainingSeconds > 0) {
            this.timerTask.clickListener.lastText.setVisibility(View.VISIBLE);
            this.timerTask.clickListener.timeText.setVisibility(View.VISIBLE);
            this.timerTask.clickListener.prevText.setText(LocaleStrings.TimerSendPrev(this.timerTask.clickListener.dialog.activity));
            this.timerTask.clickListener.timeText.setText(this.timerTask.clickListener.dialog.formatTime(this.timerTask.clickListener.dialog.remainingSeconds));
            this.timerTask.clickListener.lastText.setText(LocaleStrings.TimerSendlast(this.timerTask.clickListener.dialog.activity));
            return;
        }
        myLoginDialog2.stopTimer();
        this.timerTask.clickListener.prevText.setText(LocaleStrings.SendAgain(this.timerTask.clickListener.dialog.activity));
        this.timerTask.clickListener.lastText.setVisibility(View.GONE);
        this.timerTask.clickListener.timeText.setVisibility(View.GONE);
        this.timerTask.clickListener.arrowImage.setImageResource(R.drawable.ic_arrow_left);
        this.timerTask.clickListener.dialog.resendEnabled = true;
    }

}

/*
 * Performs one second of the email-verification countdown on the UI thread. It decrements the
 * dialog's shared remainingSeconds and shows the time left while it is positive; at zero it stops
 * the dialog's timer and re-enables the back arrow and the email resend control.
 * EmailResendTimerTask posts it and supplies the views it updates.
 */
package com.privivan.essentialwords.dialog;

import android.view.View;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.utils.LocaleStrings;

class EmailResendTickTask implements Runnable {
    final EmailResendTimerTask timerTask;

    EmailResendTickTask(EmailResendTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        MyLoginDialog2 dialog=this.timerTask.dialog;
        // The decrement comes before the check, so starting from 60 the immediate first tick shows
        // 00:59 and the 60th tick reaches 0 and ends the countdown.
        dialog.remainingSeconds--;
        if (dialog.remainingSeconds > 0) {
            this.timerTask.lastText.setVisibility(View.VISIBLE);
            this.timerTask.timeText.setVisibility(View.VISIBLE);
            this.timerTask.prevText.setText(LocaleStrings.TimerSendPrev(this.timerTask.dialog.activity));
            this.timerTask.timeText.setText(this.timerTask.dialog.formatTime(this.timerTask.dialog.remainingSeconds));
            this.timerTask.lastText.setText(LocaleStrings.TimerSendlast(this.timerTask.dialog.activity));
            this.timerTask.dialog.emailResendText.setEnabled(false);
            this.timerTask.dialog.emailResendText.setTextColor(this.timerTask.dialog.activity.getResources().getColor(R.color.gray500));
            return;
        }
        dialog.stopTimer();
        this.timerTask.prevText.setText(LocaleStrings.SendAgain(this.timerTask.dialog.activity));
        // Unlike the SMS countdown, the prefix text is hidden once the countdown ends.
        this.timerTask.prevText.setVisibility(View.GONE);
        this.timerTask.lastText.setVisibility(View.GONE);
        this.timerTask.timeText.setVisibility(View.GONE);
        this.timerTask.arrowImage.setImageResource(R.drawable.ic_arrow_left);
        this.timerTask.dialog.emailResendText.setEnabled(true);
        this.timerTask.dialog.emailResendText.setTextColor(this.timerTask.dialog.activity.getResources().getColor(R.color.colorRed));
        this.timerTask.dialog.resendEnabled = true;
    }
}

/*
 * Advances the SMS-verification countdown by one second on the UI thread. It decrements the
 * dialog's shared remainingSeconds and shows the remaining time while it is positive; at zero it
 * stops the timer and re-enables resending. It works on the views carried by SmsResendTimerTask
 * plus the dialog's emailResendText field.
 */
package com.privivan.essentialwords.dialog;

import android.view.View;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.utils.LocaleStrings;

class SmsResendTickTask implements Runnable {
    final SmsResendTimerTask timerTask;

    SmsResendTickTask(SmsResendTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        MyLoginDialog2 dialog=this.timerTask.dialog;
        dialog.remainingSeconds--;
        if (dialog.remainingSeconds > 0) {
            this.timerTask.lastText.setVisibility(View.VISIBLE);
            this.timerTask.timeText.setVisibility(View.VISIBLE);
            this.timerTask.prevText.setText(LocaleStrings.TimerSendPrev(this.timerTask.dialog.activity));
            this.timerTask.timeText.setText(this.timerTask.dialog.formatTime(this.timerTask.dialog.remainingSeconds));
            this.timerTask.lastText.setText(LocaleStrings.TimerSendlast(this.timerTask.dialog.activity));
            // The email fallback link stays disabled and gray for the whole countdown; the field
            // holds whichever dialog's view was looked up last.
            this.timerTask.dialog.emailResendText.setEnabled(false);
            this.timerTask.dialog.emailResendText.setTextColor(this.timerTask.dialog.activity.getResources().getColor(R.color.gray500));
            return;
        }
        // At zero the prefix stays visible with the send-again text while the time and suffix are
        // hidden.
        dialog.stopTimer();
        this.timerTask.prevText.setText(LocaleStrings.SendAgain(this.timerTask.dialog.activity));
        this.timerTask.lastText.setVisibility(View.GONE);
        this.timerTask.timeText.setVisibility(View.GONE);
        this.timerTask.arrowImage.setImageResource(R.drawable.ic_arrow_left);
        this.timerTask.dialog.emailResendText.setEnabled(true);
        this.timerTask.dialog.emailResendText.setTextColor(this.timerTask.dialog.activity.getResources().getColor(R.color.colorRed));
        this.timerTask.dialog.resendEnabled = true;
    }
}

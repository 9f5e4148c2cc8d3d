package com.privivan.essentialwords.models.sendEmail;

import androidx.annotation.Keep;

/**
 * The answer to a request for an e-mail code: success "1" when it was sent, and a message.
 */
@Keep
public class CallSendEmail {

    private String success;
    private String msg;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}

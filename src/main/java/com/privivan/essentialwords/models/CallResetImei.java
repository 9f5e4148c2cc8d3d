package com.privivan.essentialwords.models;

import androidx.annotation.Keep;

/**
 * The answer to releasing the user's device: code "1" when it was released, and a message.
 */
@Keep
public class CallResetImei {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

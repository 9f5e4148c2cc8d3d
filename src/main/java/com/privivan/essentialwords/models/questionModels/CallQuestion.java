package com.privivan.essentialwords.models.questionModels;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The frequently asked questions, with the server's message for an empty list.
 */
@Keep
public class CallQuestion {

    private String msg;
    private List<DataQuestion> data;

    public String getMsg() {
        return msg;
    }

    public List<DataQuestion> getData() {
        return data;
    }
}

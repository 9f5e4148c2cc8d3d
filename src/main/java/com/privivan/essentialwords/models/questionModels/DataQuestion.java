package com.privivan.essentialwords.models.questionModels;

import androidx.annotation.Keep;

/**
 * A frequently asked question with its answer.
 */
@Keep
public class DataQuestion {

    private String title;
    private String answer;

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }
}

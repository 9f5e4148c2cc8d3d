package com.privivan.essentialwords.models.updateModels;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The answer of the update check and of the link calls: the first topic holds the values.
 */
@Keep
public class UpdateModel {

    private List<Topic> topics;

    public List<Topic> getTopics() {
        return topics;
    }
}

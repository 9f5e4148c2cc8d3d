package com.privivan.essentialwords.models.updateModels;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The help topics of one section.
 */
@Keep
public class CallBackHellp504 {

    private List<Topic> topics;

    public List<Topic> getTopics() {
        return topics;
    }
}

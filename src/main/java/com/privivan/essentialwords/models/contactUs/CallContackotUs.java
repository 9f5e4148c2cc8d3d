package com.privivan.essentialwords.models.contactUs;

import androidx.annotation.Keep;

import com.privivan.essentialwords.models.updateModels.Topic;

import java.util.List;

/**
 * The support links: the WhatsApp number in the first topic, the Telegram name in the second.
 */
@Keep
public class CallContackotUs {

    private int topicsCount;
    private List<Topic> topics;

    public int getTopicsCount() {
        return topicsCount;
    }

    public List<Topic> getTopics() {
        return topics;
    }
}

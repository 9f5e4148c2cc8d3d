package com.privivan.essentialwords.models;

import androidx.annotation.Keep;

import com.privivan.essentialwords.models.updateModels.Topic;

import java.util.List;

/**
 * The packs for sale, one topic each: the title, then the price and the description as fields.
 */
@Keep
public class CallBackPrices {

    private List<Topic> topics;

    public List<Topic> getTopics() {
        return topics;
    }
}

package com.privivan.essentialwords.models.updateModels;

import androidx.annotation.Keep;

/**
 * One value of a topic: a link, a flag, a number or a text, by its place in the list.
 */
@Keep
public class Field {

    private String value;

    public String getValue() {
        return value;
    }
}

package com.privivan.essentialwords.models.updateModels;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A topic of the server: a title, an HTML text, an optional photo address and its fields.
 */
@Keep
public class Topic {

    private String title;
    private String details;
    private String photoFile;
    private List<Field> fields;

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public List<Field> getFields() {
        return fields;
    }
}

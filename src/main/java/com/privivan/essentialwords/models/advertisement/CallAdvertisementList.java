/*
 * Parsed server reply holding a success flag and a list of adverts, each with a title and a link,
 * read only through getters.
 */
package com.privivan.essentialwords.models.advertisement;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The adverts for this app; success is "1" when the list is valid.
 */
@Keep
public class CallAdvertisementList {

    private String success;
    private List<Datum> data;

    public String getSuccess() {
        return success;
    }

    public List<Datum> getData() {
        return data;
    }

    @Keep
    public static class Datum {

        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }
}

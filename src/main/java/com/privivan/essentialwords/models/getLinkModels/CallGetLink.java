package com.privivan.essentialwords.models.getLinkModels;

import androidx.annotation.Keep;

/**
 * Where the lesson files are fetched from: the address of the lesson zips and of the video clips.
 */
@Keep
public class CallGetLink {

    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {

        private String link;
        private String video;

        public String getLink() {
            return link;
        }

        public String getVideo() {
            return video;
        }
    }
}

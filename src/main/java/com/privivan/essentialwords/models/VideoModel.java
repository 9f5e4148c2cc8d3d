/*
 * Holds one video name, set through setVideoName.
 */
package com.privivan.essentialwords.models;

public class VideoModel {

    private String videoName;

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}

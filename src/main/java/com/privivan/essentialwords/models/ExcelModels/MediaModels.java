/*
 * Holds the media references for one item: three int ids, subtitle, image and video strings, two
 * word-audio strings, and twelve audio strings split into Slow and Fast sets. Each accessor reads
 * or writes only its own field, with no checks, so a new instance has 0 in each int and null in
 * each String until set. QuizzesModels holds one instance of this class through its medias field.
 */
package com.privivan.essentialwords.models.ExcelModels;

import androidx.annotation.Keep;

@Keep
public class MediaModels {

    private int id;
    /**
     * itemid is all lowercase while lessonId is camel case, and the accessors follow each
     * spelling: getItemid and setItemid, but getLessonId and setLessonId. This differs from
     * getItemId in LessonModels and QuizzesModels.
     */
    private int itemid;
    private int  lessonId;
    private String subtitle;
    private String image;
    private String video;
    /**
     * wordAudio_A and wordAudio_B are two separate strings, apart from the twelve Slow and Fast
     * audio fields below.
     */
    private String wordAudio_A;
    private String wordAudio_B;
    /**
     * The twelve audio fields follow one pattern: Slow or Fast, then a, b or c, then A or B,
     * giving 2 × 3 × 2 = 12 strings. Each has its own getter and setter and there is no shared
     * lookup, so adding a variant means adding a field plus both accessors by hand.
     */
    private String audio_Slow_aA;
    private String audio_Slow_bA;
    private String audio_Slow_cA;
    private String audio_Slow_aB;
    private String audio_Slow_bB;
    private String audio_Slow_cB;
    private String audio_Fast_aA;
    private String audio_Fast_bA;
    private String audio_Fast_cA;
    private String audio_Fast_aB;
    private String audio_Fast_bB;
    private String audio_Fast_cB;

    public String getAudio_Fast_aA() {
        return audio_Fast_aA;
    }

    public String getAudio_Fast_aB() {
        return audio_Fast_aB;
    }

    public String getAudio_Fast_bA() {
        return audio_Fast_bA;
    }

    public String getAudio_Fast_bB() {
        return audio_Fast_bB;
    }

    public String getAudio_Fast_cA() {
        return audio_Fast_cA;
    }

    public String getAudio_Fast_cB() {
        return audio_Fast_cB;
    }

    public String getAudio_Slow_aA() {
        return audio_Slow_aA;
    }

    public String getAudio_Slow_aB() {
        return audio_Slow_aB;
    }

    public String getAudio_Slow_bA() {
        return audio_Slow_bA;
    }

    public String getAudio_Slow_bB() {
        return audio_Slow_bB;
    }

    public String getAudio_Slow_cA() {
        return audio_Slow_cA;
    }

    public String getAudio_Slow_cB() {
        return audio_Slow_cB;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getItemid() {
        return itemid;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getVideo() {
        return video;
    }

    public String getWordAudio_A() {
        return wordAudio_A;
    }

    public String getWordAudio_B() {
        return wordAudio_B;
    }

    public void setAudio_Fast_aA(String audio_Fast_aA) {
        this.audio_Fast_aA = audio_Fast_aA;
    }

    public void setAudio_Fast_aB(String audio_Fast_aB) {
        this.audio_Fast_aB = audio_Fast_aB;
    }

    public void setAudio_Fast_bA(String audio_Fast_bA) {
        this.audio_Fast_bA = audio_Fast_bA;
    }

    public void setAudio_Fast_bB(String audio_Fast_bB) {
        this.audio_Fast_bB = audio_Fast_bB;
    }

    public void setAudio_Fast_cA(String audio_Fast_cA) {
        this.audio_Fast_cA = audio_Fast_cA;
    }

    public void setAudio_Fast_cB(String audio_Fast_cB) {
        this.audio_Fast_cB = audio_Fast_cB;
    }

    public void setAudio_Slow_aA(String audio_Slow_aA) {
        this.audio_Slow_aA = audio_Slow_aA;
    }

    public void setAudio_Slow_aB(String audio_Slow_aB) {
        this.audio_Slow_aB = audio_Slow_aB;
    }

    public void setAudio_Slow_bA(String audio_Slow_bA) {
        this.audio_Slow_bA = audio_Slow_bA;
    }

    public void setAudio_Slow_bB(String audio_Slow_bB) {
        this.audio_Slow_bB = audio_Slow_bB;
    }

    public void setAudio_Slow_cA(String audio_Slow_cA) {
        this.audio_Slow_cA = audio_Slow_cA;
    }

    public void setAudio_Slow_cB(String audio_Slow_cB) {
        this.audio_Slow_cB = audio_Slow_cB;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setWordAudio_A(String wordAudio_A) {
        this.wordAudio_A = wordAudio_A;
    }

    public void setWordAudio_B(String wordAudio_B) {
        this.wordAudio_B = wordAudio_B;
    }
}

package com.privivan.essentialwords.models;

/**
 * One word of a dictation run and how it was answered: 1 right, 2 wrong, 0 not answered.
 */
public class DictationResultModels {

    private final String word;
    private int isTrue;

    public DictationResultModels(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public int isTrue() {
        return isTrue;
    }

    public void setTrue(int isTrue) {
        this.isTrue = isTrue;
    }
}

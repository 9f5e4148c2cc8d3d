package com.privivan.essentialwords.models;

import androidx.annotation.Keep;

/**
 * A row of the dictionary tables dic_fa_en and dic_en_fa: the word, its meaning, the favourite
 * flag, the category id (edited) and the time it was marked (history).
 */
@Keep
public class DictionaryListModels {

    private int _id;
    private String edited;
    private String favorites;
    private String history;
    private String word;
    private String result;

    public void set_id(int _id) {
        this._id = _id;
    }

    public void setEdited(String edited) {
        this.edited = edited;
    }

    public String getFavorites() {
        return favorites;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

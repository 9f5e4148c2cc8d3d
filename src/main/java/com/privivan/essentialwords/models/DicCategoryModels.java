/*
 * Plain holder for one favourites-list row. Each field has a getter and setter with no checks, so
 * any value, including a null title, passes through unchanged.
 */
package com.privivan.essentialwords.models;

import androidx.annotation.Keep;

/**
 * A row of the dictionary's category table (a favourites list). A new object has id 0, which the
 * favourites page "all" relies on.
 */
@Keep
public class DicCategoryModels {

    private int id;
    private String title;
    private String fav;
    /**
     * The fields a to d are stored and returned exactly as given; nothing in this class reads or
     * checks them.
     */
    private String a;
    private String b;
    private String c;
    private String d;
    /**
     * Starts false on a new object; only setSelected changes it.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

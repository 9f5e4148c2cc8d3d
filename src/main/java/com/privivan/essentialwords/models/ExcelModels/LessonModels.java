/*
 * Holds one lesson record as plain mutable state: three ints, seven word slots, two explanations,
 * image and sound strings, two color ints and two parallel groups of review-tracking strings.
 * Nothing is computed or checked. Every setter stores its argument as given and every getter
 * returns the stored value, so a fresh instance reports 0 for each int and null for each String
 * until a caller fills it. There is only Java's default constructor, so a record is built by
 * creating it and then calling setters in any order.
 */
package com.privivan.essentialwords.models.ExcelModels;

public class LessonModels {

    private int id;
    /**
     * folderName holds an int, not text, and its getter and setter use int as well.
     */
    private int folderName;
    private int itemId;
    private String subject;
    private String subjectP;
    private String title;
    /**
     * The seven word fields are reached through single-letter accessors: getA and setA read and
     * write wordA, and so on through getG and setG for wordG, so a search by field name will not
     * find the accessor.
     */
    private String wordA;
    private String wordB;
    private String wordC;
    private String wordD;
    private String wordE;
    private String explanation1;
    private String explanation2;
    private String wordF;
    private String wordG;
    /**
     * dateReviewDictation is a field of its own, separate from dic_date_review below, so setting
     * one leaves the other unchanged.
     */
    private String dateReviewDictation;
    private String sImage;
    /**
     * color and color_02 are public, so callers can assign them directly or through setColor and
     * setColor_02. Both routes write the same field, and neither checks the value.
     */
    public int color;
    public int color_02;
    private String soundA;
    private String soundB;

    /**
     * These seven strings form one review-tracking group (date_review, step, review01 to
     * review05). All are stored as String, so any date or step count arrives and leaves as
     * unparsed text, and the class does nothing to keep the seven consistent with each other.
     */
    private String date_review;
    private String step;
    private String review01;
    private String review02;
    private String review03;
    private String review04;
    private String review05;

    /**
     * This group mirrors the one above field for field, with its own getters and setters. Writing
     * to one group never touches the other, so both must be updated separately if both are meant
     * to change.
     */
    private String dic_date_review;
    private String dic_step;
    private String dic_review01;
    private String dic_review02;
    private String dic_review03;
    private String dic_review04;
    private String dic_review05;


    public String getA() {
        return wordA;
    }

    public String getB() {
        return wordB;
    }

    public String getC() {
        return wordC;
    }

    public int getColor() {
        return color;
    }

    public int getColor_02() {
        return color_02;
    }

    public String getD() {
        return wordD;
    }

    public String getDateReviewDictation() {
        return dateReviewDictation;
    }

    public String getDate_review() {
        return date_review;
    }

    public String getDic_date_review() {
        return dic_date_review;
    }

    public String getDic_review01() {
        return dic_review01;
    }

    public String getDic_review02() {
        return dic_review02;
    }

    public String getDic_review03() {
        return dic_review03;
    }

    public String getDic_review04() {
        return dic_review04;
    }

    public String getDic_review05() {
        return dic_review05;
    }

    public String getDic_step() {
        return dic_step;
    }

    public String getE() {
        return wordE;
    }

    public String getExplanation1() {
        return explanation1;
    }

    public String getExplanation2() {
        return explanation2;
    }

    public String getF() {
        return wordF;
    }

    public int getFolderName() {
        return folderName;
    }

    public String getG() {
        return wordG;
    }

    public int getId() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public String getReview01() {
        return review01;
    }

    public String getReview02() {
        return review02;
    }

    public String getReview03() {
        return review03;
    }

    public String getReview04() {
        return review04;
    }

    public String getReview05() {
        return review05;
    }

    public String getSoundA() {
        return soundA;
    }

    public String getSoundB() {
        return soundB;
    }

    public String getStep() {
        return step;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjectP() {
        return subjectP;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The accessors for sImage keep the lowercase s after get and set, giving getsImage and
     * setsImage rather than getSImage.
     */
    public String getsImage() {
        return sImage;
    }

    public void setA(String wordA) {
        this.wordA = wordA;
    }

    public void setB(String wordB) {
        this.wordB = wordB;
    }

    public void setC(String wordC) {
        this.wordC = wordC;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColor_02(int color_02) {
        this.color_02 = color_02;
    }

    public void setD(String wordD) {
        this.wordD = wordD;
    }

    public void setDateReviewDictation(String dateReviewDictation) {
        this.dateReviewDictation = dateReviewDictation;
    }

    public void setDate_review(String date_review) {
        this.date_review = date_review;
    }

    public void setDic_date_review(String dic_date_review) {
        this.dic_date_review = dic_date_review;
    }

    public void setDic_review01(String dic_review01) {
        this.dic_review01 = dic_review01;
    }

    public void setDic_review02(String dic_review02) {
        this.dic_review02 = dic_review02;
    }

    public void setDic_review03(String dic_review03) {
        this.dic_review03 = dic_review03;
    }

    public void setDic_review04(String dic_review04) {
        this.dic_review04 = dic_review04;
    }

    public void setDic_review05(String dic_review05) {
        this.dic_review05 = dic_review05;
    }

    public void setDic_step(String dic_step) {
        this.dic_step = dic_step;
    }

    public void setE(String wordE) {
        this.wordE = wordE;
    }

    public void setExplanation1(String explanation1) {
        this.explanation1 = explanation1;
    }

    public void setExplanation2(String explanation2) {
        this.explanation2 = explanation2;
    }

    public void setF(String wordF) {
        this.wordF = wordF;
    }

    public void setFolderName(int folderName) {
        this.folderName = folderName;
    }

    public void setG(String wordG) {
        this.wordG = wordG;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setReview01(String review01) {
        this.review01 = review01;
    }

    public void setReview02(String review02) {
        this.review02 = review02;
    }

    public void setReview03(String review03) {
        this.review03 = review03;
    }

    public void setReview04(String review04) {
        this.review04 = review04;
    }

    public void setReview05(String review05) {
        this.review05 = review05;
    }

    public void setSoundA(String soundA) {
        this.soundA = soundA;
    }

    public void setSoundB(String soundB) {
        this.soundB = soundB;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectP(String subjectP) {
        this.subjectP = subjectP;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setsImage(String sImage) {
        this.sImage = sImage;
    }
}

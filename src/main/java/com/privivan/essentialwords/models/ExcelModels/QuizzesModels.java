/*
 * Holds one quiz question together with the word data around it. This covers three int ids,
 * question text with four options and an answer, seven word slots, two explanations, grammar
 * fields, review-tracking strings and a MediaModels reference. Nothing is derived: each setter
 * stores its argument and each getter returns it, so ints start at 0 and the String and
 * MediaModels fields start at null. The class has only the default constructor, so a question is
 * assembled by calling setters in any order.
 */
package com.privivan.essentialwords.models.ExcelModels;

public class QuizzesModels {

    private int id;
    /**
     * lesson_id uses an underscore, giving getLesson_id and setLesson_id, while MediaModels spells
     * the matching field lessonId.
     */
    private int lesson_id;
    private int itemId;
    private String question;
    /**
     * The four options and answer are independent strings. The class does not check that answer
     * equals any of option_a to option_d, so a caller comparing them must handle a mismatch or
     * null itself.
     */
    private String option_a;
    private String option_b;
    private String option_c;
    private String option_d;
    private String answer;
    /**
     * medias holds the exact reference passed to setMedias, not a copy. Changes made through the
     * same MediaModels object elsewhere are therefore seen through getMedias. It stays null if
     * setMedias is never called.
     */
    private MediaModels medias;
    /**
     * As in LessonModels, wordA to wordG are reached through getA to getG and setA to setG, not
     * through accessors named after the fields.
     */
    private String wordA;
    private String wordB;
    private String wordC;
    private String wordD;
    private String wordE;
    private String wordF;
    private String wordG;
    private String explanation1;
    private String explanation2;
    private String phonetic;
    private String noun;
    private String adjective;
    private String verb;
    private String type;
    /**
     * The accessors keep this field's spelling as written: getPartOdSpeech and setPartOdSpeech.
     */
    private String partOdSpeech;
    private String synonym;
    private String studyMore;
    /**
     * This field is sImages, plural, unlike sImage in LessonModels. Its accessors are getsImages
     * and setsImages, with a lowercase s after get and set.
     */
    private String sImages;
    /**
     * step, view, date_review, knowSmart and knowDictation are all plain strings. Any counter,
     * date or flag they carry is stored unparsed, and the class does not relate them to each
     * other.
     */
    private String step;
    private String view;
    private String date_review;
    private String knowSmart;
    private String knowDictation;

    /**
     * This group has three fields (dic_step, dic_view, dic_date_review), not the seven that
     * LessonModels keeps, and has no review01 to review05 counterparts. Each is written only
     * through its own setter and is independent of step, view and date_review above.
     */
    private String dic_step;
    private String dic_view;
    private String dic_date_review;

    public String getA() {
        return wordA;
    }

    public String getAdjective() {
        return adjective;
    }

    public String getAnswer() {
        return answer;
    }

    public String getB() {
        return wordB;
    }

    public String getC() {
        return wordC;
    }

    public String getD() {
        return wordD;
    }

    public String getDate_review() {
        return date_review;
    }

    public String getDic_date_review() {
        return dic_date_review;
    }

    public String getDic_step() {
        return dic_step;
    }

    public String getDic_view() {
        return dic_view;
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

    public String getG() {
        return wordG;
    }

    public int getId() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public String getKnowDictation() {
        return knowDictation;
    }

    public String getKnowSmart() {
        return knowSmart;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public MediaModels getMedias() {
        return medias;
    }

    public String getNoun() {
        return noun;
    }

    public String getOption_a() {
        return option_a;
    }

    public String getOption_b() {
        return option_b;
    }

    public String getOption_c() {
        return option_c;
    }

    public String getOption_d() {
        return option_d;
    }

    public String getPartOdSpeech() {
        return partOdSpeech;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getQuestion() {
        return question;
    }

    public String getStep() {
        return step;
    }

    public String getStudyMore() {
        return studyMore;
    }

    public String getSynonym() {
        return synonym;
    }

    public String getType() {
        return type;
    }

    public String getVerb() {
        return verb;
    }

    public String getView() {
        return view;
    }

    public String getsImages() {
        return sImages;
    }

    public void setA(String wordA) {
        this.wordA = wordA;
    }

    public void setAdjective(String adjective) {
        this.adjective = adjective;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setB(String wordB) {
        this.wordB = wordB;
    }

    public void setC(String wordC) {
        this.wordC = wordC;
    }

    public void setD(String wordD) {
        this.wordD = wordD;
    }

    public void setDate_review(String date_review) {
        this.date_review = date_review;
    }

    public void setDic_date_review(String dic_date_review) {
        this.dic_date_review = dic_date_review;
    }

    public void setDic_step(String dic_step) {
        this.dic_step = dic_step;
    }

    public void setDic_view(String dic_view) {
        this.dic_view = dic_view;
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

    public void setG(String wordG) {
        this.wordG = wordG;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setKnowDictation(String knowDictation) {
        this.knowDictation = knowDictation;
    }

    public void setKnowSmart(String knowSmart) {
        this.knowSmart = knowSmart;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public void setMedias(MediaModels medias) {
        this.medias = medias;
    }

    public void setNoun(String noun) {
        this.noun = noun;
    }

    public void setOption_a(String option_a) {
        this.option_a = option_a;
    }

    public void setOption_b(String option_b) {
        this.option_b = option_b;
    }

    public void setOption_c(String option_c) {
        this.option_c = option_c;
    }

    public void setOption_d(String option_d) {
        this.option_d = option_d;
    }

    public void setPartOdSpeech(String partOdSpeech) {
        this.partOdSpeech = partOdSpeech;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setStudyMore(String studyMore) {
        this.studyMore = studyMore;
    }

    public void setSynonym(String synonym) {
        this.synonym = synonym;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVerb(String verb) {
        this.verb = verb;
    }

    public void setView(String view) {
        this.view = view;
    }

    public void setsImages(String sImages) {
        this.sImages = sImages;
    }
}

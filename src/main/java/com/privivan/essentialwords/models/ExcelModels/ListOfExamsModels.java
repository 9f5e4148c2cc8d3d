/*
 * Holds one exam entry as four plain fields: id and examId as ints, and exams and answer as
 * strings. Setters store values unchecked, getters return them, and each field is 0 or null until
 * set.
 */
package com.privivan.essentialwords.models.ExcelModels;

public class ListOfExamsModels {

    private int id;
    private int examId;
    private String exams;
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public int getExamId() {
        return examId;
    }

    public String getExams() {
        return exams;
    }

    public int getId() {
        return id;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setExams(String exams) {
        this.exams = exams;
    }

    public void setId(int id) {
        this.id = id;
    }
}

/*
 * Holds one QuestionBean and exposes it through a plain getter and setter, with no other state.
 */
package com.privalio.proguard.bean;

public class DataBean {

    private QuestionBean question;

    public QuestionBean getQuestion() {
        return question;
    }

    public void setQuestion(QuestionBean question) {
        this.question = question;
    }

}

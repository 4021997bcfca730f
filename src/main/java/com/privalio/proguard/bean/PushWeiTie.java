/*
 * Holds the publish reply's return code and message beside a data wrapper whose question field
 * carries the new post as a QuestionBean. The fields have no setters.
 */
package com.privalio.proguard.bean;

/**
 * Reply of question/publish (toPushThink): the post just published.
 */
public class PushWeiTie {
    private String returnCode;
    private String message;
    private DataBean data;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private QuestionBean question;

        public QuestionBean getQuestion() {
            return question;
        }
    }
}

package com.privalio.proguard.bean;

/**
 * One rating of a consultation in an institution's page: the patient (name, head), the therapist
 * rated, the text, and score out of 10.
 */
public class CaseEvaluateBean {
    private String name;
    private String headfsign;
    private String defaultHeadfsign;
    private String content;
    private long createTime;
    private int score;
    private String doctorName;
    private String doctorJobName;

    public String getName() {
        return name;
    }

    public String getHeadfsign() {
        return headfsign;
    }

    public String getDefaultHeadfsign() {
        return defaultHeadfsign;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getScore() {
        return score;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorJobName() {
        return doctorJobName;
    }
}

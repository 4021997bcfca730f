/*
 * A plain holder for one message entry with six String fields, filled by the six-argument
 * constructor or by setters and read through getters; no value is checked, so any field may be
 * null.
 */
package com.privalio.question;

public class ZiXinMessageBean {

    private String name;

    public ZiXinMessageBean() {
    }

    /**
     * The arguments come in the order personPic, name, biaoshi, studioLanguage, time, messageShow,
     * which differs from the order the fields are declared in, so callers must follow this
     * parameter list.
     */
    public ZiXinMessageBean(String personPic, String name, String biaoshi, String studioLanguage, String time, String messageShow) {
        this.personPic = personPic;
        this.name = name;
        this.biaoshi = biaoshi;
        this.studioLanguage = studioLanguage;
        this.time = time;
        this.messageShow = messageShow;
    }

    private String personPic;//图片
    private String biaoshi;
    private String studioLanguage;
    private String time;//时间
    private String messageShow;

    public String getPersonPic() {
        return personPic;
    }

    public void setPersonPic(String personPic) {
        this.personPic = personPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBiaoshi() {
        return biaoshi;
    }

    public void setBiaoshi(String biaoshi) {
        this.biaoshi = biaoshi;
    }

    public String getStudioLanguage() {
        return studioLanguage;
    }

    public void setStudioLanguage(String studioLanguage) {
        this.studioLanguage = studioLanguage;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessageShow() {
        return messageShow;
    }

    public void setMessageShow(String messageShow) {
        this.messageShow = messageShow;
    }
}

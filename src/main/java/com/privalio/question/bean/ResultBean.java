/*
 * Plain data holder for one result record: private fields, two constructors that fill them, and a
 * getter and setter for each field, with no checks or logic of its own. Instances are mutable, so
 * every holder of a reference sees later setter calls. The four Object-typed fields hand back
 * whatever was stored, leaving casting to the caller.
 */
package com.privalio.question.bean;

public class ResultBean {
    private String caseid;
    private String caseTypeId;
    private String content;
    private int status;
    /**
     * Stored as an int rather than a boolean, with no 0/1 limit, so any int value round-trips
     * unchanged through the setter and getter.
     */
    private int isSecret;
    private String uid;
    private String doctorUid;
    private String doctorId;
    /**
     * Kept as a long with no unit or epoch enforced here; the value is returned exactly as set.
     */
    private long createTime;
    /**
     * Typed Object, so any value, including null or a boxed number, is accepted and returned
     * uncast.
     */
    private Object endType;
    private String thSessionId;
    private String name;
    private String headfsign;
    private Object myTitle;
    private String job;
    private Object score;
    private Object evaluateSource;

    /**
     * Leaves every reference field null and both int fields zero, so values must arrive through
     * the setters.
     */
    public ResultBean() {
    }

    /**
     * Sets all seventeen fields straight from the arguments, with nothing copied or checked, so
     * null strings are stored as given.
     */
    public ResultBean(String caseid, String caseTypeId, String content, int status, int isSecret, String uid, String doctorUid, String doctorId, long createTime, Object endType, String thSessionId, String name, String headfsign, Object myTitle, String job, Object score, Object evaluateSource) {
        this.caseid = caseid;
        this.caseTypeId = caseTypeId;
        this.content = content;
        this.status = status;
        this.isSecret = isSecret;
        this.uid = uid;
        this.doctorUid = doctorUid;
        this.doctorId = doctorId;
        this.createTime = createTime;
        this.endType = endType;
        this.thSessionId = thSessionId;
        this.name = name;
        this.headfsign = headfsign;
        this.myTitle = myTitle;
        this.job = job;
        this.score = score;
        this.evaluateSource = evaluateSource;
    }

    /**
     * Only the seven parameters take new values; each other line assigns the field to itself, so
     * on a fresh object caseid, content, job and the rest stay null and isSecret stays 0. For
     * example, new ResultBean(1, "u", 0L, "n", "h", null, 5) gives getStatus() 1 and getCaseid()
     * null.
     */
    public ResultBean(int status, String uid, long createTime, String name, String headfsign, Object myTitle, Object score) {
        this.caseid = caseid;
        this.caseTypeId = caseTypeId;
        this.content = content;
        this.status = status;
        this.isSecret = isSecret;
        this.uid = uid;
        this.doctorUid = doctorUid;
        this.doctorId = doctorId;
        this.createTime = createTime;
        this.endType = endType;
        this.thSessionId = thSessionId;
        this.name = name;
        this.headfsign = headfsign;
        this.myTitle = myTitle;
        this.job = job;
        this.score = score;
        this.evaluateSource = evaluateSource;
    }

    public String getCaseid() {
        return caseid;
    }

    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsSecret() {
        return isSecret;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDoctorUid() {
        return doctorUid;
    }

    public void setDoctorUid(String doctorUid) {
        this.doctorUid = doctorUid;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getEndType() {
        return endType;
    }

    public void setEndType(Object endType) {
        this.endType = endType;
    }

    public String getThSessionId() {
        return thSessionId;
    }

    public void setThSessionId(String thSessionId) {
        this.thSessionId = thSessionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadfsign() {
        return headfsign;
    }

    public void setHeadfsign(String headfsign) {
        this.headfsign = headfsign;
    }

    public Object getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(Object myTitle) {
        this.myTitle = myTitle;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    /**
     * Returns the stored object as is; the setter accepts any type, so a caller expecting a number
     * must check and cast it.
     */
    public Object getScore() {
        return score;
    }

    public void setScore(Object score) {
        this.score = score;
    }

    public Object getEvaluateSource() {
        return evaluateSource;
    }

    public void setEvaluateSource(Object evaluateSource) {
        this.evaluateSource = evaluateSource;
    }
}

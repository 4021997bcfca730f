/*
 * Holds one page of results: counts, a page number and a list of ResultBean records, each carrying
 * case, doctor and user identifiers, names, a timestamp and several loosely typed fields. Both
 * classes are Serializable beans with fixed serialVersionUIDs and private state read and written
 * through getters and setters. ResultBean adds two constructors that each fill a subset of its
 * fields.
 */
package com.privalio.theraptiesterhome.bean;

import java.io.Serializable;
import java.util.List;

public class DataBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable while the field
     * layout stays compatible. Changing it makes those streams fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -258641399415642167L;
    /**
     * resultCount, totalCount and pageNum are plain ints that stay 0 when never set. This class
     * enforces no relation among them or with the size of result.
     */
    private int resultCount;
    private int totalCount;
    private int pageNum;
    /**
     * Null until set; setResult stores the caller's list itself, so later changes to that list
     * show through getResult.
     */
    private List<ResultBean> result;

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Being static nested, it can be created and serialized without an enclosing DataBean, and its
     * own serialVersionUID versions it separately.
     */
    public static class ResultBean implements Serializable {
        private static final long serialVersionUID = -8815653165268131108L;

        private String caseId;
        private String defaultHeadfsign;
        private String doctorDefaultHeadfsign;
        private String doctorHeadfsign;
        private String doctorName;
        private String caseTypeId;
        private String content;
        private int status;
        private int isSecret;
        private String doctorUid;
        private String doctorId;
        private String uid;
        private long createTime;
        /**
         * endType, myTitle, score and evaluateSource are typed Object, so callers must cast them.
         * For serialization, each must hold a Serializable value or null; otherwise writing the
         * bean throws NotSerializableException.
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
         * Fills only status, createTime, name and headfsign, storing sessionStatus as status.
         * Every other reference field stays null and the other int stays 0.
         */
        public ResultBean(int sessionStatus, long createTime, String name, String headfsign) {
            this.status = sessionStatus;
            this.createTime = createTime;
            this.name = name;
            this.headfsign = headfsign;
        }

        /**
         * Parameter names differ from the fields: megCreateTime sets createTime, toUserName sets
         * name, headSign sets headfsign, and title sets myTitle. defaultHeadfsign,
         * doctorDefaultHeadfsign, doctorHeadfsign and doctorName are not parameters and stay null.
         */
        public ResultBean(String caseId, String caseTypeId, String content, int status, int isSecret, String uid, String doctorUid, String doctorId, long megCreateTime, Object endType, String thSessionId, String toUserName, String headSign, Object title, String job, Object score, Object evaluateSource) {
            this.caseId = caseId;
            this.caseTypeId = caseTypeId;
            this.content = content;
            this.status = status;
            this.isSecret = isSecret;
            this.uid = uid;
            this.doctorUid = doctorUid;
            this.doctorId = doctorId;
            this.createTime = megCreateTime;
            this.endType = endType;
            this.thSessionId = thSessionId;
            this.name = toUserName;
            this.headfsign = headSign;
            this.myTitle = title;
            this.job = job;
            this.score = score;
            this.evaluateSource = evaluateSource;
        }

        /**
         * Leaves every field at its default: null references, 0 for the ints and 0 for createTime.
         */
        public ResultBean() {
        }

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getDefaultHeadfsign() {
            return defaultHeadfsign;
        }

        public void setDefaultHeadfsign(String defaultHeadfsign) {
            this.defaultHeadfsign = defaultHeadfsign;
        }

        public String getDoctorDefaultHeadfsign() {
            return doctorDefaultHeadfsign;
        }

        public void setDoctorDefaultHeadfsign(String doctorDefaultHeadfsign) {
            this.doctorDefaultHeadfsign = doctorDefaultHeadfsign;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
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

        /**
         * status is whatever int was stored; the first constructor fills it from sessionStatus.
         */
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

        public String getDoctorHeadfsign() {
            return doctorHeadfsign;
        }

        public void setDoctorHeadfsign(String doctorHeadfsign) {
            this.doctorHeadfsign = doctorHeadfsign;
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

        /**
         * createTime is a raw long passed through unchanged; no unit or format is applied here.
         */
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

        /**
         * Writes myTitle even though the parameter is named title.
         */
        public void setMyTitle(Object title) {
            this.myTitle = title;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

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
}

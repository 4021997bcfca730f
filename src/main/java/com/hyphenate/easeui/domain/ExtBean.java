/*
 * Mutable Serializable holder of 28 fields, each with one plain getter and one setter. No method
 * validates, copies, converts or derives anything, so a getter returns exactly the last value
 * passed to its setter, or the field default if the setter never ran. Every field is a String, int
 * or Long, all of which standard Java serialization handles, so an instance can be written with
 * ObjectOutputStream without custom code.
 */
package com.hyphenate.easeui.domain;

import java.io.Serializable;

/**
 * Description:对应扩展bean
 */

public class ExtBean  implements Serializable {
    /**
     * Every String field starts as null until its setter runs, and setters accept null, so callers
     * must null-check any value that may not have been set.
     */
    private String name;
    private String hxUsername;
    private String headfsign;
    private String fromUid;
    private String businessKey;
    private String businessType;
    private String aid;
    private  String to;
    private  String zid;
    /**
     * Primitive int, so an unset value reads back as 0 rather than null, and an explicit 0 cannot
     * be told apart from never set.
     */
    private  int utype;
    private  String toUid;
    /**
     * Also a primitive int with default 0; setMessageType accepts any int, with no range check.
     */
    private  int messageType;
    private  String doctorName;//医生名字
    private  String jobName;//医生职称
    private  String doctorHxUsername;
    private  String doctorHeadfsign;
    private String orgName;//机构名字
    private String orgAdmin;//机构负责人
    private String doctorImgUrl;
    private String hxOrgUsername;//机构负责人环信id

    /**
     * fromId and toId are separate from fromUid and toUid above; setting one pair leaves the other
     * pair unchanged.
     */
    private String fromId;
    private String toId;
    private String orderId;
    /**
     * Boxed Long, so unlike utype and messageType it can be null; unboxing getBigTime() into a
     * long before setBigTime has run throws NullPointerException.
     */
    private Long bigTime;

    /**
     * The four starfish fields are stored apart from the doctor fields; no method copies values
     * from one group to the other.
     */
    private String starfishUid;
    private String starfishName;
    private String starfishHxUserName;
    private String starfishHeadfsign;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorHeadfsign() {
        return doctorHeadfsign;
    }

    public void setDoctorHeadfsign(String doctorHeadfsign) {
        this.doctorHeadfsign = doctorHeadfsign;
    }

    public String getDoctorHxUsername() {
        return doctorHxUsername;
    }

    public void setDoctorHxUsername(String doctorHxUsername) {
        this.doctorHxUsername = doctorHxUsername;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public int getUtype() {
        return utype;
    }

    /**
     * Stores any int as given, including negatives, since there is no range check.
     */
    public void setUtype(int utype) {
        this.utype = utype;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getHxUsername() {
        return hxUsername;
    }

    public void setHxUsername(String hxUsername) {
        this.hxUsername = hxUsername;
    }

    public String getHeadfsign() {
        return headfsign;
    }

    public void setHeadfsign(String headfsign) {
        this.headfsign = headfsign;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgAdmin() {
        return orgAdmin;
    }

    public void setOrgAdmin(String orgAdmin) {
        this.orgAdmin = orgAdmin;
    }

    public String getDoctorImgUrl() {
        return doctorImgUrl;
    }

    public void setDoctorImgUrl(String doctorImgUrl) {
        this.doctorImgUrl = doctorImgUrl;
    }

    public String getHxOrgUsername() {
        return hxOrgUsername;
    }

    public void setHxOrgUsername(String hxOrgUsername) {
        this.hxOrgUsername = hxOrgUsername;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns null when setBigTime was never called or was last called with null.
     */
    public Long getBigTime() {
        return bigTime;
    }

    /**
     * Passing null clears the stored time.
     */
    public void setBigTime(Long bigTime) {
        this.bigTime = bigTime;
    }

    public String getStarfishUid() {
        return starfishUid;
    }

    public void setStarfishUid(String starfishUid) {
        this.starfishUid = starfishUid;
    }

    public String getStarfishName() {
        return starfishName;
    }

    public void setStarfishName(String starfishName) {
        this.starfishName = starfishName;
    }

    public String getStarfishHxUserName() {
        return starfishHxUserName;
    }

    public void setStarfishHxUserName(String starfishHxUserName) {
        this.starfishHxUserName = starfishHxUserName;
    }

    public String getStarfishHeadfsign() {
        return starfishHeadfsign;
    }

    /**
     * Like every setter in this class, stores the argument unchanged, with no trimming or format
     * check.
     */
    public void setStarfishHeadfsign(String starfishHeadfsign) {
        this.starfishHeadfsign = starfishHeadfsign;
    }
}

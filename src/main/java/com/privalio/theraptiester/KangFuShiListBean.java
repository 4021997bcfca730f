/*
 * A serializable holder of one record's fields, filled through one of its four constructors or
 * through setters and read back through the matching getters. No method computes, checks or
 * converts anything. Each getter returns exactly what was last stored. Whatever a constructor
 * leaves out keeps the Java default: null for objects, 0 for int and 0.0 for double. Nothing keeps
 * the plain qualifications string and the qualificationsList list in step with each other, so a
 * caller that sets one must also set the other if both are read.
 */
package com.privalio.theraptiester;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable, so every non-transient field, the list included, goes into the
 * serialized form.
 */
public class KangFuShiListBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps the stream identifier the same when fields are added or
     * removed. Objects written before such a change can still be read afterwards; missing fields
     * come back as defaults.
     */
    private static final long serialVersionUID = 1206999946578961841L;
    /**
     * The list is stored and returned by reference with no copy. A change made through the
     * caller's list shows up here, and a change made here shows up in the caller's list.
     */
    private ArrayList<String> qualificationsList;

    private String id;
    private String uid;
    private String orgId;
    private String company;
    /**
     * An int code rather than text, so a caller that shows it has to map the number itself.
     */
    private int job;
    private String speciality;
    /**
     * The three time fields are int, so they hold at most 2147483647. MeshResultBean keeps its
     * createTime as long.
     */
    private int registerTime;
    private String registerAddress;
    private String distId;
    /**
     * A double, so fractional values such as 4.5 are kept as is. It defaults to 0.0 when the
     * chosen constructor does not set it.
     */
    private double evaLevel;
    private int avNum;
    private int consultNum;
    private int aqNum;
    /**
     * An int flag; the class attaches no meaning to particular values.
     */
    private int isPass;
    /**
     * Whole-number int, so any fractional amount must be scaled or rounded before it is stored
     * here.
     */
    private int price;
    private String sysUid;
    private int modifyTime;
    private String modifyUid;
    private int createTime;
    private String createUid;
    private int defendType;
    /**
     * Single-string form kept beside qualificationsList. The two are set separately and nothing
     * here derives one from the other.
     */
    private String qualifications;
    private String name;
    private String defaultHeadfsign;
    private String headfsign;
    private String distName;
    /**
     * Held as a String even though the name ends in Num, so the caller must parse it to use it as
     * a number.
     */
    private String associateNum;

    /**
     * Leaves every field at its default, for code that fills the object through setters.
     */
    public KangFuShiListBean() {
    }

    /**
     * Sets only uid, company, job, registerAddress, price and name. id stays null, so code that
     * looks records up by id must call setId afterwards.
     */
    public KangFuShiListBean(String uid, String company, int job, String registerAddress, int price, String name) {
        this.uid = uid;
        this.company = company;
        this.job = job;
        this.registerAddress = registerAddress;
        this.price = price;
        this.name = name;
    }

    /**
     * Copies all 28 arguments one to one in declaration order. A caller must pass them in exactly
     * this order; several neighbouring arguments share a type, so a swap still compiles.
     */
    public KangFuShiListBean(ArrayList<String> qualificationsList, String id, String uid, String orgId, String company, int job, String speciality, int registerTime, String registerAddress, String distId, double evaLevel, int avNum, int consultNum, int aqNum, int isPass, int price, String sysUid, int modifyTime, String modifyUid, int createTime, String createUid, int defendType, String qualifications, String name, String defaultHeadfsign, String headfsign, String distName, String associateNum) {
        this.qualificationsList = qualificationsList;
        this.id = id;
        this.uid = uid;
        this.orgId = orgId;
        this.company = company;
        this.job = job;
        this.speciality = speciality;
        this.registerTime = registerTime;
        this.registerAddress = registerAddress;
        this.distId = distId;
        this.evaLevel = evaLevel;
        this.avNum = avNum;
        this.consultNum = consultNum;
        this.aqNum = aqNum;
        this.isPass = isPass;
        this.price = price;
        this.sysUid = sysUid;
        this.modifyTime = modifyTime;
        this.modifyUid = modifyUid;
        this.createTime = createTime;
        this.createUid = createUid;
        this.defendType = defendType;
        this.qualifications = qualifications;
        this.name = name;
        this.defaultHeadfsign = defaultHeadfsign;
        this.headfsign = headfsign;
        this.distName = distName;
        this.associateNum = associateNum;
    }

    /**
     * Sets the nine fields used for summary display, such as counts, evaLevel, name and distName.
     * Every identifier and timestamp is left null or 0.
     */
    public KangFuShiListBean(ArrayList<String> qualificationsList, String company, int job, double evaLevel, int avNum, int consultNum, int aqNum, String name, String distName) {
        this.qualificationsList = qualificationsList;
        this.company = company;
        this.job = job;
        this.evaLevel = evaLevel;
        this.avNum = avNum;
        this.consultNum = consultNum;
        this.aqNum = aqNum;
        this.name = name;
        this.distName = distName;
    }

    /**
     * Returns the stored reference itself, which may be null if no constructor or setter supplied
     * one.
     */
    public ArrayList<String> getQualificationsList() {
        return qualificationsList;
    }

    /**
     * Replaces the reference without copying, so the caller keeps shared access to the list it
     * passed in.
     */
    public void setQualificationsList(ArrayList<String> qualificationsList) {
        this.qualificationsList = qualificationsList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getJob() {
        return job;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public int getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(int registerTime) {
        this.registerTime = registerTime;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public String getDistId() {
        return distId;
    }

    public void setDistId(String distId) {
        this.distId = distId;
    }

    public double getEvaLevel() {
        return evaLevel;
    }

    public void setEvaLevel(double evaLevel) {
        this.evaLevel = evaLevel;
    }

    public int getAvNum() {
        return avNum;
    }

    public void setAvNum(int avNum) {
        this.avNum = avNum;
    }

    public int getConsultNum() {
        return consultNum;
    }

    public void setConsultNum(int consultNum) {
        this.consultNum = consultNum;
    }

    public int getAqNum() {
        return aqNum;
    }

    public void setAqNum(int aqNum) {
        this.aqNum = aqNum;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSysUid() {
        return sysUid;
    }

    public void setSysUid(String sysUid) {
        this.sysUid = sysUid;
    }

    public int getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(int modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyUid() {
        return modifyUid;
    }

    public void setModifyUid(String modifyUid) {
        this.modifyUid = modifyUid;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public int getDefendType() {
        return defendType;
    }

    public void setDefendType(int defendType) {
        this.defendType = defendType;
    }

    public String getQualifications() {
        return qualifications;
    }

    public void setQualifications(String qualifications) {
        this.qualifications = qualifications;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefaultHeadfsign() {
        return defaultHeadfsign;
    }

    public void setDefaultHeadfsign(String defaultHeadfsign) {
        this.defaultHeadfsign = defaultHeadfsign;
    }

    public String getHeadfsign() {
        return headfsign;
    }

    public void setHeadfsign(String headfsign) {
        this.headfsign = headfsign;
    }

    public String getDistName() {
        return distName;
    }

    public void setDistName(String distName) {
        this.distName = distName;
    }

    public String getAssociateNum() {
        return associateNum;
    }

    /**
     * The last setter, like the others, accepts null and stores it as is.
     */
    public void setAssociateNum(String associateNum) {
        this.associateNum = associateNum;
    }
}

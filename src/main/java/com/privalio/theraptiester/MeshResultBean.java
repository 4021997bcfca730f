/*
 * A serializable holder of one record's fields with only getters and setters; it has no
 * constructor, validation or derived value. Because no constructor is declared, Java supplies the
 * no-argument one, and every field starts at null, 0 or 0.0 until its setter is called. Several
 * fields are typed Object, so they hold whatever value is assigned, and readers must check the
 * runtime type before they cast.
 */
package com.privalio.theraptiester;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's structure. Adding,
 * removing or retyping a field changes it, and objects written before the change can then no
 * longer be read.
 */
public class MeshResultBean implements Serializable {

    private String id;
    private String name;
    private String coverImage;
    /**
     * Typed Object here, while KangFuShiListBean uses String for its distId, so a value moved
     * between the two needs a type check.
     */
    private Object distId;
    private String address;
    /**
     * bdlng and bdlat are plain doubles that default to 0.0, so an unset position cannot be told
     * apart from a real 0.0 value.
     */
    private double bdlng;
    private double bdlat;
    private String phone;
    private int consultNum;
    private int collectNum;
    private int activeNum;
    private int certified;
    private int status;
    /**
     * A long, unlike the int time fields in KangFuShiListBean, so it can hold values above
     * 2147483647.
     */
    private long createTime;
    private String sysUid;
    private String orgAdmin;
    private String hxOrgUsername;
    /**
     * Stored and returned as an ordinary String, just like the other fields.
     */
    private String hxOrgPassword;
    private Object groupId;
    private int isTop;
    private int consultRule;
    private int collectRule;
    private int activeRule;
    /**
     * These three name fields are Object, so getters return them untyped; callers must cast them
     * or call toString.
     */
    private Object consultName;
    private Object collectName;
    private Object activeName;
    private Object associate;
    private Object orgAdminDefaultHeadfsign;
    private Object orgAdminHeadfsign;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * Returns the Object as stored, which may be null or any type a setter accepted.
     */
    public Object getDistId() {
        return distId;
    }

    public void setDistId(Object distId) {
        this.distId = distId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored double unchanged; no coordinate range is checked.
     */
    public double getBdlng() {
        return bdlng;
    }

    public void setBdlng(double bdlng) {
        this.bdlng = bdlng;
    }

    public double getBdlat() {
        return bdlat;
    }

    public void setBdlat(double bdlat) {
        this.bdlat = bdlat;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getConsultNum() {
        return consultNum;
    }

    public void setConsultNum(int consultNum) {
        this.consultNum = consultNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getActiveNum() {
        return activeNum;
    }

    public void setActiveNum(int activeNum) {
        this.activeNum = activeNum;
    }

    public int getCertified() {
        return certified;
    }

    public void setCertified(int certified) {
        this.certified = certified;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the full long, so callers keeping it in an int can lose the high bits.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSysUid() {
        return sysUid;
    }

    public void setSysUid(String sysUid) {
        this.sysUid = sysUid;
    }

    public String getOrgAdmin() {
        return orgAdmin;
    }

    public void setOrgAdmin(String orgAdmin) {
        this.orgAdmin = orgAdmin;
    }

    public String getHxOrgUsername() {
        return hxOrgUsername;
    }

    public void setHxOrgUsername(String hxOrgUsername) {
        this.hxOrgUsername = hxOrgUsername;
    }

    public String getHxOrgPassword() {
        return hxOrgPassword;
    }

    public void setHxOrgPassword(String hxOrgPassword) {
        this.hxOrgPassword = hxOrgPassword;
    }

    public Object getGroupId() {
        return groupId;
    }

    public void setGroupId(Object groupId) {
        this.groupId = groupId;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getConsultRule() {
        return consultRule;
    }

    public void setConsultRule(int consultRule) {
        this.consultRule = consultRule;
    }

    public int getCollectRule() {
        return collectRule;
    }

    public void setCollectRule(int collectRule) {
        this.collectRule = collectRule;
    }

    public int getActiveRule() {
        return activeRule;
    }

    public void setActiveRule(int activeRule) {
        this.activeRule = activeRule;
    }

    public Object getConsultName() {
        return consultName;
    }

    public void setConsultName(Object consultName) {
        this.consultName = consultName;
    }

    public Object getCollectName() {
        return collectName;
    }

    public void setCollectName(Object collectName) {
        this.collectName = collectName;
    }

    public Object getActiveName() {
        return activeName;
    }

    public void setActiveName(Object activeName) {
        this.activeName = activeName;
    }

    /**
     * Returns an untyped value; the class puts no rule on what it contains.
     */
    public Object getAssociate() {
        return associate;
    }

    public void setAssociate(Object associate) {
        this.associate = associate;
    }

    public Object getOrgAdminDefaultHeadfsign() {
        return orgAdminDefaultHeadfsign;
    }

    public void setOrgAdminDefaultHeadfsign(Object orgAdminDefaultHeadfsign) {
        this.orgAdminDefaultHeadfsign = orgAdminDefaultHeadfsign;
    }

    public Object getOrgAdminHeadfsign() {
        return orgAdminHeadfsign;
    }

    /**
     * Like every setter here, it stores the argument as given, null included.
     */
    public void setOrgAdminHeadfsign(Object orgAdminHeadfsign) {
        this.orgAdminHeadfsign = orgAdminHeadfsign;
    }
}

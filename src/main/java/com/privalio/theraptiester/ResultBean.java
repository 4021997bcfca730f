/*
 * Holds one profile record as a serializable bean: a fixed serialVersionUID, private fields with
 * matching getters and setters, and a toString that prints the fields on one line. Nothing is
 * computed. Every getter returns its field and every setter overwrites it, so values come only
 * from whoever fills the object. Several fields are declared as Object, so they accept any value
 * and readers must cast them. Because it implements Serializable, it can be put in an Intent or
 * Bundle, which requires every value it holds to be serializable too.
 */
package com.privalio.theraptiester;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable only works if each non-null field value is itself serializable. Otherwise writing
 * the object throws NotSerializableException.
 */
public class ResultBean implements Serializable {
    /**
     * Java serialization compares this number when reading an object back. Changing it makes
     * previously serialized instances fail with InvalidClassException, while keeping it lets the
     * field list change without that check failing.
     */
    private static final long serialVersionUID = -8722937840672111431L;

    /**
     * Identifiers are kept as plain Strings; the class never parses or validates them.
     */
    private String id;
    private String uid;
    private String orgId;
    private String company;
    /**
     * The int fields default to 0 when never set, so a stored 0 cannot be told apart from a
     * missing value.
     */
    private int job;
    private int isForeign;
    private String speciality;
    private String introduce;
    /**
     * A primitive long defaulting to 0 when unset. The class attaches no unit or format to it.
     */
    private long registerTime;
    /**
     * Typed Object, so it holds whatever value was assigned, including null, and readers must
     * check its runtime type before casting.
     */
    private Object registerAddress;
    private String distId;
    /**
     * The double fields, here and price below, default to 0.0 and are stored exactly as given,
     * with no rounding.
     */
    private double evaLevel;
    private Object consultNum;
    private Object aqNum;
    private int isPass;
    private double price;
    private Object sysUid;
    private Object modifyTime;
    private Object modifyUid;
    private long createTime;
    private String createUid;
    private int defendType;
    /**
     * A String form of the qualifications is kept apart from qualificationsList; setting one never
     * updates the other.
     */
    private String qualifications;
    private int orgAdmin;
    private Object recommend;
    private Object avNum;
    private String name;
    private String defaultHeadfsign;
    private String headfsign;
    private String distName;
    private String myTitle;
    private Object hxChatUserId;
    private String hxUsername;
    private String hxPassword;
    private Object associateNum;
    private int associate;
    private int jobAge;
    private String evaLevelName;
    private Object avName;
    private Object consultName;
    private int evaLevelRule;
    private int avRule;
    private int consultRule;
    /**
     * Only the reference is kept. Changes made through the list show up in this bean, and
     * serializing the bean also serializes the list's own class.
     */
    private List<String> qualificationsList;
    private String jobName;

    /**
     * Builds a one-line text of the fields for logging. Field values are read directly, so no
     * getter is invoked.
     */
    @Override
    public String toString() {
        // String concatenation prints null fields as "null". Most String fields are wrapped in
        // single quotes, so an empty string shows as '' and stands apart from null.
        return "ResultBean{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", orgId='" + orgId + '\'' +
                ", company='" + company + '\'' +
                ", job=" + job +
                ", isForeign=" + isForeign +
                ", speciality='" + speciality + '\'' +
                ", introduce='" + introduce + '\'' +
                ", registerTime=" + registerTime +
                ", registerAddress=" + registerAddress +
                ", distId='" + distId + '\'' +
                ", evaLevel=" + evaLevel +
                ", consultNum=" + consultNum +
                ", aqNum=" + aqNum +
                ", isPass=" + isPass +
                ", price=" + price +
                ", sysUid=" + sysUid +
                ", modifyTime=" + modifyTime +
                ", modifyUid=" + modifyUid +
                ", createTime=" + createTime +
                ", createUid='" + createUid + '\'' +
                ", defendType=" + defendType +
                ", qualifications='" + qualifications + '\'' +
                ", orgAdmin=" + orgAdmin +
                ", recommend=" + recommend +
                ", avNum=" + avNum +
                ", name='" + name + '\'' +
                ", defaultHeadfsign='" + defaultHeadfsign + '\'' +
                ", headfsign=" + headfsign +
                ", distName='" + distName + '\'' +
                ", myTitle='" + myTitle + '\'' +
                ", hxChatUserId=" + hxChatUserId +
                ", hxUsername='" + hxUsername + '\'' +
                ", hxPassword='" + hxPassword + '\'' +
                ", associateNum=" + associateNum +
                ", associate=" + associate +
                ", jobAge=" + jobAge +
                ", evaLevelName='" + evaLevelName + '\'' +
                ", avName=" + avName +
                ", consultName=" + consultName +
                ", evaLevelRule=" + evaLevelRule +
                ", avRule=" + avRule +
                ", consultRule=" + consultRule +
                ", qualificationsList=" + qualificationsList +
                '}';
    }

    /**
     * The accessors below do no checks or conversions; each setter simply replaces the field,
     * accepting null for reference types.
     */
    public int getIsForeign() {
        return isForeign;
    }

    public void setIsForeign(int isForeign) {
        this.isForeign = isForeign;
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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * Returns the raw Object. Casting it to a type other than the one stored throws
     * ClassCastException.
     */
    public Object getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(Object registerAddress) {
        this.registerAddress = registerAddress;
    }

    public String getDistId() {
        return distId;
    }

    public void setDistId(String distId) {
        this.distId = distId;
    }

    /**
     * Returns the stored value unchanged, 0.0 if never set.
     */
    public double getEvaLevel() {
        return evaLevel;
    }

    public void setEvaLevel(double evaLevel) {
        this.evaLevel = evaLevel;
    }

    public Object getConsultNum() {
        return consultNum;
    }

    public void setConsultNum(Object consultNum) {
        this.consultNum = consultNum;
    }

    public Object getAqNum() {
        return aqNum;
    }

    public void setAqNum(Object aqNum) {
        this.aqNum = aqNum;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Object-typed like several other id and count fields, while id, uid and createUid are
     * Strings; callers must handle both kinds.
     */
    public Object getSysUid() {
        return sysUid;
    }

    public void setSysUid(Object sysUid) {
        this.sysUid = sysUid;
    }

    /**
     * Unlike createTime, which is a long, modifyTime is typed Object, so it may hold a number,
     * text or null and must be checked before use.
     */
    public Object getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Object modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Object getModifyUid() {
        return modifyUid;
    }

    public void setModifyUid(Object modifyUid) {
        this.modifyUid = modifyUid;
    }

    /**
     * Returns 0 when no time was ever set.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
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

    public int getOrgAdmin() {
        return orgAdmin;
    }

    public void setOrgAdmin(int orgAdmin) {
        this.orgAdmin = orgAdmin;
    }

    public Object getRecommend() {
        return recommend;
    }

    public void setRecommend(Object recommend) {
        this.recommend = recommend;
    }

    public Object getAvNum() {
        return avNum;
    }

    public void setAvNum(Object avNum) {
        this.avNum = avNum;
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

    /**
     * headfsign and defaultHeadfsign are separate fields; nothing here falls back from one to the
     * other when one is null.
     */
    public String getHeadfsign() {
        return headfsign;
    }

    public void setHeadfsign(String headfsign) {
        this.headfsign = headfsign;
    }

    /**
     * jobName is stored independently of the int job; setting one leaves the other unchanged.
     */
    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getDistName() {
        return distName;
    }

    public void setDistName(String distName) {
        this.distName = distName;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
    }

    public Object getHxChatUserId() {
        return hxChatUserId;
    }

    public void setHxChatUserId(Object hxChatUserId) {
        this.hxChatUserId = hxChatUserId;
    }

    public String getHxUsername() {
        return hxUsername;
    }

    public void setHxUsername(String hxUsername) {
        this.hxUsername = hxUsername;
    }

    public String getHxPassword() {
        return hxPassword;
    }

    public void setHxPassword(String hxPassword) {
        this.hxPassword = hxPassword;
    }

    public Object getAssociateNum() {
        return associateNum;
    }

    public void setAssociateNum(Object associateNum) {
        this.associateNum = associateNum;
    }

    public int getAssociate() {
        return associate;
    }

    public void setAssociate(int associate) {
        this.associate = associate;
    }

    public int getJobAge() {
        return jobAge;
    }

    public void setJobAge(int jobAge) {
        this.jobAge = jobAge;
    }

    public String getEvaLevelName() {
        return evaLevelName;
    }

    public void setEvaLevelName(String evaLevelName) {
        this.evaLevelName = evaLevelName;
    }

    public Object getAvName() {
        return avName;
    }

    public void setAvName(Object avName) {
        this.avName = avName;
    }

    public Object getConsultName() {
        return consultName;
    }

    public void setConsultName(Object consultName) {
        this.consultName = consultName;
    }

    /**
     * The three rule ints are stored separately from the matching level, av and consult values,
     * and no rule is applied inside this class.
     */
    public int getEvaLevelRule() {
        return evaLevelRule;
    }

    public void setEvaLevelRule(int evaLevelRule) {
        this.evaLevelRule = evaLevelRule;
    }

    public int getAvRule() {
        return avRule;
    }

    public void setAvRule(int avRule) {
        this.avRule = avRule;
    }

    public int getConsultRule() {
        return consultRule;
    }

    public void setConsultRule(int consultRule) {
        this.consultRule = consultRule;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it also modifies this bean.
     */
    public List<String> getQualificationsList() {
        return qualificationsList;
    }

    /**
     * Stores the given reference, which may be null, without copying it.
     */
    public void setQualificationsList(List<String> qualificationsList) {
        this.qualificationsList = qualificationsList;
    }
}

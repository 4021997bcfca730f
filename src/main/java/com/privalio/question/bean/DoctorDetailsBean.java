/*
 * Serializable record with many fields, plus three nested records of the same shape, each pairing
 * a list of unknown element type with an int total. It has no behaviour beyond constructors,
 * getters and setters. The constructors copy their arguments into the fields without any checks.
 * The nested records implement Serializable too, so a whole object graph can go through Java
 * serialization, but only if the runtime values of the Object and List<?> fields are themselves
 * serializable.
 */
package com.privalio.question.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the Object-typed ones. Storing a
 * non-serializable value in them makes writeObject throw NotSerializableException.
 */
public class DoctorDetailsBean implements Serializable {

    /**
     * Fixed version id. Streams written earlier can still be read after field changes only while
     * this value stays the same, and changing it makes those streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 8277703559205478132L;

    private String id;
    private String uid;
    private String orgId;
    private String company;
    private int job;
    private String speciality;
    /**
     * Typed as Object, so its actual type depends on whatever is stored. Callers must check the
     * type before casting.
     */
    private Object introduce;
    private long registerTime;
    private String registerAddress;
    private String distId;
    private int evaLevel;
    private int consultNum;
    private int aqNum;
    private int isPass;
    /**
     * Plain int with no unit or range enforced here. It defaults to 0.
     */
    private int price;
    private String sysUid;
    private long modifyTime;
    private String modifyUid;
    private long createTime;
    private String createUid;
    private int defendType;
    /**
     * Kept as one String, while qualificationsList holds a list. The two fields are set
     * independently and nothing keeps them in step.
     */
    private String qualifications;
    /**
     * Object-typed like avNumToday and caseInquiryNumToday, unlike the int counters such as
     * consultNum. Callers cannot read it as a number without a cast.
     */
    private Object avNum;
    private String name;
    private String defaultHeadfsign;
    private String headfsign;
    private String distName;
    private int associateNum;
    private Object avNumToday;
    private Object caseInquiryNumToday;
    private int associate;
    /**
     * Null until set. It is not created by the no-argument or six-argument constructors.
     */
    private AlbumsBean albums;
    private CredentialsBean credentials;
    private HonorsBean honors;
    private List<String> qualificationsList;

    /**
     * Leaves every reference field null and every primitive field 0, for filling in afterwards
     * through the setters.
     */
    public DoctorDetailsBean() {
    }

    /**
     * Arguments are matched by position, so callers must follow this exact order. Two neighbouring
     * Strings or ints swapped compile fine but land in the wrong fields. Lists and nested objects
     * are stored by reference.
     */
    public DoctorDetailsBean(String id, String uid, String orgId, String company, int job, String speciality, Object introduce, long registerTime, String registerAddress, String distId, int evaLevel, int consultNum, int aqNum, int isPass, int price, String sysUid, long modifyTime, String modifyUid, long createTime, String createUid, int defendType, String qualifications, Object avNum, String name, String defaultHeadfsign, String headfsign, String distName, int associateNum, Object avNumToday, Object caseInquiryNumToday, int associate, AlbumsBean albums, CredentialsBean credentials, HonorsBean honors, List<String> qualificationsList) {
        this.id = id;
        this.uid = uid;
        this.orgId = orgId;
        this.company = company;
        this.job = job;
        this.speciality = speciality;
        this.introduce = introduce;
        this.registerTime = registerTime;
        this.registerAddress = registerAddress;
        this.distId = distId;
        this.evaLevel = evaLevel;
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
        this.avNum = avNum;
        this.name = name;
        this.defaultHeadfsign = defaultHeadfsign;
        this.headfsign = headfsign;
        this.distName = distName;
        this.associateNum = associateNum;
        this.avNumToday = avNumToday;
        this.caseInquiryNumToday = caseInquiryNumToday;
        this.associate = associate;
        this.albums = albums;
        this.credentials = credentials;
        this.honors = honors;
        this.qualificationsList = qualificationsList;
    }

    /**
     * Fills only six fields. id, uid and the other Strings stay null, ints and longs such as price
     * and createTime stay 0, and albums, credentials and honors stay null.
     */
    public DoctorDetailsBean(String company, int job, String name, String defaultHeadfsign, String headfsign, List<String> qualificationsList) {
        this.company = company;
        this.job = job;
        this.name = name;
        this.defaultHeadfsign = defaultHeadfsign;
        this.headfsign = headfsign;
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

    /**
     * Returns the raw stored Object with no conversion.
     */
    public Object getIntroduce() {
        return introduce;
    }

    public void setIntroduce(Object introduce) {
        this.introduce = introduce;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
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

    public int getEvaLevel() {
        return evaLevel;
    }

    public void setEvaLevel(int evaLevel) {
        this.evaLevel = evaLevel;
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

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyUid() {
        return modifyUid;
    }

    public void setModifyUid(String modifyUid) {
        this.modifyUid = modifyUid;
    }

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

    public int getAssociateNum() {
        return associateNum;
    }

    public void setAssociateNum(int associateNum) {
        this.associateNum = associateNum;
    }

    public Object getAvNumToday() {
        return avNumToday;
    }

    public void setAvNumToday(Object avNumToday) {
        this.avNumToday = avNumToday;
    }

    public Object getCaseInquiryNumToday() {
        return caseInquiryNumToday;
    }

    public void setCaseInquiryNumToday(Object caseInquiryNumToday) {
        this.caseInquiryNumToday = caseInquiryNumToday;
    }

    public int getAssociate() {
        return associate;
    }

    public void setAssociate(int associate) {
        this.associate = associate;
    }

    public AlbumsBean getAlbums() {
        return albums;
    }

    public void setAlbums(AlbumsBean albums) {
        this.albums = albums;
    }

    public CredentialsBean getCredentials() {
        return credentials;
    }

    public void setCredentials(CredentialsBean credentials) {
        this.credentials = credentials;
    }

    public HonorsBean getHonors() {
        return honors;
    }

    public void setHonors(HonorsBean honors) {
        this.honors = honors;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean. It is null if
     * never set.
     */
    public List<String> getQualificationsList() {
        return qualificationsList;
    }

    public void setQualificationsList(List<String> qualificationsList) {
        this.qualificationsList = qualificationsList;
    }

    /**
     * Pairs a list with a total. The total is stored separately from the list size and is not
     * updated when the list changes. For example, after setTotal(5) with a two-element list,
     * getTotal() still returns 5.
     */
    public static class AlbumsBean implements Serializable {

        private static final long serialVersionUID = -2037605621874301392L;
        /**
         * The element type is unknown (List<?>). Callers can read elements only as Object and
         * cannot add to it without an unchecked cast.
         */
        private List<?> objectFileList;
        /**
         * Reads 0 until setTotal is called, even if the list has already been set.
         */
        private int total;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list reference, or null if none was set.
         */
        public List<?> getObjectFileList() {
            return objectFileList;
        }

        /**
         * Stores the given list as-is. Passing a list of non-serializable elements makes Java
         * serialization of this bean fail.
         */
        public void setObjectFileList(List<?> objectFileList) {
            this.objectFileList = objectFileList;
        }
    }

    /**
     * Same list-plus-total shape as AlbumsBean, with its own version id. The two types are not
     * related by inheritance, so one cannot be used where the other is expected.
     */
    public static class CredentialsBean implements Serializable {

        private static final long serialVersionUID = -4370657743438776747L;
        private List<?> objectFileList;
        private int total;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<?> getObjectFileList() {
            return objectFileList;
        }

        public void setObjectFileList(List<?> objectFileList) {
            this.objectFileList = objectFileList;
        }
    }

    /**
     * Same structure again as AlbumsBean and CredentialsBean. Its total is likewise kept apart
     * from the list size.
     */
    public static class HonorsBean implements Serializable {

        private static final long serialVersionUID = -6074096607101503652L;
        private List<?> objectFileList;
        private int total;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<?> getObjectFileList() {
            return objectFileList;
        }

        public void setObjectFileList(List<?> objectFileList) {
            this.objectFileList = objectFileList;
        }
    }
}

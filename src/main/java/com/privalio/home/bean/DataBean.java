/*
 * Holds a serializable response structure: a DataBean carries three lists whose elements are typed
 * to ResultBean, OrgsBean and BannersBean, and the nested static classes describe the element
 * shapes. Every class is a plain mutable bean with no validation, so each setter stores its
 * argument as given, null included, and each getter hands back that same reference. No call order
 * is required. Unset primitive fields read as 0 and unset object fields as null, so a reader
 * cannot tell a missing value from a real zero. The explicit serialVersionUID constants tie stream
 * compatibility to those numbers rather than to the field layout.
 */
package com.privalio.home.bean;

import com.privalio.theraptiester.ResultBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Default Java serialization writes the three lists along with the bean, so writing a DataBean
 * succeeds only if each non-null list and every element it holds is Serializable at that moment;
 * otherwise writeObject throws NotSerializableException.
 */
public class DataBean implements Serializable {
    /**
     * Because this value is fixed, adding or removing fields keeps previously written streams
     * readable, with absent fields left at their defaults; changing the number makes those streams
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8164874908379599667L;
    /**
     * Elements are ResultBean from another package, not the nested DoctorsBean declared below, so
     * code that fills this list must supply ResultBean instances.
     */
    private List<ResultBean> doctors;
    private List<OrgsBean> orgs;
    private List<BannersBean> banners;

    @Override
    public String toString() {
        // Each list contributes its own toString, which for the usual List implementations prints
        // elements in order inside brackets, while a null list prints as "null". For example,
        // doctors unset, orgs empty and one banner give "DataBean{doctors=null, orgs=[],
        // banners=[BannersBean{...}]}". OrgsBean has no toString override, so each organisation
        // prints as its class name, an at sign and a hash code.
        return "DataBean{" +
                "doctors=" + doctors +
                ", orgs=" + orgs +
                ", banners=" + banners +
                '}';
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean; the result is
     * null until a setter has run.
     */
    public List<ResultBean> getDoctors() {
        return doctors;
    }

    /**
     * Keeps the caller's list by reference with no copy, so later edits by the caller show through
     * this bean.
     */
    public void setDoctors(List<ResultBean> doctors) {
        this.doctors = doctors;
    }

    public List<OrgsBean> getOrgs() {
        return orgs;
    }

    public void setOrgs(List<OrgsBean> orgs) {
        this.orgs = orgs;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    /**
     * Being a static nested class, an OrgsBean can be created and serialized without any enclosing
     * DataBean. Its Object-typed fields accept any value, but serializing the bean requires
     * whatever they hold to be Serializable.
     */
    public static class OrgsBean implements Serializable{
        private static final long serialVersionUID = 591663747415980612L;

        private String id;
        private String name;
        private String coverImage;
        private Object distId;
        private String address;
        /**
         * Both values are primitive doubles, so an unset value reads as 0.0 and cannot be told
         * apart from an actual 0.0.
         */
        private double bdlng;
        private double bdlat;
        private String phone;
        /**
         * These counters are plain ints that default to 0; nothing here keeps them non-negative or
         * relates them to the matching rule fields.
         */
        private int consultNum;
        private int collectNum;
        private int activeNum;
        private int certified;
        private int status;
        /**
         * A primitive long, so an unset time reads as 0 rather than null.
         */
        private long createTime;
        private String sysUid;
        private String orgAdmin;
        private Object groupId;
        private int isTop;
        private int consultRule;
        private int collectRule;
        private int activeRule;
        private Object consultName;
        private Object collectName;
        private Object activeName;
        private int associate;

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

        public Object getGroupId() {
            return groupId;
        }

        public void setGroupId(Object groupId) {
            this.groupId = groupId;
        }

        /**
         * The accessor pair getIsTop and setIsTop makes bean introspection name the property
         * "isTop", not "top"; renaming the accessors changes the name seen by tools that rely on
         * bean conventions.
         */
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

        public int getAssociate() {
            return associate;
        }

        public void setAssociate(int associate) {
            this.associate = associate;
        }
    }


    /**
     * The only nested class here that overrides toString, so banners are the only elements printed
     * field by field when a DataBean is printed.
     */
    public static class BannersBean implements Serializable {
        private static final long serialVersionUID = -8667942670067258174L;

        private String id;
        /**
         * Title and content are typed Object, so callers must check the runtime type before
         * treating them as text.
         */
        private Object title;
        private Object content;
        private int type;
        private int seat;
        private String device;
        private int linkSeat;
        private String linkSign;
        private String param;
        private String linkUrl;
        /**
         * Each image variant is stored separately and read back as set; nothing here falls back
         * from one to another when a field is null.
         */
        private String imageAndroid;
        private String imageIos;
        private String imageH5;
        private int status;
        /**
         * Weight is a plain int with no range check and defaults to 0 when never set.
         */
        private int weight;
        private String createName;
        private String createUid;
        private long createTime;

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, while numbers, the Object fields and
            // linkSign are not. With id "b1", linkSign null and device null the output holds
            // "id='b1'", "linkSign=null" and "device='null'", because string concatenation turns a
            // null reference into the text null. Keep this format stable if any code parses it.
            return "BannersBean{" +
                    "id='" + id + '\'' +
                    ", title=" + title +
                    ", content=" + content +
                    ", type=" + type +
                    ", seat=" + seat +
                    ", device='" + device + '\'' +
                    ", linkSeat=" + linkSeat +
                    ", linkSign=" + linkSign +
                    ", param='" + param + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", imageAndroid='" + imageAndroid + '\'' +
                    ", imageIos='" + imageIos + '\'' +
                    ", imageH5='" + imageH5 + '\'' +
                    ", status=" + status +
                    ", weight=" + weight +
                    ", createName='" + createName + '\'' +
                    ", createUid='" + createUid + '\'' +
                    ", createTime=" + createTime +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getTitle() {
            return title;
        }

        public void setTitle(Object title) {
            this.title = title;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSeat() {
            return seat;
        }

        public void setSeat(int seat) {
            this.seat = seat;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public int getLinkSeat() {
            return linkSeat;
        }

        public void setLinkSeat(int linkSeat) {
            this.linkSeat = linkSeat;
        }

        public String getLinkSign() {
            return linkSign;
        }

        public void setLinkSign(String linkSign) {
            this.linkSign = linkSign;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getImageAndroid() {
            return imageAndroid;
        }

        public void setImageAndroid(String imageAndroid) {
            this.imageAndroid = imageAndroid;
        }

        public String getImageIos() {
            return imageIos;
        }

        public void setImageIos(String imageIos) {
            this.imageIos = imageIos;
        }

        public String getImageH5() {
            return imageH5;
        }

        public void setImageH5(String imageH5) {
            this.imageH5 = imageH5;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getCreateUid() {
            return createUid;
        }

        public void setCreateUid(String createUid) {
            this.createUid = createUid;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * Another static nested bean with no toString override, so printing one shows only its class
     * name and hash code. Most of its fields are typed Object, and serializing an instance
     * requires every value they hold to be Serializable.
     */
    public static class DoctorsBean implements Serializable {
        /**
         * Fixed independently of the enclosing class's constant; each class checks its own number
         * during deserialization.
         */
        private static final long serialVersionUID = 7318527389234803036L;

        private String id;
        private String uid;
        /**
         * BigDecimal keeps decimal values exact, but its equals method is scale-sensitive: 1.0 and
         * 1.00 are not equal, while compareTo returns 0 for them, so comparisons of these fields
         * should use compareTo. Both fields stay null when unset.
         */
        private BigDecimal evaLevel;
        private BigDecimal price;
        private String orgId;
        private String company;
        /**
         * Plain int, so an unset value and an explicit 0 look the same; jobAge behaves the same
         * way.
         */
        private int job;
        private String speciality;
        private Object introduce;
        private Object registerTime;
        private Object registerAddress;
        private String distId;
        private Object consultNum;
        private Object aqNum;
        private int isPass;
        private Object sysUid;
        private Object modifyTime;
        private Object modifyUid;
        private long createTime;
        private String createUid;
        private int defendType;
        private Object qualifications;
        private Object orgAdmin;
        private Object recommend;
        private Object avNum;
        private String name;
        private String defaultHeadfsign;
        private Object headfsign;
        private String distName;
        private Object myTitle;
        private Object hxChatUserId;
        private Object hxUsername;
        private Object hxPassword;
        private Object associateNum;
        private Object associate;
        private int jobAge;
        private Object evaLevelName;
        private Object avName;
        private Object consultName;
        private Object evaLevelRule;
        private Object avRule;
        private Object consultRule;
        /**
         * With a wildcard element type, readers get elements only as Object and cannot add
         * anything but null through this reference; the setter accepts a list of any element type.
         */
        private List<?> qualificationsList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The uid accessors are not adjacent: setUid appears after the price accessors, but it
         * pairs with this getter in the usual way.
         */
        public String getUid() {
            return uid;
        }

        /**
         * Returns the stored BigDecimal; since BigDecimal is immutable, callers cannot change this
         * bean's value through the returned object.
         */
        public BigDecimal getEvaLevel() {
            return evaLevel;
        }

        public void setEvaLevel(BigDecimal evaLevel) {
            this.evaLevel = evaLevel;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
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

        public Object getIntroduce() {
            return introduce;
        }

        public void setIntroduce(Object introduce) {
            this.introduce = introduce;
        }

        public Object getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(Object registerTime) {
            this.registerTime = registerTime;
        }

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

        /**
         * As with getIsTop above, bean introspection names this property "isPass", so renaming the
         * accessors changes the property name tools see.
         */
        public int getIsPass() {
            return isPass;
        }

        public void setIsPass(int isPass) {
            this.isPass = isPass;
        }

        public Object getSysUid() {
            return sysUid;
        }

        public void setSysUid(Object sysUid) {
            this.sysUid = sysUid;
        }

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

        /**
         * Both qualifications and qualificationsList exist and are set independently; nothing here
         * keeps them consistent with each other.
         */
        public Object getQualifications() {
            return qualifications;
        }

        public void setQualifications(Object qualifications) {
            this.qualifications = qualifications;
        }

        public Object getOrgAdmin() {
            return orgAdmin;
        }

        public void setOrgAdmin(Object orgAdmin) {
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
         * Two separate head image fields exist, a String default and an Object value, and neither
         * getter substitutes one for the other when a field is null.
         */
        public Object getHeadfsign() {
            return headfsign;
        }

        public void setHeadfsign(Object headfsign) {
            this.headfsign = headfsign;
        }

        public String getDistName() {
            return distName;
        }

        public void setDistName(String distName) {
            this.distName = distName;
        }

        public Object getMyTitle() {
            return myTitle;
        }

        public void setMyTitle(Object myTitle) {
            this.myTitle = myTitle;
        }

        public Object getHxChatUserId() {
            return hxChatUserId;
        }

        public void setHxChatUserId(Object hxChatUserId) {
            this.hxChatUserId = hxChatUserId;
        }

        public Object getHxUsername() {
            return hxUsername;
        }

        public void setHxUsername(Object hxUsername) {
            this.hxUsername = hxUsername;
        }

        public Object getHxPassword() {
            return hxPassword;
        }

        public void setHxPassword(Object hxPassword) {
            this.hxPassword = hxPassword;
        }

        public Object getAssociateNum() {
            return associateNum;
        }

        public void setAssociateNum(Object associateNum) {
            this.associateNum = associateNum;
        }

        public Object getAssociate() {
            return associate;
        }

        public void setAssociate(Object associate) {
            this.associate = associate;
        }

        public int getJobAge() {
            return jobAge;
        }

        public void setJobAge(int jobAge) {
            this.jobAge = jobAge;
        }

        public Object getEvaLevelName() {
            return evaLevelName;
        }

        public void setEvaLevelName(Object evaLevelName) {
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

        public Object getEvaLevelRule() {
            return evaLevelRule;
        }

        public void setEvaLevelRule(Object evaLevelRule) {
            this.evaLevelRule = evaLevelRule;
        }

        public Object getAvRule() {
            return avRule;
        }

        public void setAvRule(Object avRule) {
            this.avRule = avRule;
        }

        public Object getConsultRule() {
            return consultRule;
        }

        public void setConsultRule(Object consultRule) {
            this.consultRule = consultRule;
        }

        /**
         * Returns the stored list by reference, so changes through it affect this bean, and null
         * comes back until the setter runs.
         */
        public List<?> getQualificationsList() {
            return qualificationsList;
        }

        public void setQualificationsList(List<?> qualificationsList) {
            this.qualificationsList = qualificationsList;
        }

        /**
         * A static accessor for the same constant that the serialization runtime compares,
         * callable without an instance; it changes only if the constant itself is edited.
         */
        public static long getSerialVersionUID() {
            return serialVersionUID;
        }
    }
}

/*
 * Plain data model for a hot-keyword response. An envelope holds returnCode, message and a
 * DataBean. DataBean holds two counts and two lists: one of HotKeywordList entries and one of
 * DoctorsBean records, and each DoctorsBean can carry its own list of DoctorServeListBean entries.
 * Every class is only private fields with getters and setters that store and return values
 * unchanged and validate nothing. Fields that are never set keep Java defaults: null for objects
 * and 0 for numbers.
 */
package com.privalio.base;

import java.math.BigDecimal;
import java.util.List;

/**
 * 一、文件描述：热词model
 */
public class HotKeywordListBean {

    /**
     * Code and message are plain strings carried alongside the payload, so any check against a
     * success code is made by callers.
     */
    private String returnCode;
    /**
     * Null until set, so callers reading the lists through it must check both this field and each
     * list.
     */
    private DataBean data;
    private String message;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Payload of the response. The lists are the same references that were set, so a change made
     * through a getter's result shows up in this object.
     */
    public static class DataBean {

        /**
         * These two counts are independent. Nothing here ties them to each other or to the list
         * sizes, so a totalCount of 10 with a list of 3 entries is accepted as is.
         */
        private int resultCount;
        private int totalCount;
        /**
         * Either list may be null if never set, or empty.
         */
        private List<HotKeywordList> hotKeywordList;
        private List<DoctorsBean> doctors;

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

        public List<HotKeywordList> getHotKeywordList() {
            return hotKeywordList;
        }

        public void setHotKeywordList(List<HotKeywordList> hotKeywordList) {
            this.hotKeywordList = hotKeywordList;
        }

        public List<DoctorsBean> getDoctors() {
            return doctors;
        }

        public void setDoctors(List<DoctorsBean> doctors) {
            this.doctors = doctors;
        }

    }

    /**
     * One keyword entry. It is declared beside DataBean rather than inside it, so its full name is
     * HotKeywordListBean.HotKeywordList.
     */
    public static class HotKeywordList {

        /**
         * id, value and name are all kept as strings, and nothing here says which one is displayed
         * or sent on.
         */
        private String id;
        private String value;
        private String name;
        /**
         * Plain ints that read 0 when unset, so a 0 cannot be told apart from a missing value.
         */
        private int weight;
        private int recommend;
        private int status;
        /**
         * Held as a primitive long, so an unset time reads 0 rather than null.
         */
        private long createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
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
    }

    /**
     * Element type of DataBean's doctors list. It is a sibling of HotKeywordList, not nested in
     * DataBean, and it holds its own list of DoctorServeListBean entries.
     */
    public static class DoctorsBean {
        private String id;
        private String uid;
        /**
         * Fields typed Object accept any value and return it as Object, so callers must check and
         * cast it themselves; a null gives no hint of the intended type.
         */
        private Object orgId;
        private Object company;
        private int job;
        private Object speciality;
        private String introduce;
        /**
         * A boxed Long, unlike the primitive createTime below, so it can be null, and unboxing a
         * null into a long throws NullPointerException.
         */
        private Long registerTime;
        private Object registerAddress;
        private Object distId;
        /**
         * evaLevel and price are doubles, so a value such as 0.1 is stored in binary floating
         * point and may not print exactly; speed below is a BigDecimal instead.
         */
        private double evaLevel;
        /**
         * Counters held as primitive ints that read 0 when unset.
         */
        private int consultNum;
        private int aqNum;
        /**
         * isPass, orgAdmin, recommend, isForeign and associate are ints rather than booleans, so
         * any integer is accepted and its meaning is decided by callers.
         */
        private int isPass;
        private double price;
        private Object sysUid;
        private Object modifyTime;
        private Object modifyUid;
        /**
         * Primitive long, so an unset value reads 0, in contrast to registerTime, which reads
         * null.
         */
        private long createTime;
        private Object createUid;
        private Object defendType;
        /**
         * qualifications is one string while qualificationsList below is a list. They are set
         * separately, and nothing keeps the two in step.
         */
        private String qualifications;
        private int orgAdmin;
        private int recommend;
        private int isForeign;
        /**
         * BigDecimal keeps the exact decimal value it was given, unlike the double fields above,
         * and it is null if never set.
         */
        private BigDecimal speed;
        private int avNum;
        private String name;
        /**
         * defaultHeadfsign and headfsign are separate strings, and nothing here chooses between
         * them or falls back from one to the other.
         */
        private String defaultHeadfsign;
        private String headfsign;
        private Object distName;
        private String myTitle;
        /**
         * The three hx-prefixed fields are independent of each other: hxChatUserId is an Object
         * while the other two are strings stored without any transformation.
         */
        private Object hxChatUserId;
        private String hxUsername;
        private String hxPassword;
        private int associateNum;
        private int associate;
        private int jobAge;
        /**
         * Six more Object-typed fields; as with the ones above, their runtime types depend
         * entirely on what is assigned.
         */
        private Object evaLevelName;
        private Object avName;
        private Object consultName;
        private Object evaLevelRule;
        private Object avRule;
        private Object consultRule;
        private String jobName;
        private List<String> qualificationsList;
        /**
         * Null if never set; each element is the DoctorServeListBean class nested inside this one.
         */
        private List<DoctorServeListBean> doctorServeList;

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

        public Object getOrgId() {
            return orgId;
        }

        public void setOrgId(Object orgId) {
            this.orgId = orgId;
        }

        public Object getCompany() {
            return company;
        }

        public void setCompany(Object company) {
            this.company = company;
        }

        public int getJob() {
            return job;
        }

        public void setJob(int job) {
            this.job = job;
        }

        public Object getSpeciality() {
            return speciality;
        }

        public void setSpeciality(Object speciality) {
            this.speciality = speciality;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        /**
         * Returns the boxed value as stored, which may be null.
         */
        public Long getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(Long registerTime) {
            this.registerTime = registerTime;
        }

        public Object getRegisterAddress() {
            return registerAddress;
        }

        public void setRegisterAddress(Object registerAddress) {
            this.registerAddress = registerAddress;
        }

        public Object getDistId() {
            return distId;
        }

        public void setDistId(Object distId) {
            this.distId = distId;
        }

        public double getEvaLevel() {
            return evaLevel;
        }

        public void setEvaLevel(double evaLevel) {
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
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

        public Object getCreateUid() {
            return createUid;
        }

        public void setCreateUid(Object createUid) {
            this.createUid = createUid;
        }

        public Object getDefendType() {
            return defendType;
        }

        public void setDefendType(Object defendType) {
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

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public int getIsForeign() {
            return isForeign;
        }

        public void setIsForeign(int isForeign) {
            this.isForeign = isForeign;
        }

        /**
         * Returns the stored instance itself; BigDecimal is immutable, so sharing it cannot change
         * this record.
         */
        public BigDecimal getSpeed() {
            return speed;
        }

        public void setSpeed(BigDecimal speed) {
            this.speed = speed;
        }

        public int getAvNum() {
            return avNum;
        }

        public void setAvNum(int avNum) {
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

        public Object getDistName() {
            return distName;
        }

        public void setDistName(Object distName) {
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

        public int getAssociateNum() {
            return associateNum;
        }

        public void setAssociateNum(int associateNum) {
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

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public List<String> getQualificationsList() {
            return qualificationsList;
        }

        public void setQualificationsList(List<String> qualificationsList) {
            this.qualificationsList = qualificationsList;
        }

        /**
         * Returns the stored list itself, so adding to or removing from it changes this record.
         */
        public List<DoctorServeListBean> getDoctorServeList() {
            return doctorServeList;
        }

        public void setDoctorServeList(List<DoctorServeListBean> doctorServeList) {
            this.doctorServeList = doctorServeList;
        }

        /**
         * Nested inside DoctorsBean, so its full name is
         * HotKeywordListBean.DoctorsBean.DoctorServeListBean.
         */
        public static class DoctorServeListBean {

            private String doctorServeId;
            private String serveDictionaryValue;
            private String serveName;
            /**
             * A double that reads 0.0 when unset; no currency or rounding is applied here.
             */
            private double servePrice;
            private String summary;

            public String getDoctorServeId() {
                return doctorServeId;
            }

            public void setDoctorServeId(String doctorServeId) {
                this.doctorServeId = doctorServeId;
            }

            public String getServeDictionaryValue() {
                return serveDictionaryValue;
            }

            public void setServeDictionaryValue(String serveDictionaryValue) {
                this.serveDictionaryValue = serveDictionaryValue;
            }

            public String getServeName() {
                return serveName;
            }

            public void setServeName(String serveName) {
                this.serveName = serveName;
            }

            public double getServePrice() {
                return servePrice;
            }

            public void setServePrice(double servePrice) {
                this.servePrice = servePrice;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }
        }
    }
}

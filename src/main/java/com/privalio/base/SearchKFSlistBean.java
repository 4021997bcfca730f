/*
 * Holds a paged list response as three nested mutable beans. The outer object carries a message, a
 * return code and one DataBean; DataBean carries page counters and a list of ResultBean entries;
 * each ResultBean carries one profile plus its own list of DoctorServeListBean offerings. Every
 * class here only stores and returns values through getters and setters, with no validation,
 * explicit defaults or derived fields, so whatever fills them decides what the values mean. The
 * list setters keep the caller's List reference, so a list changed after setResult or
 * setDoctorServeList shows the change through the matching getter.
 */
package com.privalio.base;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Top level of the nesting. No constructor sets a field, so message, returnCode and data stay null
 * until their setters run, and callers must null-check getData before reaching into the page.
 */
public class SearchKFSlistBean {

    private String message;
    /**
     * Kept as a String, so any check against it is a string comparison, not a numeric one.
     */
    private String returnCode;
    private DataBean data;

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
     * Page envelope. resultCount, pageNum and totalCount are independent ints with no link to
     * result: setting result does not update resultCount, and nothing checks that resultCount
     * equals result.size() or stays at or below totalCount. All three read 0 when never set, which
     * a caller cannot tell apart from a real zero.
     */
    public static class DataBean {

        private int resultCount;
        private int pageNum;
        private int totalCount;
        /**
         * Null until setResult is called, so a missing list and an empty list are different states
         * for callers that iterate it.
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

        /**
         * Stores the caller's list itself, not a copy, so later adds or removes on that list
         * change what getResult returns.
         */
        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One entry of the page. Its fields fall into three groups by declared type. Primitive int
         * and long fields read 0 when unset. String, BigDecimal, Double and List fields read null.
         * Object-typed fields accept any value, so readers must test with instanceof or cast
         * before use, and a wrong cast throws ClassCastException.
         */
        public static class ResultBean {

            private String id;
            private String uid;
            private String orgId;
            private String company;
            /**
             * An int code rather than text; what each value means is decided outside this class.
             */
            private int job;
            private String speciality;
            private String introduce;
            /**
             * Declared long, as createTime is, so values beyond the int range fit; unset, it reads
             * 0.
             */
            private long registerTime;
            /**
             * Typed Object, like aqNum, sysUid, modifyTime, modifyUid, recommend and the name and
             * rule fields below; each stays null unless a setter passes something in.
             */
            private Object registerAddress;
            private String distId;
            private Object aqNum;
            /**
             * An int rather than a boolean, so any value can be stored here, not only 0 and 1.
             */
            private int isPass;
            private Object sysUid;
            private Object modifyTime;
            private Object modifyUid;
            private long createTime;
            private String createUid;
            private int orgAdmin;
            private Object recommend;
            private String name;
            private String headfsign;
            private String distName;
            private String myTitle;
            private int associateNum;
            private int associate;
            private Object evaLevelName;
            private Object avName;
            private Object consultName;
            private Object evaLevelRule;
            private Object avRule;
            /**
             * Unlike evaLevelRule and avRule, which are Object, this rule field is a primitive int
             * and reads 0 when unset.
             */
            private int consultRule;
            private int consultNum;

            /**
             * Per-entry list of offerings. It is null until setDoctorServeList runs, and the
             * setter keeps the caller's list rather than copying it.
             */
            private List<DoctorServeListBean> doctorServeList;
            /**
             * Kept alongside the single qualifications String below; the two are set separately,
             * and nothing keeps them in step.
             */
            private List<String> qualificationsList;
            private String qualifications;   //资质
            private String defaultHeadfsign;//默认头像
            /**
             * BigDecimal here and for speed and price keeps decimal values exact. Compare them
             * with compareTo, not equals: equals also compares scale, so 1.0 and 1.00 are unequal.
             */
            private BigDecimal evaLevel;//评分
            private BigDecimal speed;//回复速度
            private BigDecimal price;//最低价格
            private int avNum;//活跃度
            /**
             * A boxed Double, so unlike the primitive counters it can be null; unboxing a null
             * score into a double throws NullPointerException.
             */
            private Double score;

            private int collectNum;//治疗师总收藏人数
            private int activeNum;//治疗师总活跃度

            private int jobAge;//执业年限

            public int getActiveNum() {
                return activeNum;
            }

            public void setActiveNum(int activeNum) {
                this.activeNum = activeNum;
            }

            public int getCollectNum() {
                return collectNum;
            }

            public void setCollectNum(int collectNum) {
                this.collectNum = collectNum;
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

            public int getConsultNum() {
                return consultNum;
            }

            public void setConsultNum(int consultNum) {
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

            /**
             * The field is an int, but this getter returns Object, so the value comes back
             * autoboxed as an Integer. Callers must cast to Integer or Number before doing
             * arithmetic with it.
             */
            public Object getAssociateNum() {
                return associateNum;
            }

            public Double getScore() {
                return score;
            }

            public void setScore(Double score) {
                this.score = score;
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

            public int getConsultRule() {
                return consultRule;
            }

            public void setConsultRule(int consultRule) {
                this.consultRule = consultRule;
            }

            public List<String> getQualificationsList() {
                return qualificationsList;
            }

            public void setQualificationsList(List<String> qualificationsList) {
                this.qualificationsList = qualificationsList;
            }

            public List<DoctorServeListBean> getDoctorServeList() {
                return doctorServeList;
            }

            public void setDoctorServeList(List<DoctorServeListBean> doctorServeList) {
                this.doctorServeList = doctorServeList;
            }

            public String getQualifications() {
                return qualifications;
            }

            public void setQualifications(String qualifications) {
                this.qualifications = qualifications;
            }

            /**
             * Reads defendType, whose field is declared further down. Java lets members use a
             * field wherever it is declared, and the field reads 0 until setDefendType is called.
             */
            public int getDefendType() {
                return defendType;
            }

            public void setDefendType(int defendType) {
                this.defendType = defendType;
            }

            public String getDefaultHeadfsign() {
                return defaultHeadfsign;
            }

            public void setDefaultHeadfsign(String defaultHeadfsign) {
                this.defaultHeadfsign = defaultHeadfsign;
            }

            public BigDecimal getEvaLevel() {
                return evaLevel;
            }

            public void setEvaLevel(BigDecimal evaLevel) {
                this.evaLevel = evaLevel;
            }

            public BigDecimal getSpeed() {
                return speed;
            }

            public void setSpeed(BigDecimal speed) {
                this.speed = speed;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public void setPrice(BigDecimal price) {
                this.price = price;
            }

            public int getAvNum() {
                return avNum;
            }

            public void setAvNum(int avNum) {
                this.avNum = avNum;
            }

            public int getJobAge() {
                return jobAge;
            }

            public void setJobAge(int jobAge) {
                this.jobAge = jobAge;
            }

            private int defendType;

            /**
             * Describes one offering of an entry. It is the only class in this file that
             * implements Serializable, and all its fields are String or BigDecimal, which are both
             * serializable; ResultBean and the beans around it are not. Being a static nested
             * class, it holds no reference to an enclosing instance. No serialVersionUID is
             * declared, so the JVM computes one from the class shape, and adding or renaming
             * fields changes it.
             */
            public static class DoctorServeListBean implements Serializable {
                /**
                 * Exact decimal price that is null until set, so callers that sum or compare
                 * prices must handle a missing value.
                 */
                private BigDecimal servePrice;
                private String serveName;
                private String doctorServeId;
                private String summary;
                private String serveDictionaryValue;

                public BigDecimal getServePrice() {
                    return servePrice;
                }

                public void setServePrice(BigDecimal servePrice) {
                    this.servePrice = servePrice;
                }

                public String getServeName() {
                    return serveName;
                }

                public void setServeName(String serveName) {
                    this.serveName = serveName;
                }

                public String getDoctorServeId() {
                    return doctorServeId;
                }

                public void setDoctorServeId(String doctorServeId) {
                    this.doctorServeId = doctorServeId;
                }

                public String getSummary() {
                    return summary;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }

                public String getServeDictionaryValue() {
                    return serveDictionaryValue;
                }

                public void setServeDictionaryValue(String serveDictionaryValue) {
                    this.serveDictionaryValue = serveDictionaryValue;
                }
            }
        }
    }
}

/*
 * Holds a paged response: returnCode and message at the top, and a DataBean with page counters
 * plus a list of ResultBean records carrying profile, counter, price and timestamp fields. The
 * classes store values through getters and setters and render themselves in toString, which nests
 * the DataBean output and then each ResultBean's output. Three counters kept as boxed Integer
 * (aqNum, avNum and associateNum) read back as 0 when unset, while the other numeric fields are
 * primitives that default to 0 on their own. evaLevel and price use BigDecimal, so they stay null
 * when absent and otherwise hold exact decimal values.
 */
package com.privalio.myself.bean;

import java.math.BigDecimal;
import java.util.List;

//关注接口
public class AttutedBean {
    /**
     * String concatenation calls data's toString implicitly; a null data prints as "data=null"
     * instead of throwing.
     */
    @Override
    public String toString() {
        return "AttutedBean{" +
                "returnCode='" + returnCode + '\'' +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Kept as a String, so any check against a code value must use equals rather than ==.
     */
    private String returnCode;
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
     * Page envelope whose resultCount, totalCount and pageNum are ints, so a missing value reads
     * as 0 and can't be told apart from a real zero.
     */
    public static class DataBean {

        @Override
        public String toString() {
            return "DataBean{" +
                    "resultCount=" + resultCount +
                    ", totalCount=" + totalCount +
                    ", pageNum=" + pageNum +
                    ", result=" + result +
                    '}';
        }

        private int resultCount;
        private int totalCount;
        private int pageNum;
        /**
         * Null until set; the getter returns it unchanged, so callers that iterate it must guard
         * against null.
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
         * One record of the result list; its toString covers every field, including those whose
         * getters substitute defaults.
         */
        public static class ResultBean {
            @Override
            public String toString() {
                // Reads raw fields, so the three boxed counters print null when unset even though
                // their getters yield 0. BigDecimal values print with their scale kept, e.g. a
                // price set to 12.50 prints as 12.50.
                return "ResultBean{" +
                        "id='" + id + '\'' +
                        ", uid='" + uid + '\'' +
                        ", orgId='" + orgId + '\'' +
                        ", company='" + company + '\'' +
                        ", job=" + job +
                        ", speciality='" + speciality + '\'' +
                        ", introduce=" + introduce +
                        ", registerTime=" + registerTime +
                        ", registerAddress='" + registerAddress + '\'' +
                        ", distId='" + distId + '\'' +
                        ", evaLevel=" + evaLevel +
                        ", consultNum=" + consultNum +
                        ", aqNum=" + aqNum +
                        ", isPass=" + isPass +
                        ", price=" + price +
                        ", sysUid='" + sysUid + '\'' +
                        ", modifyTime=" + modifyTime +
                        ", modifyUid='" + modifyUid + '\'' +
                        ", createTime=" + createTime +
                        ", createUid='" + createUid + '\'' +
                        ", defendType=" + defendType +
                        ", qualifications='" + qualifications + '\'' +
                        ", avNum=" + avNum +
                        ", name='" + name + '\'' +
                        ", defaultHeadfsign='" + defaultHeadfsign + '\'' +
                        ", headfsign='" + headfsign + '\'' +
                        ", distName='" + distName + '\'' +
                        ", associateNum=" + associateNum +
                        ", qualificationsList=" + qualificationsList +
                        '}';
            }

            private String id;
            private String uid;
            private String orgId;
            private String company;
            /**
             * job, isPass and defendType are plain ints with no decoding in this class, so an
             * unset value is indistinguishable from 0.
             */
            private int job;
            private String speciality;
            /**
             * Typed as Object, so callers must check the runtime type or cast; the getter hands it
             * back unchanged.
             */
            private Object introduce;
            /**
             * registerTime, modifyTime and createTime are longs, so each reads 0 until set.
             */
            private long registerTime;
            private String registerAddress;
            private String distId;
            /**
             * BigDecimal equals also compares scale: 4.5 and 4.50 are not equal under equals, but
             * compareTo returns 0 for them.
             */
            private BigDecimal evaLevel;
            private int consultNum;
            /**
             * Boxed so an absent value can be null; getAqNum turns that null into 0.
             */
            private Integer aqNum;
            private int isPass;
            private BigDecimal price;
            private String sysUid;
            private long modifyTime;
            private String modifyUid;
            private long createTime;
            private String createUid;
            private int defendType;
            private String qualifications;
            private String name;
            private String defaultHeadfsign;
            private String headfsign;
            private String distName;

            /**
             * Boxed like aqNum, with the same null-to-0 rule in getAvNum.
             */
            private Integer avNum;

            /**
             * Boxed like aqNum, with the same null-to-0 rule in getAssociateNum.
             */
            private Integer associateNum;
            /**
             * The setter stores the given list reference itself, so later changes to that list
             * show through the getter; it may be null.
             */
            private List<String> qualificationsList;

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

            public int getConsultNum() {
                return consultNum;
            }

            public void setConsultNum(int consultNum) {
                this.consultNum = consultNum;
            }

            public int getIsPass() {
                return isPass;
            }

            public void setIsPass(int isPass) {
                this.isPass = isPass;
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

            public List<String> getQualificationsList() {
                return qualificationsList;
            }

            public void setQualificationsList(List<String> qualificationsList) {
                this.qualificationsList = qualificationsList;
            }

            /**
             * Example: after setAqNum(null), getAqNum() returns 0, so unboxing it at the call site
             * can't throw; after setAqNum(5) it returns 5.
             */
            public Integer getAqNum() {
                return aqNum == null ? 0 : aqNum;
            }

            public void setAqNum(Integer aqNum) {
                this.aqNum = aqNum;
            }

            public Integer getAvNum() {
                return avNum == null ? 0 : avNum;
            }

            public void setAvNum(Integer avNum) {
                this.avNum = avNum;
            }

            public Integer getAssociateNum() {
                return associateNum == null ? 0 : associateNum;
            }

            public void setAssociateNum(Integer associateNum) {
                this.associateNum = associateNum;
            }
        }
    }
}

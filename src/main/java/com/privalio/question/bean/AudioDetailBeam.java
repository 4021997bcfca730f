/*
 * Holds a nested result record: a return code and message next to a data wrapper that carries a
 * single order-detail object, which in turn holds a case inquiry object and a proposal object. The
 * code has no logic beyond storing and returning values, so nothing checks, converts or links
 * them, and the field values are read and set only through the getters and setters. Callers walk
 * the chain getData(), getAudioOrderDetailDto(), then getCaseInquiryDto() or
 * getCaseInquiryProposal(). Any link in that chain may be null, so each step needs its own null
 * check before the next call.
 */
package com.privalio.question.bean;

import java.util.List;

/**
 * Top-level holder. It does not implement Serializable, unlike DoctorDetailsBean, so instances
 * cannot go through Java object serialization as they stand.
 */
public class AudioDetailBeam {

    /**
     * Kept as a String, not a number. Compare it with equals() and not ==, and expect null until
     * setReturnCode is called.
     */
    private String returnCode;
    /**
     * Stays null until setData is called. Calling getData().getAudioOrderDetailDto() on a fresh
     * instance therefore throws a NullPointerException.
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
     * Single-field wrapper whose only job is to add one nesting level between the top-level holder
     * and the order detail.
     */
    public static class DataBean {

        private AudioOrderDetailDtoBean audioOrderDetailDto;

        public AudioOrderDetailDtoBean getAudioOrderDetailDto() {
            return audioOrderDetailDto;
        }

        public void setAudioOrderDetailDto(AudioOrderDetailDtoBean audioOrderDetailDto) {
            this.audioOrderDetailDto = audioOrderDetailDto;
        }

        /**
         * Flat order-detail record. Its primitive fields (long and int) read as 0 until set, so an
         * unset value cannot be told apart from a real zero. Its String and object fields read as
         * null until set.
         */
        public static class AudioOrderDetailDtoBean {
            /**
             * Primitive long, so it defaults to 0 rather than null. A caller that needs to know
             * whether the time was ever set must treat 0 as unset.
             */
            private long beginMsgTime;//开始咨询时间
            /**
             * The same caseId name appears here, in CaseInquiryDtoBean and in
             * CaseInquiryProposalBean. They are three independent fields, and setting one never
             * changes the others.
             */
            private String caseId;
            /**
             * Nested inquiry record. It is null until setCaseInquiryDto is called and is held by
             * reference, not copied.
             */
            private CaseInquiryDtoBean caseInquiryDto;//待回答问题描述
            /**
             * Nested proposal record. It is null until set, so callers reading
             * getCaseInquiryProposal().getContent() must check for null first.
             */
            private CaseInquiryProposalBean caseInquiryProposal;//专家建议
            private String company;
            private long createTime;
            private String defaultHeadfsign;
            private String doctorDefaultHeadfsign;
            private String doctorHeadfsign;
            private String doctorHxUsername;
            private String doctorId;
            private String doctorName;
            private String doctorServeId;
            private String doctorUid;
            /**
             * Same long-with-default-0 behaviour as beginMsgTime. Nothing checks that it is later
             * than beginMsgTime or createTime.
             */
            private long endOrderTime;
            private String headfsign;
            private String hxUsername;
            private String jobName;
            private String name;
            private String orderId;
            /**
             * Plain int with no range check. Any value, including 0 for an unset field, is stored
             * and returned unchanged.
             */
            private int orderType;
            /**
             * Plain int with no range check. It stays 0 until setPayStatus is called.
             */
            private int payStatus;
            /**
             * Plain int rather than boolean. Any integer can be stored, so callers comparing it
             * must decide for themselves which values they accept.
             */
            private int ready;
            private String serveDictionaryValue;
            private String serveName;
            /**
             * Order-level status. It is separate from CaseInquiryDtoBean.status, and the two can
             * hold different values at the same time.
             */
            private int status;
            private String uid;
            /**
             * Returns the stored String as-is, null if setOrderId was never called.
             */
            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getCaseId() {
                return caseId;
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

            public String getDoctorHxUsername() {
                return doctorHxUsername;
            }

            public void setDoctorHxUsername(String doctorHxUsername) {
                this.doctorHxUsername = doctorHxUsername;
            }

            /**
             * Replaces only this object's caseId. The caseId values held by the nested inquiry and
             * proposal objects are left unchanged.
             */
            public void setCaseId(String caseId) {
                this.caseId = caseId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }




            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getDoctorId() {
                return doctorId;
            }

            public void setDoctorId(String doctorId) {
                this.doctorId = doctorId;
            }

            public String getDoctorUid() {
                return doctorUid;
            }

            public void setDoctorUid(String doctorUid) {
                this.doctorUid = doctorUid;
            }

            public String getDoctorServeId() {
                return doctorServeId;
            }

            public void setDoctorServeId(String doctorServeId) {
                this.doctorServeId = doctorServeId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getBeginMsgTime() {
                return beginMsgTime;
            }

            public void setBeginMsgTime(long beginMsgTime) {
                this.beginMsgTime = beginMsgTime;
            }

            public long getEndOrderTime() {
                return endOrderTime;
            }

            public void setEndOrderTime(long endOrderTime) {
                this.endOrderTime = endOrderTime;
            }

            public int getReady() {
                return ready;
            }

            public void setReady(int ready) {
                this.ready = ready;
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


            public String getDoctorName() {
                return doctorName;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }

            public String getDoctorDefaultHeadfsign() {
                return doctorDefaultHeadfsign;
            }

            public void setDoctorDefaultHeadfsign(String doctorDefaultHeadfsign) {
                this.doctorDefaultHeadfsign = doctorDefaultHeadfsign;
            }

            public String getDoctorHeadfsign() {
                return doctorHeadfsign;
            }

            public void setDoctorHeadfsign(String doctorHeadfsign) {
                this.doctorHeadfsign = doctorHeadfsign;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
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

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            /**
             * Returns the same object that was stored, so changes made through it show up in this
             * order detail.
             */
            public CaseInquiryDtoBean getCaseInquiryDto() {
                return caseInquiryDto;
            }

            /**
             * Stores the given reference directly. Passing null clears the nested inquiry.
             */
            public void setCaseInquiryDto(CaseInquiryDtoBean caseInquiryDto) {
                this.caseInquiryDto = caseInquiryDto;
            }

            /**
             * Returns the stored proposal reference, or null if none was set.
             */
            public CaseInquiryProposalBean getCaseInquiryProposal() {
                return caseInquiryProposal;
            }

            public void setCaseInquiryProposal(CaseInquiryProposalBean caseInquiryProposal) {
                this.caseInquiryProposal = caseInquiryProposal;
            }

            /**
             * Small record of four reference-typed fields. All four start as null, including the
             * timestamp.
             */
            public static class CaseInquiryProposalBean {

                private String id;
                private String caseId;
                private String content;
                /**
                 * Boxed Long, unlike the primitive long timestamps elsewhere in this file. It can
                 * therefore be null, and null here means no time was set.
                 */
                private Long proposalTime;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCaseId() {
                    return caseId;
                }

                public void setCaseId(String caseId) {
                    this.caseId = caseId;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                /**
                 * Assigning the result to a primitive long unboxes it. For example, long t =
                 * getProposalTime() throws a NullPointerException when the field was never set.
                 */
                public Long getProposalTime() {
                    return proposalTime;
                }

                public void setProposalTime(Long proposalTime) {
                    this.proposalTime = proposalTime;
                }
            }
            /**
             * Inquiry record that repeats many of the order detail's fields (uid, doctorUid,
             * doctorId, doctorServeId, createTime, name and the Headfsign fields). The two copies
             * are stored separately and can differ.
             */
            public static class CaseInquiryDtoBean {

                private String caseId;
                private String caseTypeId;
                private String content;
                /**
                 * Inquiry-level status, independent of the order-level status field. It defaults
                 * to 0.
                 */
                private int status;
                /**
                 * Stored as an int, not a boolean. Any integer is accepted and returned unchanged.
                 */
                private int isSecret;
                private String uid;
                private String doctorUid;
                private String doctorId;
                private String doctorServeId;
                /**
                 * Primitive long defaulting to 0. It is separate from
                 * AudioOrderDetailDtoBean.createTime.
                 */
                private long createTime;
                /**
                 * Typed as Object, so anything can be stored here. Readers must check the runtime
                 * type with instanceof before casting.
                 */
                private Object endType;
                /**
                 * Also typed as Object, with the same caller-side type checks needed as for
                 * endType.
                 */
                private Object thSessionId;
                /**
                 * Plain int with no range check, defaulting to 0.
                 */
                private int utype;
                private String name;
                private String defaultHeadfsign;
                private String headfsign;
                private String myTitle;
                private String hxUsername;
                private String doctorHxUsername;
                /**
                 * Counterpart of utype on the doctor side. It is stored separately and also
                 * defaults to 0.
                 */
                private int doctorUtype;
                private String doctorName;
                private String doctorDefaultHeadfsign;
                private String doctorHeadfsign;
                private String doctorMyTitle;
                /**
                 * Null until setImages is called. An empty list and null are different states that
                 * callers must handle separately.
                 */
                private List<String> images;

                public String getCaseId() {
                    return caseId;
                }

                public void setCaseId(String caseId) {
                    this.caseId = caseId;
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

                public String getDoctorServeId() {
                    return doctorServeId;
                }

                public void setDoctorServeId(String doctorServeId) {
                    this.doctorServeId = doctorServeId;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                /**
                 * Returns the stored Object untouched. A cast to the wrong type throws
                 * ClassCastException at the caller, not here.
                 */
                public Object getEndType() {
                    return endType;
                }

                public void setEndType(Object endType) {
                    this.endType = endType;
                }

                public Object getThSessionId() {
                    return thSessionId;
                }

                public void setThSessionId(Object thSessionId) {
                    this.thSessionId = thSessionId;
                }

                public int getUtype() {
                    return utype;
                }

                public void setUtype(int utype) {
                    this.utype = utype;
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

                public String getMyTitle() {
                    return myTitle;
                }

                public void setMyTitle(String myTitle) {
                    this.myTitle = myTitle;
                }

                public String getHxUsername() {
                    return hxUsername;
                }

                public void setHxUsername(String hxUsername) {
                    this.hxUsername = hxUsername;
                }

                public String getDoctorHxUsername() {
                    return doctorHxUsername;
                }

                public void setDoctorHxUsername(String doctorHxUsername) {
                    this.doctorHxUsername = doctorHxUsername;
                }

                public int getDoctorUtype() {
                    return doctorUtype;
                }

                public void setDoctorUtype(int doctorUtype) {
                    this.doctorUtype = doctorUtype;
                }

                public String getDoctorName() {
                    return doctorName;
                }

                public void setDoctorName(String doctorName) {
                    this.doctorName = doctorName;
                }

                public String getDoctorDefaultHeadfsign() {
                    return doctorDefaultHeadfsign;
                }

                public void setDoctorDefaultHeadfsign(String doctorDefaultHeadfsign) {
                    this.doctorDefaultHeadfsign = doctorDefaultHeadfsign;
                }

                public String getDoctorHeadfsign() {
                    return doctorHeadfsign;
                }

                public void setDoctorHeadfsign(String doctorHeadfsign) {
                    this.doctorHeadfsign = doctorHeadfsign;
                }

                public String getDoctorMyTitle() {
                    return doctorMyTitle;
                }

                public void setDoctorMyTitle(String doctorMyTitle) {
                    this.doctorMyTitle = doctorMyTitle;
                }

                /**
                 * Returns the stored list itself, not a copy. Adding or removing elements through
                 * it changes this bean's contents.
                 */
                public List<String> getImages() {
                    return images;
                }

                /**
                 * Keeps the caller's list reference. Later changes the caller makes to that list
                 * also show up through getImages().
                 */
                public void setImages(List<String> images) {
                    this.images = images;
                }
            }
        }
    }
}

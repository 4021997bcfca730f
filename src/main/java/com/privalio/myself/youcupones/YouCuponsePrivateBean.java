/*
 * Plain holder for a coupon's detailed terms: discount type and amounts, begin and end times, and
 * further counts and text fields, each with a getter and setter and no other logic.
 * RlvYouCuPonseAdapter reads discountType, discountMoney and discountRule from it, matched to
 * mList by position. Unlike the other coupon beans, it neither implements Serializable nor
 * overrides toString.
 */
package com.privalio.myself.youcupones;

public class YouCuponsePrivateBean {
    private int allNum;
    /**
     * The long fields default to 0 when never set.
     */
    private long beginDate;
    private long createTime;
    /**
     * discountMoney is a primitive double that defaults to 0.0, while discountRule is a nullable
     * Double. The adapter appends a unit to each, so 0.0 shows as "0.0元" and a null rule shows as
     * "null折".
     */
    private double discountMoney;
    private Double discountRule;
    /**
     * The adapter recognises 1 and 2. Any other value leaves its amount text unset for that row.
     */
    private int discountType;
    private String doctorId;
    private String doctorName;
    private String doctorUid;
    private int duration;
    private long endDate;
    private int grantNum;
    private String grantTerm;
    private int grantType;
    private String id;
    private String mark;
    private String name;
    private String serveDictionaryValue;
    private int status;
    private String useLimit;
    private int useMoney;

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    /**
     * Returns the boxed value. Unboxing a null result into a double throws NullPointerException.
     */
    public Double getDiscountRule() {
        return discountRule;
    }

    public void setDiscountRule(Double discountRule) {
        this.discountRule = discountRule;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorUid() {
        return doctorUid;
    }

    public void setDoctorUid(String doctorUid) {
        this.doctorUid = doctorUid;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getGrantNum() {
        return grantNum;
    }

    public void setGrantNum(int grantNum) {
        this.grantNum = grantNum;
    }

    public String getGrantTerm() {
        return grantTerm;
    }

    public void setGrantTerm(String grantTerm) {
        this.grantTerm = grantTerm;
    }

    public int getGrantType() {
        return grantType;
    }

    public void setGrantType(int grantType) {
        this.grantType = grantType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServeDictionaryValue() {
        return serveDictionaryValue;
    }

    public void setServeDictionaryValue(String serveDictionaryValue) {
        this.serveDictionaryValue = serveDictionaryValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    /**
     * useMoney holds integers only, unlike the double discountMoney.
     */
    public int getUseMoney() {
        return useMoney;
    }

    public void setUseMoney(int useMoney) {
        this.useMoney = useMoney;
    }
}

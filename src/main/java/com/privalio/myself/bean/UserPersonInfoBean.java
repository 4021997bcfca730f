/*
 * Holds a response with returnCode, message and a DataBean wrapping one UserBean profile, stored
 * only through getters and setters. Printing an instance falls back to Object.toString (class name
 * and hash), and the classes don't implement Serializable. Many UserBean fields are typed as
 * Object, so they accept any value and callers must check the runtime type before use; all getters
 * return values unchanged, with no null-to-zero mapping. Field names largely match
 * TheraptisterPersonBean.UserBean, but several fields are looser here, and the header field is
 * spelled headFsign with one accessor pair.
 */
package com.privalio.myself.bean;

public class UserPersonInfoBean {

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
     * Only wraps the user; getUser returns null until setUser runs.
     */
    public static class DataBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean {

            private String id;
            private int utype;
            /**
             * Object rather than String, so reading it as text needs an instanceof check or
             * String.valueOf.
             */
            private Object doctorId;
            private String name;
            private String myTitle;
            private Object loginName;
            private String defaultHeadfsign;
            /**
             * Has one accessor pair, getHeadFsign/setHeadFsign, unlike the two pairs over one
             * field in TheraptisterPersonBean.
             */
            private  Object headFsign;
            private double totalIncome;
            private double total;
            /**
             * TheraptisterPersonBean.UserBean keeps avNum as int; here this counter and the next
             * three are Object and come back exactly as set, null included. A numeric read needs a
             * Number check, e.g. ((Number) v).intValue().
             */
            private Object avNum;
            private Object avNumToday;
            private Object lvNum;
            private Object fansNum;
            /**
             * Primitive double, so it reads 0.0 when unset rather than null.
             */
            private double evaLevel;
            private Object caseEvaluateNum;
            /**
             * Object here where TheraptisterPersonBean uses CredentialsBean, so its total and file
             * list have no typed access.
             */
            private Object credentials;
            private Object qualifications;
            private Object qualificationsList;
            /**
             * These three counters stay int and default to 0.
             */
            private int myQuestionNum;
            private int myCollectNum;
            private int myAssociateNum;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getUtype() {
                return utype;
            }

            public void setUtype(int utype) {
                this.utype = utype;
            }

            public Object getDoctorId() {
                return doctorId;
            }

            public void setDoctorId(Object doctorId) {
                this.doctorId = doctorId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMyTitle() {
                return myTitle;
            }

            public void setMyTitle(String myTitle) {
                this.myTitle = myTitle;
            }

            public Object getLoginName() {
                return loginName;
            }

            public void setLoginName(Object loginName) {
                this.loginName = loginName;
            }

            public String getDefaultHeadfsign() {
                return defaultHeadfsign;
            }

            public void setDefaultHeadfsign(String defaultHeadfsign) {
                this.defaultHeadfsign = defaultHeadfsign;
            }

            public  Object getHeadFsign() {
                return headFsign;
            }

            public void setHeadFsign( Object headFsign) {
                this.headFsign = headFsign;
            }

            public double getTotalIncome() {
                return totalIncome;
            }

            public void setTotalIncome(double totalIncome) {
                this.totalIncome = totalIncome;
            }

            public double getTotal() {
                return total;
            }

            public void setTotal(double total) {
                this.total = total;
            }

            public Object getAvNum() {
                return avNum;
            }

            public void setAvNum(Object avNum) {
                this.avNum = avNum;
            }

            public Object getAvNumToday() {
                return avNumToday;
            }

            public void setAvNumToday(Object avNumToday) {
                this.avNumToday = avNumToday;
            }

            /**
             * Returns lvNum raw; code written against TheraptisterPersonBean, whose getLvNum
             * returns 0, must handle null here.
             */
            public Object getLvNum() {
                return lvNum;
            }

            public void setLvNum(Object lvNum) {
                this.lvNum = lvNum;
            }

            public Object getFansNum() {
                return fansNum;
            }

            public void setFansNum(Object fansNum) {
                this.fansNum = fansNum;
            }

            public double getEvaLevel() {
                return evaLevel;
            }

            public void setEvaLevel(double evaLevel) {
                this.evaLevel = evaLevel;
            }

            public Object getCaseEvaluateNum() {
                return caseEvaluateNum;
            }

            public void setCaseEvaluateNum(Object caseEvaluateNum) {
                this.caseEvaluateNum = caseEvaluateNum;
            }

            public Object getCredentials() {
                return credentials;
            }

            public void setCredentials(Object credentials) {
                this.credentials = credentials;
            }

            public Object getQualifications() {
                return qualifications;
            }

            public void setQualifications(Object qualifications) {
                this.qualifications = qualifications;
            }

            public Object getQualificationsList() {
                return qualificationsList;
            }

            public void setQualificationsList(Object qualificationsList) {
                this.qualificationsList = qualificationsList;
            }

            public int getMyQuestionNum() {
                return myQuestionNum;
            }

            public void setMyQuestionNum(int myQuestionNum) {
                this.myQuestionNum = myQuestionNum;
            }

            public int getMyCollectNum() {
                return myCollectNum;
            }

            public void setMyCollectNum(int myCollectNum) {
                this.myCollectNum = myCollectNum;
            }

            public int getMyAssociateNum() {
                return myAssociateNum;
            }

            public void setMyAssociateNum(int myAssociateNum) {
                this.myAssociateNum = myAssociateNum;
            }
        }
    }
}

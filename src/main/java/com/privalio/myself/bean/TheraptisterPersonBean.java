/*
 * Holds a response whose data carries a single UserBean profile with counters, double totals, a
 * credentials block and a qualifications list, wrapped in returnCode and message. Every class here
 * implements Serializable with a fixed serialVersionUID, so serialized instances read back as long
 * as those ids stay the same. UserBean's only constructor fills just name, myTitle and headfsign,
 * and every other field keeps its Java default until its setter runs. The headfsign field has two
 * accessor pairs, getHeadFsign/setHeadFsign and getHeadfsign/setHeadfsign, which read and write
 * the same value.
 */
package com.privalio.myself.bean;

import java.io.Serializable;
import java.util.List;

public class TheraptisterPersonBean implements Serializable {
    /**
     * A fixed id stops the JVM from computing one from the class shape; changing it makes
     * previously serialized instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -152097815231515488L;

    @Override
    public String toString() {
        return "TheraptisterPersonBean{" +
                "returnCode='" + returnCode + '\'' +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }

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
     * Serializable as well, because writing the outer object also writes this nested one; a
     * non-serializable member would make writeObject throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 2534132299339575137L;

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "user=" + user +
                    '}';
        }

        public static class UserBean implements Serializable {
            private static final long serialVersionUID = 1940771124218234684L;

            /**
             * Because this is the only declared constructor, Java supplies no no-argument one.
             * Java deserialization still works, since it only runs the no-argument constructor of
             * the nearest non-serializable superclass, here Object.
             */
            public UserBean(String name, String myTitle, String headfsign) {
                this.name = name;
                this.myTitle = myTitle;
                this.headfsign = headfsign;
            }

            /**
             * Labels the headfsign field as headFsign and prints lvNum raw, so an unset lvNum
             * shows null even though getLvNum returns 0.
             */
            @Override
            public String toString() {
                return "UserBean{" +
                        "id='" + id + '\'' +
                        ", utype=" + utype +
                        ", doctorId='" + doctorId + '\'' +
                        ", name='" + name + '\'' +
                        ", myTitle='" + myTitle + '\'' +
                        ", loginName=" + loginName +
                        ", defaultHeadfsign='" + defaultHeadfsign + '\'' +
                        ", headFsign=" + headfsign +
                        ", totalIncome=" + totalIncome +
                        ", total=" + total +
                        ", avNum=" + avNum +
                        ", avNumToday=" + avNumToday +
                        ", lvNum=" + lvNum +
                        ", fansNum=" + fansNum +
                        ", evaLevel=" + evaLevel +
                        ", caseEvaluateNum=" + caseEvaluateNum +
                        ", credentials=" + credentials +
                        ", qualifications='" + qualifications + '\'' +
                        ", myQuestionNum=" + myQuestionNum +
                        ", myCollectNum=" + myCollectNum +
                        ", myAssociateNum=" + myAssociateNum +
                        ", qualificationsList=" + qualificationsList +
                        '}';
            }

            private String id;
            private int utype;
            private String doctorId;
            private String name;
            private String myTitle;
            /**
             * Object-typed, so reading it needs a type check or cast. Because it is serialized
             * with the bean, its value must itself be Serializable or writing fails; the same
             * holds for caseEvaluateNum.
             */
            private Object loginName;
            private String defaultHeadfsign;
            private String headfsign;
            /**
             * Stored as double, so decimal amounts are binary approximations, unlike the
             * BigDecimal fields in AttutedBean.
             */
            private double totalIncome;
            private double total;
            private int avNum;
            private int avNumToday;
            /**
             * Boxed so it can be null; getLvNum maps null to 0, e.g. a bean built with the
             * three-argument constructor reports 0.
             */
            private Integer lvNum;
            private int fansNum;
            private double evaLevel;
            private Object caseEvaluateNum;
            /**
             * Holds a total and a file list; stays null until setCredentials runs, since the
             * constructor leaves it unset.
             */
            private CredentialsBean credentials;
            private String qualifications;
            private int myQuestionNum;
            private int myCollectNum;
            private int myAssociateNum;
            private List<String> qualificationsList;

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

            public String getDoctorId() {
                return doctorId;
            }

            public void setDoctorId(String doctorId) {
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

            /**
             * Reads the same headfsign field as getHeadfsign, so a value set through either setter
             * is visible through both getters.
             */
            public String getHeadFsign() {
                return headfsign;
            }

            public void setHeadFsign(String headfsign) {
                this.headfsign = headfsign;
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

            public String getHeadfsign() {
                return headfsign;
            }

            public void setHeadfsign(String headfsign) {
                this.headfsign = headfsign;
            }

            public int getAvNum() {
                return avNum;
            }

            public void setAvNum(int avNum) {
                this.avNum = avNum;
            }

            public int getAvNumToday() {
                return avNumToday;
            }

            public void setAvNumToday(int avNumToday) {
                this.avNumToday = avNumToday;
            }

            public Integer getLvNum() {
                return lvNum == null ? 0 : lvNum;
            }

            public void setLvNum(Integer lvNum) {
                this.lvNum = lvNum;
            }

            public int getFansNum() {
                return fansNum;
            }

            public void setFansNum(int fansNum) {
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

            public CredentialsBean getCredentials() {
                return credentials;
            }

            public void setCredentials(CredentialsBean credentials) {
                this.credentials = credentials;
            }

            public String getQualifications() {
                return qualifications;
            }

            public void setQualifications(String qualifications) {
                this.qualifications = qualifications;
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

            public List<String> getQualificationsList() {
                return qualificationsList;
            }

            public void setQualificationsList(List<String> qualificationsList) {
                this.qualificationsList = qualificationsList;
            }

            /**
             * Serializable for the same reason as its enclosing classes; the elements of
             * objectFileList must also be serializable for writeObject to succeed when the list is
             * non-empty.
             */
            public static class CredentialsBean implements Serializable {
                private static final long serialVersionUID = 2825502006074815707L;

                private int total;
                private List<ObjectFileListBean> objectFileList;

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public List<ObjectFileListBean> getObjectFileList() {
                    return objectFileList;
                }

                public void setObjectFileList(List<ObjectFileListBean> objectFileList) {
                    this.objectFileList = objectFileList;
                }

            }

        }
    }
}

/*
 * Models the org/details reply: DataBean wraps OrgDetailsBean, which holds the institution's own
 * fields and four sections, each a wrapper around one list. Every field is private with only a
 * getter, so a deserializer fills them. The section wrappers and file entries that implement
 * Serializable each fix serialVersionUID at 1, so they can be put into a Bundle; CaseEvaluatesBean
 * and QuestionsBean do not implement it.
 */
package com.privalio.therapists.bean;

import com.privalio.proguard.bean.CaseEvaluateBean;
import com.privalio.proguard.bean.QuestionBean;
import com.privalio.theraptiester.ResultBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of org/details (getTheraptisPrivate): one institution with its therapists, album, ratings
 * and posts. associate 2 = collected by me. The parts handed on to other screens are Serializable.
 */
public class TheraptisPrivateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrgDetailsBean orgDetails;

        public OrgDetailsBean getOrgDetails() {
            return orgDetails;
        }

        public static class OrgDetailsBean {
            private String id;
            private String name;
            private String address;
            private String phone;
            private String coverImage;
            private String summary;
            private String mainBusiness;
            private String businessWeekCn;
            private String businessStart;
            private String businessEnd;
            /**
             * Primitive doubles: a key missing from the reply leaves 0.0, not null, so an absent
             * coordinate cannot be told from a real zero.
             */
            private double bdlng;
            private double bdlat;
            /**
             * The counters and associate are primitive ints, so a missing key reads as 0; for
             * associate that means not 2.
             */
            private int consultNum;
            private int collectNum;
            private int activeNum;
            private int associate;
            private String hxOrgUsername;
            private String orgAdmin;
            private String orgAdminHeadfsign;
            private String orgAdminDefaultHeadfsign;
            /**
             * Each section is null when its key is absent from the reply, so a caller must check
             * it before reading its list.
             */
            private DoctorsBean doctors;
            private AlbumsBean albums;
            private CaseEvaluatesBean caseEvaluates;
            private QuestionsBean questions;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getPhone() {
                return phone;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public String getSummary() {
                return summary;
            }

            public String getMainBusiness() {
                return mainBusiness;
            }

            public String getBusinessWeekCn() {
                return businessWeekCn;
            }

            public String getBusinessStart() {
                return businessStart;
            }

            public String getBusinessEnd() {
                return businessEnd;
            }

            public double getBdlng() {
                return bdlng;
            }

            public double getBdlat() {
                return bdlat;
            }

            public int getConsultNum() {
                return consultNum;
            }

            public int getCollectNum() {
                return collectNum;
            }

            public int getActiveNum() {
                return activeNum;
            }

            public int getAssociate() {
                return associate;
            }

            public String getHxOrgUsername() {
                return hxOrgUsername;
            }

            public String getOrgAdmin() {
                return orgAdmin;
            }

            public String getOrgAdminHeadfsign() {
                return orgAdminHeadfsign;
            }

            public String getOrgAdminDefaultHeadfsign() {
                return orgAdminDefaultHeadfsign;
            }

            public DoctorsBean getDoctors() {
                return doctors;
            }

            public AlbumsBean getAlbums() {
                return albums;
            }

            public CaseEvaluatesBean getCaseEvaluates() {
                return caseEvaluates;
            }

            public QuestionsBean getQuestions() {
                return questions;
            }

            /**
             * The therapist rows reuse theraptiester.ResultBean, the same shape doctor/list
             * returns; serialising this wrapper also serialises each ResultBean, which must then
             * be Serializable too.
             */
            public static class DoctorsBean implements Serializable {
                /**
                 * Java serialization accepts a stored copy only while this number stays the same.
                 */
                private static final long serialVersionUID = 1L;

                private List<ResultBean> doctorList;

                public List<ResultBean> getDoctorList() {
                    return doctorList;
                }
            }

            /**
             * The licence file list, with its count.
             */
            public static class AlbumsBean extends LicensesBean {
                /**
                 * AlbumsBean gets its own version number because its serialised form adds total to
                 * the list it inherits.
                 */
                private static final long serialVersionUID = 1L;

                /**
                 * Read from the reply, not counted from the list, so it need not equal the size of
                 * objectFileList.
                 */
                private int total;

                public int getTotal() {
                    return total;
                }
            }

            /**
             * Serialising a LicensesBean serialises every ObjectFileListBean in its list, which is
             * why that class is Serializable as well.
             */
            public static class LicensesBean implements Serializable {
                private static final long serialVersionUID = 1L;

                // fileUrl relative to the picture host
                private List<ObjectFileListBean> objectFileList;

                public List<ObjectFileListBean> getObjectFileList() {
                    return objectFileList;
                }
            }

            /**
             * Named by PersonProfileActivity; nothing reads it.
             */
            public static class FacilitiesBean implements Serializable {
                private static final long serialVersionUID = 1L;
            }

            /**
             * Named by PersonProfileActivity; nothing reads it.
             */
            public static class HonorsBean implements Serializable {
                private static final long serialVersionUID = 1L;
            }

            public static class ObjectFileListBean implements Serializable {
                private static final long serialVersionUID = 1L;

                private String fileUrl;

                public String getFileUrl() {
                    return fileUrl;
                }
            }

            /**
             * Does not implement Serializable, so this wrapper as a whole cannot go into a Bundle
             * the way the sections above can.
             */
            public static class CaseEvaluatesBean {
                private List<CaseEvaluateBean> caseEvaluateList;

                public List<CaseEvaluateBean> getCaseEvaluateList() {
                    return caseEvaluateList;
                }
            }

            /**
             * Also not Serializable, like CaseEvaluatesBean; its rows come back as QuestionBean.
             */
            public static class QuestionsBean {
                private List<QuestionBean> questionList;

                public List<QuestionBean> getQuestionList() {
                    return questionList;
                }
            }
        }
    }
}

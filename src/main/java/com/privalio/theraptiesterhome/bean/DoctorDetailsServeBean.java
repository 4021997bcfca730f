/*
 * Holds one decoded therapist profile. data.doctorDetails carries his identity and chat username,
 * counts and rating, and three nested parts: the priced service list, caseEvaluates with reviews,
 * and questions with his posts. Every class has only getters, so values come from whatever fills
 * the fields; absent objects and lists read null and absent numbers read 0. DoctorDetailsBean and
 * each nested bean declared below implement Serializable with a fixed serialVersionUID, so the
 * profile can be written out as one object graph.
 */
package com.privalio.theraptiesterhome.bean;

import com.privalio.proguard.bean.QuestionBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of doctor/details (getTheraptisterPrivate): one therapist with his services and prices,
 * ratings and posts. associate 2 = followed by me. DoctorDetailsBean is handed on to the order
 * screens, so it and its parts are Serializable.
 */
public class DoctorDetailsServeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Only the wrapped DoctorDetailsBean is Serializable, so getDoctorDetails() is what can be
     * passed on. Serializing this wrapper or the outer reply would throw NotSerializableException.
     */
    public static class DataBean {
        private DoctorDetailsBean doctorDetails;

        public DoctorDetailsBean getDoctorDetails() {
            return doctorDetails;
        }

        public static class DoctorDetailsBean implements Serializable {
            /**
             * Fixed at 1L so Java serialization does not compute a UID from the class shape.
             * Adding or removing a field keeps earlier serialized data readable, but changing a
             * field's type does not.
             */
            private static final long serialVersionUID = 1L;

            private String id;
            private String uid;
            private String name;
            private String jobName;
            private String myTitle;
            private String company;
            private String speciality;
            private String hxUsername;
            private String headfsign;
            private String defaultHeadfsign;
            /**
             * Serialization writes the runtime list behind this interface type, so that list
             * object must itself be serializable. The same holds for every List field in this
             * file.
             */
            private List<String> qualificationsList;
            private int jobAge;
            private int associateNum;
            private int consultNum;
            private int avNum;
            /**
             * A double, so an absent rating reads 0.0, the same as a real 0.
             */
            private double evaLevel;
            /**
             * An absent associate reads 0, which is not 2, so a check for 2 treats such a profile
             * as not followed.
             */
            private int associate;
            /**
             * Null when the reply has no services, so loops over it need a null check first.
             */
            private List<DoctorServeListBean> doctorServeList;
            private CaseEvaluatesBean caseEvaluates;
            private QuestionsBean questions;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }

            public String getJobName() {
                return jobName;
            }

            public String getMyTitle() {
                return myTitle;
            }

            public String getCompany() {
                return company;
            }

            public String getSpeciality() {
                return speciality;
            }

            public String getHxUsername() {
                return hxUsername;
            }

            public String getHeadfsign() {
                return headfsign;
            }

            public String getDefaultHeadfsign() {
                return defaultHeadfsign;
            }

            public List<String> getQualificationsList() {
                return qualificationsList;
            }

            public int getJobAge() {
                return jobAge;
            }

            public int getAssociateNum() {
                return associateNum;
            }

            public int getConsultNum() {
                return consultNum;
            }

            public int getAvNum() {
                return avNum;
            }

            public double getEvaLevel() {
                return evaLevel;
            }

            public int getAssociate() {
                return associate;
            }

            public List<DoctorServeListBean> getDoctorServeList() {
                return doctorServeList;
            }

            public CaseEvaluatesBean getCaseEvaluates() {
                return caseEvaluates;
            }

            public QuestionsBean getQuestions() {
                return questions;
            }

            public static class DoctorServeListBean implements Serializable {
                private static final long serialVersionUID = 1L;

                private String doctorServeId;
                private String serveDictionaryValue;
                /**
                 * BigDecimal keeps the price exact. Compare prices with compareTo, because equals
                 * also checks scale and treats 10.0 and 10.00 as different. Null when the price is
                 * absent.
                 */
                private BigDecimal servePrice;

                public String getDoctorServeId() {
                    return doctorServeId;
                }

                public String getServeDictionaryValue() {
                    return serveDictionaryValue;
                }

                public BigDecimal getServePrice() {
                    return servePrice;
                }
            }

            public static class CaseEvaluatesBean implements Serializable {
                private static final long serialVersionUID = 1L;

                /**
                 * The reviews sit one level down inside CaseEvaluatesBean, so a null caseEvaluates
                 * and a null list are two separate cases to check.
                 */
                private List<CaseEvaluateListBean> caseEvaluateList;

                public List<CaseEvaluateListBean> getCaseEvaluateList() {
                    return caseEvaluateList;
                }

                public static class CaseEvaluateListBean implements Serializable {
                    private static final long serialVersionUID = 1L;

                    private String name;
                    private String headfsign;
                    private String defaultHeadfsign;
                    private String content;
                    /**
                     * A raw long with no unit conversion here; 0 when the review has no time.
                     */
                    private long createTime;
                    /**
                     * An int, so it holds whole scores only, unlike the double evaLevel.
                     */
                    private int score;
                    private String serveDictionaryValue;

                    public String getName() {
                        return name;
                    }

                    public String getHeadfsign() {
                        return headfsign;
                    }

                    public String getDefaultHeadfsign() {
                        return defaultHeadfsign;
                    }

                    public String getContent() {
                        return content;
                    }

                    public long getCreateTime() {
                        return createTime;
                    }

                    public int getScore() {
                        return score;
                    }

                    public String getServeDictionaryValue() {
                        return serveDictionaryValue;
                    }
                }
            }

            public static class QuestionsBean implements Serializable {
                private static final long serialVersionUID = 1L;

                /**
                 * As with caseEvaluates, the list sits inside a holder object, so questions and
                 * questionList can each be null.
                 */
                private List<QuestionListBean> questionList;

                public List<QuestionListBean> getQuestionList() {
                    return questionList;
                }

                public static class QuestionListBean implements Serializable {
                    private static final long serialVersionUID = 1L;

                    private String id;
                    private String content;
                    /**
                     * Null when the reply has no images.
                     */
                    private List<String> images;
                    private int viewNum;
                    private int loveNum;
                    private int answerNum;
                    /**
                     * Reuses QuestionBean.QuestionAnswerBean. Because QuestionListBean is
                     * Serializable, a non-null questionAnswer is written along with it, so its
                     * type must be serializable too.
                     */
                    private QuestionBean.QuestionAnswerBean questionAnswer;

                    public String getId() {
                        return id;
                    }

                    public String getContent() {
                        return content;
                    }

                    public List<String> getImages() {
                        return images;
                    }

                    public int getViewNum() {
                        return viewNum;
                    }

                    public int getLoveNum() {
                        return loveNum;
                    }

                    public int getAnswerNum() {
                        return answerNum;
                    }

                    public QuestionBean.QuestionAnswerBean getQuestionAnswer() {
                        return questionAnswer;
                    }
                }
            }
        }
    }
}

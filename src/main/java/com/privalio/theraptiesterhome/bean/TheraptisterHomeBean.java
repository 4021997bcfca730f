/*
 * Models the therapist home reply as nested getter-only beans: DataBean holds a message count, the
 * latest message rows and the therapist's details. DoctorDetailsBean and its file-list parts carry
 * Java serialization IDs because they travel between screens. The message rows and the nested
 * CaseEvaluatesBean types are not Serializable, which is fine because only the details object is
 * passed on. No class has setters or logic, so every value is exactly what filled the fields, and
 * an absent field stays null, 0 or 0.0.
 */
package com.privalio.theraptiesterhome.bean;

import com.privalio.myself.bean.ObjectFileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of home/doctor (getTheraptisterPerson): the therapist dashboard, i.e. his details, today's
 * counts and the latest chat messages. DoctorDetailsBean is handed to PersonProfileActivity, so it
 * and its parts are Serializable.
 */
public class TheraptisterHomeBean {
    /**
     * Null when the reply has no data object, so callers check it before reading any part.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept separately from imMsgList; nothing here ties this count to the size of that list.
         */
        private int imMsgNum;
        /**
         * May be null as well as empty; the elements are ImMsgListModel rows, not plain
         * ImMsgListBean.
         */
        private List<ImMsgListModel> imMsgList;
        private DoctorDetailsBean doctorDetails;

        public int getImMsgNum() {
            return imMsgNum;
        }

        public List<ImMsgListModel> getImMsgList() {
            return imMsgList;
        }

        public DoctorDetailsBean getDoctorDetails() {
            return doctorDetails;
        }

        /**
         * One row of the latest messages; the list holds its subclass ImMsgListModel. payload is
         * the message as a JSON string in the shape of ImExtBean.
         */
        public static class ImMsgListBean {
            // a STRING holding JSON in the shape of ImExtBean
            private String payload;
            private String name;
            private String headfsign;
            /**
             * A long timestamp; it is kept as a number and formatted only where it is shown.
             */
            private long createTime;

            public String getPayload() {
                return payload;
            }

            public String getName() {
                return name;
            }

            public String getHeadfsign() {
                return headfsign;
            }

            public long getCreateTime() {
                return createTime;
            }
        }

        public static class DoctorDetailsBean implements Serializable {
            /**
             * A fixed ID keeps serialized copies readable by this class while its fields change
             * compatibly.
             */
            private static final long serialVersionUID = 1L;

            private String name;
            private String myTitle;
            private String headfsign;
            private String defaultHeadfsign;
            private double evaLevel;
            private int avNumToday;
            private int caseInquiryNumToday;
            /**
             * Plain strings, so the list adds nothing to serialize apart from the list object
             * itself.
             */
            private List<String> qualificationsList;
            private HonorsBean honors;
            private CredentialsBean credentials;

            public String getName() {
                return name;
            }

            public String getMyTitle() {
                return myTitle;
            }

            public String getHeadfsign() {
                return headfsign;
            }

            public String getDefaultHeadfsign() {
                return defaultHeadfsign;
            }

            public double getEvaLevel() {
                return evaLevel;
            }

            public int getAvNumToday() {
                return avNumToday;
            }

            public int getCaseInquiryNumToday() {
                return caseInquiryNumToday;
            }

            public List<String> getQualificationsList() {
                return qualificationsList;
            }

            public HonorsBean getHonors() {
                return honors;
            }

            public CredentialsBean getCredentials() {
                return credentials;
            }

            public static class HonorsBean implements Serializable {
                private static final long serialVersionUID = 1L;

                /**
                 * The same field serves honours and, through the subclass, credentials.
                 */
                private List<ObjectFileListBean> objectFileList;

                public List<ObjectFileListBean> getObjectFileList() {
                    return objectFileList;
                }
            }

            /**
             * The same file list as the honours.
             */
            public static class CredentialsBean extends HonorsBean {
                /**
                 * The subclass declares its own ID, since serialization checks each class in the
                 * hierarchy separately.
                 */
                private static final long serialVersionUID = 1L;
            }

            /**
             * Named by PersonProfileActivity; nothing reads it.
             */
            public static class AlbumsBean implements Serializable {
                /**
                 * Has no fields, so a serialized instance carries only its class.
                 */
                private static final long serialVersionUID = 1L;
            }

            /**
             * Holds the row type of RlvNewPingjiaAdapter; no reply fills it.
             */
            public static class CaseEvaluatesBean {
                public static class CaseEvaluateListBean {
                    private String name;
                    private String headfsign;
                    private String defaultHeadfsign;
                    private String content;
                    private long createTime;
                    /**
                     * A raw int code; nothing in this class gives its values a meaning.
                     */
                    private int status;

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

                    public int getStatus() {
                        return status;
                    }
                }
            }
        }
    }
}

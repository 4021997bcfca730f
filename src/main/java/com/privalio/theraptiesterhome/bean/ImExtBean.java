/*
 * Holds a decoded chat message. bodies lists its parts, each a type and a msg string. ext holds
 * the extra attributes, from sender and receiver ids to business and organisation fields. The
 * classes have only getters, so values come from whatever fills the fields; absent strings and
 * lists read null and absent ints read 0.
 */
package com.privalio.theraptiesterhome.bean;

import java.util.List;

/**
 * A chat message as the backend keeps it (the payload string of immsg/chatlist rows and of the home
 * page message list): its bodies (type "txt"/"img"/"audio"/"loc"/"video"/"file", msg) and the ext
 * attributes that the app attaches to every message (see com.hyphenate.easeui.domain.ExtBean).
 */
public class ImExtBean {
    /**
     * A message may have several bodies. The list is null when the payload has none, so check it
     * before taking the first body.
     */
    private List<BodiesBean> bodies;
    /**
     * A separate object from bodies, and null when the payload carries no ext.
     */
    private ExtBean ext;

    public List<BodiesBean> getBodies() {
        return bodies;
    }

    public ExtBean getExt() {
        return ext;
    }

    public static class BodiesBean {
        private String type;
        /**
         * msg is kept as a plain string whatever the type; this class does not parse it.
         */
        private String msg;

        public String getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class ExtBean {
        private String zid;
        private String aid;
        /**
         * utype and messageType are ints, so a message without them reads 0, and a caller cannot
         * tell that apart from a 0 that was sent.
         */
        private int utype;
        private String fromUid;
        private String toUid;
        private String to;
        private String name;
        private String headfsign;
        private String hxUsername;
        private String jobName;
        private int messageType;
        /**
         * businessType and businessKey are independent strings; this class does not check that
         * both are set together.
         */
        private String businessType;
        private String businessKey;
        private String orgName;
        private String orgAdmin;
        private String doctorImgUrl;
        private String hxOrgUsername;
        private String doctorName;
        private String doctorHxUsername;
        private String doctorHeadfsign;

        public String getZid() {
            return zid;
        }

        public String getAid() {
            return aid;
        }

        public int getUtype() {
            return utype;
        }

        public String getFromUid() {
            return fromUid;
        }

        public String getToUid() {
            return toUid;
        }

        public String getTo() {
            return to;
        }

        public String getName() {
            return name;
        }

        public String getHeadfsign() {
            return headfsign;
        }

        public String getHxUsername() {
            return hxUsername;
        }

        public String getJobName() {
            return jobName;
        }

        public int getMessageType() {
            return messageType;
        }

        public String getBusinessType() {
            return businessType;
        }

        public String getBusinessKey() {
            return businessKey;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrgAdmin() {
            return orgAdmin;
        }

        public String getDoctorImgUrl() {
            return doctorImgUrl;
        }

        public String getHxOrgUsername() {
            return hxOrgUsername;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDoctorHxUsername() {
            return doctorHxUsername;
        }

        public String getDoctorHeadfsign() {
            return doctorHeadfsign;
        }
    }
}

/*
 * Holds one stored chat message after its payload string is parsed: a list of typed bodies and one
 * ext block naming the sender, therapist and institution. The fields have getters but no setters,
 * so only reflection, as a JSON parser like Gson uses, can fill them. Keys the JSON leaves out
 * stay null for objects and 0 for numbers.
 */
package com.hyphenate.easeui.model;

import java.util.List;

/**
 * A stored chat message (the payload string of immsg/histroy rows): bodies (type
 * "txt"/"img"/"audio", msg for text, url for a picture or recording, length in seconds) and the ext
 * attributes.
 */
public class ImPayloadBean {
    /**
     * Null, not empty, when the JSON has no bodies key, so callers must check it before iterating.
     */
    private List<BodiesBean> bodies;
    private ExtBean ext;

    public List<BodiesBean> getBodies() {
        return bodies;
    }

    public ExtBean getExt() {
        return ext;
    }

    public static class BodiesBean {
        private String type;
        private String msg;
        private String url;
        /**
         * Reads 0 when absent, as on a text body, so a zero length looks the same as a missing
         * one.
         */
        private int length;

        public String getType() {
            return type;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }

        public int getLength() {
            return length;
        }
    }

    public static class ExtBean {
        /**
         * This is separate from the messageType on the history row that carries this payload; the
         * two are read independently.
         */
        private int messageType;
        private String fromUid;
        private String name;
        private String headfsign;
        private String doctorName;
        private String doctorHeadfsign;
        private String doctorImgUrl;
        private String orgName;

        public int getMessageType() {
            return messageType;
        }

        public String getFromUid() {
            return fromUid;
        }

        public String getName() {
            return name;
        }

        public String getHeadfsign() {
            return headfsign;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDoctorHeadfsign() {
            return doctorHeadfsign;
        }

        public String getDoctorImgUrl() {
            return doctorImgUrl;
        }

        public String getOrgName() {
            return orgName;
        }
    }
}

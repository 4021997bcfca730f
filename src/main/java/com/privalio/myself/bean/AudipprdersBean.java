/*
 * Holds one page of voice-consultation orders under data.result. Each row carries two parallel
 * sets of person fields, the unprefixed patient ones and the doctor-prefixed ones, and which set
 * is filled depends on who asks. status is an int that defaults to 0 when absent, matching neither
 * 11 nor 15, so a switch on it needs a fallback branch.
 */
package com.privalio.myself.bean;

import java.util.List;

/**
 * Reply of order/audioorders (getOrderAudioorders): one page of voice-consultation orders, seen by
 * the patient (doctor* fields) or by the therapist (patient fields). status 11 = to be rated, 15 =
 * done.
 */
public class AudipprdersBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String orderId;
            private String caseId;
            /**
             * Compared as an int; any value other than the two named ones falls outside the states
             * named above.
             */
            private int status;
            private long createTime;
            private String name;
            /**
             * headfsign and defaultHeadfsign belong with name, while doctorHeadfsign and
             * doctorDefaultHeadfsign belong with doctorName; a reader picks one set per viewer and
             * should not mix the two.
             */
            private String headfsign;
            private String defaultHeadfsign;
            private String doctorName;
            private String jobName;
            private String doctorHeadfsign;
            private String doctorDefaultHeadfsign;

            public String getOrderId() {
                return orderId;
            }

            public String getCaseId() {
                return caseId;
            }

            public int getStatus() {
                return status;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getName() {
                return name;
            }

            public String getHeadfsign() {
                return headfsign;
            }

            public String getDefaultHeadfsign() {
                return defaultHeadfsign;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public String getJobName() {
                return jobName;
            }

            public String getDoctorHeadfsign() {
                return doctorHeadfsign;
            }

            public String getDoctorDefaultHeadfsign() {
                return doctorDefaultHeadfsign;
            }
        }
    }
}

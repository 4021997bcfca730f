/*
 * Maps one page of institutions from data.result. The institution list and the org search share
 * it, so both screens read the same row shape. Each row holds identity, contact details, a cover
 * image, a consultation count and a coordinate pair.
 */
package com.privalio.base;

import java.util.List;

/**
 * Reply of org/list (tosearchTherapts) and of search/list for searchType "org" (toSearch): one page
 * of rehabilitation institutions.
 */
public class SearchKFJGlistBean {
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
            private String id;
            private String name;
            private String address;
            private String phone;
            private String coverImage;
            private int consultNum;
            /**
             * Longitude and latitude are doubles and both read 0.0 when absent. That is a real
             * point, so a missing location is not flagged.
             */
            private double bdlng;
            private double bdlat;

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

            public int getConsultNum() {
                return consultNum;
            }

            public double getBdlng() {
                return bdlng;
            }

            public double getBdlat() {
                return bdlat;
            }
        }
    }
}

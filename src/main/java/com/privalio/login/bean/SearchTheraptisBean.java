/*
 * Holds one page of institutions found by name under data.result. Every field is kept as a string,
 * consultNum and orgAdmin included, so a reader that needs a number must parse them and handle
 * null or non-numeric text.
 */
package com.privalio.login.bean;

import java.util.List;

/**
 * Reply of org/list (tosearchTherapts) where institutions are picked by name: one page of
 * institutions.
 */
public class SearchTheraptisBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply leaves it out, so an empty page has to be checked for both null and
         * size 0.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String id;
            private String name;
            private String address;
            private String coverImage;
            private String consultNum;
            private String orgAdmin;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getCoverImage() {
                return coverImage;
            }

            public String getConsultNum() {
                return consultNum;
            }

            public String getOrgAdmin() {
                return orgAdmin;
            }
        }
    }
}

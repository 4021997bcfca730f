/*
 * Holds one decoded page of activity-point log entries. data.result lists them, each with avType,
 * name, the points added and createTime. The classes have only getters, so a missing field reads
 * as null or 0.
 */
package com.privalio.theraptiesterhome.bean;

import java.util.List;

/**
 * Reply of useravlog/myavlist (getHuoyueList): one page of activity-point entries, each with the
 * points it added.
 */
public class HuoyueNumBean {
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
            private String avType;
            private String name;
            /**
             * An int, so an entry without it reads as 0 points rather than failing.
             */
            private int addAv;
            private long createTime;

            public String getAvType() {
                return avType;
            }

            public String getName() {
                return name;
            }

            public int getAddAv() {
                return addAv;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}

/*
 * Holds one page of account movements under data.result. Each row keeps its amount as a
 * BigDecimal, so sums and display keep exact decimals where a double would round; whether a row
 * adds or subtracts is read from action.
 */
package com.privalio.myself.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of accountlog/list (getTakeMoneyList): one page of account movements. action "add" or
 * "subtract"; oid is the order code, mark the reason.
 */
public class TakeMonyListBean {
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
            private String oid;
            private String mark;
            /**
             * Compared as text; null or any value other than the two named ones matches neither.
             */
            private String action;
            private BigDecimal price;
            private long createTime;

            public String getOid() {
                return oid;
            }

            public String getMark() {
                return mark;
            }

            public String getAction() {
                return action;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}

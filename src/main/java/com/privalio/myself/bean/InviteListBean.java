/*
 * Holds one page of invitees under data.result, together with totalCount, which counts them all
 * and so can exceed the size of that page, for example 25 in total with 10 rows shown.
 */
package com.privalio.myself.bean;

import java.util.List;

/**
 * Reply of invite/list (inviteList): one page of the people who registered with my invitation, and
 * their total count.
 */
public class InviteListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalCount;
        private List<ResultBean> result;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String registerPhone;
            private String registerName;
            /**
             * A long that defaults to 0 when the reply leaves it out, like totalCount above.
             */
            private long inviteTime;

            public String getRegisterPhone() {
                return registerPhone;
            }

            public String getRegisterName() {
                return registerName;
            }

            public long getInviteTime() {
                return inviteTime;
            }
        }
    }
}

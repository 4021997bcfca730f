/*
 * Holds the withdraw accounts under data.result, each row with its id, tPayAccount, uname and
 * bindType as strings. All three levels implement Serializable with serialVersionUID 1, so the
 * whole reply or a single row can be put in an Intent or a Bundle; dropping Serializable from a
 * nested class makes writing the outer object fail.
 */
package com.privalio.myself.bindcard;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of accountbind/list (getHasBindCardList): the accounts a therapist withdraws to.
 * Serializable: the reply and its rows are handed to the bind and withdraw screens.
 */
public class HasBindCardBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Null when the reply omits it; it is written along with the reply, so its element type
         * must stay Serializable.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private String id;
            private String tPayAccount;
            private String uname;
            private String bindType;

            public String getId() {
                return id;
            }

            public String getTPayAccount() {
                return tPayAccount;
            }

            public String getUname() {
                return uname;
            }

            public String getBindType() {
                return bindType;
            }
        }
    }
}

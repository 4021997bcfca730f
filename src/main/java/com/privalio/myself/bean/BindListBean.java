/*
 * Holds the account's bindings as data.result, a single ResultBean that pairs the login user with
 * the list of bound third-party accounts. UserBean carries only the username; each BindWebListBean
 * row holds its id, sitetype and nickname as strings. Every field is read through a getter only,
 * and any part left out of the reply is null.
 */
package com.privalio.myself.bean;

import java.util.List;

/**
 * Reply of bind/list (unbinSurface): the login phone of the account and its bound third-party
 * accounts. Note that result is one object, not a list.
 */
public class BindListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            private UserBean user;
            /**
             * Null when the reply omits it; check before iterating.
             */
            private List<BindWebListBean> bindWebList;

            public UserBean getUser() {
                return user;
            }

            public List<BindWebListBean> getBindWebList() {
                return bindWebList;
            }

            public static class UserBean {
                private String username;

                public String getUsername() {
                    return username;
                }
            }

            public static class BindWebListBean {
                private String id;
                private String sitetype;
                private String nickname;

                public String getId() {
                    return id;
                }

                public String getSitetype() {
                    return sitetype;
                }

                public String getNickname() {
                    return nickname;
                }
            }
        }
    }
}

/*
 * Holds the signed-in account as a tree: data leads to isExist and to user, which carries the
 * profile, the session token and the chat credentials. Every level implements Serializable with
 * its own serialVersionUID, because writing the outer object also writes its DataBean and
 * UserBean; if a nested class dropped Serializable, writing the extra would throw
 * NotSerializableException. Most fields are read-only; name, myTitle and headfsign have setters,
 * so these three can be changed in place.
 */
package com.privalio.login.bean;

import java.io.Serializable;

/**
 * Reply of security/captchaLogin (login) and user/bindWeb (toWeiChatLogin), also of
 * user/isbindwebandlogin (isBindPhone): the account, and whether it existed before. Serializable:
 * it is handed to ChangePersonActivity as an extra.
 */
public class Login implements Serializable {
    /**
     * Kept fixed so that a serialized object still reads back after the class changes, as long as
     * the field changes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Defaults to false when the reply leaves it out; its getter takes the bean-style name
         * isIsExist.
         */
        private boolean isExist;
        private UserBean user;

        public boolean isIsExist() {
            return isExist;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private String name;
            private String username;
            private String sex;
            private String birthday;
            private String myTitle;
            private String headfsign;
            private String defaultHeadfsign;
            private String uid;
            private String token;
            private String openid;
            /**
             * Plain ints that default to 0 when the reply leaves them out.
             */
            private int utype;
            private int orgAdmin;
            private String hxUsername;
            private String hxPassword;
            private String hxOrgUsername;
            private String hxOrgPassword;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUsername() {
                return username;
            }

            public String getSex() {
                return sex;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getMyTitle() {
                return myTitle;
            }

            public void setMyTitle(String myTitle) {
                this.myTitle = myTitle;
            }

            public String getHeadfsign() {
                return headfsign;
            }

            public void setHeadfsign(String headfsign) {
                this.headfsign = headfsign;
            }

            public String getDefaultHeadfsign() {
                return defaultHeadfsign;
            }

            public String getUid() {
                return uid;
            }

            public String getToken() {
                return token;
            }

            public String getOpenid() {
                return openid;
            }

            public int getUtype() {
                return utype;
            }

            public int getOrgAdmin() {
                return orgAdmin;
            }

            public String getHxUsername() {
                return hxUsername;
            }

            public String getHxPassword() {
                return hxPassword;
            }

            public String getHxOrgUsername() {
                return hxOrgUsername;
            }

            public String getHxOrgPassword() {
                return hxOrgPassword;
            }
        }
    }
}

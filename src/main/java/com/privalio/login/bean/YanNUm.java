package com.privalio.login.bean;

/**
 * Reply of sms/authCode (getYanNum, yanMoneyTx): the verification code sent to the phone.
 */
public class YanNUm {
    private String returnCode;
    private String message;
    private DataBean data;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}

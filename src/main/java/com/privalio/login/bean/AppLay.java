package com.privalio.login.bean;

/**
 * Reply of doctor/apply (toApplay): only the outcome of the application.
 */
public class AppLay {
    private String returnCode;
    private String message;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Stands in for LeanCloud's Android SDK (AVException): a small in-process replacement; the codes
 * are the ones the local cloud store (Cloud) answers with.
 */
package com.avos.avoscloud;

public class AVException extends Exception {
    public static final int OTHER_CAUSE = -1;
    public static final int OBJECT_NOT_FOUND = 101;
    public static final int MISSING_OBJECT_ID = 104;
    public static final int INVALID_EMAIL_ADDRESS = 125;
    public static final int USERNAME_MISSING = 200;
    public static final int PASSWORD_MISSING = 201;
    public static final int USERNAME_TAKEN = 202;
    public static final int EMAIL_TAKEN = 203;
    public static final int EMAIL_NOT_FOUND = 205;
    public static final int SESSION_MISSING = 206;
    public static final int USERNAME_PASSWORD_MISMATCH = 210;
    public static final int USER_DOESNOT_EXIST = 211;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

/*
 * Stands in for LeanCloud's SNS sign-in component (SNSException): a plain stand-in for a failed
 * sign-in.
 */
package com.avos.sns;

public class SNSException extends Exception {
    private final int code;

    public SNSException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

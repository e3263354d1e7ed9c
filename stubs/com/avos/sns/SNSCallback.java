/*
 * Stands in for LeanCloud's SNS sign-in component (SNSCallback): a plain stand-in; called on the
 * main thread with the signed-in account, or the error.
 */
package com.avos.sns;

public abstract class SNSCallback {
    public abstract void done(SNSBase base, SNSException e);
}

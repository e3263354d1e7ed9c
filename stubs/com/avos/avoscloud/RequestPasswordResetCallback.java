/*
 * Stands in for LeanCloud's Android SDK (RequestPasswordResetCallback): a small in-process replacement; called on the
 * main thread once a password reset is requested.
 */
package com.avos.avoscloud;

public abstract class RequestPasswordResetCallback {
    public abstract void done(AVException e);
}

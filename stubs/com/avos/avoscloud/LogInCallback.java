/*
 * Stands in for LeanCloud's Android SDK (LogInCallback): a small in-process replacement; called on the
 * main thread with the user logged in.
 */
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {
    public abstract void done(T user, AVException e);
}

/*
 * Stands in for LeanCloud's Android SDK (SignUpCallback): a small in-process replacement; called on the
 * main thread once a user is signed up.
 */
package com.avos.avoscloud;

public abstract class SignUpCallback {
    public abstract void done(AVException e);
}

/*
 * Stands in for LeanCloud's Android SDK (SaveCallback): a small in-process replacement; called on the
 * main thread once an object is saved.
 */
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}

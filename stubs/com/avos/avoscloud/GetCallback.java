/*
 * Stands in for LeanCloud's Android SDK (GetCallback): a small in-process replacement; called on the
 * main thread with the object fetched or found (null when none).
 */
package com.avos.avoscloud;

public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}

/*
 * Stands in for LeanCloud's Android SDK (FollowCallback): a small in-process replacement; called on the
 * main thread once a follow is made or removed.
 */
package com.avos.avoscloud;

public abstract class FollowCallback {
    public abstract void done(AVObject object, AVException e);
}

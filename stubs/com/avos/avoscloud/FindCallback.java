/*
 * Stands in for LeanCloud's Android SDK (FindCallback): a small in-process replacement; called on the
 * main thread with the objects a query found.
 */
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {
    public abstract void done(List<T> list, AVException e);
}

/*
 * Builds RxJava observables that fetch, from the AVOS Cloud backend, the users that the signed-in
 * user follows or the users who follow them. The observable is built by buildUseCaseObservable.
 * Nothing runs until it is subscribed. At that point one query is started in the background, and
 * its results or errors reach the subscriber only through the callback that DefaultCallback builds
 * from it.
 */
package com.alnevo.zuoci.domain;

import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class GetFollow extends UseCase {
    @Inject
    public GetFollow() {
    }

    @Override
    protected Observable buildUseCaseObservable(Object... parameter) {
        // parameter[0] must be a boxed Integer. A value of 0 selects followees and 1 selects
        // followers. Any other number yields an observable that completes without emitting. A
        // missing or non-Integer argument throws here, while the observable is being built, rather
        // than going to onError.
        switch ((int) parameter[0]) {
            case 0:
                return followeeQuery();
            case 1:
                return followerQuery();
        }
        return Observable.empty();
    }

    private Observable followeeQuery() {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                final Subscriber subscriber = (Subscriber) o;
                try {
                    // Any exception raised while the query is built is caught and goes to the
                    // subscriber's onError instead of escaping create(). An example is a null
                    // result from getCurrentUser() when no one is signed in.
                    AVQuery<AVUser> query=AVUser.followeeQuery(AVUser.getCurrentUser().getObjectId(), AVUser.class);
                    // Asks the server to embed the full followed user objects in each result, not
                    // bare pointers.
                    query.include("followee");
                    // findInBackground returns at once, so call() ends before any data arrives.
                    query.findInBackground(DefaultCallback.getFindCallback(subscriber));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private Observable followerQuery() {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                final Subscriber subscriber = (Subscriber) o;
                try {
                    AVQuery<AVUser> query=AVUser.followerQuery(AVUser.getCurrentUser().getObjectId(), AVUser.class);
                    // Mirrors followeeQuery, but embeds the follower side of each relation.
                    query.include("follower");
                    query.findInBackground(DefaultCallback.getFindCallback(subscriber));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}

/*
 * Builds an observable that fetches one page of lyrics from AVOS Cloud, newest first, older than a
 * given date. The query starts in the background only when the observable is subscribed. Results
 * and failures reach the subscriber through the DefaultCallback find callback, and exceptions
 * thrown while the query is built go to onError.
 */
package com.alnevo.zuoci.domain;

import com.avos.avoscloud.AVQuery;
import com.alnevo.zuoci.model.Lyric;

import java.util.Date;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * This class is an implementation of {@link UseCase} that represents a use case for
 * retrieving a list of {@link Lyric} created before a given date.
 */
public class GetLyricList extends UseCase {
    @Inject
    public GetLyricList() {
    }

    @Override
    protected Observable buildUseCaseObservable(Object... parameter) {
        // parameter[0] must be a Date. A missing or wrongly typed argument throws here, before
        // subscription.
        return getLyrics((Date) parameter[0]);
    }

    private Observable getLyrics(final Date fromDate) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                final Subscriber subscriber = (Subscriber) o;
                try {
                    AVQuery<Lyric> query = Lyric.getQuery(Lyric.class);
                    // Keeps only rows marked valid and not marked deleted, and returns at most 20
                    // created strictly before fromDate. For example, passing the createdAt of the
                    // 20th lyric of one page fetches the next 20 older ones.
                    query
                            .whereEqualTo("isValid", true)
                            .whereNotEqualTo("isDeleted", true)
                            .orderByDescending("createdAt")
                            .whereLessThan("createdAt", fromDate)
                            .limit(20)
                            .findInBackground(DefaultCallback.getFindCallback(subscriber));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}

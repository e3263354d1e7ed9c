/*
 * Turns a request for the signed-in user's personal record into an RxJava Observable that yields
 * published lyrics, starred lyrics, related comments or local drafts. buildUseCaseObservable reads
 * a selector from parameters[0], and getListObservable then reads a kind code, an AVUser and a
 * Date from parameters[1] to parameters[3]. The three remote lists query LeanCloud when
 * subscribed, newest first, 20 at a time and strictly before the given date. Drafts come from the
 * local localLyric table through SqlBrite.
 */
package com.alnevo.zuoci.domain;

import android.support.annotation.Nullable;

import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.model.Comment;
import com.alnevo.zuoci.model.LocalLyric;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.model.StarredLyric;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class GetPersonalRecord extends UseCase {

  private BriteDatabase mBriteDatabase;

  @Inject
  public GetPersonalRecord(BriteDatabase briteDatabase) {
    this.mBriteDatabase = briteDatabase;
  }

  public BriteDatabase getBriteDatabase() {
    return mBriteDatabase;
  }

  /**
   * Only selector 0 leads to a list; any other selector gives an Observable that completes without
   * emitting. The cast unboxes an Integer, so a value of another type throws ClassCastException
   * here.
   */
  @Override protected Observable buildUseCaseObservable(Object... parameters) {
    switch ((int) parameters[0]) {
      case 0:
        return getListObservable(parameters);

      default:
        return Observable.empty();
    }
  }

  @Nullable private Observable getListObservable(Object[] parameters) {

    /**
     *  0- published lyrics;
     *  1- favorite lyrics;
     *  2- comments;
     *  3- draft.
     */
    final int cmd = (int) parameters[1];
    final AVUser currentUser = (AVUser) parameters[2];
    // lastCreatedAt is the paging cursor: pass the createdAt of the oldest item already shown to
    // get the next page.
    final Date lastCreatedAt = (Date) parameters[3];

    Observable observable = null;

    switch (cmd) {
      case 0:
        observable = getPublishedLyrics(currentUser, lastCreatedAt);
        break;

      case 1:
        observable = getFavoriteLyrics(currentUser, lastCreatedAt);
        break;

      case 2:
        observable = getComments(currentUser, lastCreatedAt);
        break;

      case 3:
        observable = queryDatabase();
        break;
    }

    return observable;
  }

  /**
   * SqlBrite emits the current rows on subscription and again whenever localLyric changes through
   * this BriteDatabase, so drafts refresh without a new call; the user and cursor are not used.
   */
  private Observable queryDatabase() {
    return getBriteDatabase().createQuery("localLyric",
        "select *\r\nfrom localLyric order by time desc").mapToList(LocalLyric.RXMAPPER);
  }

  private Observable getPublishedLyrics(AVUser currentUser, Date lastCreatedAt) {

    return Observable.create(new Observable.OnSubscribe<List<Lyric>>() {

      @Override public void call(Subscriber<? super List<Lyric>> subscriber) {
        // The query is built inside call, so each subscription sends a fresh request, and an
        // exception while building it reaches the subscriber through onError.
        try {
          AVQuery<Lyric> query = Lyric.getQuery(Lyric.class);

          // Paging example: if the last page ended with a lyric created at time T, calling with T
          // returns up to 20 lyrics created strictly before T, newest first; the other remote
          // queries page the same way.
          query.whereEqualTo("authorId", currentUser)
              .whereNotEqualTo("isDeleted", true)
              .orderByDescending("createdAt")
              .whereLessThan("createdAt", lastCreatedAt)
              .limit(20)
              .findInBackground(DefaultCallback.getFindCallback(subscriber));
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }

  private Observable getFavoriteLyrics(AVUser currentUser, Date lastCreatedAt) {

    return Observable.create(new Observable.OnSubscribe<List<StarredLyric>>() {

      @Override public void call(Subscriber<? super List<StarredLyric>> subscriber) {
        try {
          AVQuery<StarredLyric> query = StarredLyric.getQuery(StarredLyric.class);

          // include("lyricId") makes the server return the starred lyric itself with each
          // StarredLyric, not just a pointer to it.
          query.whereEqualTo("userId", currentUser).include("lyricId")
              .orderByDescending("createdAt")
              .whereLessThan("createdAt", lastCreatedAt)
              .limit(20)
              .findInBackground(DefaultCallback.getFindCallback(subscriber));
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }

  private Observable getComments(AVUser currentUser, Date lastCreatedAt) {

    return Observable.create(new Observable.OnSubscribe<List<Comment>>() {

      @Override public void call(Subscriber<? super List<Comment>> subscriber) {
        try {
          /**
           * 获取评论：1-回复本人的评论；2-本人写的词，别人评论的；3-回复本人评论的评论。
           */

          AVQuery<Comment> comment1 = Comment.getQuery(Comment.class);
          AVQuery<Comment> comment2 = Comment.getQuery(Comment.class);
          AVQuery<Comment> comment3 = Comment.getQuery(Comment.class);

          comment1.whereEqualTo("repliedUserId", currentUser);
          comment2.whereEqualTo("lyricAuthorId", currentUser);

          comment3.whereEqualTo("commentatorId", currentUser);
          AVQuery<Comment> query = Comment.getQuery(Comment.class);
          // comment3 is replaced by an outer query: the inner one finds comments the user wrote,
          // and whereMatchesKeyInQuery keeps comments whose parentId equals the objectId of one of
          // them.
          comment3 = query.whereMatchesKeyInQuery("parentId", "objectId",
              comment3);

          List<AVQuery<Comment>> queries = Arrays.asList(comment1, comment2, comment3);
          AVQuery<Comment> mainQuery = AVQuery.or(queries);

          // Sort, cursor, include and limit are set on the combined OR query, so one page of 20
          // mixes all three kinds by date.
          mainQuery.orderByDescending("createdAt")
              .whereLessThan("createdAt", lastCreatedAt)
              .include("lyricId")
              .limit(20)
              .findInBackground(DefaultCallback.getFindCallback(subscriber));
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }
}

/*
 * Loads the data for an author's profile from LeanCloud, each request picked by an integer code
 * and returned as an RxJava Observable: a UserInfo field, the lyric count, a page of lyrics,
 * follow checks in both directions, and following or unfollowing. Each query reports through a
 * DefaultCallback adapter, emitting one value then completing, or erroring. Exceptions thrown
 * while starting a query, such as when there is no current user, are caught and sent to onError.
 */
package com.alnevo.zuoci.domain;

import android.util.Pair;

import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.model.UserInfo;

import java.util.Date;

import javax.inject.Inject;

import rx.Observable;

public class GetAuthorDetail extends UseCase {

  @Inject public GetAuthorDetail() {
  }

  /**
   * parameter[0] is an Integer code from 0 to 5 and parameter[1] the author; parameter[2] is a
   * field key, a Date cursor or a Boolean depending on the code.
   */
  @Override protected Observable buildUseCaseObservable(Object... parameter) {
    Observable observable;
    switch ((int) parameter[0]) {
      case 0:
        observable = getUseInfo((AVUser) parameter[1], (String) parameter[2]);
        break;
      case 1:
        observable = getLyricCount((AVUser) parameter[1]);
        break;
      case 2:
        observable = getLyrics((AVUser) parameter[1], (Date) parameter[2]);
        break;
      case 3:
        observable = followeeQuery((AVUser) parameter[1], (String) parameter[2]);
        break;
      case 4:
        observable = followerQuery((AVUser) parameter[1], (String) parameter[2]);
        break;
      case 5:
        observable = changeRelationship((AVUser) parameter[1], (Boolean) parameter[2]);
        break;
      default:
        observable = Observable.empty();
    }
    return observable;
  }

  private Observable getUseInfo(AVUser author, String key) {
    return Observable.<String>create(subscriber -> {
      try {
        UserInfo.getQuery(UserInfo.class)
            .whereEqualTo("userId", author)
            .getFirstInBackground(DefaultCallback.getGetCallback(subscriber, key));
      } catch (Exception e) {
        subscriber.onError(e);
      }
    });
  }

  private Observable getLyricCount(AVUser author) {
    return Observable.<Pair<String, Integer>>create(subscriber -> {
      try {
        Lyric.getQuery(Lyric.class)
            .whereEqualTo("authorId", author)
            .whereNotEqualTo("isDeleted", true)
            .countInBackground(DefaultCallback.getCountCallback(subscriber, Lyric.class.getSimpleName()));
      } catch (Exception e) {
        subscriber.onError(e);
      }
    });
  }

  private Observable getLyrics(AVUser author, Date createdAt) {
    return Observable.create(subscriber -> {
      try {
        Lyric.getQuery(Lyric.class)
            .whereEqualTo("authorId", author)
            .whereNotEqualTo("isDeleted", true)
            .orderByDescending("createdAt")
            .whereLessThan("createdAt", createdAt)
            .limit(20)
            .findInBackground(DefaultCallback.getFindCallback(subscriber));
      } catch (Exception e) {
        subscriber.onError(e);
      }
    });
  }

  private Observable followeeQuery(AVUser author, String key) {
    return Observable.<String>create(subscriber -> {
      try {
        AVUser.followeeQuery(AVUser.getCurrentUser().getObjectId(), AVUser.class)
            .whereEqualTo("followee", author)
            .include("followee")
            .getFirstInBackground(DefaultCallback.getGetCallback(subscriber, key));
      } catch (Exception e) {
        subscriber.onError(e);
      }
    });
  }

  private Observable followerQuery(AVUser author, String key) {
    return Observable.<String>create(subscriber -> {
      try {
        AVUser.followerQuery(AVUser.getCurrentUser().getObjectId(), AVUser.class)
            .whereEqualTo("follower", author)
            .include("follower")
            .getFirstInBackground(DefaultCallback.getGetCallback(subscriber, key));
      } catch (Exception e) {
        subscriber.onError(e);
      }
    });
  }

  private Observable changeRelationship(AVUser toUser, boolean isFollow) {
    return Observable.create(subscriber -> {
      try {
        // A false flag follows toUser and a true flag unfollows; either way the same flag is
        // emitted back on success.
        if (!isFollow) {
          AVUser.getCurrentUser().followInBackground(toUser.getObjectId(), DefaultCallback.getFollowCallback(subscriber, isFollow));
        } else {
          AVUser.getCurrentUser().unfollowInBackground(toUser.getObjectId(), DefaultCallback.getFollowCallback(subscriber, isFollow));
        }
      } catch (Exception e) {
        subscriber.onError(e);
      }
    });
  }
}

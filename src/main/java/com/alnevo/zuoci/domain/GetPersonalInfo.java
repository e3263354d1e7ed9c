/*
 * Wraps profile-related backend work for the current user in RxJava observables: reading and
 * saving its UserInfo, reading friendships, uploading an avatar to OSS, updating the location, and
 * counting published, starred, comment and local lyric records. buildUseCaseObservable reads an
 * operation code from its first argument and hands the remaining arguments to one private builder.
 * Each builder uses Observable.create, so its request starts only when subscribed, and again on
 * every subscription. The cloud calls report back through DefaultCallback helpers, and exceptions
 * thrown while a request is starting go to onError. Within this class the injected BriteDatabase
 * is read only by the local lyric count.
 */
package com.alnevo.zuoci.domain;

import android.database.Cursor;
import android.util.Pair;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.avos.avoscloud.AVFriendshipQuery;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.model.Comment;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.model.StarredLyric;
import com.alnevo.zuoci.model.UserInfo;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.Arrays;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 查询一个用户的所有与之相关的信息
 */
public class GetPersonalInfo extends UseCase {

  /**
   * SqlBrite wrapper over the local database, also exposed through getBriteDatabase.
   */
  private BriteDatabase mBriteDatabase;

  @Inject
  public GetPersonalInfo(BriteDatabase briteDatabase) {
    mBriteDatabase = briteDatabase;
  }

  public BriteDatabase getBriteDatabase() {
    return mBriteDatabase;
  }

  /**
   * parameter[0] is the operation code and parameter[1..] are its arguments; for example (3, oss,
   * "/sdcard/a.jpg") uploads that file as the avatar. The casts run while the observable is built,
   * not on subscribe, so a wrong type or a too-short array throws here instead of reaching
   * onError. Codes outside 0 to 6 give an empty observable that completes at once.
   */
  @Override
  protected Observable buildUseCaseObservable(Object... parameter) {
    int method = (int) parameter[0];
    switch (method) {
      // 查询1: 个人信息
      case 0: {
        AVUser currentUser = (AVUser) parameter[1];
        return getUseInfo(currentUser);
      }
      case 1:
      // 查询2： 伴随个人信息查询的 好友数量
        AVUser currentUser = (AVUser) parameter[1];
        return getFriendship(currentUser);
      // 查询3: 修改个人简介
      case 2: {
        UserInfo userInfo = (UserInfo) parameter[1];
        return updateIntroduction(userInfo);
      }

      // 查询4: 上传头像
      case 3: {
        OSS oss = (OSS) parameter[1];
        String localPath = (String) parameter[2];
        return uploadAvatar(oss, localPath);
      }

      // 查询5 : 查询各种记录的数量
      case 4: {
        int type = (int) parameter[1];
        return getRecordCount(type);
      }
      // 更新我的用户信息设置
      case 5:
        UserInfo userInfo = (UserInfo) parameter[1];
        return setUseInfo(userInfo);
      case 6:{
        String location = (String) parameter[1];
        return updateUserLocation(location);
      }default:{
        return Observable.empty();
      }

    }
  }

  private Observable getUseInfo(final AVUser user) {
    return Observable.create(subscriber -> {
      try {
        // Matches UserInfo rows whose userId points at the given user; only the first match is
        // fetched.
        AVQuery<UserInfo> query = UserInfo.getQuery(UserInfo.class)
            .whereEqualTo("userId", user);
        query.getFirstInBackground(DefaultCallback.getGetCallbackObj(subscriber));
      } catch (Exception e) {
        subscriber.onError(e);
      }
    });
  }

  private Observable getFriendship(final AVUser user) {
    return Observable.create(subscriber -> {
      try {
        // The friendship query is keyed by the user's objectId, and its result goes to the
        // subscriber through the callback.
        AVFriendshipQuery query = AVUser.friendshipQuery(user.getObjectId(), AVUser.class);
        query.getInBackground(DefaultCallback.getAVFriendshipCallback(subscriber));
      } catch (Exception e) {
        subscriber.onError(e);
      }
    });
  }

  private Observable updateIntroduction(UserInfo userInfo) {
    return Observable.create(subscriber -> {
      try {
        // Saves the whole UserInfo object, so every pending change on it is sent, not only the
        // introduction.
        userInfo.saveInBackground(DefaultCallback.getSaveCallback(subscriber, userInfo));
      }catch (Exception e){
        subscriber.onError(e);
      }
    });
  }

  private Observable uploadAvatar(OSS oss, String localPath) {
    return Observable.create(subscriber -> {
      try {
        // 如果先前已经上传过， 会进行同名覆盖
        String path = "avatar/" + AVUser.getCurrentUser().getObjectId() + ".jpg";
        // For objectId abc the key is avatar/abc.jpg in bucket zuoci; the same key is also handed
        // to the completion callback.
        PutObjectRequest putObjectRequest = new PutObjectRequest("zuoci", path, localPath);
        oss.asyncPutObject(putObjectRequest, DefaultCallback.getOSSCompletedCallback(
            subscriber, path));
      } catch (Exception exception) {
        subscriber.onError(exception);
      }
    });
  }

  private Observable getRecordCount(int type) {
    return Observable.create(subscriber -> {
      // type selects the count and is passed on as its string key: 0 published, 1 starred, 2
      // comments, 3 local lyrics. Each branch catches its own startup exceptions.
      switch (type) {
        case 0:
          try {
            getPublishedCount(subscriber, type);
          } catch (Exception e) {
            subscriber.onError(e);
          }
          break;
        // 收藏记录数量，从 StarredLyric 表中统计
        case 1:
          try {
            getFavoriteCount(subscriber, type);
          } catch (Exception exception) {
            subscriber.onError(exception);
          }
          break;
        // 与当前用户相关的评论数量
        case 2:
          try {
            getCommentCount(subscriber, type);
          } catch (Exception e) {
            subscriber.onError(e);
          }
          break;
        // 本地歌词数量， 基于 SqlBrite
        case 3:
          try {
            queryDatabaseCount(subscriber, type);
          } catch (Exception e) {
            subscriber.onError(e);
          }
          break;
        default:

      }

    });
  }

  // 基于 SqlBrite：查询结果封装在 Observable 中，表数据变化时会重新发出查询
  private void queryDatabaseCount(Subscriber observer, int type) {
    // Counts every row of localLyric through the cursor. The cursor is closed once the count is
    // read; take(1) ends the query after this first result, so later table changes do not rerun it.
    mBriteDatabase.createQuery("localLyric", "select *\r\nfrom localLyric").take(1)
        .subscribe(query -> {
          Cursor cursor = query.run();
          // Emits (type as a string, row count), for example ("3", 12) when twelve local lyrics
          // are stored.
          observer.onNext(Pair.create(String.valueOf(type), cursor.getCount()));
          cursor.close();
          observer.onCompleted();
        }, error -> {
          observer.onError(error);
        });
  }

  // 已发布歌词数量
  private void getPublishedCount(Subscriber observer, int type) {
    // Counts Lyric rows whose author is the current user, leaving out rows whose isDeleted is
    // true.
    Lyric.getQuery(Lyric.class).whereEqualTo("authorId", AVUser.getCurrentUser())
        .whereNotEqualTo("isDeleted", true)
        .countInBackground(DefaultCallback.getCountCallback(observer, String.valueOf(type)));
  }

  // 收藏歌词数量
  private void getFavoriteCount(Subscriber observer, int type) {
    // Counts StarredLyric rows that point at the current user.
    StarredLyric.getQuery(StarredLyric.class)
        .whereEqualTo("userId", AVUser.getCurrentUser())
        .countInBackground(DefaultCallback.getCountCallback(observer, String.valueOf(type)));
  }

  // 评论数量，三种情况：
  // 回复了当前用户的评论（repliedUserId 为当前用户）
  // 当前用户歌词下的评论（lyricAuthorId 为当前用户）
  // 父评论由当前用户发表的评论
  private void getCommentCount(Subscriber observer, int type) {

    AVQuery<Comment> repliedQuery = Comment.getQuery(Comment.class)
        .whereEqualTo("repliedUserId", AVUser.getCurrentUser());

    AVQuery<Comment> authorQuery = Comment.getQuery(Comment.class)
        .whereEqualTo("lyricAuthorId", AVUser.getCurrentUser());

    // This query is not counted on its own; it only supplies the ids of comments the current user
    // wrote.
    AVQuery<Comment> commentatorQuery = Comment.getQuery(Comment.class)
        .whereEqualTo("commentatorId", AVUser.getCurrentUser());

    // Matches comments whose parentId equals the objectId of any comment the current user wrote,
    // that is, replies under the user's comments.
    AVQuery<Comment> byCommentedQuery = Comment.getQuery(Comment.class)
        .whereMatchesKeyInQuery("parentId", "objectId", commentatorQuery);

    // The three conditions are OR-ed into one query, so a comment that meets several of them, such
    // as a reply to the user on the user's own lyric, is counted once.
    AVQuery<Comment> commentQuery =
        AVQuery.or(Arrays.asList(repliedQuery, authorQuery, byCommentedQuery));

    commentQuery.countInBackground(DefaultCallback.getCountCallback(observer, String.valueOf(type)));

  }

  // 更新我的用户信息设置
  private Observable setUseInfo(UserInfo userInfo) {
    return Observable.create(observer -> {
      try {
        // The user points to its UserInfo (the invite list looks for users that have one);
        // saving the user saves the new UserInfo first.
        AVUser user = userInfo.getAVUser("userId");
        user.put("userInfo", userInfo);
        // The same save callback as updateIntroduction is used, and it is given the UserInfo
        // rather than the user.
        user.saveInBackground(DefaultCallback.getSaveCallback(observer, userInfo));
      } catch (Exception e) {
        observer.onError(e);
      }
    });
  }

  private Observable updateUserLocation(String location) {
    return Observable.create(observer -> {
      try {
        AVUser avUser = AVUser.getCurrentUser();
        // Sets location on the in-memory current user before the save; the callback is given that
        // user object.
        avUser.put("location", location);
        avUser.saveInBackground(DefaultCallback.getSaveCallback(observer, avUser));
      }catch (Exception e){
        observer.onError(e);
      }

    });
  }

}

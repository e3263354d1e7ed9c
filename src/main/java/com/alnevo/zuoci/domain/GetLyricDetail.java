/*
 * Gathers the remote and local operations behind a lyric's detail view into one use case. A
 * numeric code in parameter[0] picks one of ten operations: fetching an author field, counting
 * likes or favorites, paging comments, saving comments, favorites or likes, suggesting users to
 * invite, and reading local like records. All but the last wrap an AVOS Cloud call in an
 * observable. That call starts in the background on subscribe and reports through a
 * DefaultCallback callback. The local read instead uses the injected BriteDatabase.
 */
package com.alnevo.zuoci.domain;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.model.Comment;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.model.StarredLyric;
import com.squareup.sqlbrite.BriteDatabase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class GetLyricDetail extends UseCase {
    /**
     * Local SQLite wrapper, used only by queryHasLiked among the operations here.
     */
    private BriteDatabase mBriteDatabase;

    @Inject
    public GetLyricDetail(BriteDatabase briteDatabase) {
        mBriteDatabase = briteDatabase;
    }

    /**
     * Exposes the same database that queryHasLiked reads.
     */
    public BriteDatabase getBriteDatabase() {
        return mBriteDatabase;
    }

    @Override
    protected Observable buildUseCaseObservable(Object... parameter) {
        // The code in parameter[0] fixes how the following slots are cast. For example, code 2
        // expects (Date, Lyric) and code 9 expects a single String lyric id. Unknown codes return
        // an empty observable. A wrong type throws ClassCastException here, before any
        // subscription.
        switch ((int) parameter[0]) {
            case 0:
                return getAvatar((AVUser) parameter[1], (String) parameter[2]);
            case 1:
                return getLikesCount((Class<AVObject>) parameter[1], (Lyric) parameter[2]);
            case 2:
                return getComment((Date) parameter[1], (Lyric) parameter[2]);
            case 3:
                return pushComment((Comment) parameter[1]);
            case 4:
                return isFavorite((AVUser) parameter[1], (Lyric) parameter[2]);
            case 5:
                return saveFavorite((AVUser) parameter[1], (Lyric) parameter[2]);
            case 6:
                return isAlreadyLiked((Class<AVObject>) parameter[1], (Lyric) parameter[2]);
            case 7:
                return pushLike((AVObject) parameter[1]);
            case 8:
                return getInvitedUser((AVUser) parameter[1], (Date) parameter[2]);
            case 9:
                return queryHasLiked((String) parameter[1]);
        }
        return Observable.empty();
    }

    private Observable getAvatar(final AVUser author, final String key) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                final Subscriber subscriber = (Subscriber) o;
                try {
                    // Fetches only the field named by key on the author, and passes the same key
                    // to the callback.
                    author.fetchInBackground(key, DefaultCallback.getGetCallback(subscriber, key));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private Observable getLikesCount(final Class<AVObject> cls, final Lyric lyric) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                final Subscriber subscriber = (Subscriber) o;
                try {
                    // Finds getQuery(Class) on the given AVObject subclass by reflection, so one
                    // method can count rows of whichever like class the caller passes. Because
                    // getQuery is static, the receiver given to invoke is ignored.
                    final Method getQueryMethod = cls.getMethod("getQuery", Class.class);
                    final AVQuery<AVObject> query = (AVQuery<AVObject>) getQueryMethod.invoke(cls, cls);
                    // Counts rows whose lyricId points to this lyric. The class's simple name is
                    // handed to the count callback along with the subscriber.
                    query.whereEqualTo("lyricId", lyric).countInBackground(DefaultCallback.getCountCallback(subscriber, cls.getSimpleName()));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private Observable getComment(final Date fromDate, final Lyric lyric) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                final Subscriber subscriber = (Subscriber) o;
                try {
                    // Pages comments newest first. Each page holds at most 50 comments created
                    // strictly before fromDate. For example, passing the current time returns the
                    // latest 50, and passing the createdAt of the 50th returns the next page. The
                    // include call embeds each reply's parent comment.
                    final AVQuery<Comment> query = Comment.getQuery(Comment.class).orderByDescending("createdAt")
                            .whereEqualTo("lyricId", lyric).whereLessThan("createdAt", fromDate).whereNotEqualTo("isDeleted", true)  // 未被删除的评论
                            .whereNotEqualTo("isVisible", false) //被系统可见的评论
                            .limit(50).include("parentCommentId");
                    query.findInBackground(DefaultCallback.getFindCallback(subscriber));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private Observable pushComment(final Comment comment) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                final Subscriber subscriber = (Subscriber) o;
                try {
                    // The comment object itself is handed to the save callback.
                    comment.saveInBackground(DefaultCallback.getSaveCallback(subscriber, comment));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private Observable isFavorite(final AVUser user, final Lyric lyric) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                final Subscriber subscriber = (Subscriber) o;
                try {
                    // Counts StarredLyric rows for this lyric and user. A count above zero means
                    // the lyric is already a favorite.
                    StarredLyric.getQuery(StarredLyric.class).whereEqualTo("lyricId", lyric).whereEqualTo("userId", user)
                            .countInBackground(DefaultCallback.getCountCallback(subscriber, StarredLyric.class.getSimpleName()));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private Observable saveFavorite(final AVUser user, final Lyric lyric) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                final Subscriber subscriber = (Subscriber) o;
                try {
                    StarredLyric starredLyric = new StarredLyric();
                    // Uses the same lyricId and userId keys that isFavorite filters on, so the new
                    // row is seen by case 4.
                    starredLyric.put("lyricId", lyric);
                    starredLyric.put("userId", user);
                    starredLyric.saveInBackground(DefaultCallback.getSaveCallback(subscriber, starredLyric));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private Observable pushLike(final AVObject obj) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                final Subscriber subscriber = (Subscriber) o;
                try {
                    // Saves whatever object the caller built. It is counted by cases 1 and 6 only
                    // if its class and its lyricId and userId fields match what those queries use.
                    obj.saveInBackground(DefaultCallback.getSaveCallback(subscriber, obj));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private Observable isAlreadyLiked(final Class<AVObject> cls, final Lyric lyric) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                final Subscriber subscriber = (Subscriber) o;
                try {
                    final Method getQueryMethod = cls.getMethod("getQuery", Class.class);
                    final AVQuery<AVObject> query = (AVQuery<AVObject>) getQueryMethod.invoke(cls, cls);
                    // Same reflective query as getLikesCount, but also restricted to the signed-in
                    // user. A nonzero count therefore means they have already liked the lyric.
                    query.whereEqualTo("lyricId", lyric).whereEqualTo("userId", AVUser.getCurrentUser()).countInBackground(DefaultCallback.getCountCallback(subscriber, cls.getSimpleName()));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private Observable getInvitedUser(final AVUser lyricAuthor, final Date lastLoginTime) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                final Subscriber subscriber = (Subscriber) o;
                try {
                    // The lyric's author and the signed-in user are excluded from the suggestions.
                    final List<String> excludeUserIds = new ArrayList<String>();
                    excludeUserIds.add(lyricAuthor.getObjectId());
                    excludeUserIds.add(AVUser.getCurrentUser().getObjectId());
                    // Returns up to 6 users, most recently updated first. Each must have
                    // authorName, avatarLargeUrl and userInfo set, and must have been updated
                    // before lastLoginTime.
                    final AVQuery<AVUser> query = AVUser.getQuery(AVUser.class).orderByDescending("updatedAt")
                            .whereExists("authorName").whereExists("avatarLargeUrl").whereExists("userInfo")
                            .whereNotContainedIn("objectId", excludeUserIds)
                            .whereLessThan("updatedAt", lastLoginTime).limit(6);
                    query.findInBackground(DefaultCallback.getFindCallback(subscriber));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private Observable queryHasLiked(String lyricId) {
        // sqlbrite's createQuery emits a Query on subscribe and again each time the localLike
        // table changes through this BriteDatabase. The observable therefore keeps emitting rather
        // than completing. The lyricId is bound as a SQL argument, not spliced into the text.
        return mBriteDatabase.createQuery("localLike",
                "select *\r\n" +
                        "from localLike\r\n" +
                        "where localLike.lyricId = ?", lyricId);
    }
}

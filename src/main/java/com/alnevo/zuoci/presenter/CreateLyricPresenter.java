/*
 * Backs the lyric editor: drafts live in the local "localLyric" table, and publishing notifies
 * followers. saveDraft, updateDraft and deleteDraft write directly to a BriteDatabase that they
 * obtain by reflection from the use case. DatabaseSubscriber, subscribed once in initialize, reads
 * the rowID and deleteNumber fields that those writes leave behind to decide what feedback to
 * give. Publishing is a chain: the publish request, then a follower lookup, then a push that names
 * publisedLyric to those followers' installations.
 */
package com.alnevo.zuoci.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.GetCallback;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.utils.MiscUtils;
import com.alnevo.zuoci.view.CreateLyricView;
import com.squareup.sqlbrite.BriteDatabase;

import java.lang.reflect.Method;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class CreateLyricPresenter implements Presenter {
    private final UseCase createLyricUseCase;
    private CreateLyricView createLyricView;
    /**
     * Stays -1 until a save or update runs, then holds the draft's row id, which
     * DatabaseSubscriber hands to saveRowID.
     */
    private long rowID = -1;
    /**
     * -1 means no delete has run yet; after deleteDraft it holds the deleted row count, which
     * permanently silences DatabaseSubscriber's feedback.
     */
    private int deleteNumber = -1;
    /**
     * Set in afterPublish before getFollowers, so the push built later can read the lyric's title
     * and object id.
     */
    private Lyric publisedLyric;
    private Context mContext;

    @Inject
    public CreateLyricPresenter(@Named("CreateLyric") UseCase createLyricUseCase, Context context) {
        this.createLyricUseCase = createLyricUseCase;
        mContext = context;
    }

    public void setView(@NonNull CreateLyricView view) {
        this.createLyricView = view;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        this.createLyricUseCase.unsubscribe();
        this.createLyricView = null;
        mContext = null;
    }

    public void initialize() {
        this.loadDatabase();
    }

    private void loadDatabase() {
        this.createLyricUseCase.execute(new DatabaseSubscriber(), 0);
    }

    public void saveDraft(ContentValues values) {
        try {
            // The use case exposes its database only through getBriteDatabase, looked up reflectively
            Method getDatabaseMethod = createLyricUseCase.getClass().getMethod("getBriteDatabase");
            BriteDatabase db = (BriteDatabase)getDatabaseMethod.invoke(createLyricUseCase);
            // insert returns the new row id, or -1 when SQLite rejects the row.
            rowID = db.insert("localLyric", values);
        } catch (Exception e) {
            this.createLyricView.showMessage(mContext.getString(R.string.save_failed));
        }
    }

    public void updateDraft(ContentValues values) {
        try {
            Method getDatabaseMethod = createLyricUseCase.getClass().getMethod("getBriteDatabase");
            BriteDatabase db = (BriteDatabase)getDatabaseMethod.invoke(createLyricUseCase);
            // The row is matched by the "_id" stored inside values, and that same id then becomes
            // rowID for the save feedback.
            db.update("localLyric", values, "_id = ?", String.valueOf(values.getAsLong("_id")));
            rowID = values.getAsLong("_id");
        } catch (Exception e) {
            this.createLyricView.showMessage(mContext.getString(R.string.save_failed));
        }
    }

    public void deleteDraft(long id) {
        try {
            Method getDatabaseMethod = createLyricUseCase.getClass().getMethod("getBriteDatabase");
            BriteDatabase db = (BriteDatabase) getDatabaseMethod.invoke(createLyricUseCase);
            // Failures here are ignored and no message is shown, unlike the save paths.
            deleteNumber = db.delete("localLyric", "_id = ?", String.valueOf(id));
        } catch (Exception e) {

        }
    }

    public void publishLyric(Lyric lyric) {
        this.createLyricUseCase.execute(new PublishSubscriber(),1, lyric);
    }

    private void getFollowers () {
        this.createLyricUseCase.execute(new FollowersSubscriber(), 2);
    }

    private void pushNewFolloweePublishNotification (List<AVUser> followers) {
        String currentUserName = AVUser.getCurrentUser().getString("authorName");
        JSONObject data = new JSONObject();
        data.put("alert", "你关注的 " + currentUserName + " 发布了新作品：" + publisedLyric.getTitle());
        data.put("lyricId", publisedLyric.getObjectId());
        data.put("channel", mContext.getString(R.string.new_followee_publish_channel));
        AVQuery<AVInstallation> pushQuery = AVInstallation.getQuery()
                .whereContainedIn("owner", followers);
        MiscUtils.sendPush(mContext.getString(R.string.new_followee_publish_channel), pushQuery, data);
    }

    private final class DatabaseSubscriber extends DefaultSubscriber<Object> {
        @Override
        public void onError(Throwable e) {
            // Both callbacks act only while deleteNumber is -1. For example, after deleteDraft
            // returns 1, later database events give no saveRowID call and no message.
            if (deleteNumber == -1) {
                createLyricView.saveRowID(-1);
                createLyricView.showMessage(mContext.getString(R.string.save_failed));
            }
        }

        @Override
        public void onNext(Object o) {
            if (deleteNumber == -1) {
                createLyricView.saveRowID(rowID);
                createLyricView.showMessage(mContext.getString(R.string.save_success));
                createLyricView.afterSaved();
            }
        }
    }

    private final class PublishSubscriber extends DefaultSubscriber<Lyric> {
        @Override
        public void onError(Throwable e) {
            createLyricView.showMessage(mContext.getString(R.string.publish_failed));
        }

        @Override
        public void onNext(Lyric lyric) {
            // A published lyric without a creation date is refetched for "createdAt" first. If
            // that fetch fails, or the screen has gone meanwhile, nothing further happens.
            if (lyric.getCreateDate() == null) {
                lyric.fetchInBackground( "createdAt", new GetCallback<AVObject>() {
                    @Override
                    public void done(AVObject avObject, AVException e) {
                        if (e == null && createLyricView != null) {
                            afterPublish((Lyric) avObject);
                        }
                    }
                });
            } else {
                afterPublish(lyric);
            }
        }

        /**
         * The lyric is stored before getFollowers so that pushNewFolloweePublishNotification can
         * read publisedLyric when the followers arrive.
         */
        private void afterPublish(Lyric lyric) {
            createLyricView.showMessage(mContext.getString(R.string.publish_success));
            createLyricView.afterPublish(lyric);
            publisedLyric = lyric;

            getFollowers();
        }

    }

    private final class FollowersSubscriber extends DefaultSubscriber<List<AVUser>> {
        /**
         * A failed follower lookup is ignored, because the publish has already been reported as a
         * success.
         */
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(List<AVUser> followers) {
            pushNewFolloweePublishNotification(followers);
        }
    }
}

/*
 * Drives an author's profile screen through one injected use case, and each request passes that
 * use case its own inner subscriber plus a different integer as the second argument. initialize
 * stores the author, resets the paging cursor to the current time, and starts three requests: the
 * self-introduction, the lyric count and the first lyric page. Lyric paging is cursor based: each
 * non-empty page moves lastLyricCreateTime to its last lyric's creation date, and onLoadMore sends
 * that date with the next request. setView must be called before initialize, and destroy
 * unsubscribes and then drops the view and context.
 */
package com.alnevo.zuoci.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.utils.MiscUtils;
import com.alnevo.zuoci.view.AuthorDetailView;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class AuthorDetailPresenter implements Presenter {
    private final UseCase getAuthorDetailUseCase;
    /**
     * Set by setView and cleared by destroy; every subscriber callback dereferences it without a
     * null check.
     */
    private AuthorDetailView detailView;
    private AVUser mAVUser;
    private Context mContext;
    /**
     * Paging cursor sent with each lyric-list request, with 2 as the integer argument; initialize
     * sets it to "now" and AuthorLyricsSubscriber advances it.
     */
    private Date lastLyricCreateTime;

    @Inject
    public AuthorDetailPresenter(@Named("AuthorDetail") UseCase getAuthorDetailUseCase, Context context) {
        this.getAuthorDetailUseCase = getAuthorDetailUseCase;
        mContext = context;
    }

    public void setView(@NonNull AuthorDetailView view) {
        this.detailView = view;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Unsubscribing comes before nulling the view and context so that pending requests are
        // stopped first.
        this.getAuthorDetailUseCase.unsubscribe();
        this.detailView = null;
        mContext = null;
    }

    /**
     * The relationship is not loaded here; the view has to call getRelationship itself.
     * loadLyricList touches detailView right away, so setView must already have run.
     */
    public void initialize(AVUser user) {
        this.lastLyricCreateTime = new Date();
        mAVUser = user;
        loadIntroduction();
        loadLyricCount();
        this.loadLyricList();
    }

    private void loadIntroduction () {
        this.getAuthorDetailUseCase.execute(new AuthorIntroductionSubscriber(),0,
                mAVUser, "selfIntroduction");
    }

    private void loadLyricCount () {
        this.getAuthorDetailUseCase.execute(new AuthorLyricCountSubscriber(), 1,
                mAVUser);
    }

    /**
     * Only the first page puts the view into its loading state; onLoadMore skips this, so rows
     * already shown stay on screen.
     */
    private void loadLyricList () {
        this.detailView.hideRetry();
        this.detailView.hideList();
        this.detailView.showLoading();

        getLyricList();
    }

    public void onLoadMore () {
        getLyricList();
    }

    public void changeRelationship (boolean isFollow) {
        this.getAuthorDetailUseCase.execute(new ChangeRelationshipSubscriber(), 5,
                mAVUser, isFollow);
    }

    /**
     * Two-step check: a non-empty answer to this query makes AuthorFolloweeshipSubscriber run
     * getFollowership, which tells one-way following apart from mutual following.
     */
    public void getRelationship () {
        this.getAuthorDetailUseCase.execute(new AuthorFolloweeshipSubscriber(), 3,
                mAVUser, "authorName");
    }

    private void getFollowership () {
        this.getAuthorDetailUseCase.execute(new AuthorFollowershipSubscriber(), 4,
                mAVUser, "authorName");
    }

    private void getLyricList () {
        this.getAuthorDetailUseCase.execute(new AuthorLyricsSubscriber(), 2,
                mAVUser, lastLyricCreateTime);
    }

    /**
     * Targets the installations whose "owner" is the viewed author, with an alert naming the
     * current user's "authorName" and the new-follow channel; it is sent only after a follow
     * succeeds.
     */
    private void pushNewFollowNotification () {
        String currentUserName = AVUser.getCurrentUser().getString("authorName");
        JSONObject data = new JSONObject();
        data.put("alert", "哎哟，" + currentUserName + "关注了你。");
        data.put("channel", mContext.getString(R.string.new_follow_channel));
        AVQuery<AVInstallation> pushQuery = AVInstallation.getQuery()
                .whereEqualTo("owner", mAVUser);
        MiscUtils.sendPush(mContext.getString(R.string.new_follow_channel), pushQuery, data);
    }

    private final class AuthorIntroductionSubscriber extends DefaultSubscriber<String> {
        @Override
        public void onError(Throwable e) {
            // An error and an empty or null introduction both fall back to the same placeholder
            // text, so the view always gets a string.
            detailView.renderSelfIntroduction(mContext.getString(R.string.no_self_introduce));
        }

        @Override
        public void onNext(String selfIntroduction) {
            if (selfIntroduction != null && !selfIntroduction.isEmpty()) {
                detailView.renderSelfIntroduction(selfIntroduction);
            } else{
                detailView.renderSelfIntroduction(mContext.getString(R.string.no_self_introduce));
            }
        }
    }

    private final class AuthorLyricCountSubscriber extends DefaultSubscriber<Pair<String, Integer>> {
        @Override
        public void onError(Throwable e) {
            // -1 marks a failed count; on success only Pair.second is used and Pair.first is
            // ignored.
            detailView.renderLyricCount(-1);
        }

        @Override
        public void onNext(Pair<String, Integer> countResult) {
            detailView.renderLyricCount(countResult.second);
        }
    }

    private final class AuthorLyricsSubscriber extends DefaultSubscriber<List<Lyric>> {
        @Override
        public void onError(Throwable e) {
            // On error the list stays hidden and the cursor is unchanged, so the next onLoadMore
            // asks for the same page again.
            detailView.hideLoading();
            detailView.showMessage(mContext.getString(R.string.network_exception));
        }

        @Override
        public void onNext(List<Lyric> lyrics) {
            detailView.hideLoading();
            detailView.showList();
            detailView.renderLyricList(lyrics);

            // An empty page leaves the cursor where it was; otherwise the last element's date
            // becomes the cursor for the next request.
            if (lyrics.size() > 0) {
                lastLyricCreateTime = lyrics.get(lyrics.size() -1).getCreateDate();
            }
        }
    }

    private final class AuthorFolloweeshipSubscriber extends DefaultSubscriber<String> {
        @Override
        public void onError(Throwable e) {
            // Any failure or empty answer shows the "to follow" label with false, meaning not
            // following.
            detailView.renderFollowButton(mContext.getString(R.string.to_follow), false);
        }

        @Override
        public void onNext(String followeeship) {
            if (followeeship != null && !followeeship.isEmpty()) {
                getFollowership();
            } else {
                detailView.renderFollowButton(mContext.getString(R.string.to_follow), false);
            }
        }
    }

    private final class AuthorFollowershipSubscriber extends DefaultSubscriber<String> {
        @Override
        public void onError(Throwable e) {
            // This runs only after the first check found a followee record, so even an error here
            // still shows "following" with true.
            detailView.renderFollowButton(mContext.getString(R.string.following), true);
        }

        @Override
        public void onNext(String followership) {
            if (followership != null && !followership.isEmpty()) {
                detailView.renderFollowButton(mContext.getString(R.string.follow_each_other), true);
            } else {
                detailView.renderFollowButton(mContext.getString(R.string.following), true);
            }

        }
    }

    private final class ChangeRelationshipSubscriber extends DefaultSubscriber<Boolean> {

        @Override
        public void onError(Throwable e) {
            detailView.showMessage(mContext.getString(R.string.operation_failed));
        }

        @Override
        public void onNext(Boolean isFollow) {
            // A true result is treated as a finished unfollow: it shows unfollow_success and then
            // renderNewRelationship(false). A false result is treated as a new follow, which also
            // sends the push and then calls renderNewRelationship(true).
            if (isFollow) {
                detailView.showMessage(mContext.getString(R.string.unfollow_success));
            } else {
                detailView.showMessage(mContext.getString(R.string.follow_success));

                pushNewFollowNotification();
            }

            detailView.renderNewRelationship(!isFollow);
        }
    }
}

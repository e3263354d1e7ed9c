/*
 * Drives the lyric detail screen. initialize stores the lyric and starts requests for the local
 * like record, the author avatar, the first comment page, the favorite state and the three like
 * counts; later user actions start more requests. Every request goes through the one injected use
 * case with an integer action code, and each has its own inner subscriber that writes the answer
 * to the view. The subscribers share state with the presenter: the comment and invited-user paging
 * dates move forward as pages arrive, and the local like record read at start decides whether like
 * clicks are answered locally and whether the cache row is inserted or updated. setView is needed
 * before initialize or any action, since these methods and the subscribers use the view directly.
 */
package com.alnevo.zuoci.presenter;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.model.Comment;
import com.alnevo.zuoci.model.LocalLike;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.model.LyricPointLike;
import com.alnevo.zuoci.model.LyricRhythmLike;
import com.alnevo.zuoci.model.LyricSightLike;
import com.alnevo.zuoci.model.StarredLyric;
import com.alnevo.zuoci.utils.MiscUtils;
import com.alnevo.zuoci.view.LyricDetailView;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * {@link Presenter} that controls communication between views and models of the presentation
 * layer.
 */
public class LyricDetailPresenter implements Presenter {
    private LyricDetailView detailView;
    private final UseCase getLyricDetailUseCase;
    /**
     * Like flags read from the local cache at start. This stays null until that read finds a row,
     * and while it is null clickNewLike treats every kind as not yet liked.
     */
    private LocalLike cachedLike;
    /**
     * Comment paging date. initialize resets it to now, and each non-empty page moves it to the
     * create date of that page's last comment; every comment request sends it.
     */
    private Date lastCommentCreateTime;
    private Lyric mLyric;
    private Context mContext;
    /**
     * Stays true until a non-empty comment page arrives or a new comment is shown, so an empty
     * load-more page never brings back the no-comment view.
     */
    private boolean isFirstTime = true;
    /**
     * Becomes true once a local like row exists for this lyric, either found at start or inserted
     * by updateLikedCache; it switches later cache writes from insert to update.
     */
    private boolean hasCached = false;
    /**
     * Paging date for invited users. It starts at construction time and moves to the updatedAt of
     * the last user in each non-empty page.
     */
    private Date lastInvitedUserTime = new Date();
    @Inject
    public LyricDetailPresenter(@Named("LyricDetail") UseCase getLyricDetailUseCase, Context context) {
        this.getLyricDetailUseCase = getLyricDetailUseCase;
        mContext = context;
    }

    public void setView(@NonNull LyricDetailView view) {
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
        this.getLyricDetailUseCase.unsubscribe();
        this.detailView = null;
        this.mContext = null;
    }

    /**
     * Sets the lyric that every later request uses, so it must run before onLoadMore or any
     * action. The five loads are all started here without waiting on each other.
     */
    public void initialize(Lyric lyric){
        lastCommentCreateTime = new Date();
        mLyric = lyric;
        GetHasLikedLocally();
        loadAuthorAvatar();
        loadComment();
        loadIsFavorite();
        loadLikes();
    }

    /**
     * Requests the next comment page with the date left by the last non-empty page; for example,
     * if the last page ended with a comment created at T, this request sends T.
     */
    public void onLoadMore(){
        loadComment();
    }

    public void pushComment(Comment c){
        getLyricDetailUseCase.execute(new PushCommentSubscriber(), PUSH_COMMENT_ACTION, c);
    }

    /**
     * Maps the like kind name to its class, matching LyricPointLike and LyricRhythmLike by exact
     * simple name and treating any other name as LyricSightLike. If the cached flag for that kind
     * is set, only a message is shown; otherwise the server is asked whether the current user
     * already liked it, and HasLikedByNet decides whether to send a new like.
     */
    public void clickNewLike(String name){
        Class className;
        boolean isLikedItem;
        if(name.equals(LyricPointLike.class.getSimpleName())){
            className = LyricPointLike.class;
            isLikedItem = (cachedLike != null) ? cachedLike.pointLiked() : false;
        } else if(name.equals(LyricRhythmLike.class.getSimpleName())){
            className = LyricRhythmLike.class;
            isLikedItem = (cachedLike != null) ? cachedLike.rhythmLiked() : false;
        } else {
            className = LyricSightLike.class;
            isLikedItem = (cachedLike != null) ? cachedLike.sightLiked() : false;
        }
        if(isLikedItem){
            detailView.showMessage(mContext.getString(R.string.liked));
        } else {
            getLyricDetailUseCase.execute(new HasLikedByNet(), HAS_LIKED_BY_NET, className, mLyric);
        }
        // Marks the kind liked in the local table on both branches and before any server answer
        // arrives; cachedLike itself is not changed here, so the new flag only counts once the
        // record is read again.
        updateLikedCache(name);
    }

    /**
     * Writes one flag into this lyric's localLike row. The first write inserts a row carrying the
     * lyric id and sets hasCached; later writes update the row matched by lyric id. The kind is
     * matched with endsWith, and any other name sets sightLiked. Any exception, including a
     * missing getBriteDatabase method, leaves the table and hasCached as they were and is not
     * reported.
     */
    private void updateLikedCache(String name){
        try{
            LocalLike.Marshal marshal = new LocalLike.Marshal();
            if(!hasCached)
                marshal = new LocalLike.Marshal().lyricId(mLyric.getObjectId());
            if(name.endsWith(LyricPointLike.class.getSimpleName()))
                marshal.pointLiked(true);
            else if(name.endsWith(LyricRhythmLike.class.getSimpleName())){
                marshal.rhythmLiked(true);
            } else {
                marshal.sightLiked(true);
            }
            // The database is only reachable through the use case implementation, looked up by name
            Method m = getLyricDetailUseCase.getClass().getMethod("getBriteDatabase");
            BriteDatabase db = (BriteDatabase)m.invoke(getLyricDetailUseCase);
            if(hasCached) {
                db.update("localLike", marshal.asContentValues(), "lyricId = ?", new String[]{mLyric.getObjectId()});
            } else {
                db.insert("localLike", marshal.asContentValues());
                hasCached = true;
            }
        } catch(Exception e){

        }
    }

    /**
     * Sends a comment-invite push to the installations owned by the given users; a null or empty
     * list returns without sending or showing anything. The alert holds the current user's
     * authorName and the lyric title, and the payload also carries the lyric id, the inviter name
     * and the invite channel. The confirmation is shown right after the hand-off to sendPush,
     * without any result from it.
     */
    public void inviteUser(List<AVUser> users){
        if(users == null || users.size() < 1)
            return;
        String authorName = AVUser.getCurrentUser().getString("authorName");
        String lyricTitle = mLyric.getTitle();
        JSONObject newData = new JSONObject();
        newData.put("alert", authorName + " 邀请你评论作品：" + lyricTitle);
        newData.put("lyricId", mLyric.getObjectId());
        newData.put("inviterName", authorName);
        newData.put("channel", mContext.getString(R.string.invite_comment_channel));
        AVQuery<AVInstallation> pushQuery = AVInstallation.getQuery();
        pushQuery.whereContainedIn("owner", users);
        MiscUtils.sendPush(mContext.getString(R.string.invite_comment_channel), pushQuery, newData);
        detailView.showMessage(mContext.getString(R.string.invite_sent));
    }

    /**
     * Queries the local like record for this lyric; HasLikedByLocalCacheSubscriber stores what it
     * finds.
     */
    private void GetHasLikedLocally(){
        getLyricDetailUseCase.execute(new HasLikedByLocalCacheSubscriber(), HAS_LIKED_BY_LOCAL_CACHE, mLyric.getObjectId());
    }

    /**
     * Builds a like of the kind matching the name, with any unknown name becoming LyricSightLike.
     * It links the like to the lyric and the current user and sends it; PushLikeSubscriber then
     * notifies the author.
     */
    private void pushNewLike(String name){
        AVObject like;
        if(name.equals(LyricPointLike.class.getSimpleName())){
            like = new LyricPointLike();
        } else if(name.equals(LyricRhythmLike.class.getSimpleName())){
            like = new LyricRhythmLike();
        } else {
            like = new LyricSightLike();
        }
        like.put("lyricId", mLyric);
        like.put("userId", AVUser.getCurrentUser());
        getLyricDetailUseCase.execute(new PushLikeSubscriber(), SEND_LIKE_ACTION, like);
    }

    /**
     * Pushes a like notice to the lyric author's installations and names the like kind by the like
     * object's class; nothing is sent when the current user is the author.
     */
    private void pushLyricLikeNotification(AVObject like){
        if(!mLyric.getAuthorId().getObjectId().equals(AVUser.getCurrentUser().getObjectId())) {
            String authorName = AVUser.getCurrentUser().getString("authorName");
            String lyricTitle = mLyric.getTitle();
            String likeName;
            if (like instanceof LyricPointLike) {
                likeName = mContext.getString(R.string.point);
            } else if (like instanceof LyricRhythmLike) {
                likeName = mContext.getString(R.string.rhythm);
            } else {
                likeName = mContext.getString(R.string.sight);
            }
            JSONObject newData = new JSONObject();
            newData.put("alert", authorName + " 赞了你 「" + lyricTitle + "」 的 " + likeName);
            newData.put("lyricId", mLyric.getObjectId());
            newData.put("channel", mContext.getString(R.string.lyric_like_channel));
            AVQuery<AVInstallation> pushQuery = AVInstallation.getQuery().whereEqualTo("owner", mLyric.getAuthorId());
            MiscUtils.sendPush(mContext.getString(R.string.lyric_like_channel), pushQuery, newData);
        }
    }

    /**
     * Pushes a comment notice to the lyric author's installations unless the current user is the
     * author; the comment argument itself is not read.
     */
    private void pushCommentNotification(Comment comment){
        if(!mLyric.getAuthorId().getObjectId().equals(AVUser.getCurrentUser().getObjectId())){
            String commentatorName = AVUser.getCurrentUser().getString("authorName");
            String lyricTitle = mLyric.getTitle();
            JSONObject newData = new JSONObject();
            newData.put("alert", commentatorName + " 评论了你的作品：" + lyricTitle);
            newData.put("lyricId", mLyric.getObjectId());
            newData.put("channel", mContext.getString(R.string.comment_channel));
            AVQuery<AVInstallation> pushQuery = AVInstallation.getQuery().whereEqualTo("owner", mLyric.getAuthorId());
            MiscUtils.sendPush(mContext.getString(R.string.comment_channel), pushQuery, newData);
        }
    }

    /**
     * Stores the lyric as a favorite of the current user; SaveFavoriteSubscriber reports the
     * outcome.
     */
    public void saveFavorite(){
        getLyricDetailUseCase.execute(new SaveFavoriteSubscriber(), SAVE_FAVORITES_ACTION, AVUser.getCurrentUser(), mLyric);
    }

    /**
     * Hides the comment by setting its isDeleted flag and saving in the background rather than
     * deleting it; the view is not told and the save result is not observed.
     */
    public void removeComment(Comment c){
        c.put("isDeleted", true);
        c.saveInBackground();
    }

    /**
     * Requests invited users for the lyric author from lastInvitedUserTime onward; each non-empty
     * page moves that date forward.
     */
    public void getInviteUsers(){
        getLyricDetailUseCase.execute(new InvitedUserSubscriber(), GET_INVITED_USER_ACTION,
                mLyric.getAuthorId(), lastInvitedUserTime);
    }

    private void loadAuthorAvatar(){
        getLyricDetailUseCase.execute(new LyricAvatarSubscriber(), LOAD_AVATAR_ACTION, mLyric.getAuthorId(), "avatarLargeUrl");
    }

    /**
     * Sends one request per like kind; each answer arrives separately as a name-count pair and is
     * rendered by its own subscriber.
     */
    private void loadLikes(){
        getLyricDetailUseCase.execute(new LyricLikesSubscriber(), LOAD_LIKE_ACTION, LyricPointLike.class, mLyric);
        getLyricDetailUseCase.execute(new LyricLikesSubscriber(), LOAD_LIKE_ACTION, LyricRhythmLike.class, mLyric);
        getLyricDetailUseCase.execute(new LyricLikesSubscriber(), LOAD_LIKE_ACTION, LyricSightLike.class, mLyric);
    }

    private void loadComment(){
        Log.d("loadComment", "loadComment");
        getLyricDetailUseCase.execute(new LyricCommentSubscriber(), LOAD_COMMENT_ACTION, lastCommentCreateTime, mLyric);
    }

    private void loadIsFavorite(){
        getLyricDetailUseCase.execute(new IsFavoriteSubscriber(), IS_FAVORITE_ACTION, AVUser.getCurrentUser(), mLyric);
    }

    /**
     * Action codes passed to the shared use case right after the subscriber, telling it which
     * request the trailing arguments belong to; each value must stay distinct.
     */
    private static final int LOAD_AVATAR_ACTION = 0;
    private static final int LOAD_LIKE_ACTION = 1;
    private static final int LOAD_COMMENT_ACTION = 2;
    private static final int PUSH_COMMENT_ACTION = 3;
    private static final int IS_FAVORITE_ACTION = 4;
    private static final int SAVE_FAVORITES_ACTION = 5;
    private static final int HAS_LIKED_BY_NET = 6;
    private static final int SEND_LIKE_ACTION = 7;
    private static final int GET_INVITED_USER_ACTION = 8;
    private static final int HAS_LIKED_BY_LOCAL_CACHE = 9;

    /**
     * On failure the avatar is rendered with a null URL rather than left unset.
     */
    private final class LyricAvatarSubscriber extends DefaultSubscriber<String>{
        @Override
        public void onError(Throwable e) {
            detailView.renderAvatar(null);
        }

        @Override
        public void onNext(String Url) {
            detailView.renderAvatar(Url);
        }
    }

    /**
     * A failed like send shows nothing and sends no notification.
     */
    private final class PushLikeSubscriber extends DefaultSubscriber<AVObject>{
        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(AVObject Like){
            pushLyricLikeNotification(Like);
        }
    }

    private final class LyricLikesSubscriber extends DefaultSubscriber<Pair<String, Integer >>{
        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Pair<String, Integer> res){
            detailView.renderLikes(res.first, res.second);
        }
    }

    private final class LyricCommentSubscriber extends DefaultSubscriber<List<Comment>>{
        @Override
        public void onError(Throwable e) {
            detailView.showNoCommentView();
        }

        /**
         * For example, a page of three comments whose last was created at T3 is shown and sets
         * lastCommentCreateTime to T3 for the next load. An empty page changes nothing, except
         * that it shows the no-comment view while no comment has been shown yet.
         */
        @Override
        public void onNext(List<Comment> comments){
            if (comments.size() > 0) {
                lastCommentCreateTime = comments.get(comments.size() - 1).getCreateDate();
                detailView.hideNoCommentView();
                detailView.renderCommentList(comments);
                isFirstTime = false;
            } else {
                if(isFirstTime){
                    detailView.showNoCommentView();
                }
            }
        }
    }

    private final class IsFavoriteSubscriber extends DefaultSubscriber<Pair<String, Integer>>{
        @Override
        public void onError(Throwable e) {
            detailView.setIsFavorite(false);
        }

        /**
         * A count of 0 means not a favorite, and any other count, positive or negative, means
         * favorite; an error also counts as not a favorite.
         */
        @Override
        public void onNext(Pair<String, Integer> value){
            if(value.second != 0){
                detailView.setIsFavorite(true);
            } else {
                detailView.setIsFavorite(false);
            }
        }
    }

    private final class SaveFavoriteSubscriber extends DefaultSubscriber<StarredLyric>{
        @Override
        public void onError(Throwable e) {
            detailView.showMessage(mContext.getString(R.string.favorite_failed));
        }

        @Override
        public void onNext(StarredLyric starredLyric){
            detailView.showMessage(mContext.getString(R.string.favorite_success));
            detailView.afterSaveFavorite();
        }
    }

    private final class PushCommentSubscriber extends DefaultSubscriber<Comment>{
        @Override
        public void onError(Throwable e) {
            detailView.showMessage(mContext.getString(R.string.reply_failed));
        }

        @Override
        public void onNext(Comment c){
            detailView.showMessage(mContext.getString(R.string.reply_success));
            detailView.addNewComment(c);
            isFirstTime = false;
            pushCommentNotification(c);
        }
    }

    private final class HasLikedByNet extends DefaultSubscriber<Pair<String, Integer>>{
        @Override
        public void onError(Throwable e) {
            detailView.showMessage(mContext.getString(R.string.network_exception));
        }

        /**
         * res.second is the server's count of this user's existing likes of this kind. Above zero
         * means already liked, so the count is shown with a message; zero or below means not
         * liked, so the view is updated and a new like of kind res.first is sent.
         */
        @Override
        public void onNext(Pair<String, Integer> res){
            if(res.second > 0){
                detailView.showLikeCount();
                detailView.showMessage(mContext.getString(R.string.liked));
            } else {
                detailView.afterSendLike(res.first);
                pushNewLike(res.first);
            }
        }
    }

    private final class HasLikedByLocalCacheSubscriber extends DefaultSubscriber<SqlBrite.Query>{
        @Override
        public void onError(Throwable e) {
            detailView.hasLiked(false);
        }

        /**
         * Any row makes the view show the lyric as liked. The first row becomes cachedLike and
         * sets hasCached, so later cache writes update instead of insert; the cursor is closed
         * after reading.
         */
        @Override
        public void onNext(SqlBrite.Query result){
            Cursor localCache = result.run();
            detailView.hasLiked(localCache.getCount() > 0);
            if (localCache.moveToFirst()) {
                cachedLike = LocalLike.MAPPER.map(localCache);
            }
            if(cachedLike != null)
                hasCached = true;
            localCache.close();
        }
    }

    private final class InvitedUserSubscriber extends DefaultSubscriber<List<AVUser>>{
        @Override
        public void onError(Throwable e) {
            detailView.showMessage(mContext.getString(R.string.network_exception));
        }

        /**
         * Every page is rendered, even an empty one, but the paging date only moves on a non-empty
         * page.
         */
        @Override
        public void onNext(List<AVUser> users){
            detailView.renderInvitedUsers(users);
            if(users.size() > 0)
                lastInvitedUserTime = users.get(users.size() - 1).getUpdatedAt();
        }
    }
}

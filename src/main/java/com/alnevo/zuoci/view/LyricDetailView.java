/*
 * Callbacks for a lyric's detail screen: comments, like counts per like type and whether the user
 * has liked, avatar, favorite state and invited users. It can also show or hide the comment list
 * and its empty view.
 */
package com.alnevo.zuoci.view;

import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.model.Comment;

import java.util.List;

public interface LyricDetailView {
    void renderCommentList(List<Comment> commentList);

    void renderLikes(String likeType, int count);

    void hasLiked(boolean isPraiseSend);

    void renderAvatar(String url);

    void showMessage(String string);

    void addNewComment(Comment newComment);

    void setIsFavorite(boolean isFavorite);

    void afterSendLike(String likeType);

    void afterSaveFavorite();

    void showCommentList();

    void showLikeCount();

    void hideCommentList();

    void showNoCommentView();

    void hideNoCommentView();

    void renderInvitedUsers(List<AVUser> users);
}

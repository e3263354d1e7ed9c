/*
 * Wires LyricDetailActivity to its layout. bind looks up each required view by id in source, casts
 * it into the matching field of the target, and attaches click listeners that forward to the
 * target's handler methods. unbind clears those fields again. In both directions the parent binder
 * runs first, so fields inherited from BaseActivity are handled there. The fields hold views only
 * between a bind and the next unbind. The click listeners keep a reference to target for as long
 * as the views live.
 */
package com.alnevo.zuoci.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevo.zuoci.R;

public class LyricDetailActivity$$ViewBinder<T extends com.alnevo.zuoci.ui.activity.LyricDetailActivity> extends com.alnevo.zuoci.ui.activity.BaseActivity$$ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout lacking any of these ids fails the
   * whole bind with an error built from the quoted description. castView likewise fails when a
   * view is not of the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the parent binder before any field of this class is set, so the base activity's views
    // are in place first.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.comment_list, "field 'commentList'");
    target.commentList = finder.castView(view, R.id.comment_list, "field 'commentList'");
    view = finder.findRequiredView(source, R.id.lyric_detail_title, "field 'lyricDetailTitle'");
    target.lyricDetailTitle = finder.castView(view, R.id.lyric_detail_title, "field 'lyricDetailTitle'");
    view = finder.findRequiredView(source, R.id.lyric_detail_content, "field 'lyricDetailContent'");
    target.lyricDetailContent = finder.castView(view, R.id.lyric_detail_content, "field 'lyricDetailContent'");
    view = finder.findRequiredView(source, R.id.lyric_detail_author_image, "field 'lyricDetailAuthorImage'");
    target.lyricDetailAuthorImage = finder.castView(view, R.id.lyric_detail_author_image, "field 'lyricDetailAuthorImage'");
    view = finder.findRequiredView(source, R.id.lyric_detail_author_name, "field 'lyricDetailAuthorName'");
    target.lyricDetailAuthorName = finder.castView(view, R.id.lyric_detail_author_name, "field 'lyricDetailAuthorName'");
    view = finder.findRequiredView(source, R.id.lyric_detail_time, "field 'lyricDetailTime'");
    target.lyricDetailTime = finder.castView(view, R.id.lyric_detail_time, "field 'lyricDetailTime'");
    view = finder.findRequiredView(source, R.id.lyric_detail_background_wrapper, "field 'backgroundWrapper'");
    target.backgroundWrapper = finder.castView(view, R.id.lyric_detail_background_wrapper, "field 'backgroundWrapper'");
    view = finder.findRequiredView(source, R.id.lyric_detail_background, "field 'background'");
    target.background = finder.castView(view, R.id.lyric_detail_background, "field 'background'");
    // The no_comment view is both stored in a field and made clickable. Its description names both
    // uses, so an error for a missing view points to each of them.
    view = finder.findRequiredView(source, R.id.no_comment, "field 'noCommentView' and method 'onAddCommentClick'");
    target.noCommentView = finder.castView(view, R.id.no_comment, "field 'noCommentView'");
    // DebouncingOnClickListener ignores further clicks until the current one has been released on
    // the main thread, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAddCommentClick(p0);
      }
    });
    // All three like buttons forward to the same onLikeButtonClick, and the target tells them
    // apart by the clicked view it receives.
    view = finder.findRequiredView(source, R.id.lyric_point_like, "field 'lyricPointLike' and method 'onLikeButtonClick'");
    target.lyricPointLike = finder.castView(view, R.id.lyric_point_like, "field 'lyricPointLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLikeButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyric_rhythm_like, "field 'lyricRhythmLike' and method 'onLikeButtonClick'");
    target.lyricRhythmLike = finder.castView(view, R.id.lyric_rhythm_like, "field 'lyricRhythmLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLikeButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyric_sight_like, "field 'lyricSightLike' and method 'onLikeButtonClick'");
    target.lyricSightLike = finder.castView(view, R.id.lyric_sight_like, "field 'lyricSightLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLikeButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyric_wrapper, "field 'lyricWrapper'");
    target.lyricWrapper = finder.castView(view, R.id.lyric_wrapper, "field 'lyricWrapper'");
    view = finder.findRequiredView(source, R.id.share_lyric_detail, "field 'shareLayout'");
    target.shareLayout = finder.castView(view, R.id.share_lyric_detail, "field 'shareLayout'");
    view = finder.findRequiredView(source, R.id.share_lyric_detail_title, "field 'shareLyricTitle'");
    target.shareLyricTitle = finder.castView(view, R.id.share_lyric_detail_title, "field 'shareLyricTitle'");
    view = finder.findRequiredView(source, R.id.share_lyric_detail_content, "field 'shareLyricContent'");
    target.shareLyricContent = finder.castView(view, R.id.share_lyric_detail_content, "field 'shareLyricContent'");
    view = finder.findRequiredView(source, R.id.share_lyric_detail_author_image, "field 'shareLyricAuthorImage'");
    target.shareLyricAuthorImage = finder.castView(view, R.id.share_lyric_detail_author_image, "field 'shareLyricAuthorImage'");
    view = finder.findRequiredView(source, R.id.share_lyric_detail_author_name, "field 'shareLyricAuthorName'");
    target.shareLyricAuthorName = finder.castView(view, R.id.share_lyric_detail_author_name, "field 'shareLyricAuthorName'");
    view = finder.findRequiredView(source, R.id.share_lyric_detail_info, "field 'shareLyricInfo'");
    target.shareLyricInfo = finder.castView(view, R.id.share_lyric_detail_info, "field 'shareLyricInfo'");
    // These views get no field, only a listener. comment_invite, comment_share and the author
    // wrapper all route to onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.comment_invite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyric_detail_author_wrapper, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // comment_add shares onAddCommentClick with no_comment, so both start the same add-comment
    // flow.
    view = finder.findRequiredView(source, R.id.comment_add, "method 'onAddCommentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAddCommentClick(p0);
      }
    });
  }

  /**
   * Undoes bind in the same parent-first order.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are nulled here. The click listeners set in bind stay on the views and still
    // point at target.
    target.commentList = null;
    target.lyricDetailTitle = null;
    target.lyricDetailContent = null;
    target.lyricDetailAuthorImage = null;
    target.lyricDetailAuthorName = null;
    target.lyricDetailTime = null;
    target.backgroundWrapper = null;
    target.background = null;
    target.noCommentView = null;
    target.lyricPointLike = null;
    target.lyricRhythmLike = null;
    target.lyricSightLike = null;
    target.lyricWrapper = null;
    target.shareLayout = null;
    target.shareLyricTitle = null;
    target.shareLyricContent = null;
    target.shareLyricAuthorImage = null;
    target.shareLyricAuthorName = null;
    target.shareLyricInfo = null;
  }
}

/*
 * Binds comments into item_comment rows showing avatar, name, content and relative time, and a tap
 * on the avatar opens AuthorDetailActivity for the commentator. The avatar URL is fetched
 * asynchronously for each bind. A reply is prefixed with the reply string and the parent
 * commenter's name. A commenter whose object id matches the comment's authorId gets the
 * from-author suffix, and both of these highlights are colorPrimary spans.
 */
package com.alnevo.zuoci.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.model.Comment;
import com.alnevo.zuoci.ui.activity.AuthorDetailActivity;
import com.alnevo.zuoci.utils.TextsUtils;

import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter<Comment> {

  public CommentAdapter(Context context, List<Comment> dataList) {
    super(context, dataList);
  }

  @Override public int getItemLayoutId(int viewType) {
    return R.layout.item_comment;
  }

  @Override public void bindData(final RecyclerViewHolder holder, int position, final Comment item) {
    // The fetch starts before the text is set and tags the holder with this comment, so a reused
    // holder ignores the answer for its previous comment.
    getUserAvatar(holder, item);
    holder.setText(R.id.comment_content, getContent(item))
        .setText(R.id.comment_time, getTimestamp(item))
        .setClickListener(R.id.user_image, new View.OnClickListener() {
          @Override public void onClick(View v) {
            Intent intent = new Intent(mContext, AuthorDetailActivity.class);
            // The commentator object itself is passed under "author".
            intent.putExtra("author", item.getCommentatorId());
            mContext.startActivity(intent);
          }
        });
    holder.setText(R.id.user_name, getCommentName(item));
  }

  private SpannableString getContent(Comment item) {
    String tip = "：";
    String text = item.getContent();
    SpannableString value;
    // For a reply the text is the reply string, the parent commenter's name, a full-width colon
    // and the content. The span runs from index 2 to the end of the name. For example, with a
    // two-character reply string and the name "Li", length is 4 and characters 2 and 3, the name,
    // are coloured. When the name is null, length stops at the end of the reply string.
    if (item.getParentCommentId() != null) {
      String authorName = item.getParentCommentId().getCommentatorName();
      text = mContext.getString(R.string.reply) + authorName + tip + item.getContent();
      int length;
      if (authorName == null) {
        length = mContext.getString(R.string.reply).length();
      } else {
        length = mContext.getString(R.string.reply).length() + authorName.length();
      }
      value = new SpannableString(text);
      value.setSpan(
          new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)), 2, length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else {
      value = new SpannableString(text);
    }
    return value;
  }

  private String getTimestamp(Comment item) {
    // The creation date goes straight to TextsUtils for a relative interval string.
    return TextsUtils.getTimeIntervalString(item.getCreateDate());
  }

  private void getUserAvatar(final RecyclerViewHolder holder, Comment item) {
    // Fetches the commentator for its "avatarLargeUrl". The holder is tagged with its comment, so
    // an answer for a comment it no longer shows is dropped.
    holder.itemView.setTag(item);
    item.getCommentatorId().fetchInBackground("avatarLargeUrl", new GetCallback<AVObject>() {
      @Override public void done(AVObject object, AVException e) {
        if (holder.itemView.getTag() != item) {
          return;
        }
        if (e == null) {
          holder.setImage(R.id.user_image, object.getString("avatarLargeUrl"));
        } else {
          holder.setImage(R.id.user_image, null);
        }
      }
    });
  }

  private SpannableString getCommentName(Comment item) {
    // A null commenter name becomes empty, so the suffix span then starts at index 0.
    String authorName = "";
    if (item.getCommentatorName() != null) {
      authorName = item.getCommentatorName();
    }
    String text = authorName;
    // Object ids are compared, so distinct objects for the same user still match. The suffix span
    // starts where the name ends: for example, the name "Wu" with a four-character suffix gives a
    // span from 2 to 6. Both getCommentatorId and getAuthorId must be non-null here.
    if (item.getCommentatorId().getObjectId().equals(item.getAuthorId().getObjectId())) {
      text = authorName + mContext.getString(R.string.from_author);
      SpannableString value = new SpannableString(text);
      value.setSpan(
          new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)),
          authorName.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      return value;
    } else {
      return new SpannableString(text);
    }
  }
}

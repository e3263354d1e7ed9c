/*
 * Binds users into item_follow rows for a follow listing, showing name, avatar, location, a
 * follow-state button and the user's lyric count. The count is queried in the background on every
 * bind. The button label depends on whether the user is in the trueLove list and on followType
 * compared with FollowActivity.QUERY_FOLLOWEE.
 */
package com.alnevo.zuoci.ui.adapter;

import android.content.Context;
import android.widget.Button;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.CountCallback;
import com.alnevo.zuoci.R;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.ui.activity.FollowActivity;

import java.util.List;

public class FollowAdapter extends BaseRecyclerAdapter<AVUser> {

  /**
   * Users followed in both directions. It may be null, in which case no row gets the
   * follow-each-other label. Membership uses AVUser equality through contains.
   */
  private List<AVUser> trueLove;

  /**
   * Listing mode. Only QUERY_FOLLOWEE is tested, and any other value gets the to-follow styling.
   */
  private int followType;

  public FollowAdapter(Context context, List<AVUser> dataList, List<AVUser> trueLove,
      int followType) {
    super(context, dataList);
    this.trueLove = trueLove;
    this.followType = followType;
  }

  @Override public int getItemLayoutId(int viewType) {
    return R.layout.item_follow;
  }

  @Override public void bindData(final RecyclerViewHolder holder, int position, AVUser item) {
    getLyricCount(holder, item);
    holder.setText(R.id.follow_name, item.getString("authorName"))
        .setImage(R.id.follow_image, item.getString("avatarLargeUrl"));
    // A missing or empty location falls back to the unknown-location string.
    if (item.getString("location") == null || item.getString("location").isEmpty()) {
      holder.setText(R.id.follow_location, mContext.getString(R.string.unknown_location));
    } else {
      holder.setText(R.id.follow_location, item.getString("location"));
    }

    // The mutual check comes first, so a user in trueLove shows follow-each-other in either
    // listing mode.
    if (trueLove != null && trueLove.contains(item)) {
      holder.setText(R.id.follow_button, mContext.getString(R.string.follow_each_other));
    } else {
      if (followType == FollowActivity.QUERY_FOLLOWEE) {
        holder.setText(R.id.follow_button, mContext.getString(R.string.following));
      } else {
        // Only this branch changes the button's text colour and background, setting colorPrimary
        // text on the item_bt_bg drawable.
        Button button = (Button) holder.findViewById(R.id.follow_button);
        button.setText(mContext.getString(R.string.to_follow));
        button.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        button.setBackground(mContext.getResources().getDrawable(R.drawable.item_bt_bg));
      }
    }
  }

  private void getLyricCount(final RecyclerViewHolder holder, AVUser user) {
    // Every bind runs a new count query, so scrolling back to a row queries again.
    AVQuery query = Lyric.getQuery(Lyric.class);
    // Counts lyrics whose authorId is this user. The holder is tagged with its user, so a count
    // for a user it no longer shows is dropped.
    query.whereEqualTo("authorId", user);
    holder.itemView.setTag(user);
    query.countInBackground(new CountCallback() {
      @Override public void done(int i, AVException e) {
        if (holder.itemView.getTag() != user) {
          return;
        }
        if (e == null) {
          holder.setText(R.id.follow_lyric_number, String.valueOf(i));
        } else {
          // A failed count shows 0 instead of leaving the previous number.
          holder.setText(R.id.follow_lyric_number, String.valueOf(0));
        }
      }
    });
  }
}

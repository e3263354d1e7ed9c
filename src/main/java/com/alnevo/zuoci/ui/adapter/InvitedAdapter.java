/*
 * Shows users to invite with a multi-selection kept as positions, and a selected row gets a
 * thicker colorPrimary border. With null data it shows six blank AVUser placeholders, which are
 * built once and shared by every instance through a static list. newPosition toggles a position,
 * getSelectedPosition maps the stored positions back to users in selection order, and reset clears
 * the selection and redraws.
 */
package com.alnevo.zuoci.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class InvitedAdapter extends BaseRecyclerAdapter<AVUser> {

  /**
   * Created lazily on first use and then reused by all adapters for the life of the process.
   */
  private static List<AVUser> DEFAULT_USERS = null;

  /**
   * Positions are stored as decimal strings, so remove(Object) takes out the matching value rather
   * than an index. The LinkedList keeps selection order.
   */
  private List<String> selectedPosition = new LinkedList<>();

  public InvitedAdapter(Context context, List<AVUser> dataList) {
    super(context, dataList);
    if (dataList == null) {
      set(getDefaultUsers());
    }
  }

  private List<AVUser> getDefaultUsers() {
    if (DEFAULT_USERS == null) {
      DEFAULT_USERS = generateDefaultUser();
    }
    return DEFAULT_USERS;
  }

  @Override public int getItemLayoutId(int viewType) {
    return R.layout.item_invited;
  }

  @Override public void bindData(RecyclerViewHolder holder, int position, AVUser item) {
    CircleImageView imageView = (CircleImageView) holder.getView(R.id.profile_image);
    // A selected row gets a colorPrimary border of width 5. Any other row is reset to a gray
    // border of width 2, so reused views do not keep an old highlight.
    if (selectedPosition.contains(String.valueOf(position))) {
      imageView.setBorderColor(mContext.getResources().getColor(R.color.colorPrimary));
      imageView.setBorderWidth(5);
    } else {
      imageView.setBorderColor(Color.GRAY);
      imageView.setBorderWidth(2);
    }

    // The blank placeholders have no authorName, so they show an empty name.
    if (item.getString("authorName") == null || item.getString("authorName").isEmpty()) {
      holder.setText(R.id.profile_name, "");
    } else {
      holder.setText(R.id.profile_name, item.getString("authorName"));
    }

    // A missing or empty avatar URL shows the bundled default avatar drawable.
    if (item.getString("avatarLargeUrl") == null || item.getString("avatarLargeUrl").isEmpty()) {
      holder.setImage(R.id.profile_image, R.drawable.ic_default_avatar);
    } else {
      holder.setImage(R.id.profile_image, item.getString("avatarLargeUrl"));
    }
  }

  /**
   * Toggles a position: calling it with 3 twice leaves 3 unselected. It does not notify the
   * adapter, so the caller must refresh the row for the border to change.
   */
  public void newPosition(int pos) {
    String pos_str = String.valueOf(pos);
    if (selectedPosition.contains(pos_str)) {
      selectedPosition.remove(pos_str);
    } else {
      selectedPosition.add(pos_str);
    }
  }

  public void reset() {
    selectedPosition.clear();
    notifyDataSetChanged();
  }

  public List<AVUser> getSelectedPosition() {
    List<AVUser> res = new ArrayList<>();
    for (String pos : selectedPosition) {
      // Stored positions index the current mData, so they must still be valid if the data was
      // replaced after selection.
      res.add(mData.get(Integer.parseInt(pos)));
    }
    return res;
  }

  public boolean hasSelected() {
    return selectedPosition.size() != 0;
  }

  private List<AVUser> generateDefaultUser() {
    List<AVUser> users = new ArrayList<>();
    for (int i = 0; i < 6; i++) {
      users.add(new AVUser());
    }
    return users;
  }
}

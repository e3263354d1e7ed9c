/*
 * Shows drafts stored as ContentValues in item_draft rows. Only the "title" value, read with
 * getAsString, is bound to draft_title, and any other keys are not displayed.
 */
package com.alnevo.zuoci.ui.adapter;

import android.content.ContentValues;
import android.content.Context;

import com.alnevo.zuoci.R;

import java.util.List;

public class DraftAdapter extends BaseRecyclerAdapter<ContentValues> {

  public DraftAdapter(Context context, List<ContentValues> dataList) {
    super(context, dataList);
  }

  @Override public int getItemLayoutId(int viewType) {
    return R.layout.item_draft;
  }

  @Override public void bindData(RecyclerViewHolder holder, int position, ContentValues item) {
    holder.setText(R.id.draft_title, item.getAsString("title"));
  }
}

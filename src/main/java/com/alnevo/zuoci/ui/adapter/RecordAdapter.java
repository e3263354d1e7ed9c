package com.alnevo.zuoci.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alnevo.zuoci.R;

import java.util.List;

/**
 * Rows of one kind of personal record: a title and, when the record type has one, a second line
 * of other information. The record screen supplies both texts.
 */
public abstract class RecordAdapter<T> extends BaseRecyclerAdapter<T> {

  /**
   * The record type (published, favourite, comment, draft) the rows belong to.
   */
  protected int mRecordType;

  public RecordAdapter(Context context, List<T> dataList, int recordType) {
    super(context, dataList);
    this.mRecordType = recordType;
  }

  @Override public int getItemLayoutId(int viewType) {
    return R.layout.item_record;
  }

  @Override public void bindData(RecyclerViewHolder holder, int position, T item) {
    holder.setText(R.id.record_title, getRecordTitle(item));
    String otherInfo = getOtherInfo(item);
    // A record without other information shows the title alone.
    if (otherInfo == null || otherInfo.isEmpty()) {
      holder.getView(R.id.record_other_info).setVisibility(View.GONE);
    } else {
      holder.setText(R.id.record_other_info, otherInfo);
      holder.getView(R.id.record_other_info).setVisibility(View.VISIBLE);
    }
  }

  protected abstract String getRecordTitle(T item);

  protected abstract String getOtherInfo(T item);
}

package com.alnevo.zuoci.ui.adapter;

import android.content.Context;
import android.util.Pair;

import com.alnevo.zuoci.R;

import java.util.Arrays;
import java.util.List;

/**
 * The four record categories of the personal centre (published, favourites, comments, drafts, in
 * R.array.record_category order, which is also the record type) with their counts.
 */
public class RecordCategoryAdapter extends BaseRecyclerAdapter<String> {

  /**
   * Count of each category by record type; null until its count arrives.
   */
  private final Integer[] mCounts;

  /**
   * A null list shows the categories of R.array.record_category.
   */
  public RecordCategoryAdapter(Context context, List<String> dataList) {
    super(context, dataList != null ? dataList
        : Arrays.asList(context.getResources().getStringArray(R.array.record_category)));
    mCounts = new Integer[mData.size()];
  }

  @Override public int getItemLayoutId(int viewType) {
    return R.layout.item_record_category;
  }

  @Override public void bindData(RecyclerViewHolder holder, int position, String item) {
    holder.setText(R.id.record_category_name, item);
    Integer count = position < mCounts.length ? mCounts[position] : null;
    holder.setText(R.id.record_category_count, count == null ? "" : String.valueOf(count));
  }

  /**
   * pair.first is the record type as a string ("0" to "3"), pair.second its count.
   */
  public void setRecordCount(Pair<String, Integer> pair) {
    int type = Integer.parseInt(pair.first);
    if (type >= 0 && type < mCounts.length) {
      mCounts[type] = pair.second;
      notifyItemChanged(type);
    }
  }
}

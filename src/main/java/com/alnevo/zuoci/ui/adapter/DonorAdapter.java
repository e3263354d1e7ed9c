/*
 * Shows donor names, one string per item_donor row, writing each string unchanged into the
 * donor_name view.
 */
package com.alnevo.zuoci.ui.adapter;

import android.content.Context;

import com.alnevo.zuoci.R;

import java.util.List;

public class DonorAdapter extends BaseRecyclerAdapter<String> {

  public DonorAdapter(Context context, List<String> dataList) {
    super(context, dataList);
  }

  @Override public int getItemLayoutId(int viewType) {
    return R.layout.item_donor;
  }

  @Override public void bindData(RecyclerViewHolder holder, int position, String item) {
    holder.setText(R.id.donor_name, item);
  }
}

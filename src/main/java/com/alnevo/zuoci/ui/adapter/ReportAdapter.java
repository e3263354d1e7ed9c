package com.alnevo.zuoci.ui.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.alnevo.zuoci.R;

import java.util.List;

/**
 * Report reasons, one a row; the chosen one is checked.
 */
public class ReportAdapter extends BaseRecyclerAdapter<String> {

  /**
   * Position of the chosen reason; -1 while none is chosen.
   */
  private int mCurrentPosition = -1;

  public ReportAdapter(Context context, List<String> dataList) {
    super(context, dataList);
  }

  @Override public int getItemLayoutId(int viewType) {
    return R.layout.item_report_reason;
  }

  @Override public void bindData(RecyclerViewHolder holder, int position, String item) {
    holder.setText(R.id.report_reason, item);
    ((RadioButton) holder.getView(R.id.report_reason_check)).setChecked(position == mCurrentPosition);
  }

  /**
   * The caller refreshes the list to show the change.
   */
  public void setCurrentPosition(int position) {
    mCurrentPosition = position;
  }
}

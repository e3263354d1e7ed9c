/*
 * Lists the lyrics the user has published in the shared record screen. A title falls back to an
 * empty string when the lyric or its title is null. The extra info is the creation date turned
 * into an interval string by TextsUtils, or empty when there is no date. The presenter is set up
 * for the published record type, tapping a row opens LyricDetailActivity with the lyric, and an
 * empty result shows the no-published text.
 */
package com.alnevo.zuoci.ui.activity.personalRecord;

import android.content.Intent;
import android.view.View;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.ui.activity.LyricDetailActivity;
import com.alnevo.zuoci.utils.TextsUtils;

public class PublishedActivity extends BaseRecordActivity<Lyric> {
  @Override protected void injectDependency() {
    getPersonalCenterComponent().inject(this);
  }

  @Override protected String getEachRecordTitle(Lyric data) {
    if (data == null || data.getTitle() == null) {
      return "";
    }
    return data.getTitle();
  }

  @Override protected void initializePresenter() {
    super.initializePresenter();
    personalRecordPresenter.initialize(RECORD_TYPE_PUBLISHED);
  }

  @Override protected void initItemClick() {
    itemClickListener = new ItemClick() {
      @Override public void afterClick(Object item) {
        Intent intent = new Intent(PublishedActivity.this, LyricDetailActivity.class);
        intent.putExtra("lyric", (Lyric) item);
        startActivity(intent);
      }
    };
  }

  @Override public void showNoRecordText() {
    noRecordText.setText(R.string.no_published);
    noRecordText.setVisibility(View.VISIBLE);
  }

  @Override protected String getEachOtherInfo(Lyric item) {
    return item.getCreateDate() != null ? TextsUtils.getTimeIntervalString(item.getCreateDate())
        : "";
  }
}

/*
 * Lists the lyrics the user has starred, as StarredLyric entries, in the shared record screen.
 * Each row's title and extra info come from the linked lyric returned by getLyricId, with an empty
 * string when that lyric or its title is missing. Tapping a row opens LyricDetailActivity with the
 * linked lyric under "lyric". The presenter is set up for the favorite record type, and an empty
 * result shows the no-favorite text.
 */
package com.alnevo.zuoci.ui.activity.personalRecord;

import android.content.Intent;
import android.view.View;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.model.StarredLyric;
import com.alnevo.zuoci.ui.activity.LyricDetailActivity;

public class FavoriteActivity extends BaseRecordActivity<StarredLyric> {

  @Override protected String getEachRecordTitle(StarredLyric data) {
    if (data == null || data.getLyricId() == null || data.getLyricId().getTitle() == null) {
      return "";
    }
    return data.getLyricId().getTitle();
  }

  @Override protected void injectDependency() {
    getPersonalCenterComponent().inject(this);
  }

  @Override protected void initializePresenter() {
    super.initializePresenter();
    personalRecordPresenter.initialize(RECORD_TYPE_FAVORITE);
  }

  @Override protected void initItemClick() {
    itemClickListener = new ItemClick() {
      @Override public void afterClick(Object item) {
        Intent intent = new Intent(FavoriteActivity.this, LyricDetailActivity.class);
        // The detail screen gets the linked lyric, not the StarredLyric wrapper.
        intent.putExtra("lyric", ((StarredLyric)item).getLyricId());
        startActivity(intent);
      }
    };
  }

  @Override public void showNoRecordText() {
    noRecordText.setText(R.string.no_favorite);
    noRecordText.setVisibility(View.VISIBLE);
  }

  @Override protected String getEachOtherInfo(StarredLyric item) {
    // The row's extra info is the linked lyric's author, or an empty string when no lyric is
    // linked.
    return item.getLyricId() == null ? "" : item.getLyricId().getAuthor();
  }
}

/*
 * Lists the user's saved drafts, held as ContentValues, in the shared record screen of
 * BaseRecordActivity. The presenter is set up for the draft record type after the base setup, and
 * the list it returns goes straight to the adapter. Tapping a draft reopens it in CreateActivity
 * under the "preview_lyric" extra, and an empty result shows the no-draft text.
 */
package com.alnevo.zuoci.ui.activity.personalRecord;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.ui.activity.CreateActivity;

import java.util.List;

public class DraftActivity extends BaseRecordActivity<ContentValues> {

  @Override protected String getEachRecordTitle(ContentValues data) {
    return data.getAsString("title");
  }

  @Override protected void injectDependency() {
    getPersonalCenterComponent().inject(this);
  }

  @Override protected void initializePresenter() {
    super.initializePresenter();
    personalRecordPresenter.initialize(RECORD_TYPE_DRAFT);
  }

  @Override public void renderRecordList(List<ContentValues> list) {
    recordAdapter.set(list);
  }

  @Override protected void initItemClick() {
    itemClickListener = new ItemClick() {
      @Override public void afterClick(Object item) {
        Intent intent = new Intent(DraftActivity.this, CreateActivity.class);
        // ContentValues is Parcelable, so CreateActivity can read the draft back under this same
        // key.
        intent.putExtra("preview_lyric", (ContentValues) item);
        startActivity(intent);
      }
    };
  }

  @Override public void showNoRecordText() {
    noRecordText.setText(R.string.no_draft);
    noRecordText.setVisibility(View.VISIBLE);
  }
}

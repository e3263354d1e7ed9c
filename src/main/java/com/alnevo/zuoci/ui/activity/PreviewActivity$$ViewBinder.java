/*
 * Connects PreviewActivity's four TextView fields to their views in the source, and sends clicks
 * on the add-background and save-draft views to the activity's single onClick. The parent binder
 * runs first in bind and in unbind. unbind clears only the four fields; the click listeners stay
 * on their views.
 */
package com.alnevo.zuoci.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevo.zuoci.R;

public class PreviewActivity$$ViewBinder<T extends PreviewActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs before this class's views are looked up, so the fields it owns are
    // set first.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted description
    // names the member in that error; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.preview_lyric_title, "field 'previewLyricTitle'");
    target.previewLyricTitle = finder.castView(view, R.id.preview_lyric_title, "field 'previewLyricTitle'");
    view = finder.findRequiredView(source, R.id.preview_lyric_content, "field 'previewLyricContent'");
    target.previewLyricContent = finder.castView(view, R.id.preview_lyric_content, "field 'previewLyricContent'");
    view = finder.findRequiredView(source, R.id.preview_lyric_time_location, "field 'previewLyricTimeLocation'");
    target.previewLyricTimeLocation = finder.castView(view, R.id.preview_lyric_time_location, "field 'previewLyricTimeLocation'");
    view = finder.findRequiredView(source, R.id.preview_lyric_background, "field 'previewLyricBackground'");
    target.previewLyricBackground = finder.castView(view, R.id.preview_lyric_background, "field 'previewLyricBackground'");
    view = finder.findRequiredView(source, R.id.preview_lyric_add_background, "method 'onClick'");
    // Both click listeners call the same target.onClick, which tells the two views apart by id.
    // DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.preview_lyric_save_draft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to the views.
    target.previewLyricTitle = null;
    target.previewLyricContent = null;
    target.previewLyricTimeLocation = null;
    target.previewLyricBackground = null;
  }
}

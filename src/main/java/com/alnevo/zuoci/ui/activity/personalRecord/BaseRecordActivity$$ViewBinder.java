/*
 * Extends the BaseLoadingActivity binder: bind first binds the loading views, then finds the
 * required no_record_text view and assigns it to noRecordText; unbind releases the base fields
 * first, then nulls noRecordText.
 */
package com.alnevo.zuoci.ui.activity.personalRecord;

import android.view.View;

import butterknife.ButterKnife;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.ui.activity.BaseLoadingActivity$$ViewBinder;

public class BaseRecordActivity$$ViewBinder<T extends BaseRecordActivity> extends BaseLoadingActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.no_record_text, "field 'noRecordText'");
    target.noRecordText = finder.castView(view, R.id.no_record_text, "field 'noRecordText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.noRecordText = null;
  }
}

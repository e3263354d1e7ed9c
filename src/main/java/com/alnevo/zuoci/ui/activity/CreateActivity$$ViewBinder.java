/*
 * Connects CreateActivity's title and content inputs to their views after the base binder has
 * bound its own. Unbind clears both fields, so the activity keeps no reference to its views.
 */
package com.alnevo.zuoci.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alnevo.zuoci.R;

// Generated code from Butter Knife. Do not modify!
public class CreateActivity$$ViewBinder<T extends CreateActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing, so the layout must contain both ids.
    view = finder.findRequiredView(source, R.id.input_lyric_name, "field 'inputLyricName'");
    target.inputLyricName = finder.castView(view, R.id.input_lyric_name, "field 'inputLyricName'");
    view = finder.findRequiredView(source, R.id.input_content, "field 'inputContent'");
    target.inputContent = finder.castView(view, R.id.input_content, "field 'inputContent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.inputLyricName = null;
    target.inputContent = null;
  }
}

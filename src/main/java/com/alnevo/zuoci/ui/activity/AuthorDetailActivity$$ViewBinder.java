/*
 * Connects the author detail screen's views to the activity's fields. The loading-activity binder
 * first fills the inherited list, progress and toolbar fields. Then each author view is looked up
 * by id, cast to its field's type and stored, and the follow button is wired to onClick. A
 * required lookup fails with the quoted field description when the layout lacks that id. unbind
 * calls the parent's unbind and then clears the same fields.
 */
package com.alnevo.zuoci.ui.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevo.zuoci.R;

public class AuthorDetailActivity$$ViewBinder<T extends com.alnevo.zuoci.ui.activity.AuthorDetailActivity> extends com.alnevo.zuoci.ui.activity.BaseLoadingActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding must run first so inherited fields such as recyclerList are set before
    // the author views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.commentary_list_collapsing, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.commentary_list_collapsing, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.commentary_list_toolbar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.commentary_list_toolbar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.author_place, "field 'authorPlace'");
    target.authorPlace = finder.castView(view, R.id.author_place, "field 'authorPlace'");
    view = finder.findRequiredView(source, R.id.author_name, "field 'authorName'");
    target.authorName = finder.castView(view, R.id.author_name, "field 'authorName'");
    view = finder.findRequiredView(source, R.id.author_other_info, "field 'authorOtherInfo'");
    target.authorOtherInfo = finder.castView(view, R.id.author_other_info, "field 'authorOtherInfo'");
    view = finder.findRequiredView(source, R.id.button_follow, "field 'buttonFollow' and method 'onClick'");
    target.buttonFollow = finder.castView(view, R.id.button_follow, "field 'buttonFollow'");
    // ButterKnife's debouncing listener drops a click that follows another too closely, so quick
    // double taps call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.author_lyric_number, "field 'authorLyricNumber'");
    target.authorLyricNumber = finder.castView(view, R.id.author_lyric_number, "field 'authorLyricNumber'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // These fields are cleared after the parent's unbind so the activity no longer holds
    // references to its views.
    target.collapsingToolbarLayout = null;
    target.toolBar = null;
    target.authorPlace = null;
    target.authorName = null;
    target.authorOtherInfo = null;
    target.buttonFollow = null;
    target.authorLyricNumber = null;
  }
}

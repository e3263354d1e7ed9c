/*
 * Binds DailyWordActivity's four text views and its daily_word layout after the base binder runs.
 * It also routes clicks on the share and next views to the activity's click methods. Unbind clears
 * only the five field references; the click listeners stay attached to their views.
 */
package com.alnevo.zuoci.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevo.zuoci.R;

// Generated code from Butter Knife. Do not modify!
public class DailyWordActivity$$ViewBinder<T extends DailyWordActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.daily_word_pinyin, "field 'dailyWordPinyin'");
    target.dailyWordPinyin = finder.castView(view, R.id.daily_word_pinyin, "field 'dailyWordPinyin'");
    view = finder.findRequiredView(source, R.id.daily_word_word, "field 'dailyWordWord'");
    target.dailyWordWord = finder.castView(view, R.id.daily_word_word, "field 'dailyWordWord'");
    view = finder.findRequiredView(source, R.id.daily_word_description, "field 'dailyWordDescription'");
    target.dailyWordDescription = finder.castView(view, R.id.daily_word_description, "field 'dailyWordDescription'");
    view = finder.findRequiredView(source, R.id.daily_word_example_content, "field 'dailyWordExampleContent'");
    target.dailyWordExampleContent = finder.castView(view, R.id.daily_word_example_content, "field 'dailyWordExampleContent'");
    view = finder.findRequiredView(source, R.id.daily_word, "field 'dailyWordWrapper'");
    target.dailyWordWrapper = finder.castView(view, R.id.daily_word, "field 'dailyWordWrapper'");
    // The share view is looked up only to attach its listener. It is not stored in a field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.daily_word_share, "method 'OnShareClick'");
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a fast
    // double tap triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnShareClick();
      }
    });
    // Same pattern for next, which the activity uses to open the main screen.
    view = finder.findRequiredView(source, R.id.daily_word_next, "method 'OnNextClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnNextClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.dailyWordPinyin = null;
    target.dailyWordWord = null;
    target.dailyWordDescription = null;
    target.dailyWordExampleContent = null;
    target.dailyWordWrapper = null;
  }
}

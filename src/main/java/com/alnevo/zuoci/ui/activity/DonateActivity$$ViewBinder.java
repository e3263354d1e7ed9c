/*
 * Binds DonateActivity's donor RecyclerView field after the base binder. It routes clicks on
 * give_me_money to the activity's onClick, debounced against rapid repeat taps.
 */
package com.alnevo.zuoci.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevo.zuoci.R;

// Generated code from Butter Knife. Do not modify!
public class DonateActivity$$ViewBinder<T extends DonateActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.donor_list, "field 'donorRecyclerView'");
    target.donorRecyclerView = finder.castView(view, R.id.donor_list, "field 'donorRecyclerView'");
    // The button is looked up only to attach its listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.give_me_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the list field is cleared; the click listener stays on its view.
    target.donorRecyclerView = null;
  }
}

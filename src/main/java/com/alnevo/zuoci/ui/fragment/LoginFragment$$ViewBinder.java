/*
 * Binds the login screen's views into the fragment's fields and routes its five clickable views to
 * the fragment's single onClick. bind looks up four required views in source, casts them into the
 * target's fields, and attaches a debouncing listener to each button that forwards the clicked
 * view. unbind clears those four fields again. The listeners stay attached to the views.
 */
package com.alnevo.zuoci.ui.fragment;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevo.zuoci.R;

public class LoginFragment$$ViewBinder<T extends com.alnevo.zuoci.ui.fragment.LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails at bind time if the layout lacks this id; the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.draft_list, "field 'draftList'");
    target.draftList = finder.castView(view, R.id.draft_list, "field 'draftList'");
    view = finder.findRequiredView(source, R.id.login_email, "field 'loginEmail'");
    target.loginEmail = finder.castView(view, R.id.login_email, "field 'loginEmail'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'loginPassword'");
    target.loginPassword = finder.castView(view, R.id.login_password, "field 'loginPassword'");
    view = finder.findRequiredView(source, R.id.draft_number, "field 'draftCount'");
    target.draftCount = finder.castView(view, R.id.draft_number, "field 'draftCount'");
    view = finder.findRequiredView(source, R.id.login_button, "method 'onClick'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap cannot start two
    // logins or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_weibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared, so the fragment holds no views after its own view is gone.
   * The click listeners are left on the views.
   */
  @Override public void unbind(T target) {
    target.draftList = null;
    target.loginEmail = null;
    target.loginPassword = null;
    target.draftCount = null;
  }
}

/*
 * Binds LoginActivity's two input fields and routes clicks on the login, forgot-password,
 * register, Weibo and QQ views to a single onClick method, which tells them apart by view id. Each
 * lookup fails with an error naming its field or method if the layout lacks that id.
 */
package com.alnevo.zuoci.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnevo.zuoci.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity>
    extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.login_email,
            "field 'loginEmail'");
        target.loginEmail =
            finder.castView(view, R.id.login_email, "field 'loginEmail'");
        view = finder.findRequiredView(source, R.id.login_password,
            "field 'loginPassword'");
        target.loginPassword =
            finder.castView(view, R.id.login_password, "field 'loginPassword'");
        view = finder.findRequiredView(source, R.id.login_button,
            "method 'onClick'");
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has run the
        // re-enable it posts after a handled click, so rapid repeat taps are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_forget_password,
            "method 'onClick'");
        // Each remaining view gets its own listener instance, and all of them call the same
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_register,
            "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_weibo,
            "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_qq,
            "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Only the two fields are cleared; the click listeners set in bind stay attached to their
        // views.
        target.loginEmail = null;
        target.loginPassword = null;
    }
}

/*
 * Binds ForgetPasswordActivity's emailAddress to the view with id email_address on top of the
 * superclass bindings, failing with an error naming that field if the layout lacks it, and nulls
 * it on unbind.
 */
package com.alnevo.zuoci.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.ButterKnife;

import com.alnevo.zuoci.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity>
    extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.email_address,
            "field 'emailAddress'");
        target.emailAddress = finder.castView(view, R.id.email_address, "field 'emailAddress'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.emailAddress = null;
    }
}

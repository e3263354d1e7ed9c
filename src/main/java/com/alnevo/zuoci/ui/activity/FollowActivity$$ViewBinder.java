/*
 * Binds FollowActivity's followList to the RecyclerView with id follow_list after the superclass
 * binder has done its own bindings, and clears that field again on unbind.
 */
package com.alnevo.zuoci.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alnevo.zuoci.R;

public class FollowActivity$$ViewBinder<T extends FollowActivity>
    extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Fails with an error naming followList if the layout has no follow_list view.
        view = finder.findRequiredView(source, R.id.follow_list,
            "field 'followList'");
        target.followList = finder.castView(view, R.id.follow_list, "field 'followList'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.followList = null;
    }
}

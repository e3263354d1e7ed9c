/*
 * Dagger members injector that sets FollowActivity.followPresenter from a Provider, either through
 * injectMembers or through the static helper.
 */
package com.alnevo.zuoci.ui.activity;

import com.alnevo.zuoci.presenter.FollowPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowActivity_MembersInjector
    implements MembersInjector<FollowActivity> {
    private final Provider<FollowPresenter> followPresenterProvider;

    public FollowActivity_MembersInjector(
        Provider<FollowPresenter> followPresenterProvider) {
        // The assert only runs with assertions enabled; otherwise a null provider surfaces as an
        // exception at injection time.
        assert followPresenterProvider != null;
        this.followPresenterProvider = followPresenterProvider;
    }

    public static MembersInjector<FollowActivity> create(
        Provider<FollowPresenter> followPresenterProvider) {
        return new FollowActivity_MembersInjector(followPresenterProvider);
    }

    @Override public void injectMembers(FollowActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so whether two injections share one presenter depends
        // on the provider's scope.
        instance.followPresenter = followPresenterProvider.get();
    }

    public static void injectFollowPresenter(FollowActivity instance,
        Provider<FollowPresenter> followPresenterProvider) {
        instance.followPresenter = followPresenterProvider.get();
    }
}

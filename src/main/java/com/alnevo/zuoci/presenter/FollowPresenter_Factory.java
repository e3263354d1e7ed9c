/*
 * Dagger factory that returns a new FollowPresenter on each get call, built with the use case its
 * provider supplies at that moment; the null check on that provider is only an assert.
 */
package com.alnevo.zuoci.presenter;

import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowPresenter_Factory implements Factory<FollowPresenter> {
  private final Provider<UseCase> getFollowUseCaseProvider;

  public FollowPresenter_Factory(Provider<UseCase> getFollowUseCaseProvider) {
    assert getFollowUseCaseProvider != null;
    this.getFollowUseCaseProvider = getFollowUseCaseProvider;
  }

  @Override
  public FollowPresenter get() {
    return new FollowPresenter(getFollowUseCaseProvider.get());
  }

  public static Factory<FollowPresenter> create(Provider<UseCase> getFollowUseCaseProvider) {
    return new FollowPresenter_Factory(getFollowUseCaseProvider);
  }
}

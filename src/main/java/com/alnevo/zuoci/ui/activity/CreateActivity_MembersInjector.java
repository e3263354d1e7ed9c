/*
 * Fills CreateActivity's presenter field from a Provider, either through an instance built by
 * create and run with injectMembers, or through the static injectCreateLyricPresenter. Each
 * injection calls get() again, so the provider's scope decides whether activities share one
 * presenter.
 */
package com.alnevo.zuoci.ui.activity;

import com.alnevo.zuoci.presenter.CreateLyricPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateActivity_MembersInjector
    implements MembersInjector<CreateActivity> {
  private final Provider<CreateLyricPresenter> createLyricPresenterProvider;

  public CreateActivity_MembersInjector(
      Provider<CreateLyricPresenter> createLyricPresenterProvider) {
    assert createLyricPresenterProvider != null;
    this.createLyricPresenterProvider = createLyricPresenterProvider;
  }

  public static MembersInjector<CreateActivity> create(
      Provider<CreateLyricPresenter> createLyricPresenterProvider) {
    return new CreateActivity_MembersInjector(createLyricPresenterProvider);
  }

  @Override
  public void injectMembers(CreateActivity instance) {
    // A null activity is rejected on this path only. The static method does no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.createLyricPresenter = createLyricPresenterProvider.get();
  }

  public static void injectCreateLyricPresenter(
      CreateActivity instance, Provider<CreateLyricPresenter> createLyricPresenterProvider) {
    instance.createLyricPresenter = createLyricPresenterProvider.get();
  }
}

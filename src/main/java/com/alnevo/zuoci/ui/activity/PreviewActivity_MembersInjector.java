/*
 * Sets PreviewActivity's createLyricPresenter from a Provider; each injection call gets a fresh
 * value from provider.get(). injectMembers rejects a null activity, but the static
 * injectCreateLyricPresenter does not check.
 */
package com.alnevo.zuoci.ui.activity;

import com.alnevo.zuoci.presenter.CreateLyricPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewActivity_MembersInjector implements MembersInjector<PreviewActivity> {
  private final Provider<CreateLyricPresenter> createLyricPresenterProvider;

  public PreviewActivity_MembersInjector(Provider<CreateLyricPresenter> createLyricPresenterProvider) {  
    // The assert runs only when Java assertions are enabled.
    assert createLyricPresenterProvider != null;
    this.createLyricPresenterProvider = createLyricPresenterProvider;
  }

  public static MembersInjector<PreviewActivity> create(Provider<CreateLyricPresenter> createLyricPresenterProvider) {  
      return new PreviewActivity_MembersInjector(createLyricPresenterProvider);
  }

  @Override
  public void injectMembers(PreviewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only this one field is injected. Whether each call returns a new presenter depends on the
    // provider's scope.
    instance.createLyricPresenter = createLyricPresenterProvider.get();
  }

  public static void injectCreateLyricPresenter(PreviewActivity instance, Provider<CreateLyricPresenter> createLyricPresenterProvider) {
    instance.createLyricPresenter = createLyricPresenterProvider.get();
  }
}

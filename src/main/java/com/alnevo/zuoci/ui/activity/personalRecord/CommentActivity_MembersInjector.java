/*
 * Injects CommentActivity's inherited personalRecordPresenter field from a Dagger Provider; the
 * field is reachable because both classes share a package. The constructor asserts the provider is
 * non-null, create wraps the constructor, and injectMembers throws NullPointerException on a null
 * activity before assigning provider.get().
 */
package com.alnevo.zuoci.ui.activity.personalRecord;

import com.alnevo.zuoci.presenter.PersonalRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentActivity_MembersInjector implements MembersInjector<CommentActivity> {
  private final Provider<PersonalRecordPresenter> personalRecordPresenterProvider;

  public CommentActivity_MembersInjector(
      Provider<PersonalRecordPresenter> personalRecordPresenterProvider) {
    assert personalRecordPresenterProvider != null;
    this.personalRecordPresenterProvider = personalRecordPresenterProvider;
  }

  public static MembersInjector<CommentActivity> create(
      Provider<PersonalRecordPresenter> personalRecordPresenterProvider) {
    return new CommentActivity_MembersInjector(personalRecordPresenterProvider);
  }

  @Override
  public void injectMembers(CommentActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.personalRecordPresenter = personalRecordPresenterProvider.get();
  }
}

/*
 * Dagger members injector for PublishedActivity. create wraps a provider of
 * PersonalRecordPresenter, and each injectMembers call takes one presenter from it and stores it
 * in the activity's personalRecordPresenter field, which initializePresenter then uses. A null
 * activity raises NullPointerException, while a null provider is caught only when assertions are
 * enabled.
 */
package com.alnevo.zuoci.ui.activity.personalRecord;

import com.alnevo.zuoci.presenter.PersonalRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishedActivity_MembersInjector implements MembersInjector<PublishedActivity> {
  private final Provider<PersonalRecordPresenter> personalRecordPresenterProvider;

  public PublishedActivity_MembersInjector(
      Provider<PersonalRecordPresenter> personalRecordPresenterProvider) {
    assert personalRecordPresenterProvider != null;
    this.personalRecordPresenterProvider = personalRecordPresenterProvider;
  }

  public static MembersInjector<PublishedActivity> create(
      Provider<PersonalRecordPresenter> personalRecordPresenterProvider) {
    return new PublishedActivity_MembersInjector(personalRecordPresenterProvider);
  }

  @Override
  public void injectMembers(PublishedActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.personalRecordPresenter = personalRecordPresenterProvider.get();
  }
}

/*
 * Fills BaseRecordActivity's @Inject field personalRecordPresenter from a Dagger Provider. create
 * and the constructor hold the provider; injectMembers rejects a null instance with
 * NullPointerException and then assigns provider.get(), while the static
 * injectPersonalRecordPresenter makes the same assignment without the null check.
 */
package com.alnevo.zuoci.ui.activity.personalRecord;

import com.alnevo.zuoci.presenter.PersonalRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseRecordActivity_MembersInjector<T> implements MembersInjector<BaseRecordActivity<T>> {
  private final Provider<PersonalRecordPresenter> personalRecordPresenterProvider;

  public BaseRecordActivity_MembersInjector(
      Provider<PersonalRecordPresenter> personalRecordPresenterProvider) {
    // This check runs only when Java assertions are enabled.
    assert personalRecordPresenterProvider != null;
    this.personalRecordPresenterProvider = personalRecordPresenterProvider;
  }

  public static <T> MembersInjector<BaseRecordActivity<T>> create(
      Provider<PersonalRecordPresenter> personalRecordPresenterProvider) {
    return new BaseRecordActivity_MembersInjector<T>(personalRecordPresenterProvider);
  }

  @Override
  public void injectMembers(BaseRecordActivity<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; whether that yields a new presenter depends on the
    // binding's scope.
    instance.personalRecordPresenter = personalRecordPresenterProvider.get();
  }

  public static <T> void injectPersonalRecordPresenter(BaseRecordActivity<T> instance, Provider<PersonalRecordPresenter> personalRecordPresenterProvider) {
    instance.personalRecordPresenter = personalRecordPresenterProvider.get();
  }
}

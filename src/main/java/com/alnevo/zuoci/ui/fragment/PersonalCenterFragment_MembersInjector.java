/*
 * Fills the fragment's presenter field from a supplied provider, asking the provider once per
 * injection.
 */
package com.alnevo.zuoci.ui.fragment;

import com.alnevo.zuoci.presenter.PersonalCenterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalCenterFragment_MembersInjector implements MembersInjector<PersonalCenterFragment> {
  private final Provider<PersonalCenterPresenter> personalCenterPresenterProvider;

  public PersonalCenterFragment_MembersInjector(Provider<PersonalCenterPresenter> personalCenterPresenterProvider) {  
    // The assert runs only with JVM assertions enabled. Otherwise a null provider is accepted here
    // and fails later, when injectMembers calls get.
    assert personalCenterPresenterProvider != null;
    this.personalCenterPresenterProvider = personalCenterPresenterProvider;
  }

  public static MembersInjector<PersonalCenterFragment> create(Provider<PersonalCenterPresenter> personalCenterPresenterProvider) {  
      return new PersonalCenterFragment_MembersInjector(personalCenterPresenterProvider);
  }

  @Override
  public void injectMembers(PersonalCenterFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether fragments share a presenter depends on the
    // provider.
    instance.personalCenterPresenter = personalCenterPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check instance for null.
   */
  public static void injectPersonalCenterPresenter(PersonalCenterFragment instance, Provider<PersonalCenterPresenter> personalCenterPresenterProvider) {  
    instance.personalCenterPresenter = personalCenterPresenterProvider.get();
  }
}

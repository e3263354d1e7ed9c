/*
 * Builds PersonalCenterPresenter instances for injection by taking a use case and a context from
 * two providers on each get call, so every call yields a new presenter built from whatever the
 * providers return at that moment. The constructor checks the providers only with assert, which
 * has no effect unless assertions are enabled; create is a static shortcut for the constructor.
 */
package com.alnevo.zuoci.presenter;

import android.content.Context;

import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalCenterPresenter_Factory implements Factory<PersonalCenterPresenter> {
  private final Provider<UseCase> getPersonalInfoUseCaseProvider;
  private final Provider<Context> contextProvider;
  public PersonalCenterPresenter_Factory(Provider<UseCase> getPersonalInfoUseCaseProvider, Provider<Context> contextProvider) {  
    assert getPersonalInfoUseCaseProvider != null;
    this.getPersonalInfoUseCaseProvider = getPersonalInfoUseCaseProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }
  
  @Override
  public PersonalCenterPresenter get() {  
    return new PersonalCenterPresenter(getPersonalInfoUseCaseProvider.get(), contextProvider.get());
  }

  public static Factory<PersonalCenterPresenter> create(Provider<UseCase> getPersonalInfoUseCaseProvider, Provider<Context> contextProvider) {  
    return new PersonalCenterPresenter_Factory(getPersonalInfoUseCaseProvider, contextProvider);
  }

}

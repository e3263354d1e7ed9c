/*
 * Builds PersonalRecordPresenter instances for injection by taking a use case and a context from
 * two providers each time get is called, so every call yields a new presenter. The constructor
 * checks the providers only through assert, which does nothing unless assertions are enabled, and
 * create is a static shortcut that simply calls the constructor.
 */
package com.alnevo.zuoci.presenter;

import android.content.Context;

import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalRecordPresenter_Factory implements Factory<PersonalRecordPresenter> {
  private final Provider<UseCase> getPersonalRecordUseCaseProvider;
  private final Provider<Context> contextProvider;
  public PersonalRecordPresenter_Factory(Provider<UseCase> getPersonalRecordUseCaseProvider, Provider<Context> contextProvider) {  
    assert getPersonalRecordUseCaseProvider != null;
    this.getPersonalRecordUseCaseProvider = getPersonalRecordUseCaseProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }
  
  @Override
  public PersonalRecordPresenter get() {  
    return new PersonalRecordPresenter(getPersonalRecordUseCaseProvider.get(), contextProvider.get());
  }

  public static Factory<PersonalRecordPresenter> create(Provider<UseCase> getPersonalRecordUseCaseProvider, Provider<Context> contextProvider) {  
    return new PersonalRecordPresenter_Factory(getPersonalRecordUseCaseProvider, contextProvider);
  }

}

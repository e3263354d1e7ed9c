/*
 * Supplies LyricDetailPresenter instances for injection: it keeps providers for the use case and
 * the context and builds a new presenter from fresh provider values on each get call.
 */
package com.alnevo.zuoci.presenter;

import android.content.Context;

import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LyricDetailPresenter_Factory implements Factory<LyricDetailPresenter> {
  private final Provider<UseCase> getLyricDetailUseCaseProvider;
  private final Provider<Context> contextProvider;

  public LyricDetailPresenter_Factory(
      Provider<UseCase> getLyricDetailUseCaseProvider, Provider<Context> contextProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails on the first get.
    assert getLyricDetailUseCaseProvider != null;
    this.getLyricDetailUseCaseProvider = getLyricDetailUseCaseProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LyricDetailPresenter get() {
    return new LyricDetailPresenter(
        getLyricDetailUseCaseProvider.get(), contextProvider.get());
  }

  public static Factory<LyricDetailPresenter> create(
      Provider<UseCase> getLyricDetailUseCaseProvider, Provider<Context> contextProvider) {
    return new LyricDetailPresenter_Factory(getLyricDetailUseCaseProvider, contextProvider);
  }
}

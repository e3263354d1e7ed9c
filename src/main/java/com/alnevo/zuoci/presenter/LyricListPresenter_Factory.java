/*
 * Supplies LyricListPresenter instances for injection, building a new one from fresh use-case and
 * context provider values on each get call; create is a static shortcut for the constructor.
 */
package com.alnevo.zuoci.presenter;

import android.content.Context;

import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LyricListPresenter_Factory implements Factory<LyricListPresenter> {
  private final Provider<UseCase> getLyricListUseCaseProvider;
  private final Provider<Context> contextProvider;

  public LyricListPresenter_Factory(
      Provider<UseCase> getLyricListUseCaseProvider, Provider<Context> contextProvider) {
    // These null checks run only when Java assertions are enabled.
    assert getLyricListUseCaseProvider != null;
    this.getLyricListUseCaseProvider = getLyricListUseCaseProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LyricListPresenter get() {
    return new LyricListPresenter(getLyricListUseCaseProvider.get(), contextProvider.get());
  }

  public static Factory<LyricListPresenter> create(
      Provider<UseCase> getLyricListUseCaseProvider, Provider<Context> contextProvider) {
    return new LyricListPresenter_Factory(getLyricListUseCaseProvider, contextProvider);
  }
}

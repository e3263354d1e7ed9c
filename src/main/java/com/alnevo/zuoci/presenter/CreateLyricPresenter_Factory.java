/*
 * Dagger factory that creates a new CreateLyricPresenter on each get call, resolving the use case
 * and the context from their providers at that moment. The provider null checks are asserts and
 * only take effect when assertions are enabled.
 */
package com.alnevo.zuoci.presenter;

import android.content.Context;

import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateLyricPresenter_Factory implements Factory<CreateLyricPresenter> {
  private final Provider<UseCase> createLyricUseCaseProvider;
  private final Provider<Context> contextProvider;

  public CreateLyricPresenter_Factory(
      Provider<UseCase> createLyricUseCaseProvider, 
      Provider<Context> contextProvider) {
    assert createLyricUseCaseProvider != null;
    this.createLyricUseCaseProvider = createLyricUseCaseProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CreateLyricPresenter get() {
    return new CreateLyricPresenter(
        createLyricUseCaseProvider.get(), contextProvider.get());
  }

  public static Factory<CreateLyricPresenter> create(
      Provider<UseCase> createLyricUseCaseProvider, 
      Provider<Context> contextProvider) {
    return new CreateLyricPresenter_Factory(
        createLyricUseCaseProvider, contextProvider);
  }
}

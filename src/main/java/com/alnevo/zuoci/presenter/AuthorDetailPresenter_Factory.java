/*
 * Dagger factory that builds a new AuthorDetailPresenter on every get, fetching the use case and
 * the context from their providers at that moment. The null checks on the providers are assert
 * statements, so they only act when assertions are enabled.
 */
package com.alnevo.zuoci.presenter;

import android.content.Context;

import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorDetailPresenter_Factory implements Factory<AuthorDetailPresenter> {
  private final Provider<UseCase> getAuthorDetailUseCaseProvider;
  private final Provider<Context> contextProvider;

  public AuthorDetailPresenter_Factory(
      Provider<UseCase> getAuthorDetailUseCaseProvider, 
      Provider<Context> contextProvider) {
    assert getAuthorDetailUseCaseProvider != null;
    this.getAuthorDetailUseCaseProvider = getAuthorDetailUseCaseProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthorDetailPresenter get() {
    // There is no caching here: each get call returns a separate presenter instance.
    return new AuthorDetailPresenter(
        getAuthorDetailUseCaseProvider.get(), contextProvider.get());
  }

  public static Factory<AuthorDetailPresenter> create(
      Provider<UseCase> getAuthorDetailUseCaseProvider, 
      Provider<Context> contextProvider) {
    return new AuthorDetailPresenter_Factory(
        getAuthorDetailUseCaseProvider, contextProvider);
  }
}

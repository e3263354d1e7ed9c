/*
 * Fills the activity's presenter field from a Provider. injectMembers rejects a null activity and
 * then stores the value returned by get(). The static helper makes the same assignment without the
 * null check.
 */
package com.alnevo.zuoci.ui.activity;

import com.alnevo.zuoci.presenter.AuthorDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorDetailActivity_MembersInjector
    implements MembersInjector<AuthorDetailActivity> {
  private final Provider<AuthorDetailPresenter> authorDetailPresenterProvider;

  public AuthorDetailActivity_MembersInjector(
      Provider<AuthorDetailPresenter> authorDetailPresenterProvider) {
    // This check runs only when Java assertions are enabled.
    assert authorDetailPresenterProvider != null;
    this.authorDetailPresenterProvider = authorDetailPresenterProvider;
  }

  public static MembersInjector<AuthorDetailActivity> create(
      Provider<AuthorDetailPresenter> authorDetailPresenterProvider) {
    return new AuthorDetailActivity_MembersInjector(authorDetailPresenterProvider);
  }

  @Override
  public void injectMembers(AuthorDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field access works because the field is package-visible and this class shares its
    // package.
    instance.authorDetailPresenter = authorDetailPresenterProvider.get();
  }

  public static void injectAuthorDetailPresenter(
      AuthorDetailActivity instance,
      Provider<AuthorDetailPresenter> authorDetailPresenterProvider) {
    instance.authorDetailPresenter =
        authorDetailPresenterProvider.get();
  }
}

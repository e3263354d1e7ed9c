/*
 * Implements AuthorComponent. initialize builds GetAuthorDetail from a factory with no database
 * input and exposes it through AuthorModule as a cached UseCase. It pairs that UseCase with the
 * cached activity Context to make AuthorDetailPresenter, then hands that provider to the
 * AuthorDetailActivity injector. Unlike the account and lyric components it takes no AppComponent,
 * so the Builder needs only ActivityModule.
 */
package com.alnevo.zuoci.injector.components;

import android.content.Context;

import com.alnevo.zuoci.domain.GetAuthorDetail;
import com.alnevo.zuoci.domain.GetAuthorDetail_Factory;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.injector.modules.ActivityModule_ActivityFactory;
import com.alnevo.zuoci.injector.modules.AuthorModule;
import com.alnevo.zuoci.injector.modules.AuthorModule_ProvideGetAuthorDetaillUseCaseFactory;
import com.alnevo.zuoci.presenter.AuthorDetailPresenter;
import com.alnevo.zuoci.presenter.AuthorDetailPresenter_Factory;
import com.alnevo.zuoci.ui.activity.AuthorDetailActivity;
import com.alnevo.zuoci.ui.activity.AuthorDetailActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAuthorComponent implements AuthorComponent {
  private Provider<Context> activityProvider;
  private Provider<GetAuthorDetail> getAuthorDetailProvider;
  private Provider<UseCase> provideGetAuthorDetaillUseCaseProvider;
  private Provider<AuthorDetailPresenter> authorDetailPresenterProvider;
  private MembersInjector<AuthorDetailActivity> authorDetailActivityMembersInjector;

  private DaggerAuthorComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Created first because the scoped use case provider below wraps it; the no-op injector means
    // nothing is injected into GetAuthorDetail's fields.
    this.getAuthorDetailProvider =
        GetAuthorDetail_Factory.create(MembersInjectors.noOp());
    // ScopedProvider caches the first UseCase, so this component returns one instance for its
    // whole life.
    this.provideGetAuthorDetaillUseCaseProvider =
        ScopedProvider.create(
            AuthorModule_ProvideGetAuthorDetaillUseCaseFactory.create(
                builder.authorModule, getAuthorDetailProvider));
    this.activityProvider =
        ScopedProvider.create(ActivityModule_ActivityFactory.create(builder.activityModule));
    // Unscoped, so this component keeps no presenter instance of its own.
    this.authorDetailPresenterProvider =
        AuthorDetailPresenter_Factory.create(
            provideGetAuthorDetaillUseCaseProvider, activityProvider);
    this.authorDetailActivityMembersInjector =
        AuthorDetailActivity_MembersInjector.create(authorDetailPresenterProvider);
  }

  @Override
  public void inject(AuthorDetailActivity authorDetailActivity) {
    authorDetailActivityMembersInjector.injectMembers(authorDetailActivity);
  }

  /**
   * AuthorModule falls back to a new instance when unset; a missing ActivityModule makes build()
   * throw IllegalStateException.
   */
  public static final class Builder {
    private AuthorModule authorModule;
    private ActivityModule activityModule;

    private Builder() {}

    public AuthorComponent build() {
      if (authorModule == null) {
        this.authorModule = new AuthorModule();
      }
      if (activityModule == null) {
        throw new IllegalStateException(
            ActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAuthorComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null module fails here with NullPointerException instead of at build().
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder authorModule(AuthorModule authorModule) {
      this.authorModule = Preconditions.checkNotNull(authorModule);
      return this;
    }
  }
}

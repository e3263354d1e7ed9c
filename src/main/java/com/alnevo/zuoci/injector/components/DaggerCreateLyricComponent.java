/*
 * Implements CreateLyricComponent with the same chain as the account component. The database from
 * AppComponent feeds CreateLyric, and CreateLyricModule turns it into a cached UseCase. That
 * UseCase and the cached activity Context build CreateLyricPresenter. PreviewActivity and
 * CreateActivity get their members from injectors that share one presenter provider. The private
 * constructor runs initialize once, so all providers exist before any inject call.
 */
package com.alnevo.zuoci.injector.components;

import android.content.Context;

import com.alnevo.zuoci.domain.CreateLyric;
import com.alnevo.zuoci.domain.CreateLyric_Factory;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.injector.modules.ActivityModule_ActivityFactory;
import com.alnevo.zuoci.injector.modules.CreateLyricModule;
import com.alnevo.zuoci.injector.modules.CreateLyricModule_ProvideCreateLyricUseCaseFactory;
import com.alnevo.zuoci.presenter.CreateLyricPresenter;
import com.alnevo.zuoci.presenter.CreateLyricPresenter_Factory;
import com.alnevo.zuoci.ui.activity.CreateActivity;
import com.alnevo.zuoci.ui.activity.CreateActivity_MembersInjector;
import com.alnevo.zuoci.ui.activity.PreviewActivity;
import com.alnevo.zuoci.ui.activity.PreviewActivity_MembersInjector;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerCreateLyricComponent implements CreateLyricComponent {
  private Provider<BriteDatabase> briteDatabaseProvider;
  private Provider<CreateLyric> createLyricProvider;
  private Provider<UseCase> provideCreateLyricUseCaseProvider;
  private Provider<Context> activityProvider;
  private Provider<CreateLyricPresenter> createLyricPresenterProvider;
  private MembersInjector<PreviewActivity> previewActivityMembersInjector;
  private MembersInjector<CreateActivity> createActivityMembersInjector;

  private DaggerCreateLyricComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.briteDatabaseProvider =
        new Factory<BriteDatabase>() {
          // Read from the Builder when this provider is built in initialize, not on each get().
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BriteDatabase get() {
            // Queries AppComponent on each get(); a null database fails with NullPointerException
            // and this message.
            return Preconditions.checkNotNull(
                appComponent.briteDatabase(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Must come after briteDatabaseProvider is assigned, or the factory would receive null; the
    // later assignments depend on earlier ones in the same way.
    this.createLyricProvider =
        CreateLyric_Factory.create(
            MembersInjectors.noOp(), briteDatabaseProvider);
    // Scoped: the first CreateLyric use case made is reused for every later request to this
    // component.
    this.provideCreateLyricUseCaseProvider =
        ScopedProvider.create(
            CreateLyricModule_ProvideCreateLyricUseCaseFactory.create(
                builder.createLyricModule, createLyricProvider));
    // One Context per component, taken from the ActivityModule supplied to the Builder.
    this.activityProvider =
        ScopedProvider.create(ActivityModule_ActivityFactory.create(builder.activityModule));
    // Left unscoped, so no presenter is cached here.
    this.createLyricPresenterProvider =
        CreateLyricPresenter_Factory.create(
            provideCreateLyricUseCaseProvider, activityProvider);
    // Both screens draw presenters from this same provider.
    this.previewActivityMembersInjector =
        PreviewActivity_MembersInjector.create(createLyricPresenterProvider);
    this.createActivityMembersInjector =
        CreateActivity_MembersInjector.create(createLyricPresenterProvider);
  }

  @Override
  public void inject(PreviewActivity previewActivity) {
    previewActivityMembersInjector.injectMembers(previewActivity);
  }

  @Override
  public void inject(CreateActivity createActivity) {
    createActivityMembersInjector.injectMembers(createActivity);
  }

  /**
   * Gathers build inputs; only CreateLyricModule may be left unset.
   */
  public static final class Builder {
    private CreateLyricModule createLyricModule;
    private ActivityModule activityModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks run in order. A missing CreateLyricModule is replaced with a new instance, then a
     * missing ActivityModule throws, then a missing AppComponent throws, both with
     * IllegalStateException naming the absent type.
     */
    public CreateLyricComponent build() {
      if (createLyricModule == null) {
        this.createLyricModule = new CreateLyricModule();
      }
      if (activityModule == null) {
        throw new IllegalStateException(
            ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCreateLyricComponent(this);
    }

    public Builder createLyricModule(CreateLyricModule createLyricModule) {
      this.createLyricModule = Preconditions.checkNotNull(createLyricModule);
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null arguments throw NullPointerException here, so build() only sees null for fields never
      // set.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

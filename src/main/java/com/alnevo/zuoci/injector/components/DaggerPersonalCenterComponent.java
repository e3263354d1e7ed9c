/*
 * Builds the personal-center object graph. initialize links a database bridge from AppComponent to
 * two use cases, wraps those and the Context in ScopedProvider, and feeds them to two presenter
 * factories. The five inject methods pass their target to a members injector. The four record
 * activities all draw a PersonalRecordPresenter from one shared provider, while
 * PersonalCenterFragment draws a PersonalCenterPresenter. Within one component instance the two
 * UseCase objects and the Context are created once and shared, but every injection gets a new
 * presenter.
 */
package com.alnevo.zuoci.injector.components;

import android.content.Context;

import com.alnevo.zuoci.domain.GetPersonalInfo;
import com.alnevo.zuoci.domain.GetPersonalInfo_Factory;
import com.alnevo.zuoci.domain.GetPersonalRecord;
import com.alnevo.zuoci.domain.GetPersonalRecord_Factory;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.injector.modules.ActivityModule_ActivityFactory;
import com.alnevo.zuoci.injector.modules.PersonalCenterModule;
import com.alnevo.zuoci.injector.modules.PersonalCenterModule_ProvideGetPersonalInfoUseCaseFactory;
import com.alnevo.zuoci.injector.modules.PersonalCenterModule_ProvideGetPersonalRecordUseCaseFactory;
import com.alnevo.zuoci.presenter.PersonalCenterPresenter;
import com.alnevo.zuoci.presenter.PersonalCenterPresenter_Factory;
import com.alnevo.zuoci.presenter.PersonalRecordPresenter;
import com.alnevo.zuoci.presenter.PersonalRecordPresenter_Factory;
import com.alnevo.zuoci.ui.activity.personalRecord.CommentActivity;
import com.alnevo.zuoci.ui.activity.personalRecord.CommentActivity_MembersInjector;
import com.alnevo.zuoci.ui.activity.personalRecord.DraftActivity;
import com.alnevo.zuoci.ui.activity.personalRecord.DraftActivity_MembersInjector;
import com.alnevo.zuoci.ui.activity.personalRecord.FavoriteActivity;
import com.alnevo.zuoci.ui.activity.personalRecord.FavoriteActivity_MembersInjector;
import com.alnevo.zuoci.ui.activity.personalRecord.PublishedActivity;
import com.alnevo.zuoci.ui.activity.personalRecord.PublishedActivity_MembersInjector;
import com.alnevo.zuoci.ui.fragment.PersonalCenterFragment;
import com.alnevo.zuoci.ui.fragment.PersonalCenterFragment_MembersInjector;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerPersonalCenterComponent implements PersonalCenterComponent {
  private MembersInjector<PublishedActivity> publishedActivityMembersInjector;
  private MembersInjector<FavoriteActivity> favoriteActivityMembersInjector;
  private MembersInjector<CommentActivity> commentActivityMembersInjector;
  private Provider<BriteDatabase> briteDatabaseProvider;
  private Provider<GetPersonalRecord> getPersonalRecordProvider;
  private Provider<UseCase> provideGetPersonalRecordUseCaseProvider;
  private Provider<Context> activityProvider;
  /**
   * This is the single presenter source for all four record activities. It is unscoped, so each
   * activity gets its own presenter, but all of them share the one scoped record UseCase and
   * Context.
   */
  private Provider<PersonalRecordPresenter> personalRecordPresenterProvider;
  private MembersInjector<DraftActivity> draftActivityMembersInjector;
  private MembersInjector<PersonalCenterFragment> personalCenterFragmentMembersInjector;
  private Provider<UseCase> provideGetPersonalInfoUseCaseProvider;
  private Provider<GetPersonalInfo> getPersonalInfoProvider;
  private Provider<PersonalCenterPresenter> personalCenterPresenterProvider;

  /**
   * Only Builder.build reaches this, after confirming activityModule and appComponent are set.
   */
  private DaggerPersonalCenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments follow dependencies: briteDatabaseProvider comes first because both use-case
   * factories take it, and activityProvider precedes both presenter factories. Each create
   * captures a field's value at that moment, so moving a line above its inputs would pass null.
   */
  private void initialize(final Builder builder) {

    // The AppComponent is captured from the builder at initialization. Each get calls
    // briteDatabase() on it anew and throws NullPointerException if that returns null; any caching
    // of the database belongs to AppComponent.
    this.briteDatabaseProvider = new Factory<BriteDatabase>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public BriteDatabase get() {
        return Preconditions.checkNotNull(appComponent.briteDatabase(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Unscoped: builds a GetPersonalRecord with the database. The no-op members injector adds no
    // field injection after construction.
    this.getPersonalRecordProvider = GetPersonalRecord_Factory.create(MembersInjectors.<GetPersonalRecord>noOp(), briteDatabaseProvider);

    // ScopedProvider caches the first result, so the module's provide method runs at most once per
    // component. The resulting UseCase is shared by every PersonalRecordPresenter built here.
    this.provideGetPersonalRecordUseCaseProvider = ScopedProvider.create(PersonalCenterModule_ProvideGetPersonalRecordUseCaseFactory.create(builder.personalCenterModule, getPersonalRecordProvider));

    // One Context per component, handed to both presenter types.
    this.activityProvider = ScopedProvider.create(ActivityModule_ActivityFactory.create(builder.activityModule));

    this.personalRecordPresenterProvider = PersonalRecordPresenter_Factory.create(provideGetPersonalRecordUseCaseProvider, activityProvider);

    // All four record injectors are built from the same presenter provider. For example, injecting
    // PublishedActivity and then DraftActivity through one component yields two presenters that
    // wrap the same UseCase instance.
    this.publishedActivityMembersInjector = PublishedActivity_MembersInjector.create(personalRecordPresenterProvider);

    this.draftActivityMembersInjector = DraftActivity_MembersInjector.create(personalRecordPresenterProvider);

    this.favoriteActivityMembersInjector = FavoriteActivity_MembersInjector.create(personalRecordPresenterProvider);

    this.commentActivityMembersInjector = CommentActivity_MembersInjector.create(personalRecordPresenterProvider);

    // Reuses the same database bridge as the record use case, so both ask the same AppComponent.
    this.getPersonalInfoProvider = GetPersonalInfo_Factory.create(MembersInjectors.<GetPersonalInfo>noOp(), briteDatabaseProvider);

    // Scoped separately from the record UseCase, so the two use cases are distinct objects even
    // though both are typed as UseCase.
    this.provideGetPersonalInfoUseCaseProvider = ScopedProvider.create(PersonalCenterModule_ProvideGetPersonalInfoUseCaseFactory.create(builder.personalCenterModule, getPersonalInfoProvider));

    this.personalCenterPresenterProvider = PersonalCenterPresenter_Factory.create(provideGetPersonalInfoUseCaseProvider, activityProvider);

    this.personalCenterFragmentMembersInjector = PersonalCenterFragment_MembersInjector.create(personalCenterPresenterProvider);
  }

  @Override
  public void inject(PublishedActivity publishedActivity) {
    // Each inject method delegates to its members injector, which sets the target's injected
    // members from the providers above.
    publishedActivityMembersInjector.injectMembers(publishedActivity);
  }

  @Override
  public void inject(DraftActivity draftActivity) {
    draftActivityMembersInjector.injectMembers(draftActivity);
  }

  @Override
  public void inject(FavoriteActivity favoriteActivity) {
    favoriteActivityMembersInjector.injectMembers(favoriteActivity);
  }

  @Override
  public void inject(CommentActivity commentActivity) {
    commentActivityMembersInjector.injectMembers(commentActivity);
  }

  @Override
  public void inject(PersonalCenterFragment personalCenterFragment) {
    personalCenterFragmentMembersInjector.injectMembers(personalCenterFragment);
  }

  public static final class Builder {
    private PersonalCenterModule personalCenterModule;
    private ActivityModule activityModule;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * PersonalCenterModule falls back to a new default instance. ActivityModule and AppComponent
     * have no default, and a missing one throws IllegalStateException naming the missing class.
     */
    public PersonalCenterComponent build() {
      if (personalCenterModule == null) {
        this.personalCenterModule = new PersonalCenterModule();
      }
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonalCenterComponent(this);
    }

    /**
     * Setters reject null at call time with NullPointerException and return this, so calls can be
     * chained before build.
     */
    public Builder personalCenterModule(PersonalCenterModule personalCenterModule) {
      this.personalCenterModule = Preconditions.checkNotNull(personalCenterModule);
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

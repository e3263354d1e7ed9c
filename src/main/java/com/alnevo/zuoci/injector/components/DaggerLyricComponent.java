/*
 * Wires the object graph for the lyric screens. initialize builds a chain of providers from
 * LyricModule, ActivityModule and the AppComponent. The two inject methods each pass their target
 * to a members injector, which fills it with a newly built presenter. The UseCase providers and
 * the Context provider are wrapped in ScopedProvider, so one component instance creates each of
 * them once and shares it across all its presenters. Presenters themselves are created fresh on
 * each injection. Instances come only from Builder, which needs an ActivityModule and an
 * AppComponent before build.
 */
package com.alnevo.zuoci.injector.components;

import android.content.Context;

import com.alnevo.zuoci.domain.GetLyricDetail;
import com.alnevo.zuoci.domain.GetLyricDetail_Factory;
import com.alnevo.zuoci.domain.GetLyricList;
import com.alnevo.zuoci.domain.GetLyricList_Factory;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.injector.modules.ActivityModule_ActivityFactory;
import com.alnevo.zuoci.injector.modules.LyricModule;
import com.alnevo.zuoci.injector.modules.LyricModule_ProvideGetLyricDetailUseCaseFactory;
import com.alnevo.zuoci.injector.modules.LyricModule_ProvideGetLyricListUseCaseFactory;
import com.alnevo.zuoci.presenter.LyricDetailPresenter;
import com.alnevo.zuoci.presenter.LyricDetailPresenter_Factory;
import com.alnevo.zuoci.presenter.LyricListPresenter;
import com.alnevo.zuoci.presenter.LyricListPresenter_Factory;
import com.alnevo.zuoci.ui.activity.LyricDetailActivity;
import com.alnevo.zuoci.ui.activity.LyricDetailActivity_MembersInjector;
import com.alnevo.zuoci.ui.fragment.RecommendFragment;
import com.alnevo.zuoci.ui.fragment.RecommendFragment_MembersInjector;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerLyricComponent implements LyricComponent {
  private MembersInjector<RecommendFragment> recommendFragmentMembersInjector;
  private Provider<UseCase> provideGetLyricListUseCaseProvider;
  private Provider<GetLyricList> getLyricListProvider;
  private Provider<Context> activityProvider;
  private Provider<BriteDatabase> briteDatabaseProvider;
  private Provider<LyricListPresenter> lyricListPresenterProvider;
  private MembersInjector<LyricDetailActivity> lyricDetailActivityMembersInjector;
  private Provider<UseCase> provideGetLyricDetailUseCaseProvider;
  private Provider<GetLyricDetail> getLyricDetailProvider;
  private Provider<LyricDetailPresenter> lyricDetailPresenterProvider;

  /**
   * Private, so that only Builder.build can create an instance, and only after its checks pass;
   * initialize then assigns every provider field.
   */
  private DaggerLyricComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each create call captures the current value of the provider fields
   * passed to it. A provider must be assigned before any line that hands it on, or the dependent
   * factory would hold null.
   */
  private void initialize(final Builder builder) {

    // The no-op members injector means no fields are injected into GetLyricList after
    // construction; unlike the detail use case, it is created without the database provider.
    this.getLyricListProvider = GetLyricList_Factory.create(MembersInjectors.<GetLyricList>noOp());

    // Scoped: the module's provide method runs on the first get, and that UseCase is reused for
    // the life of this component by every LyricListPresenter it creates.
    this.provideGetLyricListUseCaseProvider = ScopedProvider.create(LyricModule_ProvideGetLyricListUseCaseFactory.create(builder.lyricModule, getLyricListProvider));

    // Also scoped, so list and detail presenters built by the same component receive the same
    // Context.
    this.activityProvider = ScopedProvider.create(ActivityModule_ActivityFactory.create(builder.activityModule));

    // Unscoped factory: each get builds a new presenter, so each inject(RecommendFragment) call
    // gets its own instance backed by the shared UseCase and Context.
    this.lyricListPresenterProvider = LyricListPresenter_Factory.create(provideGetLyricListUseCaseProvider, activityProvider);

    this.recommendFragmentMembersInjector = RecommendFragment_MembersInjector.create(lyricListPresenterProvider);

    // Bridges the AppComponent dependency. The AppComponent is read from the builder once, and
    // each get asks it for the database again, so any reuse of one database instance is decided by
    // AppComponent. A null result throws NullPointerException with the given message.
    this.briteDatabaseProvider = new Factory<BriteDatabase>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public BriteDatabase get() {
        return Preconditions.checkNotNull(appComponent.briteDatabase(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.getLyricDetailProvider = GetLyricDetail_Factory.create(MembersInjectors.<GetLyricDetail>noOp(), briteDatabaseProvider);

    // Scoped like the list use case: one GetLyricDetail-based UseCase per component, shared by all
    // detail presenters.
    this.provideGetLyricDetailUseCaseProvider = ScopedProvider.create(LyricModule_ProvideGetLyricDetailUseCaseFactory.create(builder.lyricModule, getLyricDetailProvider));

    this.lyricDetailPresenterProvider = LyricDetailPresenter_Factory.create(provideGetLyricDetailUseCaseProvider, activityProvider);

    this.lyricDetailActivityMembersInjector = LyricDetailActivity_MembersInjector.create(lyricDetailPresenterProvider);
  }

  @Override
  public void inject(RecommendFragment recommendFragment) {
    // Delegates to the members injector, which pulls a new presenter from
    // lyricListPresenterProvider into the fragment.
    recommendFragmentMembersInjector.injectMembers(recommendFragment);
  }

  @Override
  public void inject(LyricDetailActivity lyricDetailActivity) {
    lyricDetailActivityMembersInjector.injectMembers(lyricDetailActivity);
  }

  /**
   * Collects the component's inputs. Each setter rejects null with NullPointerException and
   * returns the builder for chaining.
   */
  public static final class Builder {
    private LyricModule lyricModule;
    private ActivityModule activityModule;
    private AppComponent appComponent;

    private Builder() {
    }

    public LyricComponent build() {
      // LyricModule is optional: when it is unset, a default instance is made with its no-argument
      // constructor.
      if (lyricModule == null) {
        this.lyricModule = new LyricModule();
      }
      // ActivityModule and AppComponent have no default, so a missing one fails here with
      // IllegalStateException naming its class, rather than later at injection time.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLyricComponent(this);
    }

    public Builder lyricModule(LyricModule lyricModule) {
      this.lyricModule = Preconditions.checkNotNull(lyricModule);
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

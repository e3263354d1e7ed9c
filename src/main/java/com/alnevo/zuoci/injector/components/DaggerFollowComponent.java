/*
 * Implements FollowComponent with a short chain: GetFollow feeds FollowModule's cached UseCase,
 * which alone builds FollowPresenter for the FollowActivity injector. No activity Context or
 * AppComponent is involved, so every input has a default and create() can build the component
 * directly.
 */
package com.alnevo.zuoci.injector.components;

import com.alnevo.zuoci.domain.GetFollow;
import com.alnevo.zuoci.domain.GetFollow_Factory;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.injector.modules.FollowModule;
import com.alnevo.zuoci.injector.modules.FollowModule_ProvideGetFollowUseCaseFactory;
import com.alnevo.zuoci.presenter.FollowPresenter;
import com.alnevo.zuoci.presenter.FollowPresenter_Factory;
import com.alnevo.zuoci.ui.activity.FollowActivity;
import com.alnevo.zuoci.ui.activity.FollowActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerFollowComponent implements FollowComponent {
  private Provider<GetFollow> getFollowProvider;
  private Provider<UseCase> provideGetFollowUseCaseProvider;
  private Provider<FollowPresenter> followPresenterProvider;
  private MembersInjector<FollowActivity> followActivityMembersInjector;

  private DaggerFollowComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(); this works because FollowModule is the only input and build()
   * defaults it.
   */
  public static FollowComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {
    // No database or other provider is passed in, and the no-op injector leaves GetFollow's fields
    // untouched.
    this.getFollowProvider =
        GetFollow_Factory.create(MembersInjectors.noOp());
    // ScopedProvider keeps the first UseCase made and shares it for this component's lifetime.
    this.provideGetFollowUseCaseProvider =
        ScopedProvider.create(
            FollowModule_ProvideGetFollowUseCaseFactory.create(
                builder.followModule, getFollowProvider));
    // Takes only the use case provider and is not scoped, so this component caches no presenter.
    this.followPresenterProvider =
        FollowPresenter_Factory.create(provideGetFollowUseCaseProvider);
    this.followActivityMembersInjector =
        FollowActivity_MembersInjector.create(followPresenterProvider);
  }

  @Override
  public void inject(FollowActivity followActivity) {
    followActivityMembersInjector.injectMembers(followActivity);
  }

  public static final class Builder {
    private FollowModule followModule;

    private Builder() {}

    public FollowComponent build() {
      // An unset FollowModule is replaced with a new instance, so build() never throws for missing
      // inputs.
      if (followModule == null) {
        this.followModule = new FollowModule();
      }
      return new DaggerFollowComponent(this);
    }

    public Builder followModule(FollowModule followModule) {
      this.followModule = Preconditions.checkNotNull(followModule);
      return this;
    }
  }
}

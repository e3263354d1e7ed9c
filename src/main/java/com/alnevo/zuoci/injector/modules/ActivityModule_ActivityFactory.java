package com.alnevo.zuoci.injector.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the module's Activity as the Context. Each get() calls the module again; the
 * components wrap this in a ScopedProvider.
 */
public final class ActivityModule_ActivityFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ActivityFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.activity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ActivityModule module) {
    return new ActivityModule_ActivityFactory(module);
  }
}

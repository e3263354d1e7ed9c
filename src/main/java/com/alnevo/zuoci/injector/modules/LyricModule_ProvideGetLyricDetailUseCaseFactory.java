/*
 * Produces the "LyricDetail" UseCase on each get() by fetching a GetLyricDetail from the held
 * provider and passing it to LyricModule's provide method. The module and provider are fixed at
 * construction, and create wraps the constructor.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.GetLyricDetail;
import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LyricModule_ProvideGetLyricDetailUseCaseFactory
        implements Factory<UseCase> {
    private final LyricModule module;

    private final Provider<GetLyricDetail> getLyricDetailProvider;

    public LyricModule_ProvideGetLyricDetailUseCaseFactory(
            LyricModule module, Provider<GetLyricDetail> getLyricDetailProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails inside get().
        assert module != null;
        this.module = module;
        assert getLyricDetailProvider != null;
        this.getLyricDetailProvider = getLyricDetailProvider;
    }

    @Override
    public UseCase get() {
        // A null from the module method becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideGetLyricDetailUseCase(getLyricDetailProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UseCase> create(
            LyricModule module, Provider<GetLyricDetail> getLyricDetailProvider) {
        return new LyricModule_ProvideGetLyricDetailUseCaseFactory(module, getLyricDetailProvider);
    }
}

/*
 * Produces the "CreateLyric" UseCase on each get() by asking the held provider for a CreateLyric
 * and handing it to CreateLyricModule's provide method. The module and provider never change after
 * construction, and create wraps the constructor.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.CreateLyric;
import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreateLyricModule_ProvideCreateLyricUseCaseFactory
        implements Factory<UseCase> {
    private final CreateLyricModule module;

    private final Provider<CreateLyric> createLyricProvider;

    public CreateLyricModule_ProvideCreateLyricUseCaseFactory(
            CreateLyricModule module, Provider<CreateLyric> createLyricProvider) {
        // Enforced only with assertions enabled; otherwise a null reaches get() and fails there.
        assert module != null;
        this.module = module;
        assert createLyricProvider != null;
        this.createLyricProvider = createLyricProvider;
    }

    @Override
    public UseCase get() {
        // If the module method returns null, this throws NullPointerException with the message
        // below.
        return Preconditions.checkNotNull(
                module.provideCreateLyricUseCase(createLyricProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UseCase> create(
            CreateLyricModule module, Provider<CreateLyric> createLyricProvider) {
        return new CreateLyricModule_ProvideCreateLyricUseCaseFactory(module, createLyricProvider);
    }
}

/*
 * Produces the "PersonalInfo" UseCase on each get() by taking a GetPersonalInfo from the held
 * provider and passing it through PersonalCenterModule's provide method. The module and provider
 * never change after construction, and create is a static shortcut for the constructor.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.GetPersonalInfo;
import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalCenterModule_ProvideGetPersonalInfoUseCaseFactory
        implements Factory<UseCase> {
    private final PersonalCenterModule module;

    private final Provider<GetPersonalInfo> getPersonalInfoProvider;

    public PersonalCenterModule_ProvideGetPersonalInfoUseCaseFactory(
            PersonalCenterModule module, Provider<GetPersonalInfo> getPersonalInfoProvider) {
        // These asserts only run with assertions enabled, so otherwise a null argument is stored
        // and fails in get().
        assert module != null;
        this.module = module;
        assert getPersonalInfoProvider != null;
        this.getPersonalInfoProvider = getPersonalInfoProvider;
    }

    @Override
    public UseCase get() {
        // A null from the module method becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.provideGetPersonalInfoUseCase(getPersonalInfoProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UseCase> create(
            PersonalCenterModule module, Provider<GetPersonalInfo> getPersonalInfoProvider) {
        return new PersonalCenterModule_ProvideGetPersonalInfoUseCaseFactory(
                module, getPersonalInfoProvider);
    }
}

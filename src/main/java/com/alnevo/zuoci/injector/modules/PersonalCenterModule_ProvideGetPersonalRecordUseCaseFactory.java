/*
 * Produces the "PersonalRecord" UseCase on each get() by fetching a GetPersonalRecord from the
 * held provider and passing it to PersonalCenterModule's provide method. Both fields are fixed at
 * construction, and create wraps the constructor.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.GetPersonalRecord;
import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalCenterModule_ProvideGetPersonalRecordUseCaseFactory
  implements Factory<UseCase> {
    private final PersonalCenterModule module;

    private final Provider<GetPersonalRecord> getPersonalRecordProvider;

    public PersonalCenterModule_ProvideGetPersonalRecordUseCaseFactory(
            PersonalCenterModule module,
            Provider<GetPersonalRecord> getPersonalRecordProvider) {
        // Checked only when JVM assertions are on; without them a null module or provider fails
        // later inside get().
        assert module != null;
        this.module = module;
        assert getPersonalRecordProvider != null;
        this.getPersonalRecordProvider = getPersonalRecordProvider;
    }

    @Override
    public UseCase get() {
        // Throws NullPointerException with this message if the module method returns null, rather
        // than handing null to the caller.
        return Preconditions.checkNotNull(
                module.provideGetPersonalRecordUseCase(getPersonalRecordProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UseCase> create(
            PersonalCenterModule module,
            Provider<GetPersonalRecord> getPersonalRecordProvider) {
        return new PersonalCenterModule_ProvideGetPersonalRecordUseCaseFactory(module, getPersonalRecordProvider);
    }
}

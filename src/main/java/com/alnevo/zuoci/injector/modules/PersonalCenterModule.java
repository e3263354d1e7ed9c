/*
 * Supplies two UseCase bindings for the personal center, told apart by name: "PersonalRecord"
 * resolves to GetPersonalRecord and "PersonalInfo" to GetPersonalInfo. Each is marked with the
 * PerActivity scope annotation, and each returns its argument unchanged.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.GetPersonalInfo;
import com.alnevo.zuoci.domain.GetPersonalRecord;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.injector.scopes.PerActivity;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class PersonalCenterModule {

    @PerActivity
    @Provides
    @Named("PersonalRecord")
    UseCase provideGetPersonalRecordUseCase(GetPersonalRecord getPersonalRecord) {
        return getPersonalRecord;
    }

    @PerActivity
    @Provides
    @Named("PersonalInfo")
    UseCase provideGetPersonalInfoUseCase(GetPersonalInfo getPersonalInfo) {
        return getPersonalInfo;
    }
}

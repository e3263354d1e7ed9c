/*
 * Binds the GetUserAccount instance the injector builds to UseCase under the name "UserAccount",
 * so code that requests that qualified UseCase receives it.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.GetUserAccount;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.injector.scopes.PerActivity;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class AccountModule {

    @PerActivity
    @Provides
    @Named("UserAccount")
    UseCase provideGetUserAccountUseCase(GetUserAccount getUserAccount) {
        return getUserAccount;
    }
}

/*
 * Binds the GetAuthorDetail instance the injector builds to UseCase under the name "AuthorDetail",
 * so requests for that qualified UseCase receive it.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.GetAuthorDetail;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.injector.scopes.PerActivity;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class AuthorModule {

    @PerActivity
    @Provides
    @Named("AuthorDetail")
    UseCase provideGetAuthorDetaillUseCase(GetAuthorDetail getAuthorDetail) {
        return getAuthorDetail;
    }
}

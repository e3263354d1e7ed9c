/*
 * Binds the GetFollow instance the injector builds to UseCase under the name "Follow", so that
 * qualified request resolves to it.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.GetFollow;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.injector.scopes.PerActivity;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class FollowModule {

    @PerActivity
    @Provides
    @Named("Follow")
    UseCase provideGetFollowUseCase(GetFollow getFollow) {
        return getFollow;
    }
}

/*
 * Binds the CreateLyric instance the injector builds to UseCase under the name "CreateLyric", so
 * that qualified request resolves to it.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.CreateLyric;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.injector.scopes.PerActivity;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class CreateLyricModule {

    @PerActivity
    @Provides
    @Named("CreateLyric")
    UseCase provideCreateLyricUseCase(CreateLyric createLyric) {
        return createLyric;
    }
}

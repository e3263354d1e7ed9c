/*
 * Supplies two UseCase bindings told apart by name: "LyricList" resolves to GetLyricList and
 * "LyricDetail" to GetLyricDetail, both marked with the PerActivity scope annotation.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.GetLyricDetail;
import com.alnevo.zuoci.domain.GetLyricList;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.injector.scopes.PerActivity;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class LyricModule {

    @PerActivity
    @Provides
    @Named("LyricList")
    UseCase provideGetLyricListUseCase(GetLyricList getLyricList) {
        return getLyricList;
    }

    @PerActivity
    @Provides
    @Named("LyricDetail")
    UseCase provideGetLyricDetailUseCase(GetLyricDetail getLyricDetail) {
        return getLyricDetail;
    }

}

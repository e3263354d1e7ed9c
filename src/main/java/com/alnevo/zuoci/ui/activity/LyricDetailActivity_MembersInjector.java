/*
 * Dagger members injector that fills LyricDetailActivity.lyricDetailPresenter from the Provider
 * passed in at construction.
 */
package com.alnevo.zuoci.ui.activity;

import com.alnevo.zuoci.presenter.LyricDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LyricDetailActivity_MembersInjector
    implements MembersInjector<LyricDetailActivity> {
    private final Provider<LyricDetailPresenter> lyricDetailPresenterProvider;

    public LyricDetailActivity_MembersInjector(
        Provider<LyricDetailPresenter> lyricDetailPresenterProvider) {
        // The assert only runs with assertions enabled; otherwise a null provider surfaces as an
        // exception at injection time.
        assert lyricDetailPresenterProvider != null;
        this.lyricDetailPresenterProvider = lyricDetailPresenterProvider;
    }

    public static MembersInjector<LyricDetailActivity> create(
        Provider<LyricDetailPresenter> lyricDetailPresenterProvider) {
        return new LyricDetailActivity_MembersInjector(lyricDetailPresenterProvider);
    }

    @Override public void injectMembers(LyricDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get() afresh each time, so whether activities share one presenter depends on the
        // provider's scope.
        instance.lyricDetailPresenter = lyricDetailPresenterProvider.get();
    }

    public static void injectLyricDetailPresenter(LyricDetailActivity instance,
        Provider<LyricDetailPresenter> lyricDetailPresenterProvider) {
        // Skips the null check that injectMembers performs, so a null instance fails at the field
        // write.
        instance.lyricDetailPresenter = lyricDetailPresenterProvider.get();
    }
}

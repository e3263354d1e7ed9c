/*
 * Dagger members injector that sets RecommendFragment's lyricListPresenter from a Provider by
 * direct field assignment, which is why that field is package-visible rather than private.
 * injectMembers rejects a null fragment with a NullPointerException and calls the provider again
 * on each injection; the static injectLyricListPresenter does the same assignment with a supplied
 * provider and no null check.
 */
package com.alnevo.zuoci.ui.fragment;

import com.alnevo.zuoci.presenter.LyricListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendFragment_MembersInjector
        implements MembersInjector<RecommendFragment> {
    private final Provider<LyricListPresenter> lyricListPresenterProvider;

    public RecommendFragment_MembersInjector(
            Provider<LyricListPresenter> lyricListPresenterProvider) {
        assert lyricListPresenterProvider != null;
        this.lyricListPresenterProvider = lyricListPresenterProvider;
    }

    public static MembersInjector<RecommendFragment> create(
            Provider<LyricListPresenter> lyricListPresenterProvider) {
        return new RecommendFragment_MembersInjector(lyricListPresenterProvider);
    }

    @Override
    public void injectMembers(RecommendFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.lyricListPresenter = lyricListPresenterProvider.get();
    }

    public static void injectLyricListPresenter(
            RecommendFragment instance, Provider<LyricListPresenter> lyricListPresenterProvider) {
        instance.lyricListPresenter = lyricListPresenterProvider.get();
    }
}

/*
 * Loads a paged lyric list into the view. initialize and onRefresh reset the paging date to now,
 * onLoadMore keeps it, and every request sends that date through the one use case;
 * LyricListSubscriber moves it to the create date of the last lyric of each non-empty page.
 * setView must run before initialize, since loadLyricList uses the view at once.
 */
package com.alnevo.zuoci.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.model.Lyric;
import com.alnevo.zuoci.view.LyricListView;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * {@link Presenter} that controls communication between views and models of the presentation
 * layer.
 */
public class LyricListPresenter implements Presenter {
    private LyricListView viewListView;
    private final UseCase getLyricListUseCase;
    private Date lastLyricCreateTime;
    private Context mContext;

    @Inject
    public LyricListPresenter(@Named("LyricList") UseCase getLyricListUseCase, Context context) {
        this.getLyricListUseCase = getLyricListUseCase;
        this.mContext = context;
    }

    public void setView(@NonNull LyricListView view) {
        this.viewListView = view;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        this.getLyricListUseCase.unsubscribe();
        this.viewListView = null;
        this.mContext = null;
    }

    public void initialize(){
        lastLyricCreateTime = new Date();
        this.loadLyricList();
    }

    /**
     * Only the first load shows the full loading indicator; refresh and load-more skip it and rely
     * on the subscriber hiding both indicators.
     */
    private void loadLyricList() {
        this.viewListView.hideRetry();
        this.viewListView.showLoading();
        this.getLyricList();
    }

    public void onRefresh(){
        lastLyricCreateTime = new Date();
        this.getLyricList();
    }

    public void onLoadMore(){
        this.getLyricList();
    }

    private void getLyricList() {
        this.getLyricListUseCase.execute(new LyricListSubscriber(), lastLyricCreateTime);
    }

    private final class LyricListSubscriber extends DefaultSubscriber<List<Lyric>> {

        @Override
        public void onError(Throwable e) {
            viewListView.hideLoading();
            viewListView.hideRefreshIndicator();
            viewListView.showMessage(mContext.getString(R.string.network_exception));
        }

        @Override
        public void onNext(List<Lyric> lyrics) {
            viewListView.hideLoading();
            viewListView.hideRefreshIndicator();
            viewListView.renderLyricList(lyrics);
            if(lyrics.size() > 0)
                lastLyricCreateTime = lyrics.get(lyrics.size() - 1).getCreateDate();
        }
    }
}

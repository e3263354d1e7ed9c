/*
 * Loads a list of users into FollowView, using the integer set by setType as the query argument.
 * Each resume runs the query again, so the list refreshes whenever the screen resumes. Errors are
 * ignored, and the list keeps whatever it last showed.
 */
package com.alnevo.zuoci.presenter;

import android.support.annotation.NonNull;

import com.avos.avoscloud.AVUser;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.view.FollowView;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class FollowPresenter implements Presenter {
    private final UseCase getFollowUseCase;
    private FollowView followView;
    /**
     * Defaults to 0 until setType is called, so setType has to run before the first resume for the
     * intended list to load.
     */
    private int mType;

    @Inject
    public FollowPresenter(@Named("Follow") UseCase getFollowUseCase) {
        this.getFollowUseCase = getFollowUseCase;
    }

    public void setView(@NonNull FollowView view) {
        this.followView = view;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void resume() {
        this.getFollowList();
    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        this.getFollowUseCase.unsubscribe();
        this.followView = null;
    }

    public void getFollowList() {
        getFollowUseCase.execute(new FollowListSubscriber(), mType);
    }

    private final class FollowListSubscriber extends DefaultSubscriber<List<AVUser>> {
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(List<AVUser> users) {
            // Each result replaces what the view renders; no merging is done here.
            followView.renderList(users);
        }
    }
}

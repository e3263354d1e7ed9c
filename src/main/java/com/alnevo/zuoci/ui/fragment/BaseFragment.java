/*
 * Subclasses supply only a layout id and, if they need one, a presenter. getPresenter is asked
 * again at each resume, pause and destroy, so returning null at any of them just skips that step.
 */
package com.alnevo.zuoci.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alnevo.zuoci.presenter.Presenter;
import com.alnevo.zuoci.utils.MiscUtils;

/**
 * Base of the main screen's fragments: inflates {@link #getLayoutID()}, binds its views and
 * forwards resume, pause and destroy to the presenter.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host activity, set once the fragment is attached (before onCreate).
     */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutID(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Null means the fragment has no presenter. Each lifecycle callback calls this twice, once to
     * check and once to forward, so an override should return the same object both times.
     */
    protected Presenter getPresenter() {
        return null;
    }

    public void showMessage(String message) {
        MiscUtils.showMessage(getActivity(), message);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null)
            getPresenter().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPresenter() != null)
            getPresenter().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null)
            getPresenter().destroy();
    }

    /**
     * Layout resource inflated in onCreateView; ButterKnife binds its views to this fragment.
     */
    protected abstract int getLayoutID();
}

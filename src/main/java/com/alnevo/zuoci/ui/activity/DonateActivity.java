/*
 * Shows donors in a two-column grid and wires a click handler to the give_me_money view.
 */
package com.alnevo.zuoci.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.ui.adapter.DonorAdapter;

public class DonateActivity extends BaseActivity {

    private DonorAdapter donorAdapter;

    @Bind(R.id.donor_list) RecyclerView donorRecyclerView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_donate;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.donate);
    }

    @Override
    protected void initActivity() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // setHasFixedSize tells RecyclerView that changes to its items don't change its own size,
        // so it can skip a full layout pass.
        donorAdapter = new DonorAdapter(this, null);
        donorRecyclerView.setAdapter(donorAdapter);
        donorRecyclerView.setHasFixedSize(true);
        donorRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @OnClick(R.id.give_me_money)
    public void onClick() {

    }

}

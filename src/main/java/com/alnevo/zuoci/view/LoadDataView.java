/*
 * Shared callbacks for data-loading screens: loading, retry, list and refresh indicators,
 * messages, and a Context.
 */
package com.alnevo.zuoci.view;

import android.content.Context;

public interface LoadDataView {

    void showLoading();

    void hideLoading();

    void showRetry();

    void hideRetry();

    void showMessage(String message);

    void showRefreshIndicator();

    void hideList();

    Context context();

    void showList();

    void hideRefreshIndicator();
}

/*
 * Sends a report through the injected use case and tells the view how it went. sendReport passes
 * the report as the only argument, and ReportSubscriber either shows a success message and then
 * calls afterReport, or shows a failure message, reading both texts from the context. setView must
 * come first, and destroy unsubscribes before clearing the view and context the subscriber uses.
 */
package com.alnevo.zuoci.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.model.ReportInformation;
import com.alnevo.zuoci.view.ReportView;

import javax.inject.Inject;
import javax.inject.Named;

public class ReportPresenter implements Presenter {
    private final UseCase pushReportUseCase;
    private ReportView reportView;
    private Context mContext;

    @Inject
    public ReportPresenter(@Named("PushReport") UseCase pushReportUseCase, Context context) {
        this.pushReportUseCase = pushReportUseCase;
        this.mContext = context;
    }

    public void setView(@NonNull ReportView view) {
        this.reportView = view;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        this.pushReportUseCase.unsubscribe();
        this.reportView = null;
        this.mContext = null;
    }

    public void sendReport(ReportInformation info) {
        // Each call starts a new request with its own subscriber.
        this.pushReportUseCase.execute(new ReportSubscriber(), info);
    }

    private final class ReportSubscriber extends DefaultSubscriber<ReportInformation> {

        @Override
        public void onError(Throwable e) {
            ReportPresenter.this.reportView.showMessage(ReportPresenter.this.mContext.getString(R.string.report_failed));
        }

        @Override
        public void onNext(ReportInformation info) {
            ReportPresenter.this.reportView.showMessage(ReportPresenter.this.mContext.getString(R.string.report_success));
            // afterReport runs only on success and only after the message is shown.
            ReportPresenter.this.reportView.afterReport();
        }
    }
}

/*
 * Wraps saving a ReportInformation in an Observable. Each subscription starts saveInBackground
 * with a DefaultCallback save callback bound to that subscriber. A synchronous exception from
 * starting the save becomes onError.
 */
package com.alnevo.zuoci.domain;

import com.alnevo.zuoci.model.ReportInformation;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class PushReport extends UseCase {
    @Inject
    public PushReport() {

    }

    @Override
    protected Observable buildUseCaseObservable(Object... parameter) {
        // A missing first argument, or one that is not a ReportInformation, throws here, before
        // any Observable exists.
        ReportInformation reportInformation = (ReportInformation) parameter[0];

        return sendReport(reportInformation);
    }

    private Observable sendReport(final ReportInformation reportInformation) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                try {
                    reportInformation.saveInBackground(DefaultCallback.getSaveCallback((Subscriber) o, reportInformation));
                } catch (Exception e) {
                    ((Subscriber) o).onError(e);
                }
            }
        });
    }
}

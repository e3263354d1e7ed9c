package com.alnevo.zuoci.domain;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every use case: builds an {@link Observable} from the parameters, runs it on a
 * background thread and delivers the results on the main thread.
 */
public abstract class UseCase {

    /**
     * One presenter may run this use case several times at once, so every execution is kept here
     * until {@link #unsubscribe()}.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected abstract Observable buildUseCaseObservable(Object... parameter);

    @SuppressWarnings("unchecked")
    public void execute(Subscriber useCaseSubscriber, Object... parameter) {
        this.subscriptions.add(this.buildUseCaseObservable(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(useCaseSubscriber));
    }

    /**
     * Ends every execution started so far; the use case can still be executed afterwards.
     */
    public void unsubscribe() {
        this.subscriptions.clear();
    }
}

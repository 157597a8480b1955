package com.altemex.rx;

import rx.Subscriber;

/**
 * Subscriber that hands each item to onRxNext and an error's message to onRxError.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onRxError(e.getMessage());
    }

    @Override
    public void onNext(T t) {
        onRxNext(t);
    }

    public abstract void onRxNext(T t);

    public abstract void onRxError(String message);
}

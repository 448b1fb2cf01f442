/*
 * Observer that passes each item to onResult and ignores subscription, errors and completion. An
 * exception from onResult is printed and swallowed, so later items still arrive.
 */
package com.rennonix.hailive.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SimpleObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }


    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(T value) {
        try {
            onResult(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void onResult(T value);
}

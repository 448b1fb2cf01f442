/*
 * Holds the view a presenter works with: the constructor attaches it, and detachView clears the
 * reference before calling the onUnsubscribe hook.
 */
package com.rennonix.hailive.ui.base;

import io.reactivex.Observable;

import org.reactivestreams.Subscriber;

public abstract class BasePresenter<V> {

    public V mView;

    public BasePresenter(V view) {
        attachView(view);
    }

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        onUnsubscribe();
    }

    public void onUnsubscribe() {
    }

    public void addSubscription(Observable apiCall, Subscriber subscription) {
    }
}

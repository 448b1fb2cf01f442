package com.rennonix.hailive.http;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ObservableHelper {


    private static class SingletonHolder {
        private static final ObservableHelper INSTANCE = new ObservableHelper();
    }

    public static ObservableHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public <T> void subscribeRefresh(Observable<T> call, RefreshObserver<T> observer) {
        // The upstream work runs on the scheduler returned by Schedulers.io(), while every observer
        // callback is delivered on the Android main thread, so the observer may touch views
        // directly.
        call
                .subscribeOn(Schedulers.io())
                // 监听下游数据流在那个线程执行
                .observeOn(AndroidSchedulers.mainThread())
                // 订阅
                .subscribe(observer);
    }


    public <T> void subscribeCommon(Observable<T> call, CommonObserver<T> observer) {
        // Same thread arrangement as subscribeRefresh; only the observer type differs.
        call
                .subscribeOn(Schedulers.io())
                // 监听下游数据流在那个线程执行
                .observeOn(AndroidSchedulers.mainThread())
                // 订阅
                .subscribe(observer);
    }

    public <T> void subscribe(Observable<T> call, CommonObserver<T> observer) {
        subscribeCommon(call, observer);
    }

    private ObservableHelper() {

    }
}

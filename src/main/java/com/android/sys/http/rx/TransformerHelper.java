package com.android.sys.http.rx;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.ObservableTransformer;

public class TransformerHelper {

    /** RxSchedulers.applySchedulers, then ends the stream with the screen's lifecycle. */
    public static <T> ObservableTransformer<T, T> applyLifecycle(LifecycleTransformer<T> lifecycle) {
        return upstream -> upstream.compose(RxSchedulers.<T>applySchedulers()).compose(lifecycle);
    }
}

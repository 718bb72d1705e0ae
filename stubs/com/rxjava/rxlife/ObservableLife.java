/*
 * Stand-in for RxLife's ObservableLife (com.rxjava.rxlife, not served): observes on the main thread and
 * disposes the subscription when the lifecycle owner reaches ON_DESTROY.
 */
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ObservableLife<T> {

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /**
     * Only an Observer can subscribe in this stub, whereas RxLife's ObservableLife also accepts
     * plain lambda callbacks such as subscribe(onNext).
     */
    public void subscribe(Observer<? super T> observer) {
        upstream.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
            private LifecycleEventObserver lifecycleObserver;

            @Override
            public void onSubscribe(Disposable d) {
                lifecycleObserver = (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        d.dispose();
                        owner.getLifecycle().removeObserver(lifecycleObserver);
                    }
                };
                owner.getLifecycle().addObserver(lifecycleObserver);
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                owner.getLifecycle().removeObserver(lifecycleObserver);
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                owner.getLifecycle().removeObserver(lifecycleObserver);
                observer.onComplete();
            }
        });
    }
}

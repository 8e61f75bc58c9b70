/*
 * Subscriber with empty callbacks, including the ApiException error hook from ErrorSubscriber;
 * callers override only the callbacks they need.
 */
package tv.miritia.csclient.network.models;

import org.reactivestreams.Subscription;

/**
 * 各回调均为空实现的Subscriber
 */
public class  RxSubscriber<T> extends ErrorSubscriber<T> {
    @Override public void onSubscribe(Subscription s) {

    }

    @Override public void onNext(T t) {

    }

    @Override public void onComplete() {

    }

    @Override protected void onError(ApiException ex) {

    }
}

/*
 * Generic one-method callback receiving values of type T through onNext.
 */
package tv.miritia.csclient.api;

public interface NextObserver<T> {
    void onNext(T value);
}
